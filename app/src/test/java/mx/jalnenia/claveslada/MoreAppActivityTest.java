/*
 * Opens MoreAppActivity and checks its list of other apps: only the donate version is shown, and a
 * click on its row starts a view intent on its store page. The list fragment appears only after
 * the main looper runs, so the test waits for it before reading rows.
 */
package mx.jalnenia.claveslada;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mx.jalnenia.commons.MoreAppActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    private static ListView list(MoreAppActivity activity) {
        // Waits for the pager to add its fragment; the first fragment is taken to be the apps
        // list.
        Lists.waitUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        return ((ListFragment) activity.getSupportFragmentManager().getFragments().get(0)).getListView();
    }

    @Test
    public void listsTheDonateVersionAndOpensItsStorePage() {
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertEquals("mx.jalnenia.claveslada", activity._package);

        // The running app is left out; the donate version, whose id only begins with its package, is not.
        ListView list = list(activity);
        // One row only, because the running app's own entry is left out.
        assertEquals(1, list.getAdapter().getCount());
        View donate = list.getAdapter().getView(0, null, list);
        assertEquals("Claves Lada Donate", ((TextView) donate.findViewById(mx.jalnenia.commons.R.id.appName)).getText().toString());
        assertEquals("US$ 0.99", ((TextView) donate.findViewById(mx.jalnenia.commons.R.id.appPrice)).getText().toString());

        // The row's click listener, set in JalneniaAppListAdapter.getView, opens the app's store
        // URL.
        donate.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=mx.jalnenia.claveslada.donate", store.getDataString());
    }
}
