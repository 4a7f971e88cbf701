package mx.jalnenia.claveslada.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.SearchLadaActivity;
import mx.jalnenia.claveslada.adapter.DataLadaAdapter;
import mx.jalnenia.claveslada.domain.DataLada;
import mx.jalnenia.claveslada.progress.ProgressDialogFragment;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.utils.StringUtils;

/**
 * List page that runs the search through a loader and shows the matches; picking a row opens the
 * detail tab at pager position 2.
 */
public class ResultFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<DataLada>> {

    private static final String TAG = "ResultFragment";
    /**
     * One loader id serves every search, so a new search restarts this loader rather than creating
     * another one; the progress dialog tag is also built from it.
     */
    private static final Integer LOADER_ID = 70;
    // This is the Adapter being used to display the list's data.
    private DataLadaAdapter mAdapter;
    // If non-null, this is the current filter the user has provided.
    private String keyword;
    /**
     * Null flags mean a search by clave; non-null flags mean a text search over the checked name
     * columns.
     */
    private Boolean pais;
    private Boolean estadoRegion;
    private Boolean localidad;
    private Boolean municipio;
    private int paisOrigen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchLadaActivity)getActivity()).setTabB(this.getTag());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((SearchLadaActivity) getActivity()).setTabB(this.getTag());
        // The retained instance keeps the search fields across configuration changes, so a
        // rotation does not lose the current query.
        setRetainInstance(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called from onPause so a running search stops delivering into a fragment that is going away.
     */
    public void onDetachLoader(){
        if (getLoaderManager().getLoader(LOADER_ID) != null) {
            getLoaderManager().getLoader(LOADER_ID).abandon();
            getLoaderManager().getLoader(LOADER_ID).stopLoading();
        }

    }

    /**
     * Loaders are created on the first search and restarted after that, because initLoader would
     * hand back the old loader with the old query.
     */
    protected void onStarLoader() {
        if (getLoaderManager().getLoader(LOADER_ID) == null) {
            // Initialize the loader.
            getLoaderManager().initLoader(LOADER_ID, null, this);

        } else {
            getLoaderManager().restartLoader(LOADER_ID, null, this);

        }
    }


    @Override
    public void onPause(){
        // The loader is abandoned before super.onPause so it stops delivering as the pause begins.
        onDetachLoader();
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((SearchLadaActivity) getActivity()).setTabB(this.getTag());
        // Create an empty adapter we will use to display the loaded data.
        mAdapter = new DataLadaAdapter(getActivity());
        final ListView mLv = getListView();
        setListAdapter(mAdapter);
        mLv.setOnItemClickListener(new ListView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                DataLada dataLada =  (DataLada) a.getItemAtPosition(position);
                // Only one detail tab is kept: any tab at index 2 is removed before a new one is
                // added.
                if(((SearchLadaActivity) getActivity()).mActionBar.getTabCount()>2){
                    ((SearchLadaActivity) getActivity()).mActionBar.removeTabAt(2);
                }
                ActionBar.Tab tab06 = ((SearchLadaActivity) getActivity()).mActionBar.newTab().setText(R.string.tab06)
                        .setTabListener(((SearchLadaActivity) getActivity()).tabListener);

                ((SearchLadaActivity) getActivity()).mActionBar.addTab(tab06);


                // The detail fragment may not exist yet; in that case it gets the selection from
                // the activity through setDataLada.
                String tabTag = ((SearchLadaActivity) getActivity()).getTabC();
                LadaFragment ladaFragment = (LadaFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tabTag);
                ((SearchLadaActivity) getActivity()).setDataLada(dataLada);
                if (ladaFragment != null) {
                    ladaFragment.updateData(dataLada.getIdEdoRegLocMun());
                }

                ((SearchLadaActivity)getActivity()).mActionBar.setSelectedNavigationItem(2);
                ((SearchLadaActivity)getActivity()).mPager.setCurrentItem(2);
                ((SearchLadaActivity)getActivity()).mPager.setOffscreenPageLimit(2);
            }
        });
        // Text to display if there is no data.
        setEmptyText(getResources().getString(R.string.tip06_1));
        // The list starts hidden, and onLoadFinished shows it once the results arrive.
        setListShown(false);
    }


    public void onStart() {
        super.onStart();
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    public void onResume() {
        super.onResume();

        // The filters are re-read from the activity on every resume, so the activity's values take
        // precedence over any set earlier through updateData.
        keyword = ((SearchLadaActivity) getActivity()).getKeyword();
        pais = ((SearchLadaActivity) getActivity()).getPais();
        estadoRegion = ((SearchLadaActivity) getActivity()).getEstadoRegion();
        localidad = ((SearchLadaActivity) getActivity()).getLocalidad();
        municipio = ((SearchLadaActivity) getActivity()).getMunicipio();
        paisOrigen = ((SearchLadaActivity) getActivity()).getPaisOrigen();
        onStarLoader();
    }

    public void updateData(String keyword, Boolean pais, Boolean estadoRegion, Boolean localidad, Boolean municipio) {

        this.keyword = keyword;
        this.pais = pais;
        this.estadoRegion = estadoRegion;
        this.localidad = localidad;
        this.municipio = municipio;
        // paisOrigen always comes from the activity, even when the other filters are passed in.
        paisOrigen = ((SearchLadaActivity) getActivity()).getPaisOrigen();
        onStarLoader();
    }

    public Loader<List<DataLada>> onCreateLoader(int id, Bundle args) {

        // The loader copies the fields at creation, so a filter change only takes effect through
        // restartLoader.
        return new DataLadaDataListLoader(ResultFragment.this.getFragmentManager(),ResultFragment.this.getActivity(),keyword, pais, estadoRegion, localidad, municipio,paisOrigen);
    }

    public void onLoadFinished(Loader<List<DataLada>> loader, List<DataLada> data) {

        mAdapter.setData(data);


        mAdapter.notifyDataSetChanged();


        // Animation is skipped when not resumed, because the view may not be on screen yet.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    public void onLoaderReset(Loader<List<DataLada>> loader) {
        // The loader's data is about to be discarded, so the adapter
        // must no longer use it.
        mAdapter.setData(null);
    }


    /**
     * A custom Loader that loads the DataLada search results.
     */
    public static class DataLadaDataListLoader extends AsyncTaskLoader<List<DataLada>> {

        // We hold a reference to the Loader's data here.
        private List<DataLada> mModels;
        private String keyword;
        private Boolean pais;
        private Boolean estadoRegion;
        private Boolean localidad;
        private Boolean municipio;
        private int paisOrigen;
        FragmentManager fm;
        DialogFragment df;

        /**
         * fm is used from the background thread to show and remove the progress dialog.
         */
        public DataLadaDataListLoader(FragmentManager fm, Context ctx, String keyword, Boolean pais, Boolean estadoRegion, Boolean localidad, Boolean municipio, int paisOrigen) {
            // Loaders may be used across multiple Activitys (assuming they aren't
            // bound to the LoaderManager), so NEVER hold a reference to the context
            // directly. Doing so will cause you to leak an entire Activity's context.
            // The superclass constructor will store a reference to the Application
            // Context instead, and can be retrieved with a call to getContext().
            super(ctx);
            this.fm = fm;
            this.keyword = keyword;
            this.pais = pais;
            this.estadoRegion = estadoRegion;
            this.localidad = localidad;
            this.municipio = municipio;
            this.paisOrigen = paisOrigen;
            df = ProgressDialogFragment.newInstance(LOADER_ID);


        }

        /****
         * This is where the bulk of our work is done.  This function is
         * called in a background thread and should generate a new set of
         * data to be published by the loader.
         ****/
        @Override
        public List<DataLada> loadInBackground() {

            // A stale progress dialog under the same tag is removed before a new one is shown.
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("dialog" + String.valueOf(LOADER_ID));
            if (prev != null) {
                ft.remove(prev);
            }
            DialogFragment df = ProgressDialogFragment.newInstance(LOADER_ID);
            df.show(ft, "dialog" + String.valueOf(LOADER_ID));
            LoggerUtil.debug(this, "cargando en background DataLada...");


            List<DataLada> entries = new ArrayList<DataLada>();

            // With a null or empty keyword, nothing is queried and an empty list is returned.
            if (!("".equals(keyword)) && keyword != null) {
                LoggerUtil.debug(this, "buscando info show dialog...");
                List<String> concat = new ArrayList<String>();
                // All flags null means a search by clave from OnClickClaveListener; the keyword is
                // bound as the clave_lada parameter.
                if (pais == null && estadoRegion == null && localidad == null && municipio == null) {


                    JalneniaSQLiteHelper conn = new JalneniaSQLiteHelper(getContext(), Constants.DATABASE_NAME, Constants.VERSION);

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("id_pais_origen", paisOrigen);
                    params.put("clave_lada", keyword);

                    entries = conn.executeForBeanList("search_all.busqueda_clave", params, DataLada.class);


                } else {
                    // Accents are removed and the keyword is upper-cased before it is matched
                    // against the upper-cased accent expression.
                    keyword = StringUtils.replaceAccent(getContext(),keyword);
                    keyword = keyword.toUpperCase();
                    // Quotes are doubled so the keyword stays inside the SQL string literal.
                    String likeKeyword = keyword.replace("'", "''");

                    String s = getContext().getResources().getString(R.string.accents_upper);
                    // The #NUMVAR# placeholder in the accents_upper resource is replaced with each
                    // name column; for example, checking pais and municipio gives "expr(a.es_name)
                    // LIKE ... OR expr(h.es_name) LIKE ...".
                    if (pais) concat.add(s.replace("#NUMVAR#","a.es_name")+" LIKE upper( '%" + likeKeyword + "%')");
                    if (estadoRegion)
                        concat.add(s.replace("#NUMVAR#","d.es_name")+" LIKE upper( '%" + likeKeyword + "%')");
                    if (localidad)
                        concat.add(s.replace("#NUMVAR#","e.es_name")+" LIKE upper( '%" + likeKeyword + "%')");
                    if (municipio)
                        concat.add(s.replace("#NUMVAR#","h.es_name")+" LIKE upper( '%" + likeKeyword + "%')");
                    StringBuilder concatenador = new StringBuilder("");
                    for(Iterator<String> it = concat.iterator(); it.hasNext(); ) {
                        concatenador.append(it.next());
                        if(it.hasNext()) {
                            concatenador.append(" OR ");
                        }
                    }
                    // When no box is checked, the replace expression stays empty and the query
                    // runs without any name filter.
                    if (concatenador.length() > 0) {

                        concatenador = new StringBuilder("AND ( " + concatenador + " ) ");
                    }



                    JalneniaSQLiteHelper conn = new JalneniaSQLiteHelper(getContext(), Constants.DATABASE_NAME, Constants.VERSION);

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("replace_expression", concatenador);

                    entries = conn.executeForBeanList("search_all.busqueda_abierta", params, DataLada.class);

                }
                LoggerUtil.debug(this, entries);
                ft = fm.beginTransaction();
                // The dialog shown above is removed itself: the main thread may not have added it
                // yet, and a lookup by its tag then misses it and leaves it over the results. The
                // screen may have been left by now, as dismissAllowingStateLoss allows below.
                ft.remove(df).commitAllowingStateLoss();

            } else {
                LoggerUtil.debug(this, "lista vacia, remove dialog...");
                ft = fm.beginTransaction();
                // df here is the local dialog shown above, so it is the one dismissed; the field
                // made in the constructor is never shown.
                df.dismissAllowingStateLoss();
            }

            return entries;
        }

        /**
         * Called when there is new data to deliver to the client.  The
         * super class will take care of delivering it; the implementation
         * here just adds a little more logic.
         */
        @Override
        public void deliverResult(List<DataLada> models) {
            if (isReset()) {
                // An async query came in while the loader is stopped.  We
                // don't need the result.
                if (models != null) {
                    onReleaseResources(models);
                }
            }
            // The result is cached so that onStartLoading can redeliver it without running the
            // query again.
            mModels = models;

            if (isStarted()) {
                // If the Loader is currently started, we can immediately
                // deliver its results.
                super.deliverResult(models);
            }

            if (models != null) {
                onReleaseResources(models);
            }
        }

        /**
         * Handles a request to start the Loader.
         */
        @Override
        protected void onStartLoading() {
            if (mModels != null) {
                // If we currently have a result available, deliver it
                // immediately.
                deliverResult(mModels);
            }

            // A load runs only when nothing is cached or when the content has been marked as
            // changed.
            if (takeContentChanged() || mModels == null) {
                // If the data has changed since the last time it was loaded
                // or is not currently available, start a load.
                forceLoad();
            }

        }

        /**
         * Handles a request to stop the Loader.
         */
        @Override
        protected void onStopLoading() {
            // Attempt to cancel the current load task if possible.
            cancelLoad();
        }

        /**
         * Handles a request to cancel a load.
         */
        @Override
        public void onCanceled(List<DataLada> models) {
            super.onCanceled(models);

            // At this point we can release the resources associated with 'models'
            // if needed.
            onReleaseResources(models);
        }

        /**
         * Handles a request to completely reset the Loader.
         */
        @Override
        protected void onReset() {
            super.onReset();

            // Ensure the loader is stopped
            onStopLoading();

            // At this point we can release the resources associated with 'mModels'
            // if needed.
            if (mModels != null) {
                onReleaseResources(mModels);
                mModels = null;
            }

        }

        /**
         * Helper function to take care of releasing resources associated
         * with an actively loaded data set.
         */
        protected void onReleaseResources(List<DataLada> models) {
            // For a simple List<> there is nothing to do.  For something
            // like a Cursor, we would close it here.
        }

    }


}
