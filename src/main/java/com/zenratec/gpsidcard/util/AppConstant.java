/*
 * Holds the shared string constants: the preferences file and key read at setup, the map keys
 * under which MessageParser stores parsed fields for DatabaseHandler, fixed values placed in those
 * maps, and the substrings SmsListener searches for in an SMS body to choose a parser.
 */
package com.zenratec.gpsidcard.util;

public class AppConstant {

	public static String PREF_NAME = "com.zenratec.abrtracking1";
	
	/**
	 * Key of an int flag that SetupTask reads; a missing entry reads as 0 there.
	 */
	public static String DB_SETUP = "dbSetup";
	
	
	public static String WEB_VIEW_SERVER_URL = "web_view_server_url";
	
	public static String DEVICE_LOCATION_CMD = "dvc_loc_cmd";
	public static String DEVICE_STATUS_CMD = "dvc_status_cmd";
	public static String DEVICE_GEOFENCE_CMD = "dvc_geofence_cmd";
	
	/**
	 * Keys of the maps MessageParser returns; every such map carries the sender number under
	 * PHONE.
	 */
	public static String PHONE = "Phone";
	public static String LATITUDE = "Latitude";
	public static String LONGITUDE = "Longitude";
	public static String COURSE = "Course";
	public static String SPEED = "Speed";
	public static String DATETIME = "DateTime";

	public static String BATTERY_LEVEL = "Battery";
	public static String GPRS_STATUS = "Gprs";
	public static String GSM_SIGNAL_LEVEL_STATUS = "Gsm";
	public static String GPS_STATUS = "Gps";
	public static String ACC_STATUS = "Acc";
	public static String DEFENCE_STATUS = "Defense";
	
	/**
	 * Key for the alert kind. Battery and vibration alerts also use it, with BATTERY_ALERT_TYPE or
	 * VIBRATION_ALERT_TYPE as the value.
	 */
	public static String GEOFENCE_ALERT_TYPE = "Type";
	public static String GEOFENCE_ENTRY = "Entered fence";
	public static String GEOFENCE_EXIT = "Exited fence";
	
	//speeding
	public static String SPEEDING_ALERT_TYPE = "Speeding Alert";
	public static String SPEEDING_ALERT_DESC = "Speeding Alert Desc";
	
	//geofence definition
	public static String FENCE_TYPE = "FenceType";
	public static String FENCE_STATUS = "FenceStatus";
	/**
	 * These hold the same text as LATITUDE and LONGITUDE, so fence maps and location maps use
	 * identical keys.
	 */
	public static String FENCE_LATITUDE = "Latitude";
	public static String FENCE_LONGITUDE = "Longitude";
	public static String FENCE_RADIUS = "radius";
	public static String FENCE_IN_OR_OUT = "in out";
	public static String FENCE_ALARM_TYPE = "alarm type";
	
	public static String POLYFENCE_DEFINITION = "Polygon fence";
	
	public static String CIRCLE = "Circle";
	public static String POLYGON = "Polygon";
	public static String UNKNOWN = "Unknown";
	
	
	/**
	 * Each identifier is matched with String.contains anywhere in the body, not only at its start.
	 */
	public static String LOCATION_MESSAGE_IDENTIFIER = "Current position!";
	public static String LAST_LOCATION_IDENTIFIER = "Last position!";
	
	public static String LATIDCARD_LOCATION_IDENTIFIER = "Lat:";
	
	/**
	 * Any body containing 'Battery' that passed the location check is read as a status report.
	 */
	public static String STATUS_MESSAGE_IDENTIFIER = "Battery";

	public static String GEOFENCE_ENTER_ALERT_IDENTIFIER = "Enter The Fence Alarm!";
	public static String GEOFENCE_EXIT_ALERT_IDENTIFIER = "Out The Fence Alarm!";
	
	public static String SPEEDING_IDENTIFIER = "Speeding";
	
	/**
	 * Same text as FENCE_TYPE; its presence marks a fence-definition body.
	 */
	public static String FENCE_IDENTIFIER = "FenceType";
	
	//battery and vibration alert types
	public static String BATTERY_ALERT_TYPE = "Battery Alert";
	public static String VIBRATION_ALERT_TYPE = "Vibration Alert";
	
	
	//identifiers
	public static String BATTERY_ALERT_IDENTIFIER = "Cut off Power Alarm!";
	public static String VIBRATION_ALERT_IDENTIFIER = "Vibration Alarm!";

}
