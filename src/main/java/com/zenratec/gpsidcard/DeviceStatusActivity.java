/*
 * Lists either the stored status reports or the stored alerts for one device, chosen by the
 * activityIdentifier extra: 1 for statuses, 2 for alerts. onCreate reads the device name, number
 * and mode from the intent, loads the matching rows through DatabaseHandler and binds them to a
 * StatusAdapter. The heading button shows the name and number. Tapping a row fetches that record
 * by its list id and, when it qualifies, opens MapViewActivity at its position. The clear button
 * asks for confirmation, deletes data through DatabaseHandler with a day count of 3, and restarts
 * the activity from its own intent.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.zenratec.gpsidcard.adapter.StatusAdapter;
import com.zenratec.gpsidcard.model.DeviceAlert;
import com.zenratec.gpsidcard.model.DeviceStatus;
import com.zenratec.gpsidcard.util.AppConstant;
import com.zenratec.gpsidcard.util.DatabaseHandler;
import com.zenratec.gpsidcard.util.MessageParser;

import java.util.List;

public class DeviceStatusActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private static final String TAG = "DeviceStatusActivity";
	/**
	 * Stays 0 when no extras arrive. Any value other than 1 loads alerts, but only 1 or 2 attaches
	 * an adapter, so with 0 the list shows nothing.
	 */
	private int activityIdentifier;
	private String deviceName;
	private String phoneNumber;
	/**
	 * Only one of these two lists is filled, the one matching activityIdentifier; the other stays
	 * null.
	 */
	private List<DeviceStatus> deviceStatuses;
	private List<DeviceAlert> deviceAlerts;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicedetails);
		
		Bundle extras = getIntent().getExtras();
		// Without extras the name and number stay null and the mode stays 0.
		if (extras != null) {
			deviceName = extras.getString("deviceName");
			phoneNumber = extras.getString("phoneNumber");
			activityIdentifier = extras.getInt("activityIdentifier");
		}
		
		DatabaseHandler db = new DatabaseHandler(this);
		if(activityIdentifier == 1)
        {   deviceStatuses = db.getDeviceStatusData(phoneNumber);
        	Log.d(TAG, "Fetched device statuses :" + deviceStatuses.size());
        }
        else
        {
        	deviceAlerts = db.getAlertData(phoneNumber);
        	Log.d(TAG, "Fetched device alerts :" + deviceAlerts.size());     
        }
			
		ListView statusView = (ListView) findViewById(R.id.dvcDetailslist);
		
		String sourceString4Heading =  deviceName + " " + phoneNumber;
        
        if(activityIdentifier == 1)
        {
        	// The adapter gets the mode plus the list for that mode, with null for the other list.
        	StatusAdapter statusAdapter = new StatusAdapter(this, 1, deviceStatuses, null);
        	statusView.setAdapter(statusAdapter);
        	// One listener serves both modes; onItemClick branches on activityIdentifier to pick
        	// the table it reads.
        	statusView.setOnItemClickListener(this);
        }
        else if(activityIdentifier == 2)
        {
        	StatusAdapter statusAdapter = new StatusAdapter(this, 2, null, deviceAlerts);
        	statusView.setAdapter(statusAdapter);
        	statusView.setOnItemClickListener(this);
        }
		
        final Button clearDataBtn = (Button) findViewById(R.id.clearDataBtn);
        clearDataBtn.setOnClickListener(this);
		
        final Button listHeadingBtn = (Button) findViewById(R.id.listHeadingBtn);
        
        listHeadingBtn.setText(sourceString4Heading);
        
	}

	@Override
	public void onClick(View clicked) {
		switch (clicked.getId()) {
		case R.id.clearDataBtn:
			// The 3 passed here is the day count that the delete calls receive; any other mode
			// does nothing.
			if(activityIdentifier == 1)
				alertOnRemoveStatusClick(1, deviceName, phoneNumber,3);
			else if(activityIdentifier == 2)
				alertOnRemoveStatusClick(2, deviceName, phoneNumber,3);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DatabaseHandler db = new DatabaseHandler(this);
		// The adapter's id for the tapped row is narrowed to int and used as the record key for
		// the database lookup.
		int selectedAlertId = (int)id;
		
		Log.d(TAG,"----------------- Activity identifier is ["+activityIdentifier+"]----------------");
		if(activityIdentifier == 2)
		{
			DeviceAlert selectedDeviceAlert = db.getDeviceAlert(selectedAlertId);
			// Only geofence entry, geofence exit, battery and vibration alerts open a map; a tap
			// on any other alert type does nothing.
			if(selectedDeviceAlert.getAlertType().equals(AppConstant.GEOFENCE_ENTRY) ||
			   selectedDeviceAlert.getAlertType().equals(AppConstant.GEOFENCE_EXIT) ||
			   selectedDeviceAlert.getAlertType().equals(AppConstant.BATTERY_ALERT_TYPE) ||
			   selectedDeviceAlert.getAlertType().equals(AppConstant.VIBRATION_ALERT_TYPE))
			{
				Toast.makeText(this, "Showing map for alert", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), MapViewActivity.class);
				intent.putExtra("deviceName", deviceName);
				intent.putExtra("phoneNumber", selectedDeviceAlert.getPhoneNumber());
				// Map mode 2 marks an alert position; the status branch below uses 3 and also
				// passes the radius.
				intent.putExtra("mapIdentifier", 2);
				// The stored coordinate strings are converted through MessageParser before being
				// handed to the map screen.
				intent.putExtra("latitude", MessageParser.getLatitude(selectedDeviceAlert.getLatitude()));
				intent.putExtra("longitude", MessageParser.getLongitude(selectedDeviceAlert.getLongitude()));
				startActivity(intent);
			}
		}else{
			DeviceStatus deviceStatus = db.getDeviceStatus(selectedAlertId);
			// Both coordinates must be present; if either is null the tap is ignored.
			if((deviceStatus.getLatitude()!=null) && (deviceStatus.getLongitude()!=null))
			{
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), MapViewActivity.class);
				intent.putExtra("deviceName", deviceName);
				intent.putExtra("phoneNumber", deviceStatus.getPhoneNumber());
				intent.putExtra("mapIdentifier", 3);
				intent.putExtra("latitude", MessageParser.getLatitude(deviceStatus.getLatitude()));
				intent.putExtra("longitude", MessageParser.getLongitude(deviceStatus.getLongitude()));
				intent.putExtra("radius", deviceStatus.getRadius());
				startActivity(intent);
			}
		}
	}
	
	/**
	 * statusIdentifier picks the table to clear: 1 for statuses, 2 for alerts. The parameters are
	 * final so the dialog's listener can use them.
	 */
	private void alertOnRemoveStatusClick(final int statusIdentifier, final String deviceName, final String deviceNumber, final int noOfDays)
	{
		final DatabaseHandler db = new DatabaseHandler(this);
		
		final AlertDialog dialog = new AlertDialog.Builder(this)
	    .setMessage(R.string.confirm_remove_status_message)       	
	    .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	// Runs only when the user confirms; the handler opened above is used from inside
	        	// this callback.
	        	if(statusIdentifier == 1)
	        	{
	        		db.removeDeviceStatusData(deviceNumber,noOfDays);
	        	}
	        	else if(statusIdentifier == 2)
	        	{
	        		db.removeDeviceAlertData(deviceNumber,noOfDays);
	        	}
	        	Toast.makeText(DeviceStatusActivity.this, "Removed old data for "+deviceName+"("+deviceNumber+")",Toast.LENGTH_SHORT).show();
	        	// Reusing the starting intent carries the name, number and mode extras into the
	        	// new instance, which reloads the rows from the database.
	        	Intent intent = DeviceStatusActivity.this.getIntent();
	        	reloadActivity(intent);
	        }
	    })
	    .setNegativeButton(R.string.cancel_dialog, new DialogInterface.OnClickListener() {
	        // Cancel only dismisses the dialog; nothing is deleted and the list is left as it is.
	        public void onClick(DialogInterface dialog, int which) 
	        {;}
	    }).create();
		
		dialog.show();
	}

	/**
	 * Restarts this screen with the same intent so onCreate queries the database again. It
	 * finishes first, then starts the new instance, and suppresses transitions both ways so the
	 * swap is not animated.
	 */
	private void reloadActivity(Intent intent)
	{
		overridePendingTransition(0, 0);
	    // The flag stops the incoming instance from animating, while the overridePendingTransition
	    // calls cover the outgoing one.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    finish();
	    overridePendingTransition(0, 0);
	    startActivity(intent);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_devicestatus, menu);

		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()) {
		   case R.id.home_btn:
				Intent homeIntent = new Intent(this, HomePage.class);
	        	startActivity(homeIntent);
			   break;
		   case R.id.refresh_btn:
				// Refresh uses the same restart as after a delete, so the list is read fresh from
				// the database.
				Intent intent = getIntent();
				reloadActivity(intent);
				break;
		}

		// Unmatched ids start nothing, and the method still returns true so the selection counts
		// as handled.
		return true;
	}
}
