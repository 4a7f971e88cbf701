/*
 * Drives MainActivity under Robolectric. Each test first stores the "ubicacion" preference: -1, as
 * on first use, shows the welcome, and 1 shows the main menu. The tests check where each button
 * and menu item leads by reading the next started activity. They also check which permissions are
 * requested and when the rating prompt appears, which depends on the counts kept in the "apprater"
 * preferences.
 */
package mx.jalnenia.claveslada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import mx.jalnenia.commons.MoreAppActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The value is written with commit, so it is stored before setup, which runs create, start and
     * resume, reads it.
     */
    private static MainActivity start(int ubicacion) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("ubicacion", ubicacion).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String next(MainActivity activity) {
        // Takes the next started intent off the shadow's queue, so successive calls see the
        // started activities in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstUseShowsTheWelcomeWhoseButtonOpensTheSettings() {
        MainActivity activity = start(-1);
        // The welcome has no buttons_operation view, which shows the main menu is not on screen.
        assertNull(activity.findViewById(R.id.buttons_operation));

        // The welcome's button is taken as the second child of its layout; if that layout's order
        // changes, a different view gets the click.
        ViewGroup welcome = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        welcome.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ClavesLadaSettings.class.getName(), next(activity));
    }

    @Test
    public void mainMenuOpensEachScreen() {
        MainActivity activity = start(1);
        assertEquals(View.GONE, activity.findViewById(R.id.buy_full_version).getVisibility());
        activity.findViewById(R.id.button_list).performClick();
        assertEquals(ClavesLadaActivity.class.getName(), next(activity));
        activity.findViewById(R.id.button_search).performClick();
        assertEquals(SearchLadaActivity.class.getName(), next(activity));

        // RoboMenu is a Robolectric menu that the options menu is inflated into, so its items can
        // be found by id.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_moreapp));
        assertEquals(MoreAppActivity.class.getName(), next(activity));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_settings)));
        assertEquals(ClavesLadaSettings.class.getName(), next(activity));
        // Opening the settings also finishes the main screen, as the welcome's button does.
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing; the menu items
        // from before are reused.
        MainActivity exiting = start(1);
        assertTrue(exiting.onOptionsItemSelected(menu.findItem(R.id.menu_exit)));
        assertTrue(exiting.isFinishing());
    }

    @Test
    public void asksForThePermissions() {
        MainActivity activity = start(1);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_CONTACTS));
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void asksForARatingOnTheTwentiethLaunch() {
        // Each start counts a launch. With no first launch stored, its date is now, so five days
        // never pass and only the twenty-launch rule can ask.
        for (int i = 1; i < 20; i++) {
            start(1);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        start(1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void asksOnTheTenthLaunchAfterFiveDaysAndNotAgainOnceRated() {
        // Six days back puts the first launch past the five-day mark, and a stored count of 8
        // makes the next two starts launches 9 and 10.
        long sixDaysAgo = System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000;
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("date_firstlaunch", sixDaysAgo).putLong("launch_count", 8).commit();
        start(1);
        // Launch 9: enough days have passed, but the count is still under ten.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity tenth = start(1);
        // Earlier started intents are cleared, so the next one read is the store page.
        shadowOf(tenth).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's handler run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://play.google.com/store/apps/details?id=mx.jalnenia.claveslada",
                shadowOf(tenth).getNextStartedActivity().getDataString());

        // After the reset, only new dialogs are seen. Rating set dontshowagain, so ten more
        // launches ask nothing.
        ShadowAlertDialog.reset();
        for (int i = 0; i < 10; i++) {
            start(1);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
