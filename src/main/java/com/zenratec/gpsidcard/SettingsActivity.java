/*
 * Edits three device command strings kept in shared preferences, and also sets the app language.
 * onCreate fills the command fields from preferences, falling back to "WHERE#", "STATUS#" and
 * "FENCE#". It then attaches the spinner listener before restoring the spinner position from the
 * "locale" preference. Choosing a language saves it right away and, from the second callback on,
 * calls setLocale, which restarts at HomePage. Save rejects empty commands, commits all three in
 * one edit, and returns to HomePage.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratec.gpsidcard.util.AppConstant;

import java.util.Locale;

public class SettingsActivity extends Activity implements OnClickListener {

	private static final String TAG = "SettingsActivity";
	
	/**
	 * This flag starts false in each new instance and lets the first onItemSelected callback
	 * through without restarting, because that callback comes from the initial selection.
	 */
	boolean firstCreate=false;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// set the save button event
		Button settingsSaveButton = (Button) findViewById(R.id.savesettingsBtn);
		settingsSaveButton.setOnClickListener(this);
		SharedPreferences pref = getSharedPreferences(AppConstant.PREF_NAME,
				Context.MODE_PRIVATE);
		// populate command text
		String deviceLocationCmd = pref.getString(AppConstant.DEVICE_LOCATION_CMD, "WHERE#");
		String deviceStatusCmd = pref.getString(AppConstant.DEVICE_STATUS_CMD, "STATUS#");
		String deviceGeofenceCmd = pref.getString(AppConstant.DEVICE_GEOFENCE_CMD, "FENCE#");
		
		EditText locationText = (EditText) findViewById(R.id.cmdLocationText);
		locationText.setText(deviceLocationCmd);
		EditText statusText = (EditText) findViewById(R.id.cmdStatusText);
		statusText.setText(deviceStatusCmd);
		EditText geofenceText = (EditText) findViewById(R.id.cmdGeofenceText);
		geofenceText.setText(deviceGeofenceCmd);
		final Spinner languageselect= (Spinner) findViewById(R.id.languageselect);
		
		languageselect.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				// "en" is the fallback if pos is outside 0–3; in that case nothing is written to
				// preferences.
				String lang="en";
				
				SharedPreferences pref= getSharedPreferences(AppConstant.PREF_NAME,
						Context.MODE_PRIVATE);
				// The position order ar, en, hi, ta has to match both the spinner's entries and
				// the restore chain further down, or selections will be saved under the wrong
				// language.
				switch(pos)
				{
				case 0:lang="ar";
				 pref.edit().putString("locale", "ar").commit();
					break;
				case 1:lang="en";
				 pref.edit().putString("locale", "en").commit();
					break;
				case 2:lang="hi";
				 pref.edit().putString("locale", "hi").commit();
					break;
				case 3:lang="ta";
				 pref.edit().putString("locale", "ta").commit();
					break;
				}
			// the first call comes from the initial selection, not from the user
			if(firstCreate)
			   setLocale(lang);
			
			// The flag is set after the check, so only the first callback skips setLocale.
			firstCreate=true;
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
				//this is here just to satisfy the interface.
			}
			});
		
		// If nothing is stored, this reads "en". An unrecognised value leaves the spinner at its
		// default position.
		String local=pref.getString("locale", "en");
		if(local.equalsIgnoreCase("ar"))
		languageselect.setSelection(0);
		else if(local.equalsIgnoreCase("en"))
			languageselect.setSelection(1);
		else if(local.equalsIgnoreCase("hi"))
			languageselect.setSelection(2);
		else if(local.equalsIgnoreCase("ta"))
			languageselect.setSelection(3);
			
		// getSelectedView can be null before the spinner has been laid out, so the colour is
		// applied only when a view exists.
		if(languageselect.getSelectedView()!=null)
		((TextView)languageselect.getSelectedView()).setTextColor(getResources().getColor(R.color.blue));
		
		
	}
	
	public void setLocale(String lang1) {
		
		SharedPreferences pref = getSharedPreferences(AppConstant.PREF_NAME,
				Context.MODE_PRIVATE);
		// The fallback "ta" is used only when lang1 is null; the spinner listener never passes
		// null.
		String lang=pref.getString("locale", "ta");
		if(lang1!=null)
			lang=lang1;

		
		
		  Locale myLocale = new Locale(lang);
		    Resources res = getResources();
		    DisplayMetrics dm = res.getDisplayMetrics();
		    Configuration conf = res.getConfiguration();
		    conf.locale = myLocale;
		    res.updateConfiguration(conf, dm);
	        // After a language change the user lands on HomePage, not back on settings, because
	        // this activity finishes.
	        Intent refresh = new Intent(this, HomePage.class);
	        startActivity(refresh);
	        finish();
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View buttonClicked) {
		switch (buttonClicked.getId()) {
		case R.id.savesettingsBtn:
			boolean success = false;
			EditText locationText = (EditText) findViewById(R.id.cmdLocationText);
			EditText statusText = (EditText) findViewById(R.id.cmdStatusText);
			EditText geofenceText = (EditText) findViewById(R.id.cmdGeofenceText);
			
			String locationCmd = locationText.getText().toString();
			String statusCmd = statusText.getText().toString();
			String geofenceCmd = geofenceText.getText().toString();
			
			boolean valid = false;
			// Only an exactly empty string is rejected, so a value of spaces passes. The checks
			// run in order, and only the first empty field is reported.
			if ("".equals(locationCmd)) {
				showToast("Location command cannot be empty");
			} else if ("".equals(statusCmd)) {
				showToast("Status command cannot be empty");
			} else if ("".equals(geofenceCmd)) {
				showToast("Geofence command cannot be empty");
			} else {
				valid = true;
			}
			if (valid) {
				SharedPreferences pref = getSharedPreferences(
						AppConstant.PREF_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(AppConstant.DEVICE_LOCATION_CMD, locationCmd);
				editor.putString(AppConstant.DEVICE_STATUS_CMD, statusCmd);
				editor.putString(AppConstant.DEVICE_GEOFENCE_CMD, geofenceCmd);
				
				// commit writes all three values together and returns false if the write fails,
				// which selects the error toast below.
				success = editor.commit();
				
				if (success) {
					// finish the current layout and return to the home page
					showToast("Settings have been successfully saved");
					Intent homeIntent = new Intent(this, HomePage.class);
					// Finishing before starting HomePage removes settings from the back stack.
					finish();
					startActivity(homeIntent);
				} else {
					showToast("Could not save settings...");
				}
			} else {
				Log.d(TAG,
						"Settings data validation failed - not going to save any setting");
			}

		}
	}

	/**
	 * Uses the application context so the toast does not depend on this activity staying alive.
	 */
	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_settings, menu);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Going home from the menu starts a new HomePage without finishing this screen. The about
		// case has no break, but it is the last case.
		switch (item.getItemId()) {
		case R.id.home_btn:
			Intent homeIntent = new Intent(this, HomePage.class);

			startActivity(homeIntent);
			break;
		case R.id.add_vehicle_btn:
			Intent addNewDeviceIntent = new Intent(this,
					AddVehicleActivity.class);
			startActivity(addNewDeviceIntent);
			break;
		case R.id.about_btn:
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(this, AboutActivity.class);
			startActivity(aboutIntent);
		}
		return true;
	}

}
