/*
 * Drives ClavesLadaActivity under Robolectric through its six tabs: continents, countries, states
 * or regions, localities, municipalities and area codes, checking the rows that the app's data
 * gives. Picking a row in one tab fills the next tab and moves the selection there, so each
 * assertion on a tab depends on the pick before it. Fragments are found by the tags that the
 * activity records, and assertRows gets a supplier so that each check looks the current fragment
 * up again. The origin country preference is set before the activity is built, and it fixes the
 * dial prefixes that the contact icon passes on.
 */
package mx.jalnenia.claveslada;

import static mx.jalnenia.claveslada.Lists.assertRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mx.jalnenia.claveslada.fragments.EstadoRegionFragment;
import mx.jalnenia.claveslada.fragments.LocalidadFragment;
import mx.jalnenia.claveslada.fragments.MunicipioFragment;
import mx.jalnenia.claveslada.fragments.PaisFragment;

@RunWith(RobolectricTestRunner.class)
public class ClavesLadaActivityTest {

    /**
     * Built anew before each test, so no picks or filters carry over from one test to the next.
     */
    private ClavesLadaActivity activity;

    @Before
    public void start() {
        // Calls from Mexico.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("ubicacion", 1).commit();
        // setup() runs the activity through create, start and resume, so the preference must
        // already be committed here; commit writes it synchronously, which apply would not.
        activity = Robolectric.buildActivity(ClavesLadaActivity.class).setup().get();
    }

