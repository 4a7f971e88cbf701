package mx.jalnenia.claveslada.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.jalnenia.claveslada.ClavesLadaActivity;
import mx.jalnenia.claveslada.SearchLadaActivity;
import mx.jalnenia.claveslada.adapter.LadaAdapter;
import mx.jalnenia.claveslada.domain.DataLada;
import mx.jalnenia.claveslada.persistence.model.Ladas;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;

/**
 * Area codes tab: the claves lada of the municipality chosen in the host's DataLada. It is the
 * sixth tab of ClavesLadaActivity and the detail tab of SearchLadaActivity.
 */
public class LadaFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<Ladas>> {

    private static final Integer LOADER_ID = 50;
    private LadaAdapter mAdapter;
    private Integer idEdoRegLocMun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained fragment skips onCreate when its activity is recreated, so the tag is
        // recorded again here and in onActivityCreated for the new host.
        recordTag();
        // Keeps idEdoRegLocMun across configuration changes.
        setRetainInstance(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recordTag();
        // The host activity is the adapter's context, as its contact icon needs.
        mAdapter = new LadaAdapter(getActivity());
        setListAdapter(mAdapter);
        // Shows the progress indicator until onLoadFinished shows the list.
        setListShown(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, as the previous tab may have chosen another municipality.
        DataLada dataLada = getActivity() instanceof SearchLadaActivity
                ? ((SearchLadaActivity) getActivity()).getDataLada()
                : ((ClavesLadaActivity) getActivity()).getDataLada();
        // The id may be null before any municipality is picked; the loader then queries with 0.
        idEdoRegLocMun = dataLada.getIdEdoRegLocMun();
        refreshList();
    }

    @Override
    public void onPause() {
        onDetachLoader();
        super.onPause();
    }

    /**
     * Stops a running load, so that it delivers nothing to a tab that is being left.
     */
    public void onDetachLoader() {
        Loader<List<Ladas>> loader = getLoaderManager().getLoader(LOADER_ID);
        if (loader != null) {
            loader.abandon();
            loader.stopLoading();
        }
    }

    /**
     * Called by the previous tab when a municipality is picked.
     */
    public void updateData(Integer idEdoRegLocMun) {
        // Replaced on the next onResume by the id in DataLada, which MunicipioFragment writes
        // before calling here.
        this.idEdoRegLocMun = idEdoRegLocMun;
        refreshList();
    }

    private void refreshList() {
        // restartLoader once the loader exists, so that it is built again with the current id.
        if (getLoaderManager().getLoader(LOADER_ID) == null) {
            getLoaderManager().initLoader(LOADER_ID, null, this);
        } else {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    /**
     * The hosts find their tabs by these tags.
     */
    private void recordTag() {
        if (getActivity() instanceof SearchLadaActivity) {
            ((SearchLadaActivity) getActivity()).setTabC(getTag());
        } else {
            ((ClavesLadaActivity) getActivity()).setTabF(getTag());
        }
    }

    @Override
    public Loader<List<Ladas>> onCreateLoader(int id, Bundle args) {
        // The id is fixed in the loader when it is built; a later change needs refreshList to
        // restart it.
        return new LadaDataListLoader(getActivity(), idEdoRegLocMun);
    }

    @Override
    public void onLoadFinished(Loader<List<Ladas>> loader, List<Ladas> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        // Animate only while on screen; otherwise switch at once.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Ladas>> loader) {
        // The adapter drops the list the loader is about to discard.
        mAdapter.setData(null);
    }

    /**
     * Loads the area codes of one municipality (none for a null id) on a background thread.
     */
    public static class LadaDataListLoader extends AsyncTaskLoader<List<Ladas>> {

        private List<Ladas> mModels;
        private final Integer idEdoRegLocMun;

        public LadaDataListLoader(Context context, Integer idEdoRegLocMun) {
            super(context);
            this.idEdoRegLocMun = idEdoRegLocMun;
        }

        @Override
        public List<Ladas> loadInBackground() {
            Map<String, Object> params = new HashMap<String, Object>();
            // A null id is sent as 0, so the query always gets a number.
            params.put("id_edo_reg_loc_mun", idEdoRegLocMun == null ? 0 : idEdoRegLocMun);
            return new JalneniaSQLiteHelper(getContext(), Constants.DATABASE_NAME, Constants.VERSION)
                    .executeForBeanList("ladas.selectByEdoRegLocMun", params, Ladas.class);
        }

        @Override
        public void deliverResult(List<Ladas> models) {
            // Cached even when not started, so the next onStartLoading delivers it without a new
            // query.
            mModels = models;
            if (isStarted()) {
                super.deliverResult(models);
            }
        }

        @Override
        protected void onStartLoading() {
            if (mModels != null) {
                deliverResult(mModels);
            }
            // Reloads only if a content change was flagged or nothing is cached.
            if (takeContentChanged() || mModels == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            // Cancels a background load still running; its result then goes to onCanceled rather
            // than to the client.
            cancelLoad();
        }

        @Override
        protected void onReset() {
            super.onReset();
            onStopLoading();
            // With the cache dropped, the next start runs a fresh query.
            mModels = null;
        }
    }
}
