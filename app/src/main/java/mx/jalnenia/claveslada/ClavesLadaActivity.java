/*
 * Hosts a swipeable pager of area-code lists under six action-bar tabs and keeps the two in step:
 * swiping a page selects the matching tab, and selecting a tab moves the pager to that page. A
 * banner ad is requested at creation, shown once it arrives, and paused or resumed with the
 * activity. A DataLada instance is held for other code to fetch through getDataLada. Back walks
 * the tabs leftwards before it leaves the activity.
 */
package mx.jalnenia.claveslada;

import android.content.Intent;
import android.os.Bundle;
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
import mx.jalnenia.claveslada.fragments.MyFragmentPagerAdapter;

public class ClavesLadaActivity extends AppCompatActivity {

	public static String ACTIVE_TAB = "activeTab";

	/**
	 * String holders that this class only stores and returns through the accessors below; none of
	 * its own methods read them.
	 */
	private String tabA,tabB,tabC,tabD,tabE,tabF,tabG;
	public ActionBar mActionBar;
	public ViewPager mPager;
	/**
	 * Created eagerly here, yet getDataLada still recreates it if setDataLada has stored null.
	 */
	private DataLada dataLada = new DataLada();
	private AdView mAdView;
	
	@Override
	protected void onResume() {
		super.onResume();
		// mAdView is assigned only near the end of onCreate; the check covers any call made before
		// that assignment.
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
	     mActionBar = getSupportActionBar();
	        // Tab mode makes the tabs added below appear in the action bar, and its selected index
	        // is what onBackPressed later reads.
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
                 // on changing the page
                 // make respected tab selected
                 mActionBar.setSelectedNavigationItem(position);
             }
	        };
	        mPager.setOnPageChangeListener(onPageChangeListener);

	        MyFragmentPagerAdapter myPagerAdapter =new MyFragmentPagerAdapter(fm); 
	        // The adapter is set before any tab is added because adding the first tab selects it,
	        // which runs onTabSelected and calls setCurrentItem(0) on this pager.
	        mPager.setAdapter(myPagerAdapter);

	        mActionBar.setDisplayShowTitleEnabled(true);
	        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

				@Override
				public void onTabUnselected(ActionBar.Tab tab,
						FragmentTransaction ft) {
					
				}

				// Tab and page positions are taken to match one to one, so tab index 2 shows page
				// 2. When the page listener caused the selection, setCurrentItem receives the page
				// already shown.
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
			// The six tabs are added in this fixed order, which defines the positions used by the
			// page listener and by onBackPressed.
			ActionBar.Tab tab = mActionBar.newTab().setText(R.string.tab01).setTabListener(tabListener);
            mActionBar.addTab(tab);
            tab = mActionBar.newTab().setText(R.string.tab02).setTabListener(tabListener);
            mActionBar.addTab(tab);
            tab = mActionBar.newTab().setText(R.string.tab03).setTabListener(tabListener);
            mActionBar.addTab(tab);
            tab = mActionBar.newTab().setText(R.string.tab04).setTabListener(tabListener);
            mActionBar.addTab(tab);
            tab = mActionBar.newTab().setText(R.string.tab05).setTabListener(tabListener);
            mActionBar.addTab(tab);
            tab = mActionBar.newTab().setText(R.string.tab06).setTabListener(tabListener);
            mActionBar.addTab(tab);
            
			mAdView = (AdView)this.findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().build();
			// A loaded ad is made visible. A failed load sends a fresh request at once, so each
			// failure leads to another attempt, with no count or delay between attempts.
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
	
	
	/**
	 * Called on the click listener for the preferences button.
	 */
	public void goPreferences(View v) {
	     // Starts the settings screen while leaving this activity on the back stack.
	     Intent myIntent = new Intent(this, ClavesLadaSettings.class);
	     startActivity(myIntent);
	}
	
	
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
	 * @return the tabD
	 */
	public String getTabD() {
		return tabD;
	}

	/**
	 * @param tabD the tabD to set
	 */
	public void setTabD(String tabD) {
		this.tabD = tabD;
	}

	/**
	 * @return the tabE
	 */
	public String getTabE() {
		return tabE;
	}

	/**
	 * @param tabE the tabE to set
	 */
	public void setTabE(String tabE) {
		this.tabE = tabE;
	}

	/**
	 * @return the tabF
	 */
	public String getTabF() {
		return tabF;
	}

	/**
	 * @param tabF the tabF to set
	 */
	public void setTabF(String tabF) {
		this.tabF = tabF;
	}

	/**
	 * @return the tabG
	 */
	public String getTabG() {
		return tabG;
	}

	/**
	 * @param tabG the tabG to set
	 */
	public void setTabG(String tabG) {
		this.tabG = tabG;
	}

	/**
	 * Replaces a null field with a new DataLada, so callers never receive null, even after
	 * setDataLada(null).
	 */
	public DataLada getDataLada() {
		if(dataLada == null) {
			dataLada = new DataLada();
		}
		return dataLada;
	}

	public void setDataLada(DataLada dataLada) {
		this.dataLada = dataLada;
	}
	
	@Override
    public void onBackPressed() {
		// Back on the first tab leaves the activity as usual. On any other tab it selects the tab
		// to its left (for example, index 3 becomes 2), and the tab listener then moves the pager
		// to page 2.
		if(mActionBar.getSelectedNavigationIndex()==0){
			super.onBackPressed();
		}else {
			mActionBar.setSelectedNavigationItem(mActionBar.getSelectedNavigationIndex()-1);
		}
	}
}
