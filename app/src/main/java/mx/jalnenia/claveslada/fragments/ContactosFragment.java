/*
 * Shows the phone numbers stored in the device contacts as a single-choice list inside
 * ContactosActivity, each tagged with the activity's key, its dial codes and an icon chosen by
 * phone type. Each resume and each updateData call goes through refreshList, which reads those
 * values from the activity, turns empty strings into null and restarts loader 60. That makes
 * onCreateLoader build a fresh ContactoDataListLoader, whose background query returns one Contacto
 * per phone row for onLoadFinished to hand to the adapter.
 */
package mx.jalnenia.claveslada.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import mx.jalnenia.claveslada.ContactosActivity;
import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.adapter.ContactoAdapter;
import mx.jalnenia.claveslada.persistence.model.Contacto;
import mx.jalnenia.commons.utils.LoggerUtil;

public class ContactosFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<Contacto>>{

    private static final String      TAG             = "ContactosFragment";
    /**
     * Key of this fragment's loader in the activity's LoaderManager; onPause, onActivityCreated
     * and refreshList all look it up by this value.
     */
    private static final Integer     LOADER_ID       = 60;
    private ContactoAdapter          mAdapter;
    /**
     * Filled from the activity by refreshList, with empty strings stored as null; only
     * onCreateLoader reads them, copying them into a new loader.
     */
    private String                   clave;
    private String                   dialCodeFijo;
    private String                   dialCodeMovil;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be a ContactosActivity or this cast throws; the fragment's tag is reported
        // to it here and again in onCreateView and onActivityCreated.
        super.onCreate(savedInstanceState);
        ((ContactosActivity) getActivity()).setTabA(getTag());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ContactosActivity) getActivity()).setTabA(getTag());
        // Keeps this fragment instance, with its adapter and key fields, across a configuration
        // change of the activity.
        setRetainInstance(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        // No loader exists under this id before initLoader runs; abandon stops it reporting new
        // data, and stopLoading cancels any running query through onStopLoading.
        if (getActivity().getSupportLoaderManager().getLoader(LOADER_ID) != null) {
            getActivity().getSupportLoaderManager().getLoader(LOADER_ID).abandon();
            getActivity().getSupportLoaderManager().getLoader(LOADER_ID).stopLoading();
        }
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ContactosActivity) getActivity()).setTabA(getTag());

        // The adapter is set before initLoader so that onLoadFinished finds mAdapter ready.
        mAdapter = new ContactoAdapter(getActivity());
        setListAdapter(mAdapter);


        setListShown(false);
        registerForContextMenu(getListView());
        // On first creation the key fields are still null because refreshList only runs from
        // onResume, so this first loader returns an empty list until onResume restarts it.
        getActivity().getSupportLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ListView lv = getListView();
        lv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that values changed in the activity while paused reach the
        // loader.
        refreshList();

    }

    private void refreshList() {
        clave = ((ContactosActivity)getActivity()).getClave();
        dialCodeFijo = ((ContactosActivity)getActivity()).getDialCodeFijo();
        dialCodeMovil = ((ContactosActivity)getActivity()).getDialCodeMovil();
        // An empty value counts as missing: for example clave "" becomes null, and the loader then
        // skips the query and returns an empty list.
        if ("".equals(clave)) {
            clave = null;
        }
        if ("".equals(dialCodeFijo)) {
            dialCodeFijo = null;
        }
        if ("".equals(dialCodeMovil)) {
            dialCodeMovil = null;
        }
        // restartLoader drops the current loader and calls onCreateLoader again; this is the only
        // way new values reach it, since the loader copies them when constructed.
        getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    public void updateData(String clave) {
        // refreshList then reads clave and both dial codes from the activity before restarting the
        // loader.
        this.clave = clave;
        refreshList();
    }

    @Override
    public Loader<List<Contacto>> onCreateLoader(int id, Bundle args) {
        return new ContactoDataListLoader(getActivity(), clave, dialCodeFijo, dialCodeMovil);
    }

    @Override
    public void onLoadFinished(Loader<List<Contacto>> loader, List<Contacto> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        // The list is animated in only while the fragment is resumed; otherwise it appears without
        // animation.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Contacto>> loader) {
        // Clears the adapter so it no longer refers to the reset loader's list.
        mAdapter.setData(null);

    }

    /** Un Loader para cargar la lista de contactos con telefono desde los contactos del dispositivo */
    public static class ContactoDataListLoader extends AsyncTaskLoader<List<Contacto>> {

        /**
         * Last delivered list; onStartLoading hands it back at once instead of querying again, and
         * onReset clears it.
         */
        private List<Contacto>      mModels;
        private String       clave;
        private String       dialCodeFijo;
        private String       dialCodeMovil;


        public ContactoDataListLoader(Context context, String clave, String dialCodeFijo, String dialCodeMovil) {
            super(context);
            this.clave = clave;
            this.dialCodeFijo = dialCodeFijo;
            this.dialCodeMovil = dialCodeMovil;
        }

        @Override
        public List<Contacto> loadInBackground() {
            LoggerUtil.debug(this, "cargando en background Contacto...");

            List<Contacto> resultList = new ArrayList<>();
            // The query runs only when both clave and dialCodeFijo are set, while dialCodeMovil
            // may be null; otherwise the empty list is returned.
            if ( clave != null && dialCodeFijo != null) {

                ContentResolver cr = getContext().getContentResolver();
                // Selects rows of the phone MIME type whose number is not null, sorted by display
                // name ascending; a contact with two numbers yields two rows and so two entries.
                Cursor cur = cr.query(ContactsContract.Data.CONTENT_URI,
                        new String[]{ ContactsContract.CommonDataKinds.Phone._ID,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.DATA,
                                ContactsContract.CommonDataKinds.Phone.TYPE },
                        ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='" +
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" +
                                " AND " + ContactsContract.CommonDataKinds.Phone.DATA + " IS NOT NULL" , null,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

                // With no cursor or no rows the empty list is returned; the cursor is closed in
                // the second case.
                if (cur == null) return resultList;
                if ( cur.getCount() == 0) {
                    cur.close();
                    return resultList;
                }

                // moveToFirst before the do-while is valid because the count is at least one here.
                cur.moveToFirst();
                do {
                    int cursorType = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    LoggerUtil.debug(this, "TIPO:" + cur.getString(cursorType));
                    int type = cur.getInt(cursorType);

                    // TYPE_MOBILE -> icono de movil, TYPE_HOME -> icono de telefono fijo,
                    // otro -> teclado
                    Contacto contacto = new Contacto();
                    // Mobiles take the mobile prefix too; any other type is treated as a mobile
                    // but shown with the dial pad icon.
                    if ( type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE ) {
                        contacto.setTypePhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        contacto.setIdType(R.drawable.cl_mobile_phone);
                    } else {
                        if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
                            contacto.setTypePhone(ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                            contacto.setIdType(R.drawable.cl_home_phone);
                        } else {
                            contacto.setTypePhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                            contacto.setIdType(R.drawable.cl_dial_pad);
                        }
                    }
                    // dialCodeFijo cannot be null here because of the check above; a null
                    // dialCodeMovil is stored as an empty string, and both are trimmed.
                    contacto.setClave(clave);
                    contacto.setDialCodeFijo(dialCodeFijo == null ? "" : dialCodeFijo.trim());
                    contacto.setDialCodeMovil(dialCodeMovil == null ? "" : dialCodeMovil.trim());
                    contacto.setPhone(cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA)));
                    contacto.setName(cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    resultList.add(contacto);
                } while (cur.moveToNext());
                cur.close();
                LoggerUtil.debug(this, "contacto list:", resultList);

            }

            return resultList;

        }

        /**
         * Called when there is new data to deliver to the client. The superclass will deliver it to the registered listener (i.e. the LoaderManager), which will forward the results
         * to the client through a call to onLoadFinished. */
        @Override
        public void deliverResult(List<Contacto> data) {
            // The list is stored in mModels and forwarded to onLoadFinished through super only
            // while started; onReleaseResources is empty, so its calls have no effect.
            if (isReset()) {

                if (data != null) {
                    onReleaseResources(data);
                }
            }

            mModels = data;

            if (isStarted()) {
                super.deliverResult(data);
            }

            if (data != null) {
                onReleaseResources(data);
            }

        }

        /**
         * Handles a request to start the Loader. */
        @Override
        protected void onStartLoading() {
            // A cached list is handed back straight away; a new background load is forced only
            // when the content changed or nothing is cached yet.
            if (mModels != null) {
                deliverResult(mModels);
            }

            if (takeContentChanged() || mModels == null) {
                forceLoad();
            }

        }

        @Override
        protected void onStopLoading() {
            // Attempts to cancel the running background load; a cancelled result goes to
            // onCanceled rather than to the fragment.
            cancelLoad();
        }

        @Override
        public void onCanceled(List<Contacto> data) {
            super.onCanceled(data);

            onReleaseResources(data);
        }

        @Override
        protected void onReset() {
            // Stops loading and drops the cache, so the next start runs the query again.
            super.onReset();

            onStopLoading();

            if (mModels != null) {
                onReleaseResources(mModels);
                mModels = null;
            }
        }

        /**
         * Helper function to take care of releasing resources associated with an actively loaded data set.  */
        protected void onReleaseResources(List<Contacto> data) {
            // For a simple List<> there is nothing to do.  For something  like a Cursor, we would close it here.
        }

    }


}
