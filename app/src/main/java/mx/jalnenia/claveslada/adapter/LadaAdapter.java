/*
 * Lists Ladas entries in lada_row_item rows, showing each stored clave after it passes through
 * Utils.dcrpt, and turns a tap on a row's contact icon into a launch of ContactosActivity. On a
 * tap, the clave is written into the hosting activity's DataLada. A dialing rule for the saved
 * origin country and the DataLada's destination country is then looked up in the database, and the
 * resulting dial codes and the clave go into the launch intent as extras. Every instance shares
 * one static Intent, which each constructor replaces.
 */
package mx.jalnenia.claveslada.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.jalnenia.claveslada.ClavesLadaActivity;
import mx.jalnenia.claveslada.ContactosActivity;
import mx.jalnenia.claveslada.R;
import mx.jalnenia.claveslada.SearchLadaActivity;
import mx.jalnenia.claveslada.domain.DataLada;
import mx.jalnenia.claveslada.persistence.model.ComoMarcar;
import mx.jalnenia.claveslada.persistence.model.Ladas;
import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.claveslada.util.Utils;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.utils.LoggerUtil;

public class LadaAdapter extends ArrayAdapter<Ladas> {

	/**
	 * Static, so one Intent serves every instance and the newest constructor's intent is the one
	 * used. Extras put on it stay between clicks until they are overwritten under the same keys.
	 */
	private static Intent sContactsIntent;
	private final LayoutInflater mInflater;
	/**
	 * The origin country id is read from the "ubicacion" preference at construction, or -1 when it
	 * is unset, so later preference changes are seen only by a new adapter.
	 */
	final int pais_origen;

	/**
	 * Fills the adapter at once through setData; a null list leaves it empty.
	 */
	public LadaAdapter(Context context, List<Ladas> data) {
		super(context, android.R.layout.simple_list_item_2);
		sContactsIntent = new Intent(context, ContactosActivity.class);
		SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(context);
		pais_origen = store.getInt("ubicacion", -1);
		
		LoggerUtil.debug(this, "Adapter for pais...");
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		setData(data);
	}
	
	public LadaAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		sContactsIntent = new Intent(context, ContactosActivity.class);
		SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(context);
		pais_origen = store.getInt("ubicacion", -1);
		
		LoggerUtil.debug(this, "Adapter for pais...");
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears, then adds all items in list order; a null list yields an empty adapter.
	 */
	public void setData(List<Ladas> data) {
		clear();
		if (data != null) {
			for (Ladas lada : data) {
				add(lada);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Ladas item = getItem(position);

		ViewHolder viewHolder;
		// A row is inflated only when no recycled row is offered, and its views are cached in the
		// ViewHolder tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lada_row_item, null);

			viewHolder.nombre = (TextView) convertView.findViewById(R.id.nombre);
			viewHolder.identificador = (TextView) convertView.findViewById(R.id.identificador);
			viewHolder.contactId = (ImageView) convertView.findViewById(R.id.contact_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Stored clave values are encrypted and decrypted for display
		viewHolder.nombre.setText(Utils.dcrpt(item.getClave(), "<DECRYPTION_KEY>"));
		// The listener is set on every bind so it captures the item shown now, not one from a
		// recycled row.
		viewHolder.contactId.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				Map<String, Object> parameters = new HashMap<String, Object>();
				DataLada dataLada = null;
				// The adapter's context must be a SearchLadaActivity or a ClavesLadaActivity; any
				// other context fails the cast in the else branch with a ClassCastException.
				if (getContext() instanceof SearchLadaActivity) {
					((SearchLadaActivity)getContext()).getDataLada()
							.setLada(Utils.dcrpt(item.getClave(), "<DECRYPTION_KEY>"));
					dataLada = ((SearchLadaActivity) getContext()).getDataLada();
				} else {
					((ClavesLadaActivity)getContext()).getDataLada()
							.setLada(Utils.dcrpt(item.getClave(), "<DECRYPTION_KEY>"));
					dataLada = ((ClavesLadaActivity) getContext()).getDataLada();
				}
				
				if (dataLada == null) {
					Toast.makeText(getContext(), R.string.error_02, Toast.LENGTH_LONG).show();
				} else {
					// Both ids key the comomarcar.selectByPrimaryKey lookup, which maps a matching
					// row onto a ComoMarcar.
					parameters.put("id_pais_origen", Integer.valueOf(pais_origen));
					parameters.put("id_pais_destino", dataLada.getIdPais());
					// Opens the bundled database to look up how to dial
					// from the origin to the destination country.
					JalneniaSQLiteHelper dbHelper = new JalneniaSQLiteHelper(getContext(),
							Constants.DATABASE_NAME, Constants.VERSION);
					ComoMarcar comoMarcar = dbHelper
							.executeForBean("comomarcar.selectByPrimaryKey",
									parameters, ComoMarcar.class);
					if (comoMarcar != null) {
						LoggerUtil.debug(this, "codePais" + dataLada.getCodePais());
						sContactsIntent.putExtra("dialCodeFijo", comoMarcar.getFijo());
						sContactsIntent.putExtra("dialCodeMovil", comoMarcar.getMovil());
					} else {
						sContactsIntent.putExtra("dialCodeFijo", "00" + dataLada.getCodePais());
						sContactsIntent.putExtra("dialCodeMovil", dataLada.getCodePais());
					}
					LoggerUtil.debug(this, "clave" + dataLada.getLada());
					// The clave sent is the value just stored in the DataLada after passing
					// through Utils.dcrpt.
					sContactsIntent.putExtra("clave", dataLada.getLada());
					getContext().startActivity(sContactsIntent);
				}
			}
		}));
		
		return convertView;
	}

	public static class ViewHolder {
		public TextView identificador;
		public TextView nombre;
		public ImageView contactId;
	}
}
