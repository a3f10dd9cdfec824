/*
 * Home screen that routes three buttons and the options menu to other activities. Every time it is
 * created, it seeds test data and starts SetupTask. setLocale applies a language to the app's
 * resources and restarts this page so its layout is inflated again in that language.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zenratec.gpsidcard.task.SetupTask;
import com.zenratec.gpsidcard.util.AppConstant;
import com.zenratec.gpsidcard.util.TestData;

import java.util.Locale;

public class HomePage extends Activity implements OnClickListener {

	private static final String TAG = "HomePage";
	
	boolean firstCreate=false;

	/*
	 * Main entry point for home page provides logic to add listeners
	 * 
	 * @param savedInstanceState
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		firstCreate=false;
		Button webViewButton = (Button) findViewById(R.id.webViewBtn);
		webViewButton.setOnClickListener(this);
		Button viewDevicesBtn = (Button) findViewById(R.id.devicesViewBtn);
		viewDevicesBtn.setOnClickListener(this);
		Button gpsIdcard=(Button)findViewById(R.id.gpsIdcard);
		gpsIdcard.setOnClickListener(this);
		// This runs on every creation, including the restart that setLocale triggers, so
		// seedTestData and SetupTask run again each time.
		TestData testData = new TestData(this);
		testData.seedTestData();
		new SetupTask(this).execute();
	}

	/*
	 * Method to handle the click event on home page, opens the screen
	 * for the clicked button
	 * 
	 * @param buttonClicked
	 */
	public void onClick(View buttonClicked) {
		Log.d(TAG, "Button click event -- " + buttonClicked.getId() + " ");
		// Clicks whose id matches none of the cases do nothing.
		switch (buttonClicked.getId()) {
		case R.id.devicesViewBtn:
			Intent intent = new Intent(this, ViewVehiclesActivity.class);
			startActivity(intent);
			break;
		case R.id.webViewBtn:
			Intent viewWebIntent = new Intent(this, ChooseWebViewActivity.class);
			startActivity(viewWebIntent);
			break;
			
		case R.id.gpsIdcard:
			Intent sosIntent = new Intent(this, Sos.class);
			startActivity(sosIntent);
			break;

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// This returns true for every item, including ids it does not handle.
		switch (item.getItemId()) {
		case R.id.add_vehicle_btn:
			Intent addNewDeviceIntent = new Intent(this,
					AddVehicleActivity.class);
			startActivity(addNewDeviceIntent);
			break;
			case R.id.settings_btn:
			Intent intent = new Intent();
			intent.setClass(this, SettingsActivity.class);
			startActivity(intent);
			break;
			case R.id.about_btn:
				Intent aboutIntent = new Intent();
				aboutIntent.setClass(this, AboutActivity.class);
				startActivity(aboutIntent);
				break;
		}
		return true;
	}
	
	/**
	 * If lang1 is null, the stored "locale" preference is used, and "ta" is the fallback when
	 * nothing is stored.
	 */
	public void setLocale(String lang1) {
		
		SharedPreferences pref = getSharedPreferences(AppConstant.PREF_NAME,
				Context.MODE_PRIVATE);
		String lang=pref.getString("locale", "ta");
		if(lang1!=null)
			lang=lang1;

		
		
		  Locale myLocale = new Locale(lang);
		    Resources res = getResources();
		    DisplayMetrics dm = res.getDisplayMetrics();
		    Configuration conf = res.getConfiguration();
		    conf.locale = myLocale;
		    // updateConfiguration changes the app-wide resources. Starting a new HomePage and then
		    // finishing this one makes the screen inflate again using the new locale.
		    res.updateConfiguration(conf, dm);
	        Intent refresh = new Intent(this, HomePage.class);
	        startActivity(refresh);
	        finish();
	}

}
