/*
 * Binds Contacto items to rows of contacto_row_item, showing each contact's name and phone, and
 * wires three image buttons that build a tel: URI from the item's dial codes, clave and phone.
 * setData replaces the whole list, and getView reuses rows through ContactViewHolder, binding text
 * and listeners again on every call. One button places the call at once with ACTION_CALL. The
 * other two open the dialer with ACTION_DIAL, one with the full number and one with only the
 * prefix and clave.
 */
package mx.jalnenia.claveslada.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.persistence.model.Contacto;
import mx.jalnenia.commons.utils.LoggerUtil;

public class ContactoAdapter extends ArrayAdapter<Contacto> {

	private final LayoutInflater mInflater;

	public ContactoAdapter(Context context) {
		// The layout given to the superclass is not used by getView here, which inflates its own
		// row layout.
		super(context, android.R.layout.simple_list_item_2);
		LoggerUtil.debug(this, "Adapter for continente...");

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the adapter's contents: after clear, each element is added in list order, and a
	 * null list leaves the adapter empty.
	 */
	public void setData(List<Contacto> data) {
		clear();
		if (data != null) {
			for (Contacto contacto : data) {
				add(contacto);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Contacto item = getItem(position);

		ContactViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered, and the holder stored as the
		// tag saves the findViewById lookups when the row is reused.
		if (convertView == null) {
			viewHolder = new ContactViewHolder();
			convertView = mInflater.inflate(R.layout.contacto_row_item, null);

			viewHolder.nombre = (TextView) convertView.findViewById(R.id.nombre);
			viewHolder.dialer_call = (ImageView) convertView.findViewById(R.id.dialer_call);
			viewHolder.dial_pad2 = (ImageView) convertView.findViewById(R.id.dial_pad2);
			viewHolder.dial_pad3 = (ImageView) convertView.findViewById(R.id.dial_pad3);
			viewHolder.telefono = (TextView) convertView.findViewById(R.id.telefono);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
		}

		viewHolder.nombre.setText(item.getName());
		viewHolder.telefono.setText(item.getPhone());
		// Listeners are set again on every bind so that a recycled row captures the item it shows
		// now, not the one it showed before.
		viewHolder.dialer_call.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				Intent intent;
				// Mobile numbers insert the mobile dial code between the fixed prefix and the
				// clave; a null mobile code is treated as empty so the string never contains the
				// text null.
				if (item.getTypePhone() == Phone.TYPE_MOBILE)
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ (item.getDialCodeFijo() +
									(item.getDialCodeMovil() == null? "": item.getDialCodeMovil()) + 
									item.getClave() + item.getPhone())));
				else
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ (item.getDialCodeFijo() + item.getClave() + item.getPhone())));
				getContext().startActivity(intent);
			}
		}));
		// Opens the dialer with the number's prefix only and no phone. For a mobile item with fijo
		// "00", movil "1" and clave "33" the URI is tel:00133, and for any other type it is
		// tel:0033.
		viewHolder.dial_pad2.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				Intent intent;
				if (item.getTypePhone() == Phone.TYPE_MOBILE)
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ (item.getDialCodeFijo() 
									+ (item.getDialCodeMovil() == null? "": item.getDialCodeMovil())
									+ item.getClave())));
				else
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ item.getDialCodeFijo()
							+ item.getClave()));
				getContext().startActivity(intent);
			}
		}));
		// Dials the same number as the call button, but through ACTION_DIAL so the user confirms
		// it in the dialer. For example, fijo "00", clave "33" and phone "12345678" on a
		// non-mobile item give tel:003312345678.
		viewHolder.dial_pad3.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				Intent intent;
				if (item.getTypePhone() == Phone.TYPE_MOBILE)
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ (item.getDialCodeFijo() +
									(item.getDialCodeMovil() == null? "": item.getDialCodeMovil()) + 
									item.getClave() + item.getPhone())));
				else
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ (item.getDialCodeFijo() + item.getClave() + item.getPhone())));
				getContext().startActivity(intent);
			}
		}));
		
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row is bound again without searching its view
	 * hierarchy.
	 */
	public static class ContactViewHolder {
		public TextView nombre;
		public TextView telefono;
		public ImageView dialer_call;
		public ImageView dial_pad2;
		public ImageView dial_pad3;
	}
}
