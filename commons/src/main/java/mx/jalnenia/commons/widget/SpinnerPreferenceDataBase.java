/*
 * A preference row holding a spinner whose entries come from a SQL query run through
 * JalneniaSQLiteHelper. Each time the view is created, it reloads the rows and selects the entry
 * whose id matches the persisted int. On later selections it persists the selected id once the
 * change listener accepts it. Only the six-argument constructor sets the database name, version
 * and query; the other two leave them null and 0.
 */
package mx.jalnenia.commons.widget;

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

import mx.jalnenia.commons.R;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.vo.SpinnerDefault;
import mx.jalnenia.commons.widget.adapter.SpinnerAdapterDefault;

/**
 * SpinnerPreference is a {@link Preference} that displays a spinner filled from a database query and
 * stores the id of the selection into a shared preference.
 */

public class SpinnerPreferenceDataBase extends Preference {
	
	private Spinner mSpinner;

	/**
	 * Database name, version and query read by onCreateView; they are set only by the six-argument
	 * constructor.
	 */
	protected String databaseName;
	
	protected int databaseVersion;

	protected String query;
	
	
	public SpinnerPreferenceDataBase(Context context, AttributeSet attrs, int defStyle, String databaseName,int databaseVersion, String query){
		super(context, attrs, defStyle);
		this.databaseName = databaseName;
		this.databaseVersion = databaseVersion;
		this.query = query;
	}
	
	public SpinnerPreferenceDataBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SpinnerPreferenceDataBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private final String TAG = this.getClass().getName();

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout widget = null;
		try {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout must be spinner_preference and must contain a Spinner with the id
			// spinner.
			widget = (LinearLayout) inflater.inflate(R.layout.spinner_preference, parent, false);
		} catch (Exception e) {
			Log.e(TAG,"Error creating check box preference", e);
		}
		mSpinner = (Spinner)widget.findViewById(R.id.spinner);

		LoggerUtil.debug(this, "databaseName:"+databaseName);
		LoggerUtil.debug(this, "databaseVersion:"+databaseVersion);
		LoggerUtil.debug(this, "query:"+query);
		//obtener la base datos
		JalneniaSQLiteHelper jumaSqlite = new JalneniaSQLiteHelper(getContext(),databaseName,databaseVersion);

		// The query runs again on every view creation, so the entries reflect the table's current
		// rows. Each row becomes a SpinnerDefault whose id is compared with the stored value.
		List<SpinnerDefault> list = jumaSqlite.executeForBeanList(query, null, SpinnerDefault.class);
		//contruir el spinnerADAPTER
		SpinnerAdapterDefault spinnerAdapterDefault = new SpinnerAdapterDefault(getContext(),list);
		mSpinner.setAdapter(spinnerAdapterDefault);
		

		// -1 means nothing is stored, and then the first entry is selected. Otherwise the first
		// entry whose id equals the stored value is selected; for example, stored 7 with ids 3, 7,
		// 9 selects position 1. If no id matches, no selection is made here.
		int preference = getPersistedInt(-1);
		for ( int i = 0; i< mSpinner.getAdapter().getCount(); i++) {
			
			SpinnerDefault spinnerDefault = (SpinnerDefault)mSpinner.getAdapter().getItem(i);
			// The loop body runs only when the query returned at least one row, so an empty result
			// skips these selection calls.
			if (preference == -1) {
				mSpinner.setSelection(0);
				break;
			}
			if (spinnerDefault.getId().intValue() == preference) {
				mSpinner.setSelection(i);
				break;
			}
		}

		mSpinner.setOnItemSelectedListener(new DefaultOnItemSelectedListener());
		return(widget);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		if (!restoreValue) {
			persistInt(Integer.parseInt(""+defaultValue));
		}
	}

	public Spinner getmSpinner() {
		return mSpinner;
	}

	public class DefaultOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// The change listener receives the selected entry's id. If it returns false, the
			// change is vetoed and nothing is stored.
			if (!callChangeListener(((SpinnerDefault)SpinnerPreferenceDataBase.this.getmSpinner().getSelectedItem()).getId())) {
				return;
			}
			// getId() is unboxed into persistInt, so a selected entry must have a non-null id.
			persistInt(((SpinnerDefault)SpinnerPreferenceDataBase.this.getmSpinner().getSelectedItem()).getId());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}

	}

}
