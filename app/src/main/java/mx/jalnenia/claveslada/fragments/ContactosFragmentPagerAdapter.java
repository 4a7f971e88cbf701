/*
 * Pager adapter with one page: position 0 yields a new ContactosFragment, any other position null.
 */
package mx.jalnenia.claveslada.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ContactosFragmentPagerAdapter extends FragmentPagerAdapter{

    /**
     * getCount reports this, so the pager asks only for position 0.
     */
    final int PAGE_COUNT = 1;

    public ContactosFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                f = new ContactosFragment();
                // Arguments number pages from 1, so position 0 stores current_page 1.
                args.putInt("current_page", position + 1);
                break;
            default:
                return null;
        }
        f.setArguments(args);

        return f;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }


}
