/*
 * Lists continents from the local SQLite database as a single-choice list inside
 * ClavesLadaActivity. Loader 0 runs the named query continente.selectAll in the background and
 * keeps the result, which onLoadFinished passes to the adapter. Tapping a row writes its
 * idContinente into the activity's getDataLada object, passes the id to the PaisFragment
 * registered under the activity's tabB tag when that fragment exists, and moves the action bar and
 * pager to page 1.
 */
package mx.jalnenia.claveslada.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.List;

import mx.jalnenia.claveslada.ClavesLadaActivity;
import mx.jalnenia.claveslada.adapter.ContinenteAdapter;
import mx.jalnenia.claveslada.persistence.model.Continente;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;

public class ContinenteFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<Continente>>{

    private static final String      TAG             = "ContinenteFragment";
    /**
     * Key of this fragment's loader in the activity's LoaderManager.
     */
    private static final Integer     LOADER_ID       = 0;
    private ContinenteAdapter        mAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be a ClavesLadaActivity or this cast throws.
        super.onCreate(savedInstanceState);
        ((ClavesLadaActivity) getActivity()).setTabA(getTag());
    }

    @Override
    public void onPause() {
        // Before initLoader no loader exists under this id; abandon stops it reporting new data
        // and stopLoading cancels any running query through onStopLoading.
        if (getActivity().getSupportLoaderManager().getLoader(LOADER_ID) != null) {
            getActivity().getSupportLoaderManager().getLoader(LOADER_ID).abandon();
            getActivity().getSupportLoaderManager().getLoader(LOADER_ID).stopLoading();
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ClavesLadaActivity) getActivity()).setTabA(getTag());
        // Keeps this fragment instance and its adapter across configuration changes.
        setRetainInstance(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ClavesLadaActivity) getActivity()).setTabA(getTag());

        // The adapter is attached before the click listener and initLoader, so both can rely on
        // it.
        mAdapter = new ContinenteAdapter(getActivity());
        ListView lv = getListView();
        setListAdapter(mAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item comes from ContinenteAdapter and is cast to Continente.
                Continente continente = (Continente) parent.getItemAtPosition(position);
                String tab = ((ClavesLadaActivity)getActivity()).getTabB();
                // The country page is found by the tag the activity stored as tabB; it is null if
                // that page has not been created, and then only the activity's data object records
                // the chosen id.
                PaisFragment paisFrag = (PaisFragment)((ClavesLadaActivity)getActivity()).getSupportFragmentManager().findFragmentByTag(tab);
                ((ClavesLadaActivity)getActivity()).getDataLada().setIdContinente(continente.getIdContinente());
                if ( paisFrag != null ) {
                    paisFrag.updateData(continente.getIdContinente());
                }
                ((ClavesLadaActivity)getActivity()).mActionBar.setSelectedNavigationItem(1);
                ((ClavesLadaActivity)getActivity()).mPager.setCurrentItem(1);
                ((ClavesLadaActivity)getActivity()).mPager.setOffscreenPageLimit(1);
            }
        });
        // Shows the progress indicator until onLoadFinished reveals the list.
        setListShown(false);
        // Nothing in this fragment restarts the loader, so the query runs once per loader unless a
        // content change is reported, and a later start gets the cached list from onStartLoading.
        getActivity().getSupportLoaderManager().initLoader(LOADER_ID, null, this);

    }

    @Override
    public void onStart() {
        super.onStart();
        ListView lv = getListView();
        lv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public Loader<List<Continente>> onCreateLoader(int id, Bundle args) {

        return new ContinenteDataListLoader(getFragmentManager(), getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Continente>> loader, List<Continente> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        // Animated only while resumed; otherwise shown without animation.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }

    }

    @Override
    public void onLoaderReset(Loader<List<Continente>> loader) {
        // Clears the adapter's reference to the reset loader's list.
        mAdapter.setData(null);

    }


    /** Un Loader para cargar la lista de continentes desde la base de datos local */
    public static class ContinenteDataListLoader extends AsyncTaskLoader<List<Continente>> {
        FragmentManager        fm;
        /**
         * Last delivered list, handed back by onStartLoading without a new query and cleared by
         * onReset.
         */
        private List<Continente>      mModels;

        public ContinenteDataListLoader(FragmentManager fm, Context context) {
            super(context);
            this.fm = fm;
        }

        @Override
        public List<Continente> loadInBackground() {
            // A new helper is created for each load; the named query takes no parameters and its
            // rows are mapped to Continente beans.
            JalneniaSQLiteHelper helper = new JalneniaSQLiteHelper(getContext(), Constants.DATABASE_NAME, Constants.VERSION);
            return helper.executeForBeanList("continente.selectAll", null, Continente.class);
        }

        /**
         * Called when there is new data to deliver to the client. The superclass will deliver it to the registered listener (i.e. the LoaderManager), which will forward the results
         * to the client through a call to onLoadFinished. */
        @Override
        public void deliverResult(List<Continente> data) {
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
            if (mModels != null) {
                deliverResult(mModels);
            }

            // A background load is forced only when content changed or nothing is cached yet.
            if (takeContentChanged() || mModels == null) {
                forceLoad();
            }

        }

        @Override
        protected void onStopLoading() {
            // Attempts to cancel a running load; its result then goes to onCanceled.
            cancelLoad();
        }

        @Override
        public void onCanceled(List<Continente> data) {
            super.onCanceled(data);

            onReleaseResources(data);
        }

        @Override
        protected void onReset() {
            super.onReset();

            // Stops loading and drops the cache, so a later start queries again.
            onStopLoading();

            if (mModels != null) {
                onReleaseResources(mModels);
                mModels = null;
            }
        }

        /**
         * Helper function to take care of releasing resources associated with an actively loaded data set.  */
        protected void onReleaseResources(List<Continente> data) {
            // For a simple List<> there is nothing to do.  For something  like a Cursor, we would close it here.
        }
    }



}
