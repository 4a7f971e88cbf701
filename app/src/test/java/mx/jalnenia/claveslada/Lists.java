package mx.jalnenia.claveslada;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The lists of the screens. Their loaders run on real threads and post their results to the main
 * looper, so the tests run the looper until what they wait for holds, ten seconds at most.
 */
final class Lists {

    private Lists() {
    }

    static void waitUntil(BooleanSupplier condition) {
        // After ten seconds this returns without failing, so callers must assert the condition
        // themselves, as assertRows does.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the results already posted to the main looper before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                // Gives the loader threads time to post more results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of a list's rows in one of their views; none before the list is made. */
    static List<String> rows(ListFragment tab, int textView) {
        List<String> rows = new ArrayList<>();
        if (tab != null && tab.getListAdapter() != null) {
            ListView list = tab.getListView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textView)).getText().toString());
            }
        }
        return rows;
    }

    /** Waits for the list, found again each time, to show these rows. */
    static void assertRows(Supplier<ListFragment> tab, int textView, String... expected) {
        // Rows must match in exact text and order.
        waitUntil(() -> rows(tab.get(), textView).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(tab.get(), textView));
    }
}
