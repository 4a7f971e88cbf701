/*
 * Feeds Continente items into list rows of claves_lada_row_item, showing a formatted identifier
 * beside each name. setData swaps in a new list, and getView reuses rows through ViewHolder.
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
import mx.jalnenia.claveslada.persistence.model.Continente;
import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.utils.StringUtils;

public class ContinenteAdapter extends ArrayAdapter<Continente> {

	private final LayoutInflater mInflater;

	public ContinenteAdapter(Context context) {
		// getView inflates its own row layout, so the layout passed here is not used for rows.
		super(context, android.R.layout.simple_list_item_2);
		LoggerUtil.debug(this, "Adapter for continente...");

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears the current items and adds each element of the list in order; a null list leaves the
	 * adapter empty.
	 */
	public void setData(List<Continente> data) {
		clear();
		if (data != null) {
			for (Continente appEntry : data) {
				add(appEntry);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Continente item = getItem(position);

		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered, and its views are kept in a
		// ViewHolder tag for later reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.claves_lada_row_item, null);

			viewHolder.nombre = (TextView) convertView.findViewById(R.id.nombre);
			viewHolder.identificador = (TextView) convertView.findViewById(R.id.identificador);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The continent id is passed through StringUtils.lPad0 with width 2 before it is
		// displayed.
		viewHolder.identificador.setText(StringUtils.lPad0(item.getIdContinente(), 2));
		viewHolder.nombre.setText(item.getName());
		return convertView;
	}

	public static class ViewHolder {
		public TextView identificador;
		public TextView nombre;
	}
}
