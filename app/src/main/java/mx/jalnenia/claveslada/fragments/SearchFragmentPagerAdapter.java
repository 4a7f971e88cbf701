/*
 * Supplies the three pages of the search pager in a fixed order: the search form, its results and
 * the detail page.
 */
package mx.jalnenia.claveslada.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Adapter del ViewPager que genera los tabs
 */
public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 3;


    public SearchFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The result and detail code elsewhere selects pages 1 and 2, so this count must stay at
        // least 3.
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment mFragment = null;
        Bundle data = new Bundle();
        // Each page gets a one-based current_page argument; for example, position 2 stores 3. A
        // position outside 0 to 2 would leave mFragment null, and getCount keeps the pager from
        // asking for one.
        switch (position) {
            case 0:
                mFragment = new SearchFragment();
                data.putInt("current_page", position + 1);
                mFragment.setArguments(data);
                break;
            case 1:
                mFragment = new ResultFragment();
                data.putInt("current_page", position + 1);
                mFragment.setArguments(data);
                break;
            case 2:
                mFragment = new LadaFragment();
                data.putInt("current_page", position + 1);
                mFragment.setArguments(data);
                break;


        }

        return mFragment;


    }


}
