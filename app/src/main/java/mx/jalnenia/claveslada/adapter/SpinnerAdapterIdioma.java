/*
 * Feeds Idioma beans to a spinner using the platform's stock item and drop-down layouts;
 * ArrayAdapter labels each row with the bean's toString, its name.
 */
package mx.jalnenia.claveslada.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import mx.jalnenia.claveslada.persistence.model.Idioma;

/**
 * The app's languages for a spinner, by name.
 */
public class SpinnerAdapterIdioma extends ArrayAdapter<Idioma> {

	public SpinnerAdapterIdioma(Context context, List<Idioma> data) {
		super(context, android.R.layout.simple_spinner_item, data);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
