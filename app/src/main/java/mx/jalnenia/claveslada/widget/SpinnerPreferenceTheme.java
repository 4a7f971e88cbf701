/*
 * Preference showing a spinner of themes loaded by the "select_all.theme" query on each view
 * creation. It preselects the stored theme id, or the first entry when nothing is stored, and
 * persists each accepted selection as an int id.
 */
package mx.jalnenia.claveslada.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.List;

import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.adapter.SpinnerAdapterTheme;
import mx.jalnenia.claveslada.persistence.model.Theme;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.utils.LoggerUtil;

public class SpinnerPreferenceTheme extends Preference {
	private final String TAG = getClass().getName();

	private Spinner mSpinner;

	public SpinnerPreferenceTheme(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpinnerPreferenceTheme(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout layout = null;
		try {
			LayoutInflater mInflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			layout = (LinearLayout) mInflater
					.inflate(R.layout.spinner_preference, parent, false);
		} catch (Exception e) {
			Log.e(TAG, "Error creating check box preference", e);
		}

		mSpinner = (Spinner) layout.findViewById(R.id.ubicacionSpinner);

		JalneniaSQLiteHelper dbHelper = new JalneniaSQLiteHelper(getContext(),
				Constants.DATABASE_NAME, Constants.VERSION);
		List<Theme> listData = dbHelper.executeForBeanList("select_all.theme", null, Theme.class);


		SpinnerAdapterTheme spinnerAdapterTheme = new SpinnerAdapterTheme(
				getContext(), listData);
		mSpinner.setAdapter(spinnerAdapterTheme);

		// -1 means no theme id has been persisted, which selects position 0 below.
		int idTheme = this.getPersistedInt(-1);

		// The language is only logged here; the theme choice does not depend on it.
		String   locale       = getContext().getResources().getConfiguration().locale.getLanguage();
		LoggerUtil.debug(this, "::::: locale: " + locale);

		// With -1 stored, the first pass selects position 0 and stops without comparing ids;
		// otherwise the item with the matching id is selected, and an unknown id or an empty list
		// leaves the spinner untouched.
		for (int i = 0; i < mSpinner.getAdapter().getCount(); i++) {
			Theme theme = (Theme) mSpinner.getAdapter().getItem(i);
			if (idTheme == -1) {
				mSpinner.setSelection(0);
				break;
			}
			else if (theme.getId() == idTheme) {
				mSpinner.setSelection(i);
				break;
			}

		}
		mSpinner.setOnItemSelectedListener(new SpinnerOnItemSelectedListener());
		return layout;
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue,
			Object defaultValue) {
		// Seeds storage from the XML default only when no value is being restored; the default
		// must parse as an int, e.g. "1" stores 1.
		if (!restorePersistedValue) {
			LoggerUtil.debug(this, "tmp: " + Integer
										  .parseInt("" + defaultValue));
			this.persistInt(Integer
									.parseInt("" + defaultValue));
		}
	}

	public class SpinnerOnItemSelectedListener implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {

			Theme theme = (Theme) mSpinner.getSelectedItem();
			// A change listener that returns false vetoes the selection, so the theme id is not
			// persisted.
			if (!callChangeListener(theme.getId())) {
				return;
			}
			persistInt(theme.getId());

			//TODO: Hacer quer el android cambie de tema en caliente.
			LoggerUtil.debug(this, "Hacer algo aqui para cambiar tema");

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
