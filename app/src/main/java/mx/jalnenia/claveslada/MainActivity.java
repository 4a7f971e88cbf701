/*
 * Entry screen of the app: on creation it requests a set of runtime permissions if any one is
 * missing and reads the saved "ubicacion" preference. With no saved value it shows only the
 * start_use_app layout. Otherwise it shows the main buttons, calls PaisUtil.getInstance on a
 * background task, calls ApplicationRater.app_launched and loads a banner ad. The click handlers
 * open the list, search, settings, store and more-apps screens, and the options menu offers
 * settings, more apps and exit.
 */
package mx.jalnenia.claveslada;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import mx.jalnenia.claveslada.util.Constants;
import mx.jalnenia.claveslada.util.PaisUtil;
import mx.jalnenia.commons.MoreAppActivity;
import mx.jalnenia.commons.persistence.JalneniaSQLiteHelper;
import mx.jalnenia.commons.rater.ApplicationRater;

/**
 * MainActivity
 */
public class MainActivity extends Activity {
	private static String TAG = "MainActivity";
	/**
	 * Request code passed with every startActivityForResult call in this class.
	 */
	private final static int RESULT_SETTINGS = 1;
	public Button button_list,button_setting,button_buy_version,button_search;
	public int seconds = 5;
	private AdView mAdView;
	public LinearLayout buttons_operation;
	/**
	 * Value of the "ubicacion" preference, or -1 when the key is absent; -1 selects the
	 * start_use_app layout in onCreate.
	 */
	private int ubicacionSetting ;

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
	}
	private static final int WAIT_DAYS_UNTIL_PROMPT = 5;
    private static final int WAIT_LAUNCHES_UNTIL_PROMPT = 10;
    private static final int MAX_WAIT_LAUNCHES_UNTIL_PROMPT = 20;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform refuses window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The helper is built with the shared database name and version, but the reference is not kept.
        new JalneniaSQLiteHelper(this, Constants.DATABASE_NAME, Constants.VERSION);
        ubicacionSetting  = prefs.getInt("ubicacion", -1);
          // shouldAskPermissions always returns true, so this check runs on every creation. If any
          // one of the seven permissions is missing, askPermissions requests all seven together.
          if(shouldAskPermissions()){
			Log.d(TAG, "shouldAskPermissions");
			if( ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)!= PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)!= PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK)!= PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
					){

				Log.d(TAG, "checkSelfPermission");
			  askPermissions();
			}

		}
          
        // With no saved value the method stops after setting the start layout, so the buttons, the
        // ad view and mAdView stay unset, which is why the null checks in onResume and onPause
        // matter.
        if(ubicacionSetting  == -1){
			setContentView(R.layout.start_use_app);
		}else {
			setContentView(R.layout.activity_main);
			
			// doInBackground does not read the argument 1; the task exists only to call
			// PaisUtil.getInstance away from the main thread.
			new PaisesLoad(this).execute(1);
			button_list = (Button) findViewById(R.id.button_list);
			button_search = (Button)findViewById(R.id.button_search);
			button_setting = (Button) findViewById(R.id.button_setting);
			button_buy_version = (Button) findViewById(R.id.buy_full_version);
			buttons_operation = (LinearLayout) findViewById(R.id.buttons_operation);
			
			ApplicationRater.app_launched(this, (String)getText(R.string.app_name),"mx.jalnenia.claveslada");
				// Every button is enabled and the full-version button is hidden on each launch
				// through this branch.
				button_list.setEnabled(true);
				button_setting.setEnabled(true);
				button_search.setEnabled(true);
				button_buy_version.setVisibility(View.GONE);
			
			
			mAdView = (AdView)this.findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().build();
			// A loaded ad simply becomes visible. A failed load immediately issues a new request,
			// so failures repeat with no count or delay.
			mAdView.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					mAdView.setVisibility(View.VISIBLE);
				}


				@Override
				public void onAdFailedToLoad(LoadAdError adError) {
					super.onAdFailedToLoad(adError);
					AdRequest			adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				}

			});
			mAdView.loadAd(adRequest);

		}
    }
    
    
    
    /**
     * Background task whose only work is calling getInstance with the given context. The returned
     * instance is dropped, and onPostExecute is not overridden, so nothing on the UI waits for the
     * task.
     */
    class PaisesLoad extends AsyncTask<Integer,Void,Void> {

    	private Context context ;
    	
    	public PaisesLoad(Context context) {
    		this.context = context;
    	}
		@Override
		protected Void doInBackground(Integer... params) {
			PaisUtil.getInstance(context);
			return null;
		}
    	
    }

	//Metodo que detecta la accion del boton de preferencias
	public void goPreferences(View v) {
		// This activity finishes before settings opens, so it is no longer on the back stack
		// behind the settings screen.
		finish();
	     Intent myIntent = new Intent(this, ClavesLadaSettings.class);
	     startActivityForResult(myIntent, RESULT_SETTINGS);
	}

	/**
	 * Opens the tabbed list of area codes.
	 */
	public void goSherlock(View v) {
	     Intent myIntent = new Intent(this, ClavesLadaActivity.class);
	     startActivityForResult(myIntent, RESULT_SETTINGS);
	}
	
	/**
	 * Called on the click listener for the search button.
	 */
	public void goSearch(View v) {
	     Intent myIntent = new Intent(this, SearchLadaActivity.class);
	     startActivityForResult(myIntent, RESULT_SETTINGS);
	}
	
	
	/**
	 * Called on the click listener for the full version button.
	 */
	public void goVersionBuy(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Formats the donate package id into the store details URL and hands it to ACTION_VIEW for
		// whichever app handles it.
		intent.setData(Uri.parse(String.format(
				"http://play.google.com/store/apps/details?id=%s", "mx.jalnenia.claveslada.donate")));
		startActivity(intent);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
	public void goMoreApps(View v) {
		Intent myIntent = new Intent(this,MoreAppActivity.class);
		startActivity(myIntent);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Settings finishes this screen first, as goPreferences does. Settings and exit return
		// true, while any other id returns false, including menu_moreapp after it starts
		// MoreAppActivity.
		if (item.getItemId() == R.id.menu_settings) {
			finish();
			Intent i = new Intent(this, ClavesLadaSettings.class);
			startActivityForResult(i, RESULT_SETTINGS);
			return true;
		}else if (item.getItemId() == R.id.menu_moreapp) {
			Intent i = new Intent(this, MoreAppActivity.class);
			startActivity(i);
		}else if (item.getItemId() == R.id.menu_exit) {
			finish();
			return true;
		}

		return false;
	}

	protected void askPermissions() {
		String[] permissions = {
				Manifest.permission.READ_CONTACTS,
				Manifest.permission.CALL_PHONE,
				Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.INTERNET,
				Manifest.permission.WAKE_LOCK,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		// The request code is 200. onRequestPermissionsResult only logs, so the outcome does not
		// change behavior.
		// Activity.requestPermissions exists only from API 23. On older devices this call would
		// fail.
		this.requestPermissions(permissions, WRITE_EXTERNAL_RESULT);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only logs; concatenating the arrays prints their type and identity hash, not the
		// permission names or grant codes.
		Log.d(TAG,"requestCode:"+ requestCode);
		Log.d(TAG,"permissions:"+ permissions);
		Log.d(TAG,"grantResults:"+ grantResults);
	}



	protected boolean shouldAskPermissions() {
		return (true);
	}

  private final static int WRITE_EXTERNAL_RESULT = 200;
}
