/*
 * Lists the stored locations of one device, named by the deviceName and phoneNumber extras of the
 * starting intent. From the list the user can open a map for one location or prune old location
 * data. onCreate loads the rows for that phone number from DatabaseHandler into a LocationAdapter
 * and shows the name and number as the heading. Clearing data and the refresh menu item both end
 * in reloadActivity, which restarts this screen with its own intent so the list is read again.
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

import com.zenratec.gpsidcard.adapter.LocationAdapter;
import com.zenratec.gpsidcard.model.DeviceLocation;
import com.zenratec.gpsidcard.util.DatabaseHandler;
import com.zenratec.gpsidcard.util.MessageParser;

import java.util.List;

public class ViewLocationActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private final static String TAG = "ViewLocationActivity";
	
	private List<DeviceLocation> locations;

	private String deviceName;
	private String phoneNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_viewlocations);
		Bundle extras = getIntent().getExtras();
		// With no extras both fields stay null, the query gets a null number and the heading reads
		// "null null", because Java string concatenation writes null as that text.
		if (extras != null) {
			this.deviceName = extras.getString("deviceName");
			this.phoneNumber = extras.getString("phoneNumber");
		}

		DatabaseHandler db = new DatabaseHandler(this);
		locations = db.getLocationData(phoneNumber);
		final String sourceString4Heading = this.deviceName + " "
				+ this.phoneNumber;

		final ListView devicelocationsView = (ListView) findViewById(R.id.lstdevicelocations);

		final LocationAdapter adapter = new LocationAdapter(locations);
		devicelocationsView.setAdapter(adapter);
		devicelocationsView.setOnItemClickListener(this);

		Button clearDataBtn = (Button) findViewById(R.id.clearLocDataBtn);
		clearDataBtn.setOnClickListener(this);

		Button listHeadingBtn = (Button) findViewById(R.id.listLocHeadingBtn);
		listHeadingBtn.setText(sourceString4Heading);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The adapter's row id, not the list position, is taken as the location's database id and
		// narrowed to int before the lookup.
		int selectedLocationId = (int) id;
		DatabaseHandler db = new DatabaseHandler(this);
		DeviceLocation selectedLocation = db.getLocationData(selectedLocationId);

		Toast.makeText(ViewLocationActivity.this,
				"Showing map for selected location", Toast.LENGTH_SHORT)
				.show();

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MapViewActivity.class);
		intent.putExtra("deviceName", deviceName);
		// The phone number passed on comes from the stored row rather than this screen's extra.
		// mapIdentifier is passed as 2, and latitude and longitude go through MessageParser first.
		intent.putExtra("phoneNumber", selectedLocation.getPhoneNumber());
		intent.putExtra("mapIdentifier", 2);
		intent.putExtra("latitude",
				MessageParser.getLatitude(selectedLocation.getLatitude()));
		intent.putExtra("longitude",
				MessageParser.getLongitude(selectedLocation.getLongitude()));

		startActivity(intent);
	}

	@Override
	public void onClick(View clicked) {
		switch (clicked.getId()) {
		case R.id.clearLocDataBtn:
			// 10 is passed as noOfDays for this device's number, and the called method's log
			// describes it as the number of records kept.
			alertOnRemoveLocationDataClick(deviceName, phoneNumber, 10);
			break;

		default:
			// nothing to do
		}

	}

	private void alertOnRemoveLocationDataClick(final String deviceName,
			final String deviceNumber, final int noOfDays) {

		Log.d(TAG, "Remove location data...keeping only " + noOfDays
				+ " records");

		final DatabaseHandler db = new DatabaseHandler(this);
		AlertDialog confirmDialog = new AlertDialog.Builder(this).setMessage(
				R.string.confirm_remove_status_message).setPositiveButton(
				R.string.dialog_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Deletion runs only on the positive button; the negative button leaves
						// the database untouched.
						db.removeOldLocationData(deviceNumber, noOfDays);
						Toast.makeText(ViewLocationActivity.this, "Removed old data for " + deviceName + "(" + deviceNumber + ")",
								Toast.LENGTH_SHORT).show();

						// getIntent returns the intent that started this screen, so the restart
						// keeps the same extras and loads the pruned list.
						Intent intent = getIntent();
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
	
	private void reloadActivity(Intent intent) {
		// Zero transitions on both sides plus FLAG_ACTIVITY_NO_ANIMATION make finish and restart
		// look like an in-place refresh. The flag is added to the passed intent object itself.
		overridePendingTransition(0, 0);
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

	// Catch the menu button clicks
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Catch the click events
		switch (item.getItemId()) {
		case R.id.refresh_btn:
			Intent intent=getIntent();
			reloadActivity(intent);
			break;

		case R.id.home_btn:
			Intent intent1 = new Intent(this, HomePage.class);
			startActivity(intent1);
			break;

		}

		// Returns true for every item, including ones neither case handles. Home starts HomePage
		// without finishing this screen.
		return true;
	}
}
