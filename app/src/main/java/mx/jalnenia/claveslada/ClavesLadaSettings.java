package mx.jalnenia.claveslada;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings: the origin country (ubicacion), the language and the theme.
 */
public class ClavesLadaSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}

	/**
	 * MainActivity finishes itself before it opens this screen, so leaving it opens the main screen
	 * again, which then shows the menu for the chosen country.
	 */
	@Override
	public void onBackPressed() {
		// A new MainActivity is started and this screen then closes, so the main screen reads the
		// saved ubicacion again in its onCreate.
		startActivity(new Intent(this, MainActivity.class));
		super.onBackPressed();
	}
}
