/*
 * Search screen that reuses the view_pager layout with a SearchFragmentPagerAdapter and a single
 * action-bar tab, keeping pager swipes and tab selection in step. Its fields hold the search
 * keyword, four Boolean filters, the origin country from the "ubicacion" preference, a lazily
 * created DataLada and fragment tags, all exposed through accessors for other code to read and
 * write. On any tab after the first, Back detaches loaders in two fragments found by tag and then
 * steps one tab left. A banner ad is loaded, then paused or resumed with the activity.
 */
package mx.jalnenia.claveslada;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import mx.jalnenia.claveslada.domain.DataLada;
import mx.jalnenia.claveslada.fragments.LadaFragment;
import mx.jalnenia.claveslada.fragments.ResultFragment;
import mx.jalnenia.claveslada.fragments.SearchFragmentPagerAdapter;
import mx.jalnenia.commons.utils.LoggerUtil;

public class SearchLadaActivity extends AppCompatActivity {

	/**
	 * onBackPressed uses tabB and tabC as fragment tags; tabA is only stored and returned.
	 */
	private String tabA,tabB,tabC;
	public ActionBar mActionBar;
	public ViewPager mPager;
	private DataLada dataLada;
	private String keyword;
	/**
	 * These boxed Booleans are null until their setters run, so a caller that unboxes one before
	 * then gets a NullPointerException.
	 */
	private Boolean pais,localidad,estadoRegion,municipio;
	private int paisOrigen;
	private AdView mAdView;
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	// Defaults to 0 when no value is saved, whereas MainActivity uses -1 for that case.
    	paisOrigen = prefs.getInt("ubicacion", 0);
     mActionBar = getSupportActionBar();
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        mPager = (ViewPager)findViewById(R.id.pager);
        FragmentManager fm = getSupportFragmentManager();

        /**
         * On Swiping the viewpager make respective tab selected
         * */
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
             @Override
             public void onPageSelected(int position) {
                 super.onPageSelected(position);
				// Only one tab is added below, so the tab-count check skips any page position that
				// has no tab. For example, position 1 with a count of 1 leaves tab 0 selected.
				LoggerUtil.debug(this, "posicion::"+position);
                 // on changing the page
                 // make respected tab selected
				 if(mActionBar.getTabCount() >position)
                 mActionBar.setSelectedNavigationItem(position);
             }
	        };
	        mPager.setOnPageChangeListener(onPageChangeListener);

	        SearchFragmentPagerAdapter myPagerAdapter =new SearchFragmentPagerAdapter(fm); 
	        // The adapter is set before the tab is added because adding the single tab selects it
	        // and runs onTabSelected, which calls setCurrentItem(0) on this pager.
	        mPager.setAdapter(myPagerAdapter);
	        mActionBar.setDisplayShowTitleEnabled(true);
	         // Kept in the public tabListener field, which stays null until this line runs.
	         tabListener = new ActionBar.TabListener() {

				@Override
				public void onTabUnselected(ActionBar.Tab tab,
						FragmentTransaction ft) {
					
				}

				@Override
				public void onTabSelected(ActionBar.Tab tab,
						FragmentTransaction ft) {
					// on tab selected
		            // show respected fragment view
		            mPager.setCurrentItem(tab.getPosition());
					
				}

				@Override
				public void onTabReselected(ActionBar.Tab tab,
						FragmentTransaction ft) {
					
				}
			};
			ActionBar.Tab tab = mActionBar.newTab().setText(R.string.button_easy).setTabListener(tabListener);
            mActionBar.addTab(tab);
            
			mAdView = (AdView)this.findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().build();
			// A loaded ad becomes visible. A failed one triggers a new request straight away, with
			// no limit on repeats.
			mAdView.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					mAdView.setVisibility(View.VISIBLE);
				}


				@Override
				public void onAdFailedToLoad(LoadAdError adError) {
					super.onAdFailedToLoad(adError);
					AdRequest			adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				}


			});
			mAdView.loadAd(adRequest);
	}

	public ActionBar.TabListener tabListener;
	
	

	/**
	 * @return the tabA
	 */
	public String getTabA() {
		return tabA;
	}
	
	/**
	 * @param tabA the tabA to set
	 */
	public void setTabA(String tabA) {
		this.tabA = tabA;
	}
	
	/**
	 * @return the tabB
	 */
	public String getTabB() {
		return tabB;
	}

	/**
	 * @param tabB the tabB to set
	 */
	public void setTabB(String tabB) {
		this.tabB = tabB;
	}

	/**
	 * @return the tabC
	 */
	public String getTabC() {
		return tabC;
	}

	/**
	 * @param tabC the tabC to set
	 */
	public void setTabC(String tabC) {
		this.tabC = tabC;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @param keyword the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @return the pais
	 */
	public Boolean getPais() {
		return pais;
	}

	/**
	 * @param pais the pais to set
	 */
	public void setPais(Boolean pais) {
		this.pais = pais;
	}

	/**
	 * @return the estadoRegion
	 */
	public Boolean getEstadoRegion() {
		return estadoRegion;
	}

	/**
	 * @param estadoRegion the estadoRegion to set
	 */
	public void setEstadoRegion(Boolean estadoRegion) {
		this.estadoRegion = estadoRegion;
	}

	/**
	 * @return the localidad
	 */
	public Boolean getLocalidad() {
		return localidad;
	}

	/**
	 * @param localidad the localidad to set
	 */
	public void setLocalidad(Boolean localidad) {
		this.localidad = localidad;
	}

	/**
	 * @return the municipio
	 */
	public Boolean getMunicipio() {
		return municipio;
	}

	public int getPaisOrigen() {
		return paisOrigen;
	}

	/**
	 * @param municipio the municipio to set
	 */
	public void setMunicipio(Boolean municipio) {
		this.municipio = municipio;
	}

	/**
	 * @return the dataLada
	 */
	public DataLada getDataLada() {
		// Created on first call rather than in onCreate; a null stored through setDataLada is
		// replaced the same way.
		if(dataLada == null) {
			dataLada = new DataLada();
		}
		return dataLada;
	}

	/**
	 * @param dataLada the dataLada to set
	 */
	public void setDataLada(DataLada dataLada) {
		this.dataLada = dataLada;
	}
	
	@Override
    public void onBackPressed() {
		LoggerUtil.debug(this, "onback pressed");
		// On the first tab, Back leaves as usual. Otherwise it needs a ResultFragment under the
		// tag held in tabB and a LadaFragment under tabC, calls onDetachLoader on both, and then
		// selects the tab to the left (for example, index 2 becomes 1).
		if(mActionBar.getSelectedNavigationIndex()==0){
			super.onBackPressed();
		}else {
			((ResultFragment)getSupportFragmentManager().findFragmentByTag(tabB)).onDetachLoader();
			((LadaFragment)getSupportFragmentManager().findFragmentByTag(tabC)).onDetachLoader();
			mActionBar.setSelectedNavigationItem(mActionBar.getSelectedNavigationIndex()-1);
			
		}
	}
}
