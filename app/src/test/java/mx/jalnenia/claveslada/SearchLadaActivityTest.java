/*
 * Tests the area-code search screen, which is built from action-bar tabs: the search form, a
 * results tab added by a search, and an area-code tab added by clicking a result. Each test opens
 * the screen with ubicacion 1 and searches through its fields and button. Result lists are filled
 * off the main thread, so the assertions wait through Lists.assertRows. The loader tests call
 * DataLadaDataListLoader.loadInBackground directly to check that its dialog, tagged "dialog70", is
 * gone once the load ends, whatever the timing.
 */
package mx.jalnenia.claveslada;

import static mx.jalnenia.claveslada.Lists.assertRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mx.jalnenia.claveslada.domain.DataLada;
import mx.jalnenia.claveslada.fragments.ResultFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchLadaActivityTest {

    /**
     * Kept so a test can pause and stop the screen while a load is still running.
     */
    private ActivityController<SearchLadaActivity> controller;
    private SearchLadaActivity activity;

    @Before
    public void start() {
        // Calls from Mexico.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("ubicacion", 1).commit();
        // Opening the screen builds the results page too, with no keyword yet.
        controller = Robolectric.buildActivity(SearchLadaActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Tabs are looked up by tag on each call, so assertRows sees whichever fragment currently
     * holds the tag.
     */
    private ListFragment tab(String tag) {
        return (ListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Sets the keyword on the given field and then presses the shared search button.
     */
    private void search(int field, String keyword) {
        ((TextView) activity.findViewById(field)).setText(keyword);
        activity.findViewById(R.id.button_search).performClick();
    }

    @Test
    public void findsByNameWithoutAccentsAndOpensTheAreaCodes() {
        search(R.id.find, "nicolas");
        // The search adds the results tab as the second tab and selects it.
        assertEquals(2, activity.mActionBar.getTabCount());
        assertEquals(1, activity.mActionBar.getSelectedNavigationIndex());
        // "nicolas" without its accent finds a single place, shown as the clave label followed by
        // the area code 81.
        assertRows(() -> tab(activity.getTabB()), R.id.lada, activity.getString(R.string.text_clave) + ": 81");
        assertEquals(List.of("Nuevo León / México"), Lists.rows(tab(activity.getTabB()), R.id.pais));
        // Once the rows show, the loader's progress dialog is gone.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog70"));

        ListView results = tab(activity.getTabB()).getListView();
        // Clicking the row at position 0 adds a third tab with its area codes and selects it.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals(3, activity.mActionBar.getTabCount());
        assertEquals(2, activity.mActionBar.getSelectedNavigationIndex());
        assertRows(() -> tab(activity.getTabC()), R.id.nombre, "81");

        // Back steps to the results, and then to the search.
        activity.onBackPressed();
        assertEquals(1, activity.mActionBar.getSelectedNavigationIndex());
        activity.onBackPressed();
        assertEquals(0, activity.mActionBar.getSelectedNavigationIndex());
    }

    @Test
    public void searchesOnlyTheCheckedNames() {
        search(R.id.find, "guadalajara");
        // With every name kind checked, "guadalajara" matches two places. Unchecking localidad
        // leaves only the municipio match, and unchecking municipio as well leaves none.
        assertRows(() -> tab(activity.getTabB()), R.id.municipio, "Guadalajara", "San Pedro Tlaquepaque");
        activity.findViewById(R.id.localidadCheck).performClick();
        search(R.id.find, "guadalajara");
        assertRows(() -> tab(activity.getTabB()), R.id.municipio, "Guadalajara");
        activity.findViewById(R.id.municipioCheck).performClick();
        search(R.id.find, "guadalajara");
        assertRows(() -> tab(activity.getTabB()), R.id.municipio);
    }

    @Test
    public void findsByAreaCodeInTheOriginCountry() {
        // radioClave switches to search by area code and shows layoutClave, which holds findClave.
        activity.findViewById(R.id.radioClave).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutClave).getVisibility());
        search(R.id.findClave, "33");
        // Code 33 gives three places in the origin country; 91 gives none from there.
        assertRows(() -> tab(activity.getTabB()), R.id.municipio, "Guadalajara", "San Pedro Tlaquepaque", "Zapopan");
        search(R.id.findClave, "91");
        assertRows(() -> tab(activity.getTabB()), R.id.municipio);
    }

    @Test
    public void aLoadClosesItsDialogWithOrWithoutAKeyword() {
        // Run here, the load ends before the main thread has added the dialog that it shows.
        List<DataLada> found = new ResultFragment.DataLadaDataListLoader(activity.getSupportFragmentManager(),
                activity, "nicolas", true, true, true, true, 1).loadInBackground();
        // "nicolas" gives one result here too.
        assertEquals(1, found.size());
        // Idling runs what the load posted to the main thread; afterwards no dialog may remain.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog70"));

        // As the results page does when the screen opens.
        found = new ResultFragment.DataLadaDataListLoader(activity.getSupportFragmentManager(),
                activity, null, null, null, null, null, 1).loadInBackground();
        assertEquals(0, found.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog70"));
    }

    @Test
    public void aLoadThatEndsAfterTheScreenIsLeftClosesItsDialog() throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        // FutureTask runs the load on its own thread and hands back its result, or its exception,
        // through get.
        FutureTask<List<DataLada>> load = new FutureTask<>(() -> new ResultFragment.DataLadaDataListLoader(fm,
                activity, "nicolas", true, true, true, true, 1).loadInBackground());
        Thread thread = new Thread(load);
        // The load shows its dialog while the screen is there, and the screen is left while the
        // load waits to queue it.
        synchronized (fm) {
            // The test holds fm's monitor, so BLOCKED means the load thread has reached the point
            // where it waits for that monitor.
            thread.start();
            while (thread.getState() != Thread.State.BLOCKED) {
                Thread.sleep(1);
            }
            // Pausing and stopping while still holding the monitor makes the screen leave before
            // the load can queue its dialog.
            controller.pause().stop();
        }
        // get waits for the load to end and rethrows anything it threw.
        assertEquals(1, load.get().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("dialog70"));
    }

    @Test
    public void aShortOrEmptyKeywordIsRefused() {
        // "mex" is refused as too short: an empty_keyword toast appears, and no results tab is
        // added.
        search(R.id.find, "mex");
        assertEquals(activity.getString(R.string.empty_keyword), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.mActionBar.getTabCount());
        activity.findViewById(R.id.radioClave).performClick();
        ShadowToast.reset();
        // An empty code is refused the same way; the reset keeps the earlier toast from satisfying
        // this check.
        search(R.id.findClave, "");
        assertEquals(activity.getString(R.string.empty_keyword), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.mActionBar.getTabCount());
    }
}
