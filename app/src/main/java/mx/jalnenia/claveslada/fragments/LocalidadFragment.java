/*
 * Shows the Localidad rows for one country and one state-or-region id, optionally narrowed by a
 * search pattern. A tapped row's getIdEdoRegLoc value goes to the MunicipioFragment page. Both ids
 * are read from the activity's shared getDataLada() object on each resume, or set by
 * EstadoRegionFragment through updateData. Either way refreshList runs onStarLoader, which starts
 * or restarts loader 30. onCreateLoader copies the ids and likeName into a new
 * LocalidadDataListLoader, whose background SQLite query feeds onLoadFinished and the adapter. A
 * loader never sees field changes made after it was built, so new filters need a restart.
 */
package mx.jalnenia.claveslada.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.jalnenia.claveslada.ClavesLadaActivity;
import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.adapter.LocalidadAdapter;
import mx.jalnenia.claveslada.persistence.model.Localidad;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.utils.StringUtils;

public class LocalidadFragment extends ListFragment implements SearchView.OnQueryTextListener,
        LoaderManager.LoaderCallbacks<List<Localidad>> {
    private static final String TAG = "LocalidadFragment";

    /**
     * Key used by onStarLoader and onPause to reach this fragment's loader.
     */
    private static final Integer LOADER_ID = 30;
    private LocalidadAdapter mAdapter;
    Context context;
    private Integer idPais;
    /**
     * Second filter next to idPais; refreshList replaces null with 0 before loading.
     */
    private Integer idEstadoRegion;
    /**
     * LIKE pattern from the search box, such as "%san%" for "san", or null for no text filter.
     */
    private String likeName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to run and add the search action.
        setHasOptionsMenu(true);
        ((ClavesLadaActivity) getActivity()).setTabD(getTag());
        this.context = getActivity();
    }

    @Override
    public void onPause() {

        // Abandoning makes the loader drop results that arrive while paused; stopping cancels a
        // load still running. It uses the fragment's loader manager, as onStarLoader does.
        if (getLoaderManager().getLoader(LOADER_ID) != null) {
            getLoaderManager().getLoader(LOADER_ID).abandon();
            getLoaderManager().getLoader(LOADER_ID).stopLoading();
        }

        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((ClavesLadaActivity) getActivity()).setTabD(getTag());
        // The retained instance keeps both ids and the search pattern across configuration
        // changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        this.context = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        SearchView searchView = new SearchView(((ClavesLadaActivity) getActivity()).getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getResources().getText(R.string.search));
        searchView.setOnQueryTextListener(this);
        // The search field stays collapsed behind the icon until it is tapped.
        menu.add("Search").setIcon(R.mipmap.action_search).setActionView(searchView).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty submit clears the pattern, and other text becomes "%text%" for a contains
        // match. Returning false keeps the SearchView's default handling.
        if("".equals(query)) this.likeName = null;
        else this.likeName = "%" + query + "%";
        refreshList();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        LoggerUtil.debug(this, "change query:" + newText);
        // Each keystroke is only logged. The list reloads here only when the field is emptied,
        // which removes the text filter.
        if("".equals(newText)) {
            this.likeName = null;
            refreshList();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        ((ClavesLadaActivity) getActivity()).setTabD(getTag());
        this.context = getActivity();
        setEmptyText(getResources().getString(R.string.tip04));
        // The adapter exists only after this point, and the loader callbacks below depend on it.
        mAdapter = new LocalidadAdapter(getActivity());
        ListView listView = getListView();
        setListAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                Localidad localidad = (Localidad) adapter.getItemAtPosition(pos);
                String tag = ((ClavesLadaActivity)getActivity()).getTabE();
                // getTabE returns the tag stored for the next page, so this finds it only if it
                // has already been created.
                MunicipioFragment fragment = (MunicipioFragment) ((ClavesLadaActivity)getActivity()).getSupportFragmentManager().findFragmentByTag(tag);

                ((ClavesLadaActivity)getActivity()).getDataLada().setIdEdoRegLoc(localidad.getIdEdoRegLoc());
                // The id was written to the shared data first, so a page created later can still
                // pick it up even when this lookup returns null.
                if( fragment != null ) fragment.updateData(localidad.getIdEdoRegLoc());
                ((ClavesLadaActivity)getActivity()).mActionBar.setSelectedNavigationItem(4);
                ((ClavesLadaActivity)getActivity()).mPager.setCurrentItem(4);
                ((ClavesLadaActivity)getActivity()).mPager.setOffscreenPageLimit(4);

            }
        });
        // Keeps the progress indicator up until the first load finishes.
        setListShown(false);

    }

    @Override
    public void onResume(){
        super.onResume();
        // Both ids are re-read on every resume, so a selection stored by the previous page takes
        // effect even if updateData was never called on this instance.
        this.idPais = ((ClavesLadaActivity)getActivity()).getDataLada().getIdPais();
        this.idEstadoRegion = ((ClavesLadaActivity)getActivity()).getDataLada().getIdEstadoRegion();
        refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    protected void onStarLoader() {
        // An existing loader is restarted rather than reused, because only a new loader made by
        // onCreateLoader carries the current ids and pattern.
        if (getLoaderManager().getLoader(LOADER_ID) == null) {
            getLoaderManager().initLoader(LOADER_ID, null, this);
        } else {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    private void refreshList(){
        if(idPais == null) idPais = 0;
        // Both ids reach the loader as numbers; the loader also substitutes 0 for null.
        if(idEstadoRegion == null) idEstadoRegion = 0;
        onStarLoader();
    }

    /**
     * Called from EstadoRegionFragment's click handler to set both ids and reload at once.
     */
    public void updateData(Integer idPais,Integer idEstadoRegion){
        this.idPais = idPais;
        this.idEstadoRegion = idEstadoRegion;
        refreshList();
    }

    @Override
    public Loader<List<Localidad>> onCreateLoader(int id, Bundle args) {
        return new LocalidadDataListLoader(getActivity(), this.idPais, this.idEstadoRegion, this.likeName);
    }

    @Override
    public void onLoadFinished(Loader<List<Localidad>> loader, List<Localidad> data) {


        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();

        // Animates the list in while resumed; otherwise shows it without animation.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }

    }

    @Override
    public void onLoaderReset(Loader<List<Localidad>> loader) {
        // Clears the adapter's list when the loader's data is discarded.
        mAdapter.setData(null);
    }

    /**
     * Static nested loader: it keeps no link to the fragment and reads only its constructor values
     * and the context.
     */
    public static class LocalidadDataListLoader extends
            AsyncTaskLoader<List<Localidad>> {

        private String likeName;
        /**
         * Most recent result, kept so that a restart can show it again without querying.
         */
        private List<Localidad> mModels;
        private Integer idPais;
        private Integer idEstadoRegion;

        public LocalidadDataListLoader(Context context, Integer idPais, Integer idEstadoRegion, String likeName) {
            super(context);
            this.likeName = likeName;
            this.idPais = idPais;
            this.idEstadoRegion = idEstadoRegion;
        }

        @Override
        public List<Localidad> loadInBackground() {
            LoggerUtil.debug(this,"cargando en background localidad...");
            List<Localidad> data;
            Map<String, Object> filter = new HashMap<String, Object>();
            filter.put("id_pais", this.idPais != null ? this.idPais : 0);
            // The query always gets both keys, defaulting to 0 when an id is null.
            filter.put("id_estado_region", this.idEstadoRegion != null ? this.idEstadoRegion : 0);

            // A pattern is lowercased and passed through StringUtils.replaceAccent as
            // expression_like, selecting the LIKE statement. Otherwise only the two ids filter the
            // rows.
            if(likeName != null){
                filter.put("expression_like", StringUtils.replaceAccent(this.getContext(), likeName.toLowerCase()));
                // A new helper is built on the app database, by name and version, for each load.
                data = new JalneniaSQLiteHelper(this.getContext(), Constants.DATABASE_NAME, Constants.VERSION).executeForBeanList("localidad.selectByIdPaisRegionWithLike", filter, Localidad.class);
            }
            else data = new JalneniaSQLiteHelper(this.getContext(), Constants.DATABASE_NAME, Constants.VERSION).executeForBeanList("localidad.selectByIdPaisRegion", filter, Localidad.class);
            LoggerUtil.debug(this,"localidad list:",data);

            return data;
        }

        /**
         * Called when there is new data to deliver to the client. The super
         * class will take care of delivering it; the implementation here just
         * adds a little more logic.
         */
        @Override
        public void deliverResult(List<Localidad> models) {
            if (isReset()) {
                if (models != null) {
                    onReleaseResources(models);
                }
            }
            // Stored whether or not the loader is started, so a result that lands while stopped is
            // redelivered on the next start.
            mModels = models;

            /**
             * Overrides of Loader methods must call the superclass
             * implementation to actually deliver the result.
             */
            if (isStarted()) {
                super.deliverResult(models);
            }

            if (models != null) {
                onReleaseResources(models);
            }
        }

        /**
         * Delivers cached data right away and starts a new load when the
         * content changed or nothing has been loaded yet.
         */
        @Override
        protected void onStartLoading() {
            if (mModels != null) {
                deliverResult(mModels);
            }

            // A reload happens when the content-changed flag was set, which this call also clears,
            // or when there is no cached list yet.
            if (takeContentChanged() || (mModels == null)) {
                forceLoad();
            }
        }

        /**
         * If the data is not finished loading, then stop it
         */
        @Override
        protected void onStopLoading() {
            // Attempt to cancel the current load task if possible
            cancelLoad();
        }

        /**
         * Called with the result of a load that was canceled.
         */
        @Override
        public void onCanceled(List<Localidad> models) {
            super.onCanceled(models);
            onReleaseResources(models);
        }

        /**
         * Called when the loader is completely reset. Cancels any pending
         * load and drops the cached data so it can be garbage collected.
         */
        @Override
        protected void onReset() {
            super.onReset();
            // Cancels a load still in flight before the cached list is dropped.
            onStopLoading();

            if (mModels != null) {
                onReleaseResources(mModels);
                mModels = null;
            }
        }

        /**
         * Hook to release resources held by a loaded data set; plain model
         * lists hold none.
         *
         * @param models the array of models to release resources
         */
        protected void onReleaseResources(List<Localidad> models) {

        }
    }

}
