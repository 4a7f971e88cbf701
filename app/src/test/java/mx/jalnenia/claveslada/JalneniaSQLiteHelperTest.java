/*
 * Runs named SQL queries on the app's database through JalneniaSQLiteHelper and checks the rows it
 * gives back as beans (Pais, ComoMarcar and the local Nombre) and as maps. Each query name picks a
 * statement, and the keys of the parameter map fill its parameters. The tests also cover quoting
 * of text values, a # inside a value, a missing parameter or unknown query name (both give null),
 * and a null value bound as SQL NULL.
 */
package mx.jalnenia.claveslada;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mx.jalnenia.claveslada.persistence.model.ComoMarcar;
import mx.jalnenia.claveslada.persistence.model.Pais;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;

@RunWith(RobolectricTestRunner.class)
public class JalneniaSQLiteHelperTest {

    /**
     * The helper is built from the Robolectric application with the database name and version from
     * Constants, so these tests read the same database the app uses.
     */
    private final JalneniaSQLiteHelper helper =
            new JalneniaSQLiteHelper(RuntimeEnvironment.getApplication(), Constants.DATABASE_NAME, Constants.VERSION);

    /**
     * The first four bytes of the PNG signature; a flag BLOB is checked only against this prefix,
     * through Arrays.copyOf(flag, 4).
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    /** A bean with a constant beside its column. */
    public static class Nombre {
        /**
         * A static constant beside the column field; mapping into Nombre must still fill name with
         * it present.
         */
        private static final String TABLA = "pais";
        private String name;

        public void setName(String name) {
            this.name = name;
        }
    }

    @Test
    public void runsNamedSqlWithParametersIntoBeansAndMaps() {
        Map<String, Object> america = new HashMap<>();
        america.put("id_continente", 1);
        // With id_continente 1 the query returns three countries, and México is the third of them
        // (index 2), with id 1 and code 52.
        List<Pais> paises = helper.executeForBeanList("pais.selectPaisByContinent", america, Pais.class);
        assertEquals(3, paises.size());
        Pais mexico = paises.get(2);
        assertEquals(1, mexico.getIdPais());
        assertEquals("México", mexico.getName());
        assertEquals("52", mexico.getCodePais());
        assertArrayEquals(PNG, Arrays.copyOf(mexico.getFlag(), 4));
        // Nombre has only name, yet the mapping still works; the other columns have no matching
        // member there and don't stop it.
        assertEquals("México", helper.executeForBeanList("pais.selectPaisByContinent", america, Nombre.class).get(2).name);

        // In maps a BLOB comes as Base64.
        List<Map<String, Object>> rows = helper.executeForMapList("pais.selectPaisByContinent", america);
        assertEquals("México", rows.get(2).get("name"));
        // The Base64 text in the map decodes to the same bytes that the bean holds as byte[].
        assertArrayEquals(mexico.getFlag(), Base64.decode((String) rows.get(2).get("flag"), Base64.DEFAULT));

        Map<String, Object> mexicoToArgentina = new HashMap<>();
        mexicoToArgentina.put("id_pais_origen", 1);
        mexicoToArgentina.put("id_pais_destino", 3);
        // The comomarcar row is keyed by origin and destination country; from México (1) to
        // Argentina (3) the landline prefix is 0054.
        assertEquals("0054", helper.executeForMap("comomarcar.selectByPrimaryKey", mexicoToArgentina).get("fijo"));
        ComoMarcar comoMarcar = helper.executeForBean("comomarcar.selectByPrimaryKey", mexicoToArgentina, ComoMarcar.class);
        assertEquals("9", comoMarcar.getMovil());
        mexicoToArgentina.put("id_pais_destino", 4);
        // No row exists for destination 4 from origin 1, so executeForBean gives null rather than
        // an empty bean.
        assertNull(helper.executeForBean("comomarcar.selectByPrimaryKey", mexicoToArgentina, ComoMarcar.class));
    }

    @Test
    public void quotesTextParametersAndRunsNoSqlWithOneMissing() {
        Map<String, Object> params = new HashMap<>();
        params.put("id_continente", 1);
        // The single quote in this value must be quoted in the SQL; the query still runs and only
        // finds no rows.
        params.put("expression_like", "%d'e%");
        assertTrue(helper.executeForBeanList("pais.selectPaisByContinentWithLike", params, Pais.class).isEmpty());

        // A # in a value is no missing parameter.
        params.put("expression_like", "%#%");
        assertTrue(helper.executeForBeanList("pais.selectPaisByContinentWithLike", params, Pais.class).isEmpty());
        assertTrue(helper.executeForMapList("pais.selectPaisByContinentWithLike", params).isEmpty());

        params.remove("expression_like");
        // With expression_like gone no SQL is run and null comes back, which is different from the
        // empty list of a query that matches nothing.
        assertNull(helper.executeForBeanList("pais.selectPaisByContinentWithLike", params, Pais.class));
        // An unknown query name also gives null.
        assertNull(helper.executeForMap("pais.noSuchQuery", params));
    }

    @Test
    public void aNullValueIsSqlNull() {
        Map<String, Object> params = new HashMap<>();
        // A comparison with NULL is never true in SQL, so both forms return empty lists instead of
        // failing.
        params.put("id_continente", null);
        assertTrue(helper.executeForBeanList("pais.selectPaisByContinent", params, Pais.class).isEmpty());
        assertTrue(helper.executeForMapList("pais.selectPaisByContinent", params).isEmpty());
    }
}
