/*
 * Shows Pais items in pais_row_item rows with the local name, the country name and a flag image
 * decoded from the item's stored bytes. The adapter can be filled at construction or later with
 * setData, and getView reuses rows through ViewHolder.
 */
package mx.jalnenia.claveslada.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.persistence.model.Pais;
import mx.jalnenia.commons.utils.LoggerUtil;

public class PaisAdapter extends ArrayAdapter<Pais> {

	private final LayoutInflater mInflater;

	/**
	 * Fills the adapter at once through setData; a null list leaves it empty.
	 */
	public PaisAdapter(Context context, List<Pais> data) {
		super(context, android.R.layout.simple_list_item_2);
		LoggerUtil.debug(this, "Adapter for pais...");

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		setData(data);
	}
	
	public PaisAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		LoggerUtil.debug(this, "Adapter for pais...");

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears, then adds every element again in list order; a null list empties the adapter.
	 */
	public void setData(List<Pais> data) {
		clear();
		if (data != null) {
			for (Pais appEntry : data) {
				add(appEntry);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Pais item = getItem(position);

		ViewHolder viewHolder;
		// A row is inflated only when no recycled row is offered, and the three views are kept in
		// the holder tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pais_row_item, null);

			viewHolder.localName = (TextView) convertView.findViewById(R.id.localName);
			viewHolder.paisName = (TextView) convertView.findViewById(R.id.paisName);
			viewHolder.flag = (ImageView) convertView.findViewById(R.id.flag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Concatenating with "" turns the local name into a String before it is set.
		viewHolder.localName.setText(""+ item.getLocalName());
		viewHolder.paisName.setText(item.getName());
		// The flag bytes are decoded again on every bind with no cache, so item.getFlag() must be
		// non-null. Bytes that BitmapFactory cannot decode give a null bitmap, which leaves the
		// ImageView empty.
		Bitmap bm = BitmapFactory.decodeByteArray(item.getFlag(), 0,
				item.getFlag().length);
		viewHolder.flag.setImageBitmap(bm);
		return convertView;
	}

	

	public static class ViewHolder {
		public TextView localName;
		public TextView paisName;
		public ImageView flag;
	}
}
