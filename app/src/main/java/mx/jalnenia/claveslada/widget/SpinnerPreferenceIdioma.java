/*
 * Preference showing a spinner of languages read from the "idioma.selectAll" query each time its
 * view is created. It preselects the stored language id or, when none is stored, the entry whose
 * language equals the device language. Choosing an entry persists its id and switches the app
 * locale, which also makes PaisUtil reload its country list on its next getInstance call.
 */
package mx.jalnenia.claveslada.widget;

import android.content.Context;
import android.content.res.Configuration;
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
import java.util.Locale;

import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.adapter.SpinnerAdapterIdioma;
import mx.jalnenia.claveslada.persistence.model.Idioma;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.utils.LoggerUtil;

public class SpinnerPreferenceIdioma extends Preference {
	private final String TAG = getClass().getName();

	private Spinner mSpinner;

	public SpinnerPreferenceIdioma(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpinnerPreferenceIdioma(Context context, AttributeSet attrs, int defStyle) {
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

		// Unlike the country list, this list is not cached, so every view creation runs the query
		// again.
		JalneniaSQLiteHelper dbHelper = new JalneniaSQLiteHelper(getContext(),
				Constants.DATABASE_NAME, Constants.VERSION);
		List<Idioma> listData;
		listData = dbHelper.executeForBeanList(
				"idioma.selectAll"
				, null
				, Idioma.class);


		SpinnerAdapterIdioma spinnerAdapterIdioma = new SpinnerAdapterIdioma(
				getContext(), listData);
		mSpinner.setAdapter(spinnerAdapterIdioma);

		int idIdioma = this.getPersistedInt(-1);

		String locale = getContext().getResources().getConfiguration().locale.getLanguage();
		LoggerUtil.debug(this, "::::: locale: " + locale);

		// The stored id is checked first for each item; the language-code match, e.g. "es", is
		// only used while the stored value is -1, meaning nothing has been persisted.
		for (int i = 0; i < mSpinner.getAdapter().getCount(); i++) {
			Idioma idioma = (Idioma) mSpinner.getAdapter().getItem(i);

			if (idioma.getIdIdioma() == idIdioma) {
				mSpinner.setSelection(i);
				break;
			}
			else if(idIdioma == -1 && idioma.getLanguage() != null && idioma.getLanguage().equals(locale)){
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

			Idioma idioma = (Idioma) mSpinner.getSelectedItem();
			// If the change listener rejects the id, the locale is left untouched as well as the
			// stored value.
			if (!callChangeListener(idioma.getIdIdioma())) {
				return;
			}
			persistInt(idioma.getIdIdioma());

			// Sets both the JVM default locale and the application resources' configuration, so
			// strings loaded afterwards come from the chosen language; passing null as the metrics
			// argument leaves display metrics unchanged.
			Locale locale = new Locale(idioma.getLanguage());
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getContext().getApplicationContext().getResources().updateConfiguration(config, null);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
