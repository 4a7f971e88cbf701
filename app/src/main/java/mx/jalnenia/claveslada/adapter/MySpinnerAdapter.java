package mx.jalnenia.claveslada.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mx.jalnenia.claveslada.persistence.model.Pais;

/**
 * Countries for a spinner, each row with its flag and names as in the countries tab.
 */
public class MySpinnerAdapter extends PaisAdapter {

	public MySpinnerAdapter(Context context, List<Pais> data) {
		super(context, data);
	}

	/**
	 * Drop-down rows reuse the closed-spinner row, so the open list shows the same flag and names.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
