/*
 * Collects a device name and phone number and stores them as a new Device. The click handler
 * rejects a number that does not begin with '+'. Otherwise it writes the device through
 * DatabaseHandler and closes it. It then clears the device numbers held by CachedData, opens the
 * vehicle list and finishes itself. The options menu leads to home, settings or about.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenratec.gpsidcard.model.CachedData;
import com.zenratec.gpsidcard.model.Device;
import com.zenratec.gpsidcard.util.DatabaseHandler;

public class AddVehicleActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "AddVehicleActivity";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addvehicle);
        
    	// The activity is the button's listener, so onClick must dispatch on the view id.
    	final Button registerVehicleButton = (Button) findViewById(R.id.registervehicle_button);
    	registerVehicleButton.setOnClickListener(this);
        
	}


	@Override
	public void onClick(View clicked) {
		switch (clicked.getId()) {
		case R.id.registervehicle_button:
			Log.d(TAG,"Register vehicle button is clicked");
			EditText et_device_name = (EditText) findViewById(R.id.deviceNameEntry);
			EditText et_device_number = (EditText) findViewById(R.id.deviceNumberEntry);
			DatabaseHandler db = new DatabaseHandler(this);

            Log.d(TAG, "Inserting new device..");		
            
            // Only the first character is checked: '+919800000000' passes, while '919800000000' or
            // '00919800000000' shows the toast and nothing is saved.
            if(!et_device_number.getText().toString().startsWith("+"))
            {
            	Toast.makeText(this,"Please append country code with + identifier for the number (eg: +91 )",Toast.LENGTH_SHORT).show();
            	// Leaves the switch before any insert, so the form stays open with its text for
            	// correction.
            	break;
            }
            /**** Insert Device ****/
            
            Device device = new Device();
    		device.setName(et_device_name.getText().toString());
    		device.setPhoneNumber(et_device_number.getText().toString());
    		db.addDevice(device);
    		// The handler is closed once the single insert is done.
    		db.close();
    		
    		/*** Invalidate the cached device numbers ****/
            Toast.makeText(this,"New vehicle is added",Toast.LENGTH_SHORT).show();
            // Cleared only after the insert, so the cache does not keep the number list from
            // before this device was added.
            CachedData.invalidateDeviceNumbersCache();
    		   
    		/*** view device list and finish activity ***/
    		Intent intent = new Intent(this, ViewVehiclesActivity.class);
        	startActivity(intent);
        	// Finishing removes the filled form from the back stack, so Back from the vehicle list
        	// does not return to it.
        	this.finish();
			
			break;

		default:
			break;
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_others, menu);
		
		// True makes the shared menu_others menu visible.
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()) {
		   case R.id.home_btn:
				Intent homeIntent = new Intent(this, HomePage.class);
	        	startActivity(homeIntent);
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

		// Unmatched ids fall through the switch, and the selection is still reported as handled.
		return true;
	}
}
