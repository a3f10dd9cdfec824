/*
 * Turns device SMS bodies into maps from field name to text value, keyed by AppConstant names, and
 * every parser puts the sender under PHONE. Each parser splits the body with getTokens on one
 * delimiter (comma, semicolon, '>' or '!') and picks values by searching each token for a label,
 * mostly keeping the text after the token's last colon or '='. Values stay as text; getLatitude
 * and getLongitude turn coordinate text into signed degrees. Tokens that match no label are logged
 * or ignored, so a field missing from the body is simply absent from the map.
 */
package com.zenratec.gpsidcard.util;

import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageParser {
	private static final String TAG = "MessageParser";

	/**
	 * Splits on commas, so a body such as 'Lat:N1.5,Lon:E2.5,Speed:0' gives three tokens, each
	 * sorted by the label it contains.
	 */
	public static Map<String, String> getLocationData(String phoneNumber, String locationStatus) {
		Map<String, String> locationData = new HashMap<String, String>();
		List<String> tokens = getTokens(locationStatus, ",");

		locationData.put(AppConstant.PHONE, phoneNumber);

		for (String str : tokens) {

			// Any token holding 'Lat:' matches here, with or without a position prefix in front of
			// it.
			if (str.indexOf("Lat:") != -1
					|| str.indexOf("Current position! Lat:") != -1
							|| str.indexOf("Last position! Lat:") != -1 ) {
				// Example: 'Current position! Lat:N1.5' gives 'N1.5', the text after the last
				// colon.
				String latitude = str.substring(str.lastIndexOf(":")+1);
				locationData.put(AppConstant.LATITUDE, latitude);
			} else if (str.indexOf("Lon:") != -1) {
				String longitude = str.substring(str.lastIndexOf(":")+1);
				locationData.put(AppConstant.LONGITUDE, longitude);
			} else	if (str.indexOf("Course:") != -1) {
				String direction = str.substring(str.lastIndexOf(":")+1);
				locationData.put(AppConstant.COURSE, direction);
			} else if (str.indexOf("Speed:") != -1) {
				String speed = str.substring(str.lastIndexOf(":")+1);
				locationData.put(AppConstant.SPEED, speed);
			} else if (str.indexOf("DateTime") != -1) {
				// ":" is after the word DateTime
				String dateTime  = str.substring(9, str.length()).trim();
				locationData.put(AppConstant.DATETIME, dateTime);
			} else {
				//handle this better
				String locData = str.substring(str.lastIndexOf(":") + 1);
				Log.d(TAG, "*** ERROR ***" + locData);
				Log.d(TAG, "*** Undetermined ***  :" + locData);
			}
		}
		return locationData;
	}

	/**
	 * Splits on semicolons; tokens without a known label are dropped without logging.
	 */
	public static Map<String, String> getDeviceStatusData(String phoneNumber, String deviceStatus) {
		Map<String, String> deviceData = new HashMap<String, String>();
		List<String> tokens = getTokens(deviceStatus, ";");

		deviceData.put(AppConstant.PHONE, phoneNumber);

		for (String str : tokens) {

			if (str.indexOf("Battery:") != -1) {
				// Everything after the last colon is kept, spaces included, so 'Battery: 80%'
				// gives ' 80%'.
				String batteryLevel = str.substring(str.lastIndexOf(":")+1);
				deviceData.put(AppConstant.BATTERY_LEVEL, batteryLevel);
			} else if (str.indexOf("GPRS:") != -1) {
				String gprsStatus = str.substring(str.lastIndexOf(":")+1);
				deviceData.put(AppConstant.GPRS_STATUS, gprsStatus);
			} else if (str.indexOf("GSM Signal Level:") != -1) {
				String gsmStatus = str.substring(str.lastIndexOf(":")+1);
				deviceData.put(AppConstant.GSM_SIGNAL_LEVEL_STATUS, gsmStatus);
			} else if (str.indexOf("GPS:") != -1) {
				String gpsStatus = str.substring(str.lastIndexOf(":")+1);
				deviceData.put(AppConstant.GPS_STATUS, gpsStatus);
			} 	
		}
		return deviceData;
	}
	
	
	//Example: FenceType:Circle,Latitude:<lat> ,Longitude:<lon>,radius:<meters>,in out:out ,alarm type:inandout
	public static Map<String, String> getGeofenceDefinitionData(String phoneNumber, String geofenceDefinition) {
		Map<String, String> deviceData = new HashMap<String, String>();
		List<String> tokens = getTokens(geofenceDefinition, ",");

		deviceData.put(AppConstant.PHONE, phoneNumber);

		// A circle is recognised by its FenceType token reading Circle in any case. From then on
		// every token is trimmed and read by label. Tokens seen before that, or every token of a
		// non-circle body, are joined with ';' into the polygon text.
		boolean circleGeofence = false;
		String polygonGeofenceDesc = "";
		
		for (String str : tokens) {
			
			// The FenceType token also goes through the circle branch below, but it matches none
			// of those labels.
			if (str.indexOf("FenceType:") != -1) {
				String fenceType = str.substring(str.lastIndexOf(":")+1);
				if(AppConstant.CIRCLE.equalsIgnoreCase(fenceType)) {
					circleGeofence = true;
					deviceData.put(AppConstant.FENCE_TYPE, AppConstant.CIRCLE);
				} 
			}
			
			if(circleGeofence) {
				//trim string - sometime we are getting empty space between ':' and the fence lat.
				str = str.trim();
				if (str.indexOf("Latitude:") != -1) {
					String fenceLatitude = str.substring(str.lastIndexOf(":")+1);
					deviceData.put(AppConstant.FENCE_LATITUDE, fenceLatitude);
				} else if (str.indexOf("Longitude:") != -1) {
					String fenceLongitude = str.substring(str.lastIndexOf(":")+1);
					deviceData.put(AppConstant.FENCE_LONGITUDE, fenceLongitude);
				} else if (str.indexOf("radius:") != -1) {
					String fenceRadius = str.substring(str.lastIndexOf(":")+1);
					deviceData.put(AppConstant.FENCE_RADIUS, fenceRadius);
				} else if (str.indexOf("in out:") != -1) {
					String fenceInOrOut = str.substring(str.lastIndexOf(":")+1);
					deviceData.put(AppConstant.FENCE_IN_OR_OUT, fenceInOrOut);
				} else if (str.indexOf("alarm type:") != -1) {
					String fenceAlarmType = str.substring(str.lastIndexOf(":")+1);
					deviceData.put(AppConstant.FENCE_ALARM_TYPE, fenceAlarmType);
					Log.d(TAG, AppConstant.FENCE_ALARM_TYPE + " : " + fenceAlarmType);
				} else if (str.equalsIgnoreCase("ON") || str.equalsIgnoreCase("OFF")) {
					// A bare ON or OFF token is taken as the fence status.
					deviceData.put(AppConstant.FENCE_STATUS, str);
				} 	
			} else {
				// Example: 'FenceType:Polygon,A,B' builds 'FenceType:Polygon;A;B;'.
				polygonGeofenceDesc += str + ";";
			}	
		}
		// Only polygon bodies keep the joined text; for a circle the collected text is discarded.
		if(!circleGeofence) {
			deviceData.put(AppConstant.FENCE_TYPE, AppConstant.POLYGON);
			deviceData.put(AppConstant.POLYFENCE_DEFINITION, polygonGeofenceDesc);
		}
		return deviceData;
	}
	
	//Example : Current position! Speeding >50km/h
	public static Map<String, String> getSpeedingAlertData(String phoneNumber, String speedingStatus) {
		Map<String, String> deviceData = new HashMap<String, String>();
		
		deviceData.put(AppConstant.PHONE, phoneNumber);
		// The type constant is stored as both the key and the value.
		deviceData.put(AppConstant.SPEEDING_ALERT_TYPE, AppConstant.SPEEDING_ALERT_TYPE);
		
		// Example: 'Current position! Speeding >50km/h' splits into 'Current position' and '
		// Speeding >50km/h', giving the description 'Speeding >50km/h'. A body without '!' yields
		// a single token, and get(1) throws IndexOutOfBoundsException.
		List<String> tokens = getTokens(speedingStatus, "!");
		String speedingStatusText = tokens.get(1).trim();
		deviceData.put(AppConstant.SPEEDING_ALERT_DESC, speedingStatusText);
		
		return deviceData;
	}
	
	//Example: Enter The Fence Alarm! Current position!>Lat=<lat>,<lon>>Vehicle=<imei> >Time=<yyyy-MM-dd HH:mm:ss>
	public static Map<String, String> getGeofenceAlertData(String phoneNumber, String deviceStatus) {
		Map<String, String> deviceData = new HashMap<String, String>();
		deviceData.put(AppConstant.PHONE, phoneNumber);
		
		//set the type - enter / exit
		if (deviceStatus.startsWith(AppConstant.GEOFENCE_ENTER_ALERT_IDENTIFIER)) {
			deviceData.put(AppConstant.GEOFENCE_ALERT_TYPE, AppConstant.GEOFENCE_ENTRY);
		} else if (deviceStatus.startsWith(AppConstant.GEOFENCE_EXIT_ALERT_IDENTIFIER)) {
			deviceData.put(AppConstant.GEOFENCE_ALERT_TYPE, AppConstant.GEOFENCE_EXIT);
		} else {
			deviceData.put(AppConstant.GEOFENCE_ALERT_TYPE, AppConstant.UNKNOWN);
		}
		
		// In the example layout the tokens are the alarm text, 'Lat=...', 'Vehicle=...' and
		// 'Time=...'.
		List<String> tokens = getTokens(deviceStatus, ">");
		for (String str : tokens) {
			if(str.contains(AppConstant.GEOFENCE_ENTER_ALERT_IDENTIFIER) || str.contains(AppConstant.GEOFENCE_EXIT_ALERT_IDENTIFIER)) {
				//get the time !
				String dateTimeStr;
				if(str.contains(AppConstant.GEOFENCE_ENTER_ALERT_IDENTIFIER)) {
					// The offsets 23 and 21 are each identifier's length (22 and 20) plus one
					// following character.
					dateTimeStr = str.substring(23, str.length()).trim();
				} else {
					dateTimeStr = str.substring(21, str.length()).trim();
				}
				Log.d(TAG, "Geofence alert time is [" + dateTimeStr + "]");
				deviceData.put(AppConstant.DATETIME, dateTimeStr);
				
			} else {
				
				// Example: 'Lat=N1.5,E2.5' gives 'N1.5,E2.5', which splits into two coordinates. A
				// token whose text after '=' has no comma, such as the vehicle token, only logs.
				String locationData = str.substring(str.lastIndexOf("=") + 1);
				List<String> locationDataTokens = getTokens(locationData, ",");
			
				//should contain lat and long
				if(locationDataTokens.size() == 2) {
					String latitude = locationDataTokens.get(0);
					String longitude = locationDataTokens.get(1);
					
					deviceData.put(AppConstant.LATITUDE, latitude);
					deviceData.put(AppConstant.LONGITUDE, longitude);
					
				} else {
					Log.d(TAG, "Error - could not get location data for Geofence alert");
				}
			}
		}
		return deviceData;
	}


	//Example: Cut off Power Alarm! Current position!>Lat=<lat>,<lon>>Vehicle=<imei> >Time=<yyyy-MM-dd HH:mm:ss>
	//Example: Vibration Alarm! Current position!>Lat=<lat>,<lon>>Vehicle=<imei> >Time=<yyyy-MM-dd HH:mm:ss>
	public static Map<String, String> getBatteryAlertorVibrationAlertData(String phoneNumber, String deviceStatus) {
		Map<String, String> deviceData = new HashMap<String, String>();
		deviceData.put(AppConstant.PHONE, phoneNumber);
		
		// Uses the same token layout as getGeofenceAlertData, but the alert kind is read from the
		// first token rather than from the start of the body.
		List<String> tokens = getTokens(deviceStatus, ">");
		for (String str : tokens) {
			Log.d(TAG,str);
			
			if(str.contains(AppConstant.BATTERY_ALERT_IDENTIFIER) || str.contains(AppConstant.VIBRATION_ALERT_IDENTIFIER)) {
				//get the time !
				if(str.contains(AppConstant.BATTERY_ALERT_IDENTIFIER)) {
					deviceData.put(AppConstant.GEOFENCE_ALERT_TYPE, AppConstant.BATTERY_ALERT_TYPE);
				} else {
					deviceData.put(AppConstant.GEOFENCE_ALERT_TYPE, AppConstant.VIBRATION_ALERT_TYPE);
				}
				
				Log.d(TAG, "Set the alertType as [" + deviceData.get(AppConstant.GEOFENCE_ALERT_TYPE) + "]");
			
				String dateTimeStr;
				if(str.contains(AppConstant.BATTERY_ALERT_IDENTIFIER)) {
					// 22 is the 20-character battery identifier plus two following characters.
					dateTimeStr = str.substring(22, str.length()).trim();
				} else {
					// 17 skips the 16-character vibration identifier and the "<" after it.
					dateTimeStr = str.substring(17, str.length()).trim();
				}
				Log.d(TAG, "battery vibration alert time is [" + dateTimeStr + "]");
				deviceData.put(AppConstant.DATETIME, dateTimeStr);
			} else {
				
				// Coordinates are read as in getGeofenceAlertData: only text after the last '='
				// that splits into exactly two comma parts is stored.
				String locationData = str.substring(str.lastIndexOf("=") + 1);
				List<String> locationDataTokens = getTokens(locationData, ",");
			
				//should contain lat and long
				if(locationDataTokens.size() == 2) {
					String latitude = locationDataTokens.get(0);
					String longitude = locationDataTokens.get(1);
					Log.d(TAG, "Got the latitude as [" + latitude + "] and longitude [" + longitude + "]");
					
					deviceData.put(AppConstant.LATITUDE, latitude);
					deviceData.put(AppConstant.LONGITUDE, longitude);
					
				} else {
					Log.d(TAG, "Error - could not get location data for battery vibration alert");
				}
			}
		}
		return deviceData;
	}
	

	/**
	 * String.split treats the delimiter as a regular expression and drops trailing empty strings.
	 * The list returned is fixed-size and backed by the array, so callers cannot add or remove
	 * items.
	 */
	public static List<String> getTokens(String str, String delimiter) {
		String[] tokenArray = str.split(delimiter);
		return Arrays.asList(tokenArray);
	}

	/**
	 * The first character is the hemisphere: 'N1.5' gives 1.5, and any other letter, as in 'S1.5',
	 * gives -1.5. Null or empty text gives 0.0, and unparsable digits throw NumberFormatException.
	 */
	public static double getLatitude(String latitude) {
		
		double lati = 0.0;
		
		if(latitude != null && !"".equals(latitude)) {
			// substring(1) drops the hemisphere letter, and trim allows a space after it, as in 'N
			// 1.5'.
			String lat = latitude.substring(1, latitude.length()).trim();

			if(latitude.startsWith("N")) {
				lati = Double.parseDouble(lat);
			} else {
				lati = Double.parseDouble(lat) * -1;
			}
		}
		return lati;
	}
	
	/**
	 * Only a leading 'W' makes the result negative: 'W2.5' gives -2.5 and 'E2.5' gives 2.5. Null
	 * or empty text gives 0.0.
	 */
	public static double getLongitude(String longitude) {
		
		double longi = 0.0;
		
		if(longitude != null && !"".equals(longitude)) {
			String lon = longitude.substring(1, longitude.length()).trim();

			if(longitude.startsWith("W")) {
				longi = Double.parseDouble(lon) * -1;
			} else {
				longi = Double.parseDouble(lon);
			}
		}
		return longi;
	}

}
