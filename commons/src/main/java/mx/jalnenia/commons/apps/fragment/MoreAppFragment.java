package mx.jalnenia.commons.apps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.List;

import mx.jalnenia.commons.MoreAppActivity;
import mx.jalnenia.commons.R;
import mx.jalnenia.commons.apps.adapter.JalneniaAppListAdapter;
import mx.jalnenia.commons.apps.vo.JalneniaApp;
import mx.jalnenia.commons.utils.LoggerUtil;

/**
 * Lists other apps from a string array resource, leaving out the entry whose store id is the
 * running app's package.
 */
public class MoreAppFragment extends ListFragment {

    List<JalneniaApp> listApp = new ArrayList<JalneniaApp>();
    @Override

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        String[] entries = getResources().getStringArray(R.array.more_app_array);
        LoggerUtil.debug(this, ".::. package:" + getActivity().getPackageName() );
        String _package = ((MoreAppActivity)getActivity())._package;
        // This fragment may make its view again: the entries are listed once.
        listApp.clear();
        if(entries != null) {
            // Skip the entry for the current app; each entry is "name,urlMarket,appPrice,image"
            for (String entry : entries) {
                // The store URL ends in "id=" and the package, followed by the price's comma.
                if( entry.indexOf("id=" + _package + ",") == -1 ){
                    String[] split = entry.split(",");
                    // Each entry needs at least four comma-separated fields or indexing throws;
                    // the "" prefix turns null into the text "null" before trimming.
                    listApp.add(new JalneniaApp(("" + split[0]).trim(), ("" + split[1]).trim(), ("" + split[2]).trim(), ("" + split[3]).trim()));
                }
            }
        }
        JalneniaAppListAdapter adpt = new JalneniaAppListAdapter(getActivity(), R.layout.jalnenia_row_item, listApp);
        setListAdapter(adpt);
        ((MoreAppActivity)getActivity()).setTabA( getTag() );

        // The list adapter is set before the default list view is created, so the view is built
        // with its data already in place.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Multiple choice is set in onStart because the list view exists only after onCreateView
        // returns.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

    }
}
