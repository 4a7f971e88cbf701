package mx.jalnenia.commons;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import mx.jalnenia.commons.apps.adapter.MyFragmentPagerAdapter;

/**
 * The maker's other apps (MoreAppFragment), in a pager with one tab.
 */
public class MoreAppActivity extends AppCompatActivity {

	/**
	 * The running app's package, whose entry MoreAppFragment leaves out.
	 */
	public String _package;
	/**
	 * Tag of the apps list, given by MoreAppFragment when it makes its view.
	 */
	private String tabA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the pager's adapter, which makes the fragment that reads this field.
		_package = getPackageName();
		setContentView(R.layout.more_app);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// One adapter and one ViewPager page; the tab below adds no pages.
		pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The one page is always shown, so the tab has nothing to switch.
		actionBar.addTab(actionBar.newTab().setText(R.string.more_apps).setTabListener(new ActionBar.TabListener() {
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
	}

	/**
	 * @param tabA the tag of the apps list
	 */
	public void setTabA(String tabA) {
		this.tabA = tabA;
	}
}
