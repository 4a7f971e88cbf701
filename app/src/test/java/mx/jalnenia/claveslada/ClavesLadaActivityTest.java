package mx.jalnenia.claveslada;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mx.jalnenia.claveslada.fragments.EstadoRegionFragment;
import mx.jalnenia.claveslada.fragments.PaisFragment;

@RunWith(RobolectricTestRunner.class)
public class ClavesLadaActivityTest {

    private ClavesLadaActivity activity;

    @Before
    public void start() {
        // Calls from Mexico.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("ubicacion", 1).commit();
        activity = Robolectric.buildActivity(ClavesLadaActivity.class).setup().get();
    }

    private ListFragment tab(String tag) {
        return (ListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The texts of a tab's rows. */
    private List<String> rows(String tag, int textView) {
        List<String> rows = new ArrayList<>();
        if (tab(tag) != null && tab(tag).getListAdapter() != null) {
            ListView list = tab(tag).getListView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textView)).getText().toString());
            }
        }
        return rows;
    }

    /** Waits for the tab's loader to show these rows. */
    private void assertRows(String tag, int textView, String... expected) {
        Wait.until(() -> rows(tag, textView).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(tag, textView));
    }

    private void pick(String tag, int position) {
        ListView list = tab(tag).getListView();
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, position);
    }

    @Test
    public void browsesFromContinentToAreaCodesAndDialsOne() {
        assertEquals(6, activity.mActionBar.getTabCount());
        assertRows(activity.getTabA(), R.id.nombre, "América", "Europa");
        pick(activity.getTabA(), 0);
        assertEquals(1, activity.mActionBar.getSelectedNavigationIndex());
        assertRows(activity.getTabB(), R.id.paisName, "Argentina", "Estados Unidos", "México");
        pick(activity.getTabB(), 2);
        assertRows(activity.getTabC(), R.id.nombre, "Jalisco", "Michoacán", "Nuevo León", "Yucatán");
        pick(activity.getTabC(), 0);
        assertRows(activity.getTabD(), R.id.nombre, "Guadalajara", "Zapopan");
        pick(activity.getTabD(), 0);
        assertRows(activity.getTabE(), R.id.nombre, "Guadalajara", "San Pedro Tlaquepaque");
        pick(activity.getTabE(), 1);
        assertEquals(5, activity.mActionBar.getSelectedNavigationIndex());
        assertRows(activity.getTabF(), R.id.nombre, "33");

        // The contact icon opens the contacts with the way to dial from Mexico to Mexico.
        ListView codes = tab(activity.getTabF()).getListView();
        codes.getAdapter().getView(0, null, codes).findViewById(R.id.contact_id).performClick();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactosActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("33", contacts.getStringExtra("clave"));
        assertEquals("01", contacts.getStringExtra("dialCodeFijo"));
        assertEquals("044", contacts.getStringExtra("dialCodeMovil"));

        activity.onBackPressed();
        assertEquals(4, activity.mActionBar.getSelectedNavigationIndex());
    }

    @Test
    public void withoutADialingRuleTheCountryCodeIsDialled() {
        assertRows(activity.getTabA(), R.id.nombre, "América", "Europa");
        pick(activity.getTabA(), 1);
        assertRows(activity.getTabB(), R.id.paisName, "España");
        pick(activity.getTabB(), 0);
        assertRows(activity.getTabC(), R.id.nombre, "Madrid");
        pick(activity.getTabC(), 0);
        assertRows(activity.getTabD(), R.id.nombre, "Madrid");
        pick(activity.getTabD(), 0);
        assertRows(activity.getTabE(), R.id.nombre, "Madrid");
        pick(activity.getTabE(), 0);
        assertRows(activity.getTabF(), R.id.nombre, "91");

        ListView codes = tab(activity.getTabF()).getListView();
        codes.getAdapter().getView(0, null, codes).findViewById(R.id.contact_id).performClick();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals("91", contacts.getStringExtra("clave"));
        assertEquals("0034", contacts.getStringExtra("dialCodeFijo"));
        assertEquals("34", contacts.getStringExtra("dialCodeMovil"));
    }

    @Test
    public void theSearchBoxesFilterWithoutAccentsOrCase() {
        assertRows(activity.getTabA(), R.id.nombre, "América", "Europa");
        pick(activity.getTabA(), 0);
        assertRows(activity.getTabB(), R.id.paisName, "Argentina", "Estados Unidos", "México");
        PaisFragment paises = (PaisFragment) tab(activity.getTabB());
        paises.onQueryTextSubmit("MEXI");
        assertRows(activity.getTabB(), R.id.paisName, "México");
        paises.onQueryTextChange("");
        assertRows(activity.getTabB(), R.id.paisName, "Argentina", "Estados Unidos", "México");

        pick(activity.getTabB(), 2);
        assertRows(activity.getTabC(), R.id.nombre, "Jalisco", "Michoacán", "Nuevo León", "Yucatán");
        EstadoRegionFragment estados = (EstadoRegionFragment) tab(activity.getTabC());
        estados.onQueryTextSubmit("león");
        assertRows(activity.getTabC(), R.id.nombre, "Nuevo León");
        estados.onQueryTextSubmit("yucatan");
        assertRows(activity.getTabC(), R.id.nombre, "Yucatán");
    }
}
