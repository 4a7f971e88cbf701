/*
 * Shows the EstadoRegion rows for one country, optionally narrowed by a search pattern, and passes
 * a tapped row on to the LocalidadFragment page. The country id comes from the activity's shared
 * getDataLada() object on each resume, or from updateData. Both paths run refreshList and then
 * onStarLoader, which starts or restarts loader 20. onCreateLoader copies idPais and likeName into
 * a new EstadoRegionDataListLoader, which queries SQLite off the main thread and hands the rows to
 * onLoadFinished for the adapter. Each loader keeps the values it was built with, so a changed
 * filter only takes effect through a new loader.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.jalnenia.claveslada.ClavesLadaActivity;
import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.adapter.EstadoRegionAdapter;
import mx.jalnenia.claveslada.persistence.model.EstadoRegion;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.utils.StringUtils;

public class EstadoRegionFragment extends ListFragment implements SearchView.OnQueryTextListener,
    LoaderManager.LoaderCallbacks<List<EstadoRegion>> {
    private static final String TAG = "EstadoRegionFragment";

    /**
     * Key under which onStarLoader creates this fragment's loader and onPause looks it up again.
     */
    private static final Integer LOADER_ID = 20;
    private EstadoRegionAdapter mAdapter;
    /**
     * Country filter copied into each new loader; refreshList turns null into 0 before a load
     * starts.
     */
    private Integer idPais;
    Context context;
    /**
     * SQL LIKE pattern built by onQueryTextSubmit, for example "%jal%" for the query "jal", or
     * null when there is no text filter.
     */
    private String likeName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, so the search action would not
        // appear.
        setHasOptionsMenu(true);
        ((ClavesLadaActivity) getActivity()).setTabC(getTag());
        this.context = getActivity();
    }

    @Override
    public void onPause() {

        // This looks the id up in the fragment's own loader manager, where onStarLoader makes it.
        if (getLoaderManager().getLoader(LOADER_ID) != null) {
            // Abandoning makes the loader keep, but not report, results that arrive while paused;
            // stopping cancels a load still running. onResume starts a fresh load either way.
            getLoaderManager().getLoader(LOADER_ID).abandon();
            getLoaderManager().getLoader(LOADER_ID).stopLoading();
        }

        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((ClavesLadaActivity) getActivity()).setTabC(getTag());
        // Keeps this instance across configuration changes, so idPais and likeName survive while
        // the view is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        this.context = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ClavesLadaActivity) getActivity()).setTabC(getTag());
        setHasOptionsMenu(true);
        this.context = getActivity();
        setEmptyText(getResources().getString(R.string.tip03));
        // mAdapter is created only here, and onLoadFinished and onLoaderReset use it.
        mAdapter = new EstadoRegionAdapter(getActivity());
        ListView listView = getListView();
        setListAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                EstadoRegion estadoRegion = (EstadoRegion) adapter.getItemAtPosition(pos);
                String tag = ((ClavesLadaActivity)getActivity()).getTabD();
                // getTabD returns the tag that LocalidadFragment stores through setTabD, so this
                // finds that page only if it has already been created.
                LocalidadFragment fragment = (LocalidadFragment) ((ClavesLadaActivity)getActivity()).getSupportFragmentManager().findFragmentByTag(tag);

                ((ClavesLadaActivity)getActivity()).getDataLada().setIdPais(estadoRegion.getIdPais());
                ((ClavesLadaActivity)getActivity()).getDataLada().setIdEstadoRegion(estadoRegion.getIdEstadoRegion());
                // If the next page exists it reloads at once; if it does not, its onResume later
                // reads the ids just written to the shared data.
                if( fragment != null ) fragment.updateData(estadoRegion.getIdPais(),estadoRegion.getIdEstadoRegion());
                ((ClavesLadaActivity)getActivity()).mActionBar.setSelectedNavigationItem(3);
                ((ClavesLadaActivity)getActivity()).mPager.setCurrentItem(3);
                ((ClavesLadaActivity)getActivity()).mPager.setOffscreenPageLimit(3);

            }
        });
        // Shows the progress indicator instead of the list until onLoadFinished reports a result.
        setListShown(false);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The SearchView is built with the action bar's themed context so it is styled for the bar
        // it sits in.
        SearchView searchView = new SearchView(((ClavesLadaActivity) getActivity()).getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getResources().getText(R.string.search));
        searchView.setOnQueryTextListener(this);
        // With SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW the text field only opens after the icon is
        // tapped.
        menu.add("Search").setIcon(R.mipmap.action_search).setActionView(searchView).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty query clears the filter, and any other text is wrapped for a contains match, so
        // "son" becomes "%son%". Returning false leaves the SearchView's default submit handling
        // in place.
        if("".equals(query)) this.likeName = null;
        else this.likeName = "%" + query + "%";
        refreshList();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        LoggerUtil.debug(this, "change query:" + newText);
        // Typing alone does not reload. Only clearing the field does, which drops the text filter
        // and shows the whole country list again.
        if("".equals(newText)) {
            this.likeName = null;
            refreshList();
        }
        return false;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Re-read on every resume, so a country stored in the shared data by another page replaces
        // any value set earlier through updateData.
        this.idPais = ((ClavesLadaActivity)getActivity()).getDataLada().getIdPais();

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
        // initLoader would return an existing loader unchanged, still holding the old idPais and
        // likeName. An existing loader is therefore restarted so that onCreateLoader builds one
        // with the current values.
        if (getLoaderManager().getLoader(LOADER_ID) == null) {
            getLoaderManager().initLoader(LOADER_ID, null, this);
        } else {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }


    private void refreshList(){
        // The loader always gets a number; it applies the same 0 default itself.
        if(idPais == null) idPais = 0;
        onStarLoader();
    }

    /**
     * Lets another page set the country and reload the list at once.
     */
    public void updateData(Integer idPais){
        this.idPais = idPais;
        refreshList();

    }


    @Override
    public Loader<List<EstadoRegion>> onCreateLoader(int id, Bundle args) {
        return new EstadoRegionDataListLoader(getActivity(), this.idPais,this.likeName);
    }

    @Override
    public void onLoadFinished(Loader<List<EstadoRegion>> loader, List<EstadoRegion> data) {

        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();

        // The list is animated in only while the fragment is resumed; otherwise it is shown
        // without animation.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }

    }

    @Override
    public void onLoaderReset(Loader<List<EstadoRegion>> loader) {
        // The loader is dropping its data, so the adapter releases its reference too.
        mAdapter.setData(null);

    }

    /**
     * A static class, so the loader holds no reference to the fragment; it works only from the
     * context and the values passed to its constructor.
     */
    public static class EstadoRegionDataListLoader extends
            AsyncTaskLoader<List<EstadoRegion>> {

        private String likeName;
        /**
         * Last list delivered, kept so that onStartLoading can hand it straight back without a new
         * query.
         */
        private List<EstadoRegion> mModels;
        private Integer idPais;

        public EstadoRegionDataListLoader(Context context, Integer idPais, String likeName) {
            super(context);
            this.likeName = likeName;
            this.idPais = idPais;
        }

        @Override
        public List<EstadoRegion> loadInBackground() {
            LoggerUtil.debug(this,"cargando en background pais...");
            List<EstadoRegion> data = new ArrayList<EstadoRegion>();
            Map<String, Object> filter = new HashMap<String, Object>();
            filter.put("id_pais", this.idPais != null ? this.idPais : 0);
            // With a pattern, the lowercased text, passed through StringUtils.replaceAccent, goes
            // in as expression_like and the LIKE statement runs. Without a pattern, the plain
            // country statement runs.
            if(likeName != null){
                filter.put("expression_like", StringUtils.replaceAccent(this.getContext(), likeName.toLowerCase()));
                data = new JalneniaSQLiteHelper(this.getContext(), Constants.DATABASE_NAME, Constants.VERSION).executeForBeanList("estacion_region.selectByIdPaisWithLike", filter, EstadoRegion.class);
            }
            else data = new JalneniaSQLiteHelper(this.getContext(), Constants.DATABASE_NAME, Constants.VERSION).executeForBeanList("estacion_region.selectByIdPais", filter, EstadoRegion.class);
            LoggerUtil.debug(this,"estadoRegion list:",data);

            return data;
        }

        /**
         * Called when there is new data to deliver to the client. The super
         * class will take care of delivering it; the implementation here just
         * adds a little more logic.
         */
        @Override
        public void deliverResult(List<EstadoRegion> models) {
            if (isReset()) {
                if (models != null) {
                    onReleaseResources(models);
                }
            }
            // Cached before the started check, so a result that arrives while the loader is
            // stopped is still redelivered by the next onStartLoading.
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

            // takeContentChanged also clears the changed flag. With nothing cached, the first
            // start always queries.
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
        public void onCanceled(List<EstadoRegion> models) {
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
        protected void onReleaseResources(List<EstadoRegion> models) {

        }
    }

}
