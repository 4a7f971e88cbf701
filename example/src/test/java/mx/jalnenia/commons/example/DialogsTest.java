/*
 * Drives the date and time dialogs of ExampleActivity under Robolectric by tapping its rows and
 * working the views of the dialogs they open. start builds a fresh activity before every test and
 * idles the main looper; open then clicks a row by its position and takes the newest dialog from
 * ShadowDialog, so a test reads a dialog only after opening it. Results are checked in toasts, in
 * whether the dialog still shows and in the summary of the row that opened it.
 */
package mx.jalnenia.commons.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mx.jalnenia.commons.R;
import mx.jalnenia.commons.widget.DateSlider.DateSliderBuilder;
import mx.jalnenia.commons.widget.DateSlider.SliderContainer;
import mx.jalnenia.commons.widget.DateSlider.TimeSlider;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private ExampleActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Runs the work posted to the main thread during setup, so the list rows exist before
        // getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the screen and gives the dialog that it opens. */
    private Dialog open(int row) {
        ListView list = activity.getListView();
        // getChildAt(row) needs the row to be laid out on screen; the position and the id both
        // take the row index.
        list.performItemClick(list.getChildAt(row), row, row);
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, String day, String month, String year) {
        ((EditText) dialog.findViewById(R.id.dayMonth)).setText(day);
        ((EditText) dialog.findViewById(R.id.monthYear)).setText(month);
        ((EditText) dialog.findViewById(R.id.year)).setText(year);
        // OK validates the three fields; on bad input it shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.dateSliderOkButton).performClick();
    }

    @Test
    public void theTypedDateIsCheckedBeforeItIsTaken() {
        // Row 3 is the fecha row, which opens the typed date dialog.
        Dialog dialog = open(3);
        Calendar today = Calendar.getInstance();
        // The fields open filled with today's date, the day as two digits.
        assertEquals(String.format("%td", today), ((EditText) dialog.findViewById(R.id.dayMonth)).getText().toString());
        assertEquals(String.format("%tY", today), ((EditText) dialog.findViewById(R.id.year)).getText().toString());

        // Day 32 is out of range, so the invalid-date toast follows.
        type(dialog, "32", "3", "2020");
        assertEquals(activity.getString(R.string.invalida_date), ShadowToast.getTextOfLatestToast());
        // Clearing the toast keeps the next assertion from passing on the toast of the previous
        // try.
        ShadowToast.reset();
        // An empty month is refused the same way as an out-of-range day.
        type(dialog, "5", "", "2020");
        assertEquals(activity.getString(R.string.invalida_date), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // 5, 3, 2020 is accepted: the dialog closes and the summary pads day and month to
        // 05/03/2020.
        type(dialog, "5", "3", "2020");
        assertFalse(dialog.isShowing());
        assertEquals("05/03/2020", activity.findPreference("fecha").getSummary());
    }

    @Test
    public void theDatePickerGivesTheDateChosen() {
        // Left as it opened, it gives the date that it showed.
        open(4).findViewById(R.id.dateSliderOkButton).performClick();
        // %< reuses the previous argument, so one Calendar gives day/month/year, the form the
        // summary uses.
        assertEquals(String.format("%td/%<tm/%<tY", Calendar.getInstance()), activity.findPreference("fecha_picker").getSummary());

        Dialog dialog = open(4);
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(2021, Calendar.JANUARY, 15);
        dialog.findViewById(R.id.dateSliderOkButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("15/01/2021", activity.findPreference("fecha_picker").getSummary());
    }

    @Test
    public void theTimeSliderMovesOnItsIntervalAndGivesTheTime() {
        // Row 5 is hora, which opens the TimeSlider made with a 15 minute step.
        Dialog dialog = open(5);
        TextView title = dialog.findViewById(R.id.dateSliderTitleText);
        SliderContainer container = dialog.findViewById(R.id.dateSliderContainer);
        assertEquals(0, container.getTime().get(Calendar.MINUTE) % 15);
        // The title reads the slider title string followed by ": HH:MM" of the time the container
        // holds.
        assertEquals(activity.getString(R.string.dateTimeSliderTitle) + String.format(": %tR", container.getTime()), title.getText().toString());

        Calendar before = container.getTime();
        // The SeekBar is the container's first child; one left key press moves it back one step.
        SeekBar slider = (SeekBar) container.getChildAt(0);
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        Calendar moved = container.getTime();
        assertTrue(moved.before(before));
        // Stepping keeps the minute on the 15 minute grid, and the title follows the new time.
        assertEquals(0, moved.get(Calendar.MINUTE) % 15);
        assertEquals(activity.getString(R.string.dateTimeSliderTitle) + String.format(": %tR", moved), title.getText().toString());

        dialog.findViewById(R.id.dateSliderOkButton).performClick();
        assertFalse(dialog.isShowing());
        // OK hands the moved time to the listener in ExampleActivity, which writes it as HH:MM
        // into the row summary.
        assertEquals(String.format("%tR", moved), activity.findPreference("hora").getSummary());
    }

    @Test
    public void theTimeSliderKeepsTheTimeWithinItsBounds() {
        Calendar eight = Calendar.getInstance();
        // set leaves MILLISECOND as getInstance gave it, which is why the end compares whole
        // minutes only.
        eight.set(2024, Calendar.MAY, 1, 8, 0, 0);
        Calendar nine = (Calendar) eight.clone();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        Calendar ten = (Calendar) eight.clone();
        ten.set(Calendar.HOUR_OF_DAY, 10);
        final Calendar[] set = new Calendar[1];
        TimeSlider slider = new TimeSlider(activity, new DateSliderBuilder.OnDateSetListener() {
            @Override
            public void onDateSet(DateSliderBuilder dateSliderBuilder, Calendar time) {
                set[0] = time;
            }
        }, eight, nine, ten);
        Dialog dialog = slider.create();
        dialog.show();
        SliderContainer container = dialog.findViewById(R.id.dateSliderContainer);
        assertEquals(9, container.getTime().get(Calendar.HOUR_OF_DAY));

        SeekBar seekBar = (SeekBar) container.getChildAt(0);
        // The key presses push against the upper time; the slider ends at 10:00 and goes no
        // further.
        for (int i = 0; i < 10; i++) {
            seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertEquals(10, container.getTime().get(Calendar.HOUR_OF_DAY));
        assertEquals(0, container.getTime().get(Calendar.MINUTE));
        dialog.findViewById(R.id.dateSliderOkButton).performClick();
        // Dividing by 60000 drops seconds and milliseconds, so the listener's time must equal ten
        // to the minute.
        assertEquals(ten.getTimeInMillis() / 60000, set[0].getTimeInMillis() / 60000);
    }
}
