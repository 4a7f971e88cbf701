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
import mx.jalnenia.claveslada.adapter.PaisAdapter;
import mx.jalnenia.claveslada.persistence.model.Pais;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.utils.StringUtils;

/**
 * List of countries for the chosen continent; picking one stores its id and code and moves the
 * pager to the state or region tab at index 2.
 */
public class PaisFragment extends ListFragment 
							implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<List<Pais>>{

	private static final String TAG = "PaisFragment";
	private PaisAdapter mAdapter ; 
	/**
	 * Kept apart from the other fragments' loader ids.
	 */
	private static final Integer LOADER_ID = 10;
	Context context;
    /**
     * Null means no filter; otherwise the query wrapped in % for a LIKE match, e.g. "mex" becomes
     * "%mex%".
     */
    private String likeName=null;
    private Integer idContinente;
	
	public PaisFragment() {		
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setHasOptionsMenu(true);

        ((ClavesLadaActivity) getActivity()).setTabB(this.getTag());
        context = this.getActivity();
    }

    @Override
    public void onPause() {
        // Abandoning first means a result that finishes while paused is not delivered.
        if (getLoaderManager().getLoader(LOADER_ID) != null) {
            getLoaderManager().getLoader(LOADER_ID).abandon();
            getLoaderManager().getLoader(LOADER_ID).stopLoading();
        }
        super.onPause();
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		((ClavesLadaActivity) getActivity()).setTabB(this.getTag());

		// Retained across configuration changes, so the continent id and filter survive rotation.
		this.setRetainInstance(true);
		this.setHasOptionsMenu(true);
        context = this.getActivity();

		return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        SearchView searchView = new SearchView(((ClavesLadaActivity)this.getActivity()).getSupportActionBar().getThemedContext());
        searchView.setQueryHint(this.getResources().getText(R.string.search));
        searchView.setOnQueryTextListener(this);
        menu.add("Search")
                .setIcon(R.mipmap.action_search)
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |  MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

	
	@Override
	public boolean onQueryTextSubmit(String query) {
		if("".equals(query)){
            likeName=null;
        } else{
            // The filter applies only on submit; plain typing does not reload.
            likeName="%"+query+"%";
        }
        refreshList();
        return false;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		LoggerUtil.debug(this, "change query:"+query);
		
		// An emptied box clears the filter and reloads straight away.
		if("".equals(query)){
            likeName=null;
            refreshList();
        }
		return false;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setHasOptionsMenu(true);

        ((ClavesLadaActivity) getActivity()).setTabB(this.getTag());

        this.setEmptyText(this.getResources().getString(R.string.tip02));

        // Create an empty adapter we will use to display the loaded data.
        mAdapter = new PaisAdapter(getActivity());

        final ListView listView = getListView();
        this.setListAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {

                Pais entradaClickPais = (Pais) parent.getItemAtPosition(position);

                // The next tab's fragment tag is kept by the activity, since the pager assigns the
                // tags.
                String f = ((ClavesLadaActivity) getActivity()).getTabC();
                EstadoRegionFragment vf = ((EstadoRegionFragment) ((ClavesLadaActivity) getActivity()).getSupportFragmentManager().findFragmentByTag(f));

                ClavesLadaActivity home = (ClavesLadaActivity) getActivity();
                // Id and code are stored in the shared data first, so a next tab created later
                // still reads them.
                home.getDataLada().setIdPais(entradaClickPais.getIdPais());
                home.getDataLada().setCodePais(entradaClickPais.getCodePais());

                // Null when the next tab's fragment has not been created yet.
                if (vf != null) {
                    vf.updateData(entradaClickPais.getIdPais());
                }

                ((ClavesLadaActivity) getActivity()).mActionBar.setSelectedNavigationItem(2);
                ((ClavesLadaActivity) getActivity()).mPager.setCurrentItem(2);
                ((ClavesLadaActivity) getActivity()).mPager.setOffscreenPageLimit(2);
            }
        });

		// Shows the progress indicator until the first result arrives.
		setListShown(false);

       // Registered on the fragment's loader manager, the one that onStarLoader restarts.
       getLoaderManager().initLoader(LOADER_ID, null, this);
    }
	
	@Override
	public void onStart() {
		super.onStart();
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}	
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume so a continent chosen on the first tab takes effect.
		idContinente = ((ClavesLadaActivity)getActivity()).getDataLada().getIdContinente();		
		refreshList();
	}	
	
	/**
	 * Loader parameters are fixed at construction, so a filter or parent change needs
	 * restartLoader.
	 */
	protected void onStarLoader() {		
		if(getLoaderManager().getLoader(LOADER_ID)== null)
			getLoaderManager().initLoader(LOADER_ID, null, this);
		else
			getLoaderManager().restartLoader(LOADER_ID, null, this);
	}	
	
	private void refreshList(){
        // A missing continent id means 0.
        if(idContinente==null){
            idContinente = 0;
        }
		onStarLoader();
	}
	
	/**
	 * Called by the continent tab when the user picks a continent.
	 */
	public void updateData(Integer idContinente){
        this.idContinente =idContinente;
        refreshList();
	}
	
	@Override
	public Loader<List<Pais>> onCreateLoader(int arg0, Bundle arg1) {
		// The id and filter are copied into the loader at this point.
		return new PaisDataListLoader(getActivity(), idContinente, likeName) ;
	}

	@Override
	public void onLoadFinished(Loader<List<Pais>> arg0, List<Pais> modelList) {
		mAdapter.setData(modelList);
		mAdapter.notifyDataSetChanged();
		
		// Animates only while visible.
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Pais>> arg0) {
		mAdapter.setData(null);
	}
	
    /**
     * Background loader for countries; a null likeName selects the unfiltered query.
     */
    public static class PaisDataListLoader extends AsyncTaskLoader<List<Pais>> {  
  
        // We hold a reference to the Loader's data here.  
        private List<Pais> mModels; 
        private String likeName;
        private Integer idContinente;
  
        public PaisDataListLoader(Context ctx, Integer idContinente, String likeName) {  
            // Loaders may be used across multiple Activities (assuming they aren't 
            // bound to the LoaderManager), so NEVER hold a reference to the context 
            // directly. Doing so will cause you to leak an entire Activity's context.  
            // The superclass constructor will store a reference to the Application 
            // Context instead, and can be retrieved with a call to getContext(). 
            super(ctx);
            this.likeName = likeName;
            this.idContinente=idContinente;
        }  
  
        /**  
         * This is where the bulk of our work is done.  This function is  
         * called in a background thread and should generate a new set of  
         * data to be published by the loader. 
         */  
        @Override 
        public List<Pais> loadInBackground() {  
        	LoggerUtil.debug(this, "cargando en background pais...");
        	List<Pais> list=null;
        	
        	Map<String, Object> params = new HashMap<>();
        	// A null continent id is sent as 0.
        	params.put("id_continente", idContinente==null?0:idContinente);
        	list=new ArrayList<>();
        	
        	if(likeName!=null){
                // Lowercased with accents replaced so matching ignores case and accents.
                params.put("expression_like", StringUtils.replaceAccent(getContext(), likeName.toLowerCase()));

        		// Database name and version are shared with the other fragments' loaders.
        		list=new JalneniaSQLiteHelper(getContext(), Constants.DATABASE_NAME, Constants.VERSION)
        			.executeForBeanList("pais.selectPaisByContinentWithLike", params, Pais.class);
        	}else{
        		list=new JalneniaSQLiteHelper(getContext(), Constants.DATABASE_NAME, Constants.VERSION)
        			.executeForBeanList("pais.selectPaisByContinent", params, Pais.class);
        	}       	
            
        	return list; 
        }  
  
        /** 
         * Called when there is new data to deliver to the client. The 
         * super class will take care of delivering it; the implementation 
         * here just adds a little more logic. 
         */  
        @Override public void deliverResult(List<Pais> models) {  
            if (isReset()) {  
                // An async query came in while the loader is reset.  We 
                // don't need the result. 
                if (models != null) { 
                    onReleaseResources(models); 
                } 
            } 
 
            // Cached so onStartLoading can re-deliver without querying again.
            mModels = models; 
  
            if (isStarted()) {  
                // If the Loader has been started, full results are 
                // delivered to the client.  
                super.deliverResult(models);  
            }  
  
            if (models != null) { 
                onReleaseResources(models); 
            } 
        }  
  
        /** 
         * Handles a request to start the Loader. 
         */  
        @Override protected void onStartLoading() {  
            if (mModels != null) {  
                // If we currently have a result available, deliver it 
                // immediately. 
                deliverResult(mModels);  
            } 
  
            // Loads only when no cached list exists or a content change was flagged.
            if (takeContentChanged() || mModels == null) {  
                // If the data has changed since the last time it was loaded  
                // or is not currently available, start a load. 
                forceLoad();  
            }  
        }  
  
        /** 
         * Handles a request to stop the Loader. 
         */  
        @Override protected void onStopLoading() {  
            // Attempt to cancel the current load task if possible. 
            cancelLoad();  
        }  
  
        /** 
         * Handles a request to cancel a load. 
         */ 
        @Override public void onCanceled(List<Pais> models) {  
            super.onCanceled(models); 
 
            // At this point we can release the resources associated with 'models'. 
            onReleaseResources(models);  
        } 
  
        /** 
         * Handles a request to completely reset the Loader. 
         */  
        @Override protected void onReset() {  
            super.onReset();  
 
            // Ensure the loader is stopped 
            onStopLoading();  
 
            // At this point we can release the resources associated with 'models' 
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
        protected void onReleaseResources(List<Pais> models) {  
            // For a simple List<> there is nothing to do.  For something 
            // like a Cursor, we would close it here. 
        }  
    } 
}
