/*
 * Builds a preference screen in code and fills it with the library's widgets, one row per add
 * call, which sets each row's key, title and position. The three plain rows get click listeners
 * that build a new dialog on every tap, and each dialog's listener writes the picked date or time
 * into the summary of the row that opened it. The rows keep the order in which they are added, and
 * the tests tap them by that position.
 */
package mx.jalnenia.commons.example;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import java.io.File;
import java.util.Calendar;

import mx.jalnenia.commons.utils.DateUtils;
import mx.jalnenia.commons.widget.DateSlider.DateSliderBuilder;
import mx.jalnenia.commons.widget.DateSlider.TimeSlider;
import mx.jalnenia.commons.widget.LayoutDialogDate;
import mx.jalnenia.commons.widget.SpinnerPreferenceDataBase;
import mx.jalnenia.commons.widget.preference.EditTextCorreoDialog;
import mx.jalnenia.commons.widget.preference.FileExplorerDialog;

/**
 * The example of the library's widgets, as an app calls them: the e-mail, folder and database
 * spinner preferences, the date dialog in its two modes and the time slider. A chosen date or time
 * shows under its row.
 */
public class ExampleActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);

		// The order of these add calls fixes the list positions, correo 0 to hora 5, that
		// DialogsTest and PreferencesTest tap by index; moving a row breaks them.
		EditTextCorreoDialog correo = new EditTextCorreoDialog(this, null);
		add(screen, correo, "correo", R.string.correo);
		// Without a stored folder it starts in the app's own files.
		FileExplorerDialog carpeta = new FileExplorerDialog(this, null, android.R.attr.dialogPreferenceStyle, getFilesDir().getPath() + File.separator);
		add(screen, carpeta, "carpeta", R.string.carpeta);
		// PreferencesTest finds three rows in this spinner, starting at "Uno", and reads the
		// chosen row's id back as an int under "opcion".
		SpinnerPreferenceDataBase opcion = new SpinnerPreferenceDataBase(this, null, android.R.attr.preferenceStyle, "ejemplo.db", 1, "opcion.selectAll");
		add(screen, opcion, "opcion", R.string.opcion);

		final Preference fecha = add(screen, new Preference(this), "fecha", R.string.fecha);
		fecha.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// simple() shows typed day, month and year fields that DialogsTest sees rejected
				// when invalid, while android() below shows a DatePicker; both start from the
				// current time.
				new LayoutDialogDate(ExampleActivity.this, R.layout.layout_dialog_date, new DateSet(fecha), Calendar.getInstance()).simple();
				return true;
			}
		});
		final Preference fechaPicker = add(screen, new Preference(this), "fecha_picker", R.string.fecha_picker);
		fechaPicker.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				new LayoutDialogDate(ExampleActivity.this, R.layout.layout_dialog_date_picker, new DateSet(fechaPicker), Calendar.getInstance()).android();
				return true;
			}
		});
		final Preference hora = add(screen, new Preference(this), "hora", R.string.hora);
		hora.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The 15 makes the slider step in quarter hours: DialogsTest finds the opening
				// minute and the minute after a step to be multiples of 15.
				new TimeSlider(ExampleActivity.this, new DateSliderBuilder.OnDateSetListener() {
					@Override
					public void onDateSet(DateSliderBuilder dateSliderBuilder, Calendar time) {
						// %tR prints the 24-hour time as HH:MM, so 9:05 p.m. shows as 21:05.
						hora.setSummary(String.format("%tR", time));
					}
				}, Calendar.getInstance(), 15).create().show();
				return true;
			}
		});
		setPreferenceScreen(screen);
	}

	/**
	 * Sets the key before adding so the stored value and findPreference both use it, and returns
	 * the same preference so the caller can attach a click listener.
	 */
	private Preference add(PreferenceScreen screen, Preference preference, String key, int title) {
		preference.setKey(key);
		preference.setTitle(title);
		screen.addPreference(preference);
		return preference;
	}

	/**
	 * Shows the chosen date under its row.
	 */
	private static class DateSet implements LayoutDialogDate.OnDateSetListener {
		private final Preference preference;

		DateSet(Preference preference) {
			this.preference = preference;
		}

		@Override
		public void onDateSet(LayoutDialogDate view, Calendar mTime) {
			// dateFormat with a null pattern gives day/month/year, so 5 March 2020 shows as
			// 05/03/2020, as HelpersTest checks.
			preference.setSummary(DateUtils.dateFormat(mTime.getTime(), null));
		}
	}
}
