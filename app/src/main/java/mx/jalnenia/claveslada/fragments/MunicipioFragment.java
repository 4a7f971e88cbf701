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
import mx.jalnenia.claveslada.adapter.MunicipioAdapter;
import mx.jalnenia.claveslada.persistence.model.Municipio;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.utils.StringUtils;

/**
 * List of municipalities for the locality chosen on an earlier tab; picking a row stores the
 * choice in the activity's shared data and moves the pager to page 5.
 */
public class MunicipioFragment extends ListFragment 
						implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<List<Municipio>>  {

	private static final String TAG = "MunicipioFragment";
	/**
	 * Kept apart from the other fragments' loader ids.
	 */
	private static final Integer LOADER_ID = 40;
	private MunicipioAdapter mAdapter ; 
	Context context;
    /**
     * Null means no text filter; otherwise the search text wrapped in % for a SQL LIKE match, e.g.
     * "sal" becomes "%sal%".
     */
    private String likeName=null;
    /**
     * Parent id for the query; refreshList turns null into 0 before any load starts.
     */
    private Integer idEdoRegLoc;
	
	public MunicipioFragment() { }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        ((ClavesLadaActivity) getActivity()).setTabE(this.getTag());
        context = this.getActivity();
    }

    @Override
	public void onPause() {

		// Abandoning before stopping means a result that finishes while paused is not delivered to
		// this fragment.
		if(getLoaderManager().getLoader(LOADER_ID)!=null){
			getLoaderManager().getLoader(LOADER_ID).abandon();
			getLoaderManager().getLoader(LOADER_ID).stopLoading();
		}		
		super.onPause();
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		((ClavesLadaActivity) getActivity()).setTabE(this.getTag());

		// Retained across configuration changes, so likeName and idEdoRegLoc survive rotation.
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
            // Only a submit applies a non-empty filter; typing alone does not re-query.
            likeName="%"+query+"%";
        }
        refreshList();
        return false;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		LoggerUtil.debug(this, "change query:"+query);
		
		// Clearing the box drops the filter right away without a submit.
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

        ((ClavesLadaActivity) getActivity()).setTabE(this.getTag());
        context = this.getActivity();
		
		// Shown whenever the loaded list is empty.
		this.setEmptyText(getResources().getString(R.string.tip05));

        // Create an empty adapter we will use to display the loaded data.
        mAdapter = new MunicipioAdapter(getActivity());
        final ListView listView=getListView();
        this.setListAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {

                // Rows are Municipio objects held by MunicipioAdapter.
                Municipio municipio = (Municipio) adapterView.getItemAtPosition(position);

                String tag = ((ClavesLadaActivity) getActivity()).getTabF();
                LadaFragment vf = ((LadaFragment) ((ClavesLadaActivity)getActivity()).getSupportFragmentManager().findFragmentByTag(tag));

                ClavesLadaActivity home = (ClavesLadaActivity) getActivity();
                // Written to the shared data before the next tab is updated, so that tab reads the
                // new id even if it is created later.
                home.getDataLada().setIdEdoRegLocMun(municipio.getIdEdoRegLocMun());

                // The next tab may not exist yet; it then picks the id up from the shared data in
                // its own onResume.
                if(vf!=null){
                    vf.updateData(municipio.getIdEdoRegLocMun());
                }

                ((ClavesLadaActivity) getActivity()).mActionBar.setSelectedNavigationItem(5);
                ((ClavesLadaActivity) getActivity()).mPager.setCurrentItem(5);
                ((ClavesLadaActivity) getActivity()).mPager.setOffscreenPageLimit(5);
            }
        });

		// Shows the progress indicator until onLoadFinished delivers the first result.
		setListShown(false);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Re-read on every resume so a choice made on another tab takes effect when this tab
		// returns.
		idEdoRegLoc = ((ClavesLadaActivity)getActivity()).getDataLada().getIdEdoRegLoc();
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
	
	/**
	 * A new loader is built with the current id and filter; restarting discards the old one,
	 * because a loader's parameters are fixed at construction.
	 */
	protected void onStarLoader() {
		
		if(getLoaderManager().getLoader(LOADER_ID)== null)
            getLoaderManager().initLoader(LOADER_ID,null, this);
		else
            getLoaderManager().restartLoader(LOADER_ID, null, this);
	}
	
	/**
	 * Normalises a missing parent id to 0 before each load.
	 */
	private void refreshList(){
        if(idEdoRegLoc==null){
            idEdoRegLoc=Integer.valueOf(0);
        }

		onStarLoader();
	}
	
	/**
	 * Called by the previous tab when a new locality is picked.
	 */
	public void updateData(Integer idEdoRegLoc){
		this.idEdoRegLoc = idEdoRegLoc; 
		refreshList();
	}

	@Override
	public Loader<List<Municipio>> onCreateLoader(int arg0, Bundle arg1) {

		// The id and filter are copied now; later changes need another restart.
		return new MunicipioDataListLoader(getActivity(), idEdoRegLoc , likeName);
	}

	@Override
	public void onLoadFinished(Loader<List<Municipio>> arg0,
			List<Municipio> itemsList) {

		mAdapter.setData(itemsList);
		mAdapter.notifyDataSetChanged();
		
		// Animate only when visible; otherwise switch at once.
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Municipio>> arg0) {
		// Drops the adapter's reference to the old list when the loader is reset.
		mAdapter.setData(null);
	}	
		
	/**
	 * Loads municipalities on a background thread. The filtered or unfiltered query is picked by
	 * whether likeName is null.
	 */
	public static class MunicipioDataListLoader extends AsyncTaskLoader<List<Municipio>> {
	    
		// We hold a reference to the Loader's data here.
	    private List<Municipio> mModels;
	    private Integer idEdoRegLoc;
	    private String likeName;

	    public MunicipioDataListLoader(Context ctx, Integer idEdoRegLoc, String likeName) {
	        // Loaders may be used across multiple Activities (assuming they aren't
	        // bound to the LoaderManager), so NEVER hold a reference to the context
	        // directly. Doing so will cause you to leak an entire Activity's context.
	        // The superclass constructor will store a reference to the Application
	        // Context instead, and can be retrieved with a call to getContext().
	        super(ctx);
	        
	        this.idEdoRegLoc = idEdoRegLoc; 
	        this.likeName = likeName;
	    } 
	    
	    @Override 
	    public List<Municipio> loadInBackground() {
	    	LoggerUtil.debug(this, "cargando en background municipio...");
	    	List<Municipio> list=null;
	    	Map<String, Object> params = new HashMap<String, Object>();
	    	// The query always receives a parent id; null becomes 0.
	    	params.put("id_edo_reg_loc", idEdoRegLoc==null?0:idEdoRegLoc);
	    	list=new ArrayList<Municipio>();
	    	
	    	if(likeName!=null){
                // The filter is lowercased and has its accents replaced, so matching ignores case
                // and accents.
                params.put("expression_like", StringUtils.replaceAccent(getContext(), likeName.toLowerCase()));

	    		// Database name and version must match the other loaders that read the same file.
	    		list=new JalneniaSQLiteHelper(getContext(), Constants.DATABASE_NAME, Constants.VERSION)
	    			.executeForBeanList("municipio.selectByEstadoRegionLocalidadWithLike", params, Municipio.class);
	    	}else{
	    		list=new JalneniaSQLiteHelper(getContext(), Constants.DATABASE_NAME, Constants.VERSION)
	    			.executeForBeanList("municipio.selectByEstadoRegionLocalidad", params, Municipio.class);
	    	}

	    	LoggerUtil.debug(this, "municipio list:", list);
	    	
	    	return list; 
	    }  
	  
	    /** 
	     * Called when there is new data to deliver to the client. The 
	     * super class will take care of delivering it; the implementation 
	     * here just adds a little more logic. 
	     */  
	    @Override public void deliverResult(List<Municipio> models) {  
	        if (isReset()) {  
	            // An async query came in while the loader is reset.  We 
	            // don't need the result. 
	            if (models != null) { 
	                onReleaseResources(models); 
	            } 
	        } 
	 
	        // Cached even after a reset, so a later onStartLoading re-delivers it without
	        // querying.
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
	  
	        // Reloads only when there is no cached list or a content change was flagged.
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
	    @Override public void onCanceled(List<Municipio> models) {  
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
	    protected void onReleaseResources(List<Municipio> models) {  
	        // For a simple List<> there is nothing to do.  For something 
	        // like a Cursor, we would close it here. 
	    }  
	} 
}