    /**
     * Returns null if no fragment holds that tag yet; the cast assumes that every tab is a
     * ListFragment.
     */
    private ListFragment tab(String tag) {
        return (ListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Builds a fresh row view from the adapter and passes the position as both position and id, so
     * the list's item click listener runs as it would for a real tap.
     */
    private void pick(String tag, int position) {
        ListView list = tab(tag).getListView();
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, position);
    }

    @Test
    public void browsesFromContinentToAreaCodesAndDialsOne() {
        // Six tabs: continents, countries, states, localities, municipalities and area codes.
        assertEquals(6, activity.mActionBar.getTabCount());
        assertRows(() -> tab(activity.getTabA()), R.id.nombre, "América", "Europa");
        pick(activity.getTabA(), 0);
        // Picking a continent moves the selection from tab 0 to tab 1.
        assertEquals(1, activity.mActionBar.getSelectedNavigationIndex());
        assertRows(() -> tab(activity.getTabB()), R.id.paisName, "Argentina", "Estados Unidos", "México");
        pick(activity.getTabB(), 2);
        assertRows(() -> tab(activity.getTabC()), R.id.nombre, "Jalisco", "Michoacán", "Nuevo León", "Yucatán");
        pick(activity.getTabC(), 0);
        assertRows(() -> tab(activity.getTabD()), R.id.nombre, "Guadalajara", "Zapopan");
        pick(activity.getTabD(), 0);
        assertRows(() -> tab(activity.getTabE()), R.id.nombre, "Guadalajara", "San Pedro Tlaquepaque");
        pick(activity.getTabE(), 1);
        // Picking a municipality lands on the last tab, index 5, where its area codes are listed.
        assertEquals(5, activity.mActionBar.getSelectedNavigationIndex());
        assertRows(() -> tab(activity.getTabF()), R.id.nombre, "33");

        // The contact icon opens the contacts with the way to dial from Mexico to Mexico.
        ListView codes = tab(activity.getTabF()).getListView();
        // The contact icon in an area code row starts ContactosActivity; Robolectric records the
        // intent instead of opening the screen.
        codes.getAdapter().getView(0, null, codes).findViewById(R.id.contact_id).performClick();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactosActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("33", contacts.getStringExtra("clave"));
        // From Mexico to Mexico the fixed prefix is 01 and the mobile prefix 044, so a fixed
        // number in area 33 is dialled as 01 33 followed by the number.
        assertEquals("01", contacts.getStringExtra("dialCodeFijo"));
        assertEquals("044", contacts.getStringExtra("dialCodeMovil"));

        activity.onBackPressed();
        // Back steps from the area code tab to the municipality tab instead of leaving the screen.
        assertEquals(4, activity.mActionBar.getSelectedNavigationIndex());
    }

    /**
     * From Mexico to Spain no dialing rule applies, so the prefixes are built from Spain's country
     * code: fixed 0034 and mobile 34, giving 0034 91 for a Madrid fixed line.
     */
    @Test
    public void withoutADialingRuleTheCountryCodeIsDialled() {
        assertRows(() -> tab(activity.getTabA()), R.id.nombre, "América", "Europa");
        pick(activity.getTabA(), 1);
        assertRows(() -> tab(activity.getTabB()), R.id.paisName, "España");
        pick(activity.getTabB(), 0);
        assertRows(() -> tab(activity.getTabC()), R.id.nombre, "Madrid");
        pick(activity.getTabC(), 0);
        assertRows(() -> tab(activity.getTabD()), R.id.nombre, "Madrid");
        pick(activity.getTabD(), 0);
        assertRows(() -> tab(activity.getTabE()), R.id.nombre, "Madrid");
        pick(activity.getTabE(), 0);
        assertRows(() -> tab(activity.getTabF()), R.id.nombre, "91");

        ListView codes = tab(activity.getTabF()).getListView();
        codes.getAdapter().getView(0, null, codes).findViewById(R.id.contact_id).performClick();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals("91", contacts.getStringExtra("clave"));
        assertEquals("0034", contacts.getStringExtra("dialCodeFijo"));
        assertEquals("34", contacts.getStringExtra("dialCodeMovil"));
    }

    /**
     * Filters ignore accents and case: MEXI finds México, león finds Nuevo León and yucatan finds
     * Yucatán.
     */
    @Test
    public void theSearchBoxesFilterWithoutAccentsOrCase() {
        assertRows(() -> tab(activity.getTabA()), R.id.nombre, "América", "Europa");
        pick(activity.getTabA(), 0);
        assertRows(() -> tab(activity.getTabB()), R.id.paisName, "Argentina", "Estados Unidos", "México");
        PaisFragment paises = (PaisFragment) tab(activity.getTabB());
        // The query callbacks are called directly, with no SearchView involved.
        paises.onQueryTextSubmit("MEXI");
        assertRows(() -> tab(activity.getTabB()), R.id.paisName, "México");
        // An empty query brings back the whole list.
        paises.onQueryTextChange("");
        assertRows(() -> tab(activity.getTabB()), R.id.paisName, "Argentina", "Estados Unidos", "México");

        pick(activity.getTabB(), 2);
        assertRows(() -> tab(activity.getTabC()), R.id.nombre, "Jalisco", "Michoacán", "Nuevo León", "Yucatán");
        EstadoRegionFragment estados = (EstadoRegionFragment) tab(activity.getTabC());
        estados.onQueryTextSubmit("león");
        assertRows(() -> tab(activity.getTabC()), R.id.nombre, "Nuevo León");
        // A new submit replaces the previous filter instead of narrowing it, so yucatan still
        // finds Yucatán after león.
        estados.onQueryTextSubmit("yucatan");
        assertRows(() -> tab(activity.getTabC()), R.id.nombre, "Yucatán");

        estados.onQueryTextSubmit("jalisco");
        assertRows(() -> tab(activity.getTabC()), R.id.nombre, "Jalisco");
        // Positions count within the filtered list: after filtering to jalisco, row 0 is Jalisco.
        pick(activity.getTabC(), 0);
        assertRows(() -> tab(activity.getTabD()), R.id.nombre, "Guadalajara", "Zapopan");
        LocalidadFragment localidades = (LocalidadFragment) tab(activity.getTabD());
        localidades.onQueryTextSubmit("ZAPO");
        assertRows(() -> tab(activity.getTabD()), R.id.nombre, "Zapopan");
        localidades.onQueryTextChange("");
        assertRows(() -> tab(activity.getTabD()), R.id.nombre, "Guadalajara", "Zapopan");
        pick(activity.getTabD(), 0);
        assertRows(() -> tab(activity.getTabE()), R.id.nombre, "Guadalajara", "San Pedro Tlaquepaque");
        ((MunicipioFragment) tab(activity.getTabE())).onQueryTextSubmit("tlaque");
        // Partial matches work inside a name: tlaque finds San Pedro Tlaquepaque.
        assertRows(() -> tab(activity.getTabE()), R.id.nombre, "San Pedro Tlaquepaque");
    }
}
