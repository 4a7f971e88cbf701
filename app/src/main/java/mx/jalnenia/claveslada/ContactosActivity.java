package mx.jalnenia.claveslada;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import mx.jalnenia.claveslada.fragments.ContactosFragmentPagerAdapter;

/**
 * Contacts screen: the phone's contacts, to call them with the area code and dial prefixes that
 * LadaAdapter hands on in the extras clave, dialCodeFijo and dialCodeMovil.
 */
public class ContactosActivity extends AppCompatActivity {

	private String tabA;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The adapter is set before the tab is added, so the pager already has its page when the
		// tab is created.
		pager.setAdapter(new ContactosFragmentPagerAdapter(getSupportFragmentManager()));

		// getSupportActionBar returns null when the theme has no action bar, and the next line
		// would then throw.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The one page is always shown, so the tab has nothing to switch.
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_contactos).setTabListener(new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		}));

		// As on the other screens, the banner shows once an ad loads, and a failure asks again.
		final AdView adView = (AdView) findViewById(R.id.ad_view);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				adView.loadAd(new AdRequest.Builder().build());
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
	}

	public String getClave() {
		// Returns null when the intent was started without this extra.
		return getIntent().getStringExtra("clave");
	}

	public String getDialCodeFijo() {
		return getIntent().getStringExtra("dialCodeFijo");
	}

	public String getDialCodeMovil() {
		// May be null. ContactoAdapter treats a null mobile code as empty.
		return getIntent().getStringExtra("dialCodeMovil");
	}

	/**
	 * @param tabA the tag of the contacts list
	 */
	public void setTabA(String tabA) {
		this.tabA = tabA;
	}
}
