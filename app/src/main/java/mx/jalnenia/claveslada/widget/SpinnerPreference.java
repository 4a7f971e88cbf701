/*
 * Preference whose view is a spinner of countries taken from the shared PaisUtil list. When the
 * view is built it preselects the stored country id or, if none is stored, the country matching
 * the device locale. Each later selection is offered to the change listener before being persisted
 * as an int.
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

import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.adapter.MySpinnerAdapter;
import mx.jalnenia.claveslada.persistence.model.Pais;
import mx.jalnenia.claveslada.util.PaisUtil;
import mx.jalnenia.commons.utils.LoggerUtil;

public class SpinnerPreference extends Preference {
	private final String TAG = getClass().getName();

	private Spinner mSpinner;

	public SpinnerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpinnerPreference(Context context, AttributeSet attrs, int defStyle) {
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
		PaisUtil paisUtil = PaisUtil.getInstance(getContext());
		MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(getContext(), paisUtil.getAllPaises());

		mSpinner.setAdapter(mySpinnerAdapter);

		// -1 marks that no country id has been persisted yet.
		int idPais = this.getPersistedInt(-1);

		// Three-letter ISO country code of the current locale, e.g. "MEX", compared against each
		// Pais's iso country value.
		String iso3CountryLocale = getContext().getResources().getConfiguration().locale.getISO3Country();

		// The first item whose id equals the stored one wins; the locale match is tried only while
		// nothing is stored. If no item matches, the spinner keeps its default position.
		for (int i = 0; i < mSpinner.getAdapter().getCount(); i++) {
			Pais pais = (Pais) mSpinner.getAdapter().getItem(i);

			if (pais.getIdPais() == idPais) {
				mSpinner.setSelection(i);
				break;
			}
			else if(idPais == -1 && pais.getIsoCountry() != null && pais.getIsoCountry().equals(iso3CountryLocale)){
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
		// With no stored value, the XML default is turned into text and parsed, so "52" stores 52,
		// while a missing default becomes "null" and throws NumberFormatException.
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

			Pais pais = (Pais) mSpinner.getSelectedItem();
			// A change listener that returns false vetoes the selection, so nothing is persisted.
			if (!callChangeListener(pais.getIdPais())) {
				return;
			}
			persistInt(pais.getIdPais());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
