/*
 * Holds one shared country list, loaded by the query "pais.selectAllPaisContinent" into a static
 * field, and hands it out through a synchronized singleton that reloads when the device language
 * changes.
 */
package mx.jalnenia.claveslada.util;

import android.content.Context;

import java.util.List;

import mx.jalnenia.claveslada.persistence.model.Pais;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;

public class PaisUtil {
	private static PaisUtil paisUtil;
	private static List<Pais> paisAll;
	private static String _language;

	private PaisUtil(Context context){
		JalneniaSQLiteHelper dbHelper = new JalneniaSQLiteHelper(context,
				Constants.DATABASE_NAME, Constants.VERSION);
		paisAll = dbHelper.executeForBeanList(
				"pais.selectAllPaisContinent"
				, null
				, Pais.class);
	}

	public synchronized static PaisUtil getInstance(Context context){
		String language = context.getResources().getConfiguration().locale.getLanguage();

		// Rebuilds on the first call or when the language code differs from the previous call,
		// e.g. "es" then "en", which reruns the query; a repeat of the same language reuses the
		// cached list.
		if(paisUtil == null ||  !language.equals(_language)){
			_language = language;
			paisUtil = new PaisUtil(context);
		}
		return paisUtil;
	}

	public List<Pais> getAllPaises(){
		return paisAll;
	}

}
