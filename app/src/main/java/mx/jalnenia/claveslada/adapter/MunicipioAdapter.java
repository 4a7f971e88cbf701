/*
 * Lists Municipio items in claves_lada_row_item rows and binds only each item's name. The adapter
 * can be filled at construction or later through setData, and getView reuses rows through
 * ViewHolder.
 */
package mx.jalnenia.claveslada.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.persistence.model.Municipio;
import mx.jalnenia.commons.utils.LoggerUtil;

public class MunicipioAdapter extends ArrayAdapter<Municipio> {

	private final LayoutInflater mInflater;

	/**
	 * Fills the adapter at once through setData after the inflater is ready; a null list gives an
	 * empty adapter.
	 */
	public MunicipioAdapter(Context context, List<Municipio> data) {
		super(context, android.R.layout.simple_list_item_2);
		LoggerUtil.debug(this, "Adapter for pais...");

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		setData(data);
	}
	
	/**
	 * Builds an empty adapter that is filled later through setData.
	 */
	public MunicipioAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		LoggerUtil.debug(this, "Adapter for pais...");

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces all items: it clears first, then adds each element in list order; a null list
	 * leaves the adapter empty.
	 */
	public void setData(List<Municipio> data) {
		clear();
		if (data != null) {
			for (Municipio municipio : data) {
				add(municipio);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Municipio item = getItem(position);

		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered, and the ViewHolder tag keeps
		// its views for reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.claves_lada_row_item, null);

			viewHolder.nombre = (TextView) convertView.findViewById(R.id.nombre);
			viewHolder.identificador = (TextView) convertView.findViewById(R.id.identificador);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only the name is bound here.
		viewHolder.nombre.setText(item.getName());
		return convertView;
	}

	public static class ViewHolder {
		public TextView identificador;
		public TextView nombre;
	}
}
