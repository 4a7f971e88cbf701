/*
 * Drives ClavesLadaSettings under Robolectric: it waits for the three spinner rows, picks a value
 * in each and checks the int that its preference stores. With nothing stored at first, the phone's
 * country is chosen and saved. The test then checks that leaving the screen starts MainActivity
 * and that the rebuilt main screen shows its menu buttons.
 */
package mx.jalnenia.claveslada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mx.jalnenia.claveslada.persistence.model.Pais;

@RunWith(RobolectricTestRunner.class)
public class ClavesLadaSettingsTest {

    /**
     * The same default preferences that the screen writes, so the test can read back what each
     * spinner stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static Spinner spinner(ClavesLadaSettings activity, int row) {
        ListView list = activity.getListView();
        // The rows are country, language and theme, and each row's spinner uses the id
        // ubicacionSpinner.
        Lists.waitUntil(() -> list.getChildCount() == 3);
        return (Spinner) list.getChildAt(row).findViewById(R.id.ubicacionSpinner);
    }

    /** Picks a row, then waits for the spinner's preference to store the value expected. */
    private void select(Spinner spinner, String text, String key, int stored) {
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            // Country rows are matched by getName; the others by toString, which returns their
            // names.
            if (text.equals(item instanceof Pais ? ((Pais) item).getName() : item.toString())) {
                spinner.setSelection(i);
            }
        }
        // The preference is written by the spinner's listener, not by setSelection, so the test
        // waits for the value to appear.
        Lists.waitUntil(() -> prefs.getInt(key, -1) == stored);
        assertEquals(stored, prefs.getInt(key, -1));
    }

    @Test
    public void storesTheOriginCountryTheLanguageAndTheTheme() {
        ClavesLadaSettings activity = Robolectric.buildActivity(ClavesLadaSettings.class).setup().get();
        Spinner paises = spinner(activity, 0);
        // With none stored, the phone's country (United States here) is chosen and stored.
        Lists.waitUntil(() -> prefs.getInt("ubicacion", -1) != -1);
        assertEquals("Estados Unidos", ((Pais) paises.getSelectedItem()).getName());
        // United States is stored as 2, and México later as 1.
        assertEquals(2, prefs.getInt("ubicacion", -1));

        select(paises, "México", "ubicacion", 1);
        select(spinner(activity, 1), "Español", "idioma", 1);
        // After Español is chosen, the app's strings resolve in Spanish, so tab01 reads
        // Continentes.
        assertEquals("Continentes", RuntimeEnvironment.getApplication().getString(R.string.tab01));
        select(spinner(activity, 2), "Oscuro", "theme", 2);

        // Leaving opens the main screen again, now with its menu.
        activity.onBackPressed();
        // Robolectric records the started intent, and the test then builds MainActivity from it.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertNotNull(menu.findViewById(R.id.buttons_operation));
    }
}
