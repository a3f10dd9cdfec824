/*
 * Stores the app's tracking records in a local SQLite database with four tables: registered
 * devices, reported locations, device status and geofence definitions, and alerts. Rows in the
 * location, status and alert tables are tied to a device only by the phone number text, with no
 * key into the devices table. Incoming data arrives as string maps keyed by AppConstant names. The
 * add methods copy chosen entries into columns, stamp the phone's current time as Date.toString
 * text, and turn coordinates into a street address through the shared Geocoder before inserting.
 * Most public methods open the database through the helper, run one query or write, and close it
 * before returning.
 */
package com.zenratec.gpsidcard.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.zenratec.gpsidcard.model.Device;
import com.zenratec.gpsidcard.model.DeviceAlert;
import com.zenratec.gpsidcard.model.DeviceLocation;
import com.zenratec.gpsidcard.model.DeviceStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseHandler extends SQLiteOpenHelper {
	private static final String TAG = "DatabaseHandler"; 

	/**
	 * SQLiteOpenHelper runs onCreate only when no database file with this name exists yet, so
	 * editing the CREATE statements does not change the schema of an already installed database.
	 */
	private static final int DATABASE_VERSION = 1; 
	private static final String DATABASE_NAME = "abrTracker"; 

	private static final String TABLE_DEVICES = "devices"; 
	/**
	 * The names "location", "phone_number" and "loc_date" are also written out literally in the
	 * SQL of removeOldLocationData, so renaming them here means changing that string too.
	 */
	private static final String TABLE_LOCATION = "location"; 
	private static final String TABLE_STATUS = "dvc_status"; 
	private static final String TABLE_ALERT = "dvc_alert"; 

	// Devices table column names
	private static final String DEVICE_ID = "id";
	private static final String DEVICE_NAME = "name";
	/**
	 * The same phone_number column appears in all four tables and is the only link between a
	 * device and its location, status and alert rows.
	 */
	private static final String DEVICE_PH_NO = "phone_number";

    /**
     * All four tables name their key column "id", so LOCATION_ID, DEVICE_STATUS_ID and
     * DEVICE_ALERT_ID hold the same text as DEVICE_ID.
     */
    private static final String LOCATION_ID = "id";
	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longitude";
	private static final String LOCATION_DATE = "loc_date";
	private static final String LOCATION_ADDRESS = "location_address";
	private static final String LOCATION_SPEED = "speed";
	private static final String LOCATION_DIRECTION = "direction";
	/**
	 * The schema gives this column a CURRENT_TIMESTAMP default, but every add method that writes a
	 * location, status or alert row puts its own Date.toString text here, so stored values are
	 * weekday-first strings rather than SQLite timestamps.
	 */
	private static final String DEVICE_TIME = "dvc_time";

    private static final String DEVICE_STATUS_ID = "id";
	private static final String DEVICE_STATUS_DATE = "dvc_stat_date";
	private static final String DEVICE_STATUS_VAL = "dvc_stat_val";
	/**
	 * Filled only for circle geofence definitions that carry a radius; battery and signal status
	 * rows leave it NULL.
	 */
	private static final String DEVICE_GEO_RADIUS = "radius";
	
    private static final String DEVICE_ALERT_ID = "id";
	private static final String DEVICE_ALERT_DATE = "dvc_alert_date";
	private static final String DEVICE_ALERT_TEXT = "dvc_alert_string";
	private static final String DEVICE_ALERT_TYPE = "dvc_alert_type";
	private static final String DEVICE_ALERT_ADDRESS = "dvc_alert_address";
	
	/**
	 * One Geocoder per handler, shared by every method that stores an address, and used only
	 * through getAddress.
	 */
	private Geocoder geocoder;

	public DatabaseHandler(Context context)  {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The locale is read once here, so addresses stay in the language that was the default
		// when the handler was built.
		geocoder = new Geocoder(context, Locale.getDefault());
	}	

	@Override
	public void onCreate(SQLiteDatabase db) {
        String CREATE_DEVICES_TABLE;
        String CREATE_LOCATION_TABLE;
        String CREATE_DVC_STAT_TABLE;
        String CREATE_DVC_ALERT_TABLE;

		Log.d(TAG, "Creating table device....");
        // The INTEGER PRIMARY KEY makes id an alias for SQLite's ROWID, so inserts that leave it
        // out get the next row number automatically.
        CREATE_DEVICES_TABLE =  "CREATE TABLE " + TABLE_DEVICES + "("
				+ DEVICE_ID + " INTEGER PRIMARY KEY," + DEVICE_NAME +" TEXT,"
				+ DEVICE_PH_NO + " TEXT" + ")";
		db.execSQL(CREATE_DEVICES_TABLE);

		Log.d(TAG, "Creating table location....");
        // Coordinates, speed and direction are TEXT, so values are stored exactly as received and
        // any ORDER BY on them compares text, not numbers.
        CREATE_LOCATION_TABLE = "CREATE TABLE " + TABLE_LOCATION + "("
				+ LOCATION_ID + " INTEGER PRIMARY KEY," 
				+ LATITUDE + " TEXT, "
				+ LONGITUDE + " TEXT,"
				+ LOCATION_DATE +" TEXT, "
				+ LOCATION_SPEED + " TEXT, "
				+ LOCATION_ADDRESS + " TEXT, "
				+ LOCATION_DIRECTION + " TEXT, "
				+ DEVICE_PH_NO + " TEXT, "
				+ DEVICE_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP " 
				+ ")";
		db.execSQL(CREATE_LOCATION_TABLE);
		
		Log.d(TAG, "Creating device status table....");
        // This table holds two kinds of rows: battery and signal summaries from
        // addDeviceStatusData, and geofence definitions from addGeofenceDefinitionData. Only the
        // geofence rows fill latitude, longitude and radius.
        CREATE_DVC_STAT_TABLE = "CREATE TABLE " + TABLE_STATUS + "("
				+ DEVICE_STATUS_ID + " INTEGER PRIMARY KEY," 
				+ DEVICE_STATUS_VAL + " TEXT, "
				+ DEVICE_STATUS_DATE + " DATETIME, "
				+ DEVICE_PH_NO + " TEXT, "
				+ LATITUDE + " TEXT, "
				+ LONGITUDE + " TEXT,"
				+ DEVICE_GEO_RADIUS + " TEXT,"
				+ DEVICE_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP " 
				+ ")";
		db.execSQL(CREATE_DVC_STAT_TABLE);

		Log.d(TAG, "Creating device alert table....");
        CREATE_DVC_ALERT_TABLE = "CREATE TABLE " + TABLE_ALERT + "("
				+ DEVICE_ALERT_ID + " INTEGER PRIMARY KEY," 
				+ DEVICE_ALERT_TYPE + " TEXT,"
				+ DEVICE_ALERT_DATE + " DATETIME, "
				+ DEVICE_ALERT_TEXT + " TEXT,"
				+ DEVICE_PH_NO + " TEXT, "
				+ LATITUDE + " TEXT, "
				+ LONGITUDE + " TEXT,"
				+ DEVICE_ALERT_ADDRESS + " TEXT, "
				+ DEVICE_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP " 
				+ ")";
		db.execSQL(CREATE_DVC_ALERT_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	//LOCATION table operations
	public void addLocationData(Map<String, String> locationData) {
		
		// Any exception, including one from parsing coordinates or from the insert, is logged and
		// swallowed, so the caller gets no signal and no row is written.
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			Date curDate = new Date();
			String currentDate = curDate.toString();
				
			ContentValues values = new ContentValues();
			
			
			Log.d(TAG, "Latitude value to write is :" + locationData.get(AppConstant.LATITUDE));
			Log.d(TAG, "Longitude value to write is :" + locationData.get(AppConstant.LONGITUDE));
			Log.d(TAG, "DeviceTime value to write is :" + currentDate);
			Log.d(TAG, "Speed value to write is :" + locationData.get(AppConstant.SPEED));
			Log.d(TAG, "Direction value to write is :" + locationData.get(AppConstant.COURSE));
			Log.d(TAG, "Location date value to write is :" + locationData.get(AppConstant.DATETIME));
			Log.d(TAG, "Device phone# to write is :" + locationData.get(AppConstant.PHONE));
			
			values.put(LATITUDE, locationData.get(AppConstant.LATITUDE)); // Latitude
			values.put(LONGITUDE, locationData.get(AppConstant.LONGITUDE)); // Longitude
			values.put(LOCATION_SPEED, locationData.get(AppConstant.SPEED)); // Speed
			values.put(LOCATION_DIRECTION, locationData.get(AppConstant.COURSE)); // Direction
			values.put(DEVICE_PH_NO, locationData.get(AppConstant.PHONE)); // phone#
			// LOCATION_DATE holds the device's own reported time, and it is the column that the
			// reads and the pruning query sort by.
			values.put(LOCATION_DATE, locationData.get(AppConstant.DATETIME)); // Location Date
			values.put(DEVICE_TIME, currentDate); // phone date
			
			// MessageParser converts the raw strings only to feed the Geocoder. The columns above
			// keep the original strings, not these doubles.
			double latitude = MessageParser.getLatitude(locationData.get(AppConstant.LATITUDE));
			double longitude = MessageParser.getLongitude(locationData.get(AppConstant.LONGITUDE));
			// getAddress returns an empty string when the lookup finds nothing or fails, so this
			// column holds "" rather than NULL in that case.
			String locationAddress = getAddress(latitude, longitude);
			values.put(LOCATION_ADDRESS, locationAddress); // Location Address

			// Inserting Row
			db.insert(TABLE_LOCATION, null, values);
			
			db.close(); // Closing database connection
			
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns every location of one phone number, newest first by the text in loc_date. When there
	 * are no rows it returns an empty list.
	 */
	public List<DeviceLocation> getLocationData(String phoneNumber) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<DeviceLocation> locationList = new ArrayList<DeviceLocation>();
        
        // The cursor indexes read below follow this projection order. phone_number is left out
        // here, so the address is at index 7, while the single-row overload puts the phone at 7
        // and the address at 8.
        Cursor cursor = db.query(TABLE_LOCATION, new String[] { LOCATION_ID,
        		LATITUDE, LONGITUDE, LOCATION_DATE, LOCATION_SPEED,LOCATION_DIRECTION, DEVICE_TIME,LOCATION_ADDRESS}, DEVICE_PH_NO + "=?",
                new String[] { String.valueOf(phoneNumber) }, null, null, LOCATION_DATE + " DESC", null);
        
		if (cursor != null) {
			cursor.moveToFirst();
		} else {
			Log.d(TAG, "--- ERRRORRR - Cursor is null");
		}
		
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				DeviceLocation locationData = new DeviceLocation();
				// The id column comes back as text and is parsed. A row always has one because id
				// is the primary key.
				locationData.setId(Integer.parseInt(cursor.getString(0)));
				locationData.setLatitude(cursor.getString(1));
				locationData.setLongitude(cursor.getString(2));
				locationData.setLocationDateTime(cursor.getString(3));
				locationData.setSpeed(cursor.getString(4));
				locationData.setDirection(cursor.getString(5));
				locationData.setPhoneDateTime(cursor.getString(6));
				locationData.setAddress(cursor.getString(7));
				locationData.setPhoneNumber(phoneNumber);
				// Adding data to list
				locationList.add(locationData);
			} while (cursor.moveToNext());
		}

		// return location list
		cursor.close();
		db.close();
		return locationList;
	}

	/**
	 * Looks up a single location by its id. The reads below assume a row exists, so the id must
	 * come from an earlier query.
	 */
	public DeviceLocation getLocationData(int locationId) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_LOCATION, new String[] { LOCATION_ID,
				LATITUDE, LONGITUDE, LOCATION_DATE, LOCATION_SPEED, LOCATION_DIRECTION, DEVICE_TIME, DEVICE_PH_NO, LOCATION_ADDRESS }, LOCATION_ID + "=?",
				new String[] { String.valueOf(locationId) }, null, null, LOCATION_DATE + " DESC", null);
		if (cursor != null)
			cursor.moveToFirst();

		DeviceLocation location = new DeviceLocation();
		location.setId(Integer.parseInt(cursor.getString(0)));
		location.setLatitude(cursor.getString(1));
		location.setLongitude(cursor.getString(2));
		location.setLocationDateTime(cursor.getString(3));
		location.setSpeed(cursor.getString(4));
		location.setDirection(cursor.getString(5));
		location.setPhoneDateTime(cursor.getString(6));
		location.setPhoneNumber(cursor.getString(7));
		location.setAddress(cursor.getString(8));
		
		cursor.close();
		// return location
		db.close();
		return location;
	}
	
	/**
	 * Works only on rows with the given phone number. Other devices' locations are left untouched.
	 */
	public void removeOldLocationData(String phoneNumber, int noOfDays) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Keeps only the three most recent locations of the device
		String sqlQuery = "delete from location WHERE " + DEVICE_PH_NO + "= ? AND ROWID NOT IN (SELECT ROWID FROM location WHERE phone_number= ? ORDER BY loc_date DESC LIMIT 3)";
		// The phone number is bound twice because the SQL has two placeholders: one for the outer
		// delete and one for the subquery. For example, with five rows for one phone, the subquery
		// keeps the three with the largest loc_date text and the other two are deleted.
		db.execSQL(sqlQuery, new Object[] { String.valueOf(phoneNumber), String.valueOf(phoneNumber) });

		db.close();

	}

	public void clearAllLocationData(String phoneNumber) {
		SQLiteDatabase db = this.getWritableDatabase();
		// delete returns the number of rows removed, and it is used here only for the log line.
		int numDeleted = db.delete(TABLE_LOCATION, DEVICE_PH_NO + " = ?",
				new String[] { String.valueOf(phoneNumber) });
		Log.d(TAG, "No of rows deleted for location table = " + numDeleted);

		db.close();
	}

	//STATUS table operations
	public void addDeviceStatusData(Map<String, String> deviceStatusData) {
		// Unlike addLocationData, this method has no try block, so parse failures and database
		// errors reach the caller.
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		Date curDate = new Date();
		String currentDate = curDate.toString();
		
		String statusVal;
		// The battery value must be a number followed by the letter v or V. The limit of -1 keeps
		// an empty unit when nothing follows that letter. A missing BATTERY_LEVEL key throws a
		// NullPointerException here.
		String[] batteryString = deviceStatusData.get(AppConstant.BATTERY_LEVEL).split("v|V", -1);
		String voltString = batteryString[0];
		String voltUnit = batteryString[1];
		Double volts = Double.parseDouble(voltString);
		// Scales the voltage against 4.17 V as full. For example, "3.9V" gives 3.9 / 4.17 * 100 =
		// 93.5, which rounds to 94. Because the result is a Double it prints as "94.0". Voltages
		// above 4.17 give more than 100.
		Double percentage = (volts/4.17) * 100;
		Double roundedPercentage = (double) Math.round(percentage);
		
		// Builds semicolon-separated "key - value" pairs. A key missing from the map is
		// concatenated as the text "null" rather than failing.
		statusVal = AppConstant.BATTERY_LEVEL + " - " + roundedPercentage + "%" + ";" +
					AppConstant.GPRS_STATUS + " - " + deviceStatusData.get(AppConstant.GPRS_STATUS) + ";" +
					AppConstant.GSM_SIGNAL_LEVEL_STATUS + " - " + deviceStatusData.get(AppConstant.GSM_SIGNAL_LEVEL_STATUS) + ";" +
					AppConstant.GPS_STATUS + " - " + deviceStatusData.get(AppConstant.GPS_STATUS);
		
		
		values.put(DEVICE_STATUS_VAL, statusVal); 
		values.put(DEVICE_STATUS_DATE, currentDate);
		values.put(DEVICE_PH_NO, deviceStatusData.get(AppConstant.PHONE));
		values.put(DEVICE_TIME, currentDate); // phone date
		
		// Inserting Row
		db.insert(TABLE_STATUS, null, values);
		
		db.close(); // Closing database connection
	}
	
	public void addGeofenceDefinitionData(Map<String, String> deviceStatusData) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		Date curDate = new Date();
		String currentDate = curDate.toString();
		
		String statusVal;
		
		// Putting the constant on the left means a missing FENCE_TYPE compares false and falls to
		// the polygon branch instead of throwing.
		if (AppConstant.CIRCLE.equalsIgnoreCase(deviceStatusData.get(AppConstant.FENCE_TYPE))) {
			statusVal = AppConstant.FENCE_TYPE + " - " + deviceStatusData.get(AppConstant.FENCE_TYPE) + ";" +
					AppConstant.FENCE_STATUS + " - " + deviceStatusData.get(AppConstant.FENCE_STATUS) + ";" +
					AppConstant.FENCE_IN_OR_OUT + " - " + deviceStatusData.get(AppConstant.FENCE_IN_OR_OUT) +  ";" +
					AppConstant.FENCE_ALARM_TYPE + " - " + deviceStatusData.get(AppConstant.FENCE_ALARM_TYPE) +  ";" + 
					AppConstant.FENCE_LATITUDE + " - " + deviceStatusData.get(AppConstant.FENCE_LATITUDE) + ";" +
					AppConstant.FENCE_LONGITUDE + " - " + deviceStatusData.get(AppConstant.FENCE_LONGITUDE);
			
			// Radius is optional. Without it, the status text ends at the longitude pair and the
			// radius column stays NULL.
			if (deviceStatusData.get(AppConstant.FENCE_RADIUS) !=null) {
				statusVal += ";" + AppConstant.FENCE_RADIUS + " - " + deviceStatusData.get(AppConstant.FENCE_RADIUS);
				values.put(DEVICE_GEO_RADIUS, deviceStatusData.get(AppConstant.FENCE_RADIUS));
			}
			
			double latitude = MessageParser.getLatitude(deviceStatusData.get(AppConstant.FENCE_LATITUDE));
			double longitude = MessageParser.getLongitude(deviceStatusData.get(AppConstant.FENCE_LONGITUDE));
			String geofenceAddress = getAddress(latitude, longitude);
			
			// The address is appended as a bare last field with no key. When the lookup fails,
			// getAddress gives "", so the text ends with a trailing ";".
			statusVal += ";"+ geofenceAddress;
		} else {	
		    // Non-circle fences store the incoming polygon definition string unchanged as the
		    // status value.
		    statusVal =  deviceStatusData.get(AppConstant.POLYFENCE_DEFINITION);
		}
		// Runs for both branches. If the map has no fence coordinates, ContentValues holds null
		// and the columns are stored as NULL.
		values.put(LATITUDE, deviceStatusData.get(AppConstant.FENCE_LATITUDE));
		values.put(LONGITUDE, deviceStatusData.get(AppConstant.FENCE_LONGITUDE));
		values.put(DEVICE_STATUS_VAL, statusVal); 
		values.put(DEVICE_STATUS_DATE, currentDate);
		values.put(DEVICE_PH_NO, deviceStatusData.get(AppConstant.PHONE));
		values.put(DEVICE_TIME, currentDate); // phone date
		
		// Inserting Row
		db.insert(TABLE_STATUS, null, values);
		
		db.close(); // Closing database connection
	}

	/**
	 * Fetches one status or geofence row by id. The reads below assume the id exists.
	 */
	public DeviceStatus getDeviceStatus(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_STATUS, new String[] { DEVICE_STATUS_ID, DEVICE_STATUS_VAL, DEVICE_STATUS_DATE,
				DEVICE_PH_NO, LATITUDE, LONGITUDE, DEVICE_GEO_RADIUS}, DEVICE_STATUS_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		DeviceStatus deviceStatus = new DeviceStatus();
		deviceStatus.setId(Integer.parseInt(cursor.getString(0)));
		deviceStatus.setDeviceStatusVal(cursor.getString(1));
		deviceStatus.setDateTime(cursor.getString(2));
		deviceStatus.setPhoneNumber(cursor.getString(3));
		deviceStatus.setLatitude(cursor.getString(4));
		deviceStatus.setLongitude(cursor.getString(5));
		deviceStatus.setRadius(cursor.getString(6));
		
		cursor.close();
		
		// return status
		db.close();
		return deviceStatus;
	}
	

	/**
	 * Returns all status and geofence rows of one phone number. The phone number is copied from
	 * the argument, since it is not in the projection.
	 */
	public List<DeviceStatus> getDeviceStatusData(String phoneNumber) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<DeviceStatus> deviceStatusList = new ArrayList<DeviceStatus>();
        
        // Rows are stored with the current time, so the highest id is the newest. The stored
        // Date.toString text would sort by weekday name.
        Cursor cursor = db.query(TABLE_STATUS, new String[] { DEVICE_STATUS_ID,
        		DEVICE_STATUS_VAL, DEVICE_STATUS_DATE, LATITUDE, LONGITUDE}, DEVICE_PH_NO + "=?",
                new String[] { String.valueOf(phoneNumber) }, null, null, DEVICE_STATUS_ID + " DESC", null);
        
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				DeviceStatus deviceStatus = new DeviceStatus();
				deviceStatus.setId(Integer.parseInt(cursor.getString(0)));
				deviceStatus.setDeviceStatusVal(cursor.getString(1));
				deviceStatus.setDateTime(cursor.getString(2));
				deviceStatus.setLatitude(cursor.getString(3));
				deviceStatus.setLongitude(cursor.getString(4));
				deviceStatus.setPhoneNumber(phoneNumber);
				// Adding data to list
				deviceStatusList.add(deviceStatus);
			} while (cursor.moveToNext());
		}

		// return status list
		cursor.close();
		db.close();
		return deviceStatusList;
	}
	
	/**
	 * Deletes every row in the status table for this phone, which removes stored geofence
	 * definitions as well as battery and signal summaries.
	 */
	public void removeDeviceStatusData(String phoneNumber, int noOfDays) {
		SQLiteDatabase db = this.getWritableDatabase();

		String sqlQuery = "DELETE from "+ TABLE_STATUS +" WHERE " + DEVICE_PH_NO + " = ?" ;
		db.execSQL(sqlQuery, new Object[] { String.valueOf(phoneNumber) });

		db.close();

	}

	//ALERT table operations
	
	public void addSpeedingAlertData(Map<String, String> deviceStatusData) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		Date curDate = new Date();
		String currentDate = curDate.toString();
		
		
		values.put(DEVICE_PH_NO, deviceStatusData.get(AppConstant.PHONE));
		values.put(DEVICE_TIME, currentDate); 
		values.put(DEVICE_ALERT_DATE, currentDate);
		values.put(DEVICE_ALERT_TYPE, deviceStatusData.get(AppConstant.SPEEDING_ALERT_TYPE));
		values.put(DEVICE_ALERT_TEXT, deviceStatusData.get(AppConstant.SPEEDING_ALERT_DESC));
	
		Log.d(TAG, "Storing speed values as [" + currentDate + "] : [" + deviceStatusData.get(AppConstant.PHONE) + "] " + deviceStatusData.get(AppConstant.SPEEDING_ALERT_TYPE) + deviceStatusData.get(AppConstant.SPEEDING_ALERT_DESC)  );
		
		// Inserting Row
		db.insert(TABLE_ALERT, null, values);
		
		db.close(); // Closing database connection
	}
	
	public void addAlertStatusData(Map<String, String> deviceStatusData) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		Date curDate = new Date();
		String currentDate = curDate.toString();
		
		String alertDesc;

		// For example, a type "IN" with a DATETIME "120530" produces the text "IN at 120530".
		// Missing keys appear as "null".
		alertDesc = deviceStatusData.get(AppConstant.GEOFENCE_ALERT_TYPE) + " at " +
					deviceStatusData.get(AppConstant.DATETIME);
		
		values.put(DEVICE_ALERT_TYPE, deviceStatusData.get(AppConstant.GEOFENCE_ALERT_TYPE));
		values.put(DEVICE_ALERT_TEXT, alertDesc); 
		// Unlike the speeding alert, the alert date here is the device-reported DATETIME, and the
		// phone's time goes only to DEVICE_TIME.
		values.put(DEVICE_ALERT_DATE, deviceStatusData.get(AppConstant.DATETIME)); 
		values.put(DEVICE_PH_NO, deviceStatusData.get(AppConstant.PHONE));
		values.put(DEVICE_TIME, currentDate); // phone date
		
		// The address lookup runs only when the map carries a latitude. Without one, the latitude,
		// longitude and address columns stay NULL.
		if (deviceStatusData.containsKey(AppConstant.LATITUDE)) {
			values.put(LATITUDE, deviceStatusData.get(AppConstant.LATITUDE));
			
			if (deviceStatusData.containsKey(AppConstant.LONGITUDE)) {
				values.put(LONGITUDE, deviceStatusData.get(AppConstant.LONGITUDE));
			}
			double latitude = MessageParser.getLatitude(deviceStatusData.get(AppConstant.LATITUDE));
			double longitude = MessageParser.getLongitude(deviceStatusData.get(AppConstant.LONGITUDE));
			String geofenceViolationAddress = getAddress(latitude, longitude);
			values.put(DEVICE_ALERT_ADDRESS, geofenceViolationAddress);
		} 
		
		// Inserting Row
		db.insert(TABLE_ALERT, null, values);
		
		db.close(); // Closing database connection
	}
	
	/**
	 * Fetches one alert by id. The reads below assume a matching row exists.
	 */
	public DeviceAlert getDeviceAlert(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_ALERT, new String[] { DEVICE_ALERT_ID, DEVICE_ALERT_TYPE, DEVICE_ALERT_TEXT, DEVICE_ALERT_DATE,
				DEVICE_TIME, LATITUDE, LONGITUDE, DEVICE_ALERT_ADDRESS, DEVICE_PH_NO}, DEVICE_ALERT_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		DeviceAlert deviceAlert = new DeviceAlert();
		deviceAlert.setId(Integer.parseInt(cursor.getString(0)));
		deviceAlert.setAlertType(cursor.getString(1));
		deviceAlert.setAlertDesc(cursor.getString(2));
		deviceAlert.setAlertDateTime(cursor.getString(3));
		deviceAlert.setPhoneDateTime(cursor.getString(4));
		deviceAlert.setLatitude(cursor.getString(5));
		deviceAlert.setLongitude(cursor.getString(6));
		deviceAlert.setAlertAddress(cursor.getString(7));
		deviceAlert.setPhoneNumber(cursor.getString(8));
		
		cursor.close();
		// return alert
		db.close();
		return deviceAlert;
	}

	/**
	 * Returns all alerts for a phone number. The query has no ORDER BY, so the list order is
	 * whatever SQLite returns and is not guaranteed to be by time.
	 */
	public List<DeviceAlert> getAlertData(String phoneNumber) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<DeviceAlert> deviceAlertList = new ArrayList<DeviceAlert>();
        
        // phone_number is not in this projection, which is why each alert takes the number from
        // the argument instead of a column.
        Cursor cursor = db.query(TABLE_ALERT, new String[] { DEVICE_ALERT_ID,
        		DEVICE_ALERT_TYPE, DEVICE_ALERT_TEXT, DEVICE_ALERT_DATE, DEVICE_TIME, LATITUDE, LONGITUDE, DEVICE_ALERT_ADDRESS}, DEVICE_PH_NO + "=?",
                new String[] { String.valueOf(phoneNumber) }, null, null, null , null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				DeviceAlert deviceAlert = new DeviceAlert();
				deviceAlert.setId(Integer.parseInt(cursor.getString(0)));
				deviceAlert.setAlertType(cursor.getString(1));
				deviceAlert.setAlertDesc(cursor.getString(2));
				deviceAlert.setAlertDateTime(cursor.getString(3) );
				deviceAlert.setPhoneDateTime(cursor.getString(4));
				deviceAlert.setLatitude(cursor.getString(5));
				deviceAlert.setLongitude(cursor.getString(6));
				deviceAlert.setAlertAddress(cursor.getString(7));
				deviceAlert.setPhoneNumber(phoneNumber);

				deviceAlertList.add(deviceAlert);
			} while (cursor.moveToNext());
		}

		cursor.close();
		
		// return alert list
		db.close();
		
		return deviceAlertList;
	}
	
	public void removeDeviceAlertData(String phoneNumber, int noOfDays) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		Calendar range = Calendar.getInstance();
		range.add(Calendar.DAY_OF_MONTH, -noOfDays);
		
		Log.d(TAG, "Date lesser than which to remove remove --- " + range.getTime().toString());
		
		// Removes every alert row for the phone number, whatever its date.
		String sqlQuery = "DELETE from "+ TABLE_ALERT +" WHERE " + DEVICE_PH_NO + " = ?" ;
		db.execSQL(sqlQuery, new Object[] { String.valueOf(phoneNumber) });
		
		db.close();
		
	}
	
	
	//Device table operations
	public void addDevice(Device device) {
		// The id is left out, so SQLite assigns it. Nothing in the schema makes name or phone
		// number unique, so duplicates can be inserted.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DEVICE_NAME, device.getName()); 
		values.put(DEVICE_PH_NO, device.getPhoneNumber());

		// Inserting Row
		db.insert(TABLE_DEVICES, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Fetches a device by its id. The constructor call below assumes the row exists.
	 */
	public Device getDevice(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_DEVICES, new String[] { DEVICE_ID,
				DEVICE_NAME, DEVICE_PH_NO }, DEVICE_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		Device device = new Device(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2));
		cursor.close();
		// return device
		db.close();
		return device;
	}
	
	/**
	 * Returns null when no device has this name. With duplicate names, the first row the cursor
	 * returns is used.
	 */
	public Device getDeviceByName(String name) {
		SQLiteDatabase db = this.getReadableDatabase();

		Device device = null;
		Cursor cursor = db.query(TABLE_DEVICES, new String[] { DEVICE_ID, DEVICE_NAME, DEVICE_PH_NO }, DEVICE_NAME + "=?", new String[] { name }, null, null, null, null);

		// The count check is what produces the null result. An empty cursor would make moveToFirst
		// return false and leave no row to read.
		if (cursor.getCount() <= 0) {
			cursor.close();
		} else if (cursor != null) {
			cursor.moveToFirst();
			device = new Device(Integer.parseInt(cursor.getString(0)),
					cursor.getString(1), cursor.getString(2));
			cursor.close();
		}
		// return device
		db.close();
		return device;
	}

	/**
	 * Unlike getDeviceByName there is no count check, so this expects a device with the given
	 * phone number to be present.
	 */
	public Device getDeviceByPhoneNumber(String phoneNumber) {
		SQLiteDatabase db = this.getReadableDatabase();
		Device device = null;

		Cursor cursor = db.query(TABLE_DEVICES, new String[] { DEVICE_ID,
				DEVICE_NAME, DEVICE_PH_NO }, DEVICE_PH_NO + "=?",
				new String[] { phoneNumber }, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			device = new Device(Integer.parseInt(cursor.getString(0)),
					cursor.getString(1), cursor.getString(2));
			cursor.close();
		}
		// return device
		db.close();
		return device;
	}

	/**
	 * Lists all devices sorted by name text.
	 */
	public List<Device> getAllDevices() {
		List<Device> deviceList = new ArrayList<Device>();

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_DEVICES +" order by "+ DEVICE_NAME;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Device device = new Device();
				// SELECT * returns columns in CREATE TABLE order (id, name, phone_number), which
				// is what indexes 0 to 2 rely on.
				device.setId(Integer.parseInt(cursor.getString(0)));
				device.setName(cursor.getString(1));
				device.setPhoneNumber(cursor.getString(2));

				// Adding data to list
				deviceList.add(device);
			} while (cursor.moveToNext());
		}

		// return device list
		cursor.close();
		db.close();
		return deviceList;
	}

	/**
	 * Counts devices by fetching every row and reading the cursor's row count.
	 */
	public int getDevicesCount() {
		String countQuery = "SELECT  * FROM " + TABLE_DEVICES;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	/**
	 * Overwrites both name and phone number for the row with the device's id. Returns the number
	 * of rows changed, which is 0 when that id does not exist. Location, status and alert rows are
	 * keyed by phone number, so changing the number leaves them under the old one.
	 */
	public int updateDevice(Device device) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DEVICE_NAME, device.getName());
		values.put(DEVICE_PH_NO, device.getPhoneNumber());

		int updateCount = db.update(TABLE_DEVICES, values, DEVICE_ID + " = ?",
				new String[] { String.valueOf(device.getId()) });
		db.close();
 
		return updateCount ;
	}

	public void deleteDevice(int deviceId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes only the device row. Its locations, status rows and alerts stay in their tables
		// under the same phone number.
		db.delete(TABLE_DEVICES, DEVICE_ID + " = ?",
				new String[] { String.valueOf(deviceId) });
		db.close();
	}
	
	/**
	 * Asks the Geocoder for at most one match and formats it as the first address line plus ", "
	 * plus the locality. getFromLocation runs synchronously, so each add method that calls it
	 * waits for the lookup before inserting.
	 */
	private String getAddress( double latitude, double longitude) {

		String addressString = "";
	    try {
	        List<Address> myList = geocoder.getFromLocation(latitude, longitude, 1);

	        if (null !=myList && !myList.isEmpty()) {
	        	    Address address = myList.get(0);
	        	    addressString =	address.getAddressLine(0) + ", " + address.getLocality();
	        }
	    } catch (Exception e) {
	    	Log.d(TAG, "Address gecode error");
	        e.printStackTrace();
	    }   
	    return addressString;
	}
}
