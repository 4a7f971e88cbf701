package mx.jalnenia.claveslada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import mx.jalnenia.commons.MoreAppActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start(int ubicacion) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("ubicacion", ubicacion).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstUseShowsTheWelcomeWhoseButtonOpensTheSettings() {
        MainActivity activity = start(-1);
        assertNull(activity.findViewById(R.id.buttons_operation));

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

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_moreapp));
        assertEquals(MoreAppActivity.class.getName(), next(activity));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings)));
        assertEquals(ClavesLadaSettings.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksForThePermissions() {
        MainActivity activity = start(1);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.READ_CONTACTS));
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void asksForARatingOnTheTwentiethLaunch() {
        for (int i = 1; i < 20; i++) {
            start(1);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        start(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
