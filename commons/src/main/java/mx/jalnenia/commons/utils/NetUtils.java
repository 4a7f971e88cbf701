/*
 * Reports whether any network that ConnectivityManager lists with a type name of WIFI or MOBILE is
 * currently connected.
 */
package mx.jalnenia.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

	/**
	 * Validate if there is a wifi or mobile connection or not.
	 */
	public static boolean hasInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = cm.getAllNetworkInfo();
		boolean hasWifi = false;
		boolean hasMobile = false;
		for (NetworkInfo networkInfo : info) {
			// Type names are compared case-insensitively. Other types, such as ETHERNET, are
			// ignored and never make the result true.
			if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (networkInfo.isConnected() && networkInfo.isConnectedOrConnecting()) {
					hasWifi = true;
				}
			if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (networkInfo.isConnected() && networkInfo.isConnectedOrConnecting()) {
					hasMobile = true;
				}
		}
		if (hasWifi || hasMobile) {
			return true;
		} else {
			return false;
		}
	}

}
