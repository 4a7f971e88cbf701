/*
 * Collects a search from the user and hands it to the result page of the pager. A radio group
 * picks between a text search and a code search, and its listener swaps which click listener the
 * search button carries. The text search sends a keyword plus four place checkboxes; the code
 * search sends one field with all four flags null. On a valid click the listener rebuilds the tabs
 * after the first one and stores the input on SearchLadaActivity. It then moves the pager to page
 * 1 and, if the ResultFragment is already attached under the tag it registered with the activity,
 * pushes the input to it directly.
 */
package mx.jalnenia.claveslada.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.SearchLadaActivity;

/**
 * This fragment displays the Menu with all the search options
 */
public class SearchFragment extends Fragment {

    private static String TAG = "SearchFragment";
    private AutoCompleteTextView find;
    private AutoCompleteTextView findClave;
    private CheckBox pais;
    private CheckBox estadoRegion;
    private CheckBox localidad;
    private CheckBox municipio;
    /**
     * The radio listener below reads this field, so it is assigned before the view is returned and
     * before the group can report a change.
     */
    private Button button;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        super.onSaveInstanceState(savedInstanceState);
        setRetainInstance(true);
        final View mLyt = inflater.inflate(R.layout.search_fragment, container, false);
        find = (AutoCompleteTextView) mLyt.findViewById(R.id.find);
        findClave = (AutoCompleteTextView) mLyt.findViewById(R.id.findClave);
        pais = (CheckBox) mLyt.findViewById(R.id.paisCheck);
        estadoRegion = (CheckBox) mLyt.findViewById(R.id.estadoRegionCheck);
        localidad = (CheckBox) mLyt.findViewById(R.id.localidadCheck);
        municipio = (CheckBox) mLyt.findViewById(R.id.municipioCheck);
        RadioGroup radioGroup  = (RadioGroup) mLyt.findViewById(R.id.rdgGrupo);
        radioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The old listener is dropped first so the button never keeps the listener of the
                // hidden mode; exactly one of the two listeners is set again below.
                button.setOnClickListener(null);
                getChildFragmentManager().executePendingTransactions();
                // Any id other than the text radio button counts as the code mode, so the code
                // layout and its listener are the fallback.
                if (i==R.id.radioText) {
                    mLyt.findViewById(R.id.layoutClave).setVisibility(View.GONE);
                    mLyt.findViewById(R.id.layoutText).setVisibility(View.VISIBLE);
                    button.setOnClickListener(new OnClickSearchListener());
                }else {
                    mLyt.findViewById(R.id.layoutClave).setVisibility(View.VISIBLE);
                    mLyt.findViewById(R.id.layoutText).setVisibility(View.GONE);
                    button.setOnClickListener(new OnClickClaveListener());
                }
            }
        });

        button= (Button) mLyt.findViewById(R.id.button_search);
        // The starting listener follows whichever radio button the inflated layout has checked,
        // since onCheckedChanged fires only on later changes.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radioText) {
            button.setOnClickListener(new OnClickSearchListener());
        }else{
            button.setOnClickListener(new OnClickClaveListener());
        }

        return mLyt;
    }


    public class OnClickSearchListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String mString = find.getText().toString();
            if (mString == null || "".equals(mString)) {
                Toast.makeText(getActivity(), R.string.empty_keyword, Toast.LENGTH_LONG).show();
            } else {
                int mCant = mString.length();
                // Text searches need at least four characters: a three-letter entry gets the same
                // toast as an empty field, a four-letter one goes on.
                if (mCant < 4) {
                    Toast.makeText(getActivity(), R.string.empty_keyword, Toast.LENGTH_LONG).show();
                } else {
                    // Removing index 2 before index 1 keeps the second index valid. Only the
                    // search tab is left, so the fresh result tab is added at index 1.
                    if(((SearchLadaActivity) getActivity()).mActionBar.getTabCount()>2){
                        ((SearchLadaActivity) getActivity()).mActionBar.removeTabAt(2);
                    }
                    if(((SearchLadaActivity) getActivity()).mActionBar.getTabCount()>1){
                        ((SearchLadaActivity) getActivity()).mActionBar.removeTabAt(1);
                    }
                    ActionBar.Tab tab = ((SearchLadaActivity) getActivity()).mActionBar.newTab().setText(R.string.easy_result);
                    tab.setTabListener(((SearchLadaActivity) getActivity()).tabListener);
                    ((SearchLadaActivity) getActivity()).mActionBar.addTab(tab);


                    ((SearchLadaActivity) getActivity()).setKeyword(mString);
                    ((SearchLadaActivity) getActivity()).setPais(pais.isChecked());
                    ((SearchLadaActivity) getActivity()).setEstadoRegion(estadoRegion.isChecked());
                    ((SearchLadaActivity) getActivity()).setLocalidad(localidad.isChecked());
                    ((SearchLadaActivity) getActivity()).setMunicipio(municipio.isChecked());

                    ((SearchLadaActivity) getActivity()).mActionBar.setSelectedNavigationItem(1);
                    ((SearchLadaActivity) getActivity()).mPager.setCurrentItem(1);
                    ((SearchLadaActivity) getActivity()).mPager.setOffscreenPageLimit(1);


                    // The result page records its own tag with setTabB when it is created. If it
                    // is found here it reloads at once. Otherwise it reads the values stored above
                    // from the activity in its onResume.
                    String tabTag = ((SearchLadaActivity)getActivity()).getTabB();
                    ResultFragment resultFragment = (ResultFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tabTag);
                    if (resultFragment != null) {
                        // The checkbox states go in as Booleans, never null, which sends the
                        // result loader down its LIKE-filter branch.
                        resultFragment.updateData(mString, pais.isChecked(),estadoRegion.isChecked(),localidad.isChecked(),municipio.isChecked());
                    }
                }
            }

        }
    }

    public class OnClickClaveListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.d(TAG, "OnClaveListener");
            String mString = findClave.getText().toString();
            if (mString == null || "".equals(mString)) {
                Toast.makeText(getActivity(), R.string.empty_keyword, Toast.LENGTH_LONG).show();
            } else {

                // This is the same tab rebuild as the text search, but a code of any nonempty
                // length is accepted.
                if(((SearchLadaActivity) getActivity()).mActionBar.getTabCount()>2){
                    ((SearchLadaActivity) getActivity()).mActionBar.removeTabAt(2);

                }
                if(((SearchLadaActivity) getActivity()).mActionBar.getTabCount()>1){
                    ((SearchLadaActivity) getActivity()).mActionBar.removeTabAt(1);
                }
                ActionBar.Tab tab = ((SearchLadaActivity) getActivity()).mActionBar.newTab().setText(R.string.easy_result);
                tab.setTabListener(((SearchLadaActivity) getActivity()).tabListener);

                ((SearchLadaActivity) getActivity()).mActionBar.addTab(tab);


                ((SearchLadaActivity) getActivity()).setKeyword(mString);
                ((SearchLadaActivity) getActivity()).mActionBar.setSelectedNavigationItem(1);
                ((SearchLadaActivity) getActivity()).mPager.setCurrentItem(1);
                ((SearchLadaActivity) getActivity()).mPager.setOffscreenPageLimit(1);

                String tabTag = ((SearchLadaActivity)getActivity()).getTabB();
                ResultFragment resultFragment = (ResultFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tabTag);
                if (resultFragment != null) {
                    // Passing null for all four flags makes the result loader run the query keyed
                    // by code and origin country instead of building the LIKE filter.
                    resultFragment.updateData(mString, null,null,null,null);
                }
            }

        }
    }


}
