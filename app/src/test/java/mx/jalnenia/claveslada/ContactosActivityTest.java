/*
 * Runs ContactosActivity under Robolectric against a fake contacts provider that returns two
 * numbers, one mobile and one home. Each test opens the screen with an intent that carries the
 * area code and the two dial prefixes, waits for the list, then taps a row's icons and reads the
 * number from the intent that the tap starts. The expected numbers show how the prefixes, the area
 * code and the phone number are joined. The second test shows that an empty area code, or an empty
 * fixed prefix with no mobile prefix, leaves the list empty.
 */
package mx.jalnenia.claveslada;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactosActivityTest {

    /** The phone's contacts: a mobile number and a home one. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns come from the caller's projection, and each row gives id, name, number
            // and type in that order; MatrixCursor rejects a row whose length differs from the
            // number of columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // TYPE_MOBILE is 2, so this number also takes the mobile prefix.
            cursor.addRow(new Object[]{1, "Ana", "12345678", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
            // TYPE_HOME is not a mobile type, so this number is dialled with the fixed prefix
            // only.
            cursor.addRow(new Object[]{2, "Beto", "87654321", ContactsContract.CommonDataKinds.Phone.TYPE_HOME});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The other provider operations are unused and return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void contacts() {
        // Registering under the contacts authority routes the screen's contacts queries to the
        // fake provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private static ContactosActivity open(String clave, String fijo, String movil) {
        // The extra names match those that ContactosActivity reads.
        Intent intent = new Intent().putExtra("clave", clave).putExtra("dialCodeFijo", fijo).putExtra("dialCodeMovil", movil);
        return Robolectric.buildActivity(ContactosActivity.class, intent).setup().get();
    }

    private static ListView list(ContactosActivity activity) {
        // The pager has a single page, so the only fragment is the contacts list.
        ListFragment contactos = (ListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return contactos.getListView();
    }

    /** Taps an icon of a contact's row and gives the number that the started intent dials. */
    private static String tap(ContactosActivity activity, int row, int icon, String action) {
        ListAdapter adapter = list(activity).getAdapter();
        // A new row view is built for each tap, and the click goes to the icon inside it.
        adapter.getView(row, null, list(activity)).findViewById(icon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        // The scheme-specific part is the number after the URI scheme.
        return intent.getData().getSchemeSpecificPart();
    }

    @Test
    public void dialsTheAreaCodeToAContact() {
        ContactosActivity activity = open("33", "01", "044");
        Lists.waitUntil(() -> list(activity).getAdapter().getCount() == 2);
        View ana = list(activity).getAdapter().getView(0, null, list(activity));
        assertEquals("Ana", ((TextView) ana.findViewById(R.id.nombre)).getText().toString());
        assertEquals("12345678", ((TextView) ana.findViewById(R.id.telefono)).getText().toString());

        // A mobile (type 2) takes the mobile prefix too.
        assertEquals("010443312345678", tap(activity, 0, R.id.dialer_call, Intent.ACTION_CALL));
        // This icon leaves out the contact's number: 01 plus 044 plus 33 gives 0104433.
        assertEquals("0104433", tap(activity, 0, R.id.dial_pad2, Intent.ACTION_DIAL));
        // This icon gives the full number, as the call icon does, but opens the dialer instead of
        // calling.
        assertEquals("010443312345678", tap(activity, 0, R.id.dial_pad3, Intent.ACTION_DIAL));
        // A home number takes no mobile prefix: 01 plus 33 plus 87654321.
        assertEquals("013387654321", tap(activity, 1, R.id.dialer_call, Intent.ACTION_CALL));
        assertEquals("0133", tap(activity, 1, R.id.dial_pad2, Intent.ACTION_DIAL));
    }

    @Test
    public void withoutAnAreaCodeOrPrefixNoContactIsListed() {
        ContactosActivity activity = open("", "01", "044");
        // The test waits for the list to be shown rather than for a count, since the count stays
        // zero.
        Lists.waitUntil(() -> list(activity).isShown());
        assertEquals(0, list(activity).getAdapter().getCount());
        // Without a fixed prefix, and with no mobile prefix at all, no contact is listed either.
        ContactosActivity noPrefix = open("33", "", null);
        Lists.waitUntil(() -> list(noPrefix).isShown());
        assertEquals(0, list(noPrefix).getAdapter().getCount());
    }
}
