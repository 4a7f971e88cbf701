/*
 * Feeds Theme beans to a spinner using the platform's stock item and drop-down layouts;
 * ArrayAdapter labels each row with the bean's toString, its name.
 */
package mx.jalnenia.claveslada.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import mx.jalnenia.claveslada.persistence.model.Theme;

/**
 * The app's themes for a spinner, by name.
 */
public class SpinnerAdapterTheme extends ArrayAdapter<Theme> {

	public SpinnerAdapterTheme(Context context, List<Theme> data) {
		super(context, android.R.layout.simple_spinner_item, data);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
