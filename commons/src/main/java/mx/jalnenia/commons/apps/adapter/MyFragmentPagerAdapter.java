package mx.jalnenia.commons.apps.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mx.jalnenia.commons.apps.fragment.MoreAppFragment;

/**
 * Pager with a single page; any position other than 0 yields null.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
  final int PAGE_COUNT = 1;
  /** Constructor of the class */
  public MyFragmentPagerAdapter(FragmentManager fragManager) {
    super(fragManager);

  }

  /** This method will be invoked when a page is requested to create */
  @Override
  public Fragment getItem(int position) {
    Bundle data = new Bundle();
    switch (position) {
      case 0:
        MoreAppFragment fragment = new MoreAppFragment();
        // Page numbers passed to the fragment are 1-based, so position 0 becomes "current_page" 1.
        data.putInt("current_page", position+1);
        fragment.setArguments(data);
        return fragment;
    }
    return null;
  }

  /** Returns the number of pages */
  @Override
  public int getCount() {
    return PAGE_COUNT;
  }
}
