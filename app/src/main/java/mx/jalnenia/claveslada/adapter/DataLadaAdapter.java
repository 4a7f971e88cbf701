/*
 * Shows DataLada search results in rows of result_row_item, with one line each for the clave, the
 * region with its country, the locality and the municipality. setData replaces the list, and
 * getView reuses rows through DataLadaViewHolder.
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
import mx.jalnenia.claveslada.domain.DataLada;
import mx.jalnenia.commons.utils.LoggerUtil;

public class DataLadaAdapter extends ArrayAdapter<DataLada> {

	private final LayoutInflater mInflater;

	public DataLadaAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		LoggerUtil.debug(this, "Adapter for DataLada...");

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears the adapter, then adds each result in list order; a null list leaves it empty.
	 */
	public void setData(List<DataLada> data) {
		clear();
		if (data != null) {
			for (DataLada dataLada : data) {
				add(dataLada);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final DataLada item = getItem(position);

		DataLadaViewHolder viewHolder;
		// A row is inflated only when nothing is recycled, and the holder tag keeps the four
		// TextViews for later binds.
		if (convertView == null) {
			viewHolder = new DataLadaViewHolder();
			convertView = mInflater.inflate(R.layout.result_row_item, null);

			viewHolder.lada = (TextView) convertView.findViewById(R.id.lada);
			viewHolder.pais = (TextView) convertView.findViewById(R.id.pais);
			viewHolder.localidad = (TextView) convertView.findViewById(R.id.localidad);
			viewHolder.municipio = (TextView) convertView.findViewById(R.id.municipio);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DataLadaViewHolder) convertView.getTag();
		}

		// Puts the localized text_clave label before the real clave; for example, the label
		// "Clave" and the clave "33" show as "Clave: 33".
		viewHolder.lada.setText(this.getContext().getString(R.string.text_clave) + ": " + item.getClaveReal());
		// Region and country share one line, for example "Jalisco / Mexico".
		viewHolder.pais.setText(item.getEstadoRegion() + " / " + item.getPais());
		viewHolder.localidad.setText(item.getLocalidad());
		viewHolder.municipio.setText(item.getMunicipio());
		
		return convertView;
	}

	public static class DataLadaViewHolder {
		public TextView lada;
		public TextView pais;
		public TextView localidad;
		public TextView municipio;
	}
}
