/*
 * Exercises the preference rows of ExampleActivity under Robolectric: the e-mail field, the folder
 * browser and the database spinner. start builds a fresh activity and reads the default
 * SharedPreferences, where the rows store their values; open taps a row by position and takes the
 * dialog from its DialogPreference, so a row's key and position must match the order
 * ExampleActivity adds them. Each test then works the dialog's views and checks toasts, whether
 * the dialog still shows, the folders made and the stored value.
 */
package mx.jalnenia.commons.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mx.jalnenia.commons.R;
import mx.jalnenia.commons.utils.Constants;
import mx.jalnenia.commons.widget.preference.FileExplorerDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private ExampleActivity activity;
    private SharedPreferences prefs;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the screen and gives the dialog that its preference opens. */
    private Dialog open(int row, String key) {
        ListView list = activity.getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        // getDialog gives the dialog that the tap just opened; when none is showing it gives null.
        return ((DialogPreference) activity.findPreference(key)).getDialog();
    }

    @Test
    public void theEmailPreferenceStoresOnlyAnAddress() {
        Dialog dialog = open(0, "correo");
        EditText correo = dialog.findViewById(R.id.idCorreoText);
        // An empty address is refused with its own toast and a text with no @ with another;
        // neither is stored and the dialog stays open.
        correo.setText("");
        dialog.findViewById(R.id.aceptar).performClick();
        assertEquals(activity.getString(R.string.valid_mail_empty), ShadowToast.getTextOfLatestToast());
        correo.setText("ana.example.com");
        dialog.findViewById(R.id.aceptar).performClick();
        assertEquals(activity.getString(R.string.valid_mail_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(prefs.contains("correo"));

        correo.setText("ana@example.com");
        dialog.findViewById(R.id.aceptar).performClick();
        // A valid address closes the dialog, is stored under the key and becomes the row summary.
        assertFalse(dialog.isShowing());
        assertEquals("ana@example.com", prefs.getString("correo", null));
        assertEquals("ana@example.com", activity.findPreference("correo").getSummary());
    }

    @Test
    public void theFolderPreferenceBrowsesMakesAFolderAndStoresThePath() throws Exception {
        // The files folder with its trailing separator: the start path ExampleActivity gives the
        // folder row, and the value stored at the end.
        String files = activity.getFilesDir().getPath() + File.separator;
        // A folder and a plain file, so the listing can show that files are left out.
        new File(files, "musica").mkdir();
        new File(files, "notas.txt").createNewFile();
        Dialog dialog = open(1, "carpeta");
        ListView folders = dialog.findViewById(R.id.folderView);
        TextView path = dialog.findViewById(R.id.view_path);
        // Only folders are listed.
        assertEquals(1, folders.getAdapter().getCount());

        // Tapping a folder row enters it; the path shows it with a trailing slash, and the empty
        // folder lists nothing.
        folders.getAdapter().getView(0, null, folders).performClick();
        assertTrue(path.getText().toString().endsWith("musica/"));
        assertEquals(0, folders.getAdapter().getCount());

        // new_label opens the name field; ok makes the folder in the current path and refreshes
        // the list.
        dialog.findViewById(R.id.new_label).performClick();
        ((EditText) dialog.findViewById(R.id.new_folder_input)).setText("fotos");
        dialog.findViewById(R.id.new_label_ok).performClick();
        assertTrue(new File(files, "musica/fotos").isDirectory());
        assertEquals(1, folders.getAdapter().getCount());
        // The name is taken now.
        dialog.findViewById(R.id.new_label).performClick();
        dialog.findViewById(R.id.new_label_ok).performClick();
        assertEquals(activity.getString(R.string.mkdir_failed), ShadowToast.getTextOfLatestToast());

        // Tapping the path goes up one level, back to the files folder, where only musica is
        // listed.
        path.performClick();
        assertEquals(1, folders.getAdapter().getCount());
        // Accept stores the path shown, with its trailing separator.
        dialog.findViewById(R.id.aceptar).performClick();
        assertEquals(files, prefs.getString("carpeta", null));
    }

    @Test
    public void aFolderMadeInTheDialogIsEnteredAsAFolder() {
        String files = activity.getFilesDir().getPath() + File.separator;
        Dialog dialog = open(1, "carpeta");
        ListView folders = dialog.findViewById(R.id.folderView);
        EditText name = dialog.findViewById(R.id.new_folder_input);
        TextView path = dialog.findViewById(R.id.view_path);
        name.setText("musica");
        // The new folder is listed at once and can be entered like any other, three levels down.
        dialog.findViewById(R.id.new_label_ok).performClick();
        folders.getAdapter().getView(0, null, folders).performClick();
        name.setText("rock");
        dialog.findViewById(R.id.new_label_ok).performClick();
        folders.getAdapter().getView(0, null, folders).performClick();
        name.setText("80s");
        dialog.findViewById(R.id.new_label_ok).performClick();
        assertTrue(new File(files, "musica/rock/80s").isDirectory());

        // From musica/rock/ the tap goes up to musica/.
        path.performClick();
        assertTrue(path.getText().toString().endsWith("musica/"));
        name.setText("pop");
        dialog.findViewById(R.id.new_label_ok).performClick();
        // Row 1 of musica must be pop, the second of its two folders, for the stored path to end
        // in pop/.
        folders.getAdapter().getView(1, null, folders).performClick();
        dialog.findViewById(R.id.aceptar).performClick();
        assertEquals(files + "musica/pop/", prefs.getString("carpeta", null));
    }

    @Test
    public void aFolderPreferenceFromALayoutStartsInTheSharedStorage() {
        // Built with only context and attributes, as a layout would build it, it gets no start
        // path and opens at Constants.REAL_PAHT.
        FileExplorerDialog otra = new FileExplorerDialog(activity, null);
        otra.setKey("otra_carpeta");
        activity.getPreferenceScreen().addPreference(otra);
        // Idling lets the list show the new row before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 6 follows the six rows ExampleActivity adds.
        Dialog dialog = open(6, "otra_carpeta");
        dialog.findViewById(R.id.aceptar).performClick();
        assertEquals(Constants.REAL_PAHT, prefs.getString("otra_carpeta", null));
    }

    @Test
    public void theDatabaseSpinnerStoresTheIdOfTheChosenRow() {
        // The spinner sits inside the third row's view and is found by its id.
        Spinner opciones = activity.getListView().getChildAt(2).findViewById(R.id.spinner);
        assertEquals(3, opciones.getCount());
        assertEquals("Uno", opciones.getSelectedItem().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idles, the first row's id 1 is stored under "opcion".
        assertEquals(1, prefs.getInt("opcion", -1));

        // Choosing the third row stores its id, 3, once the looper has run again.
        opciones.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefs.getInt("opcion", -1));
    }
}
