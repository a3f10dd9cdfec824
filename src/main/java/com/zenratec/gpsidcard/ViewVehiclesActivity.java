/*
 * Shows all stored devices in a list that can be filtered and offers a dialog of actions for the
 * device whose row is clicked. onCreate loads every device from DatabaseHandler into a
 * VehicleAdapter and passes each change of the search text to the adapter's filter. A row click
 * looks up the device by row id and builds an AlertDialog around a ListView of
 * DeviceOptionsAdapter entries, kept in the dialog field. The chosen position leads to sending an
 * SMS command, opening ViewLocationActivity or DeviceStatusActivity, or deleting the device.
 * Sending and deleting both ask for confirmation, and a confirmed delete restarts this screen so
 * the list is reloaded.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zenratec.gpsidcard.adapter.DeviceOptionsAdapter;
import com.zenratec.gpsidcard.adapter.VehicleAdapter;
import com.zenratec.gpsidcard.model.Device;
import com.zenratec.gpsidcard.util.AppConstant;
import com.zenratec.gpsidcard.util.DatabaseHandler;

import java.util.List;

public class ViewVehiclesActivity extends Activity implements AdapterView.OnItemClickListener {
	
	private final static String TAG = "ViewVehiclesActivity";
	
	/**
	 * Filled once in onCreate, so database changes show only after the screen is recreated, as
	 * reloadActivity does after a delete.
	 */
	private List<Device> devices;
	/**
	 * Set on each row click and read by the option listener when position 6 is picked, so it holds
	 * the id from the most recent row click.
	 */
	private int selectedDeviceId;
	/**
	 * Holds the options dialog of the latest row click so that dialog's own list listener can
	 * dismiss it.
	 */
	private AlertDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DatabaseHandler db = new DatabaseHandler(this);
		devices = db.getAllDevices();
		
		setContentView(R.layout.activity_viewdevices);
		EditText deviceSearch = (EditText)findViewById(R.id.filter_device_text);
		
		ListView devicesView = (ListView) findViewById(R.id.lstdevices);
		final VehicleAdapter adapter=new VehicleAdapter(this, devices);
		devicesView.setAdapter(adapter);
		
		devicesView.setOnItemClickListener(this);
	
	    deviceSearch.addTextChangedListener(new TextWatcher(){
	   public void onTextChanged(CharSequence s, int start, int before,
	   int count)
	   {
    	Log.d(TAG, "Text [" + s + "]");
	    // Filtering runs on every change with the full current text; the other two TextWatcher
	    // callbacks are left empty.
	    adapter.getFilter().filter(s.toString());
	   }
	 
	   public void beforeTextChanged(CharSequence s, int start, int count,
	   int after){}
	   public void afterTextChanged(Editable s) {
	   }
	    });
	  }   
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		 // The adapter's row id is taken as the device's database id and narrowed to int; the list
		 // position is not used.
		 this.selectedDeviceId = (int) id;
		 
		 Log.d(TAG, "got the selected deviceId as :" + id);
		 
		 DatabaseHandler db = new DatabaseHandler(this);
		 Device selectedDevice = db.getDevice(this.selectedDeviceId);
		 
		 final String selectedDeviceName = selectedDevice.getName();
		 final String selectedDeviceNumber = selectedDevice.getPhoneNumber();
		 // Name and number are copied into final locals before the database is closed, so the
		 // option listener can use them later without another query.
		 db.close();
		 
		 Log.d(TAG, "Selected [" + selectedDeviceName + "] Phone [" + selectedDeviceNumber + "]");
		 
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle(selectedDevice.getName());
		 
		 ListView list = new ListView(this);
		 list.setAdapter(new DeviceOptionsAdapter(this));
		 
		// Preferences are fetched once here, but each getString runs when an option is picked. The
		// literal is the fallback when nothing is stored under that key.
		final SharedPreferences pref = getSharedPreferences(AppConstant.PREF_NAME, MODE_PRIVATE);
	    list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		      @Override
		      public void onItemClick(AdapterView<?> arg0, View arg1, int position,
		          long arg3) {

	    	  // The options dialog is closed before acting, so a confirmation dialog or the next
	    	  // screen does not open over it.
	    	  if(dialog.isShowing()) {
	    		  dialog.dismiss();
	    	  }
		        
	    	  // Positions 0 to 2 send the stored location, status or fence command by SMS, 3 to 5
	    	  // open another screen, and 6 asks to delete; any other position only closes the
	    	  // dialog.
	    	  if(position == 0) {
		          Log.d(TAG, "Get current location has been selected");
		          showSmsAlert(selectedDeviceNumber, pref.getString(AppConstant.DEVICE_LOCATION_CMD, "WHERE#"));
		        } else if(position == 1) {
		          Log.d(TAG, "Get current status has been selected");
		          showSmsAlert(selectedDeviceNumber, pref.getString(AppConstant.DEVICE_STATUS_CMD, "STATUS#"));
		        } else if(position == 2) {
		          Log.d(TAG, "Get fence status has been selected");
		          showSmsAlert(selectedDeviceNumber, pref.getString(AppConstant.DEVICE_GEOFENCE_CMD, "FENCE#"));
		        } else if(position == 3) {
		          Log.d(TAG, "View location has been selected");
		          showLocationList(selectedDeviceName, selectedDeviceNumber);
		        } else if(position == 4) {
		          Log.d(TAG, "View device status has been selected");
		          showDeviceStatus(selectedDeviceName, selectedDeviceNumber);
		        } else if(position == 5) {
		          Log.d(TAG, "view alert has been selected");
		          showAlertStatus(selectedDeviceName, selectedDeviceNumber);
		        } else if(position == 6) {
		          Log.d(TAG, "About to remove device id " + selectedDeviceId +  " name " + selectedDeviceName);
		          // remove the selected device
		          alertOnRemoveClick(selectedDeviceId, selectedDeviceName, selectedDeviceNumber);
		        }
		        
		      }
		      
		      // This and showAlertStatus open DeviceStatusActivity with the same extras; only
		      // activityIdentifier differs, 1 here and 2 there.
		      private void showDeviceStatus(String deviceName, String selectedDeviceNumber) {
			      Intent intent = new Intent();
			      intent.setClass(getApplicationContext(), DeviceStatusActivity.class);
			      intent.putExtra("deviceName", deviceName);
			      intent.putExtra("phoneNumber", selectedDeviceNumber);
			      intent.putExtra("activityIdentifier", 1);

			      startActivity(intent);
		      }

		      // Passes the deviceName and phoneNumber extras that ViewLocationActivity reads in
		      // onCreate.
		      private void showLocationList(String deviceName, String selectedDeviceNumber) {
			      Intent intent = new Intent();
			      intent.setClass(getApplicationContext(), ViewLocationActivity.class);
			      intent.putExtra("deviceName", deviceName);
			      intent.putExtra("phoneNumber", selectedDeviceNumber);
			      
			      startActivity(intent);	  
		      }

		      private void showAlertStatus(String deviceName, String selectedDeviceNumber) {
			      Intent intent = new Intent();
			      intent.setClass(getApplicationContext(), DeviceStatusActivity.class);
			      intent.putExtra("deviceName", deviceName);
			      intent.putExtra("phoneNumber", selectedDeviceNumber);
			      intent.putExtra("activityIdentifier", 2);
			  
			      startActivity(intent);
		      }
		  });
		 
		 builder.setView(list);
		 // Created after the option listener is attached but before any pick can reach it, so the
		 // field is set whenever that listener reads it.
		 dialog = builder.create();
		 dialog.setCancelable(true);
		 dialog.show();
	}
	
	private void reloadActivity(Intent intent) {
		// Turns transitions off and relaunches this screen's starting intent, so onCreate reads
		// the device list again from the database.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();

		overridePendingTransition(0, 0);
		startActivity(intent);
	} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_others, menu);
		return true;
	}

	// Catch the menu button clicks
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Catch the click events
		switch (item.getItemId()) {
		case R.id.home_btn:
			Intent intent = new Intent(this, HomePage.class);
			startActivity(intent);
			break;

		case R.id.settings_btn:
			Intent intent1 = new Intent();
			intent1.setClass(this, SettingsActivity.class);
			startActivity(intent1);
			break;
			
		case R.id.add_vehicle_btn:
			Intent intent2 = new Intent(this, AddVehicleActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.about_btn:
			Intent intent3 = new Intent();
			intent3.setClass(this, AboutActivity.class);
			startActivity(intent3);
			break;
		}

		// Every item returns true, handled or not; each screen is started on top of this one
		// without finishing it.
		return true;
	}
	
	private void alertOnRemoveClick(final int deviceId, final String deviceName, final String deviceNumber) {
		final DatabaseHandler db = new DatabaseHandler(this);
		AlertDialog confirmDialog = new AlertDialog.Builder(this).setMessage(
				R.string.confirm_remove_device_message).setPositiveButton(
				R.string.dialog_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// The database is changed only on the positive button and is closed right
						// after the delete, before the toast and restart.
						db.deleteDevice(deviceId);
						db.close();
						Toast.makeText(ViewVehiclesActivity.this, "Removed device " + deviceName + "(" + deviceNumber + ")",
								Toast.LENGTH_SHORT).show();

						Intent intent = getIntent();
						// Restarting with this screen's own intent makes onCreate reload the
						// devices, so the removed one disappears from the list.
						reloadActivity(intent);
					}
				}).setNegativeButton(R.string.cancel_dialog,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// nothing to do
					}
				}).create();
		confirmDialog.show();
	}
	
	private void showSmsAlert(final String deviceNumber, final String command) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("SMS Alert");

        // Setting Dialog Message
        alertDialog.setMessage("Do you want to send SMS to the device - carrier charges may apply.");

        // On pressing Ok button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
            	SmsManager smsManager = SmsManager.getDefault();
   			 	// Runs only after Ok is pressed. With null sent and delivery intents no report
   			 	// comes back, so the toast only says the send call returned.
   			 	smsManager.sendTextMessage(deviceNumber, null, command, null, null);
   			 	Toast.makeText(ViewVehiclesActivity.this.getApplicationContext(), "Sms sent to " + deviceNumber, Toast.LENGTH_SHORT).show();
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
	}	
}
