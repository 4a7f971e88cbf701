/*
 * Binds a list of SpinnerDefault values to a spinner through ArrayAdapter, which shows each item's
 * toString in the platform's simple spinner row when closed and in its drop-down row layout once
 * opened.
 */
package mx.jalnenia.commons.widget.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import mx.jalnenia.commons.vo.SpinnerDefault;

/**
 * Spinner rows with the text of each SpinnerDefault.
 */
public class SpinnerAdapterDefault extends ArrayAdapter<SpinnerDefault> {

	public SpinnerAdapterDefault(Context context, List<SpinnerDefault> list) {
		super(context, android.R.layout.simple_spinner_item, list);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
