/*
 * Seeds a demo device and its message history into the local database by feeding canned SMS texts
 * through a classify, parse and store step. seedTestData runs the seeding once, guarded by a
 * lookup of the device named "Demo user", and calls processMessage for each sample in a fixed
 * order. processMessage picks a MessageParser method by substring checks, then passes the
 * resulting map to the matching DatabaseHandler insert. The print methods read stored locations,
 * statuses and alerts back for a phone number and write them to the debug log. Every method opens
 * its own DatabaseHandler from the Context given to the constructor.
 */
package com.zenratec.gpsidcard.util;

import android.content.Context;
import android.util.Log;

import com.zenratec.gpsidcard.model.Device;
import com.zenratec.gpsidcard.model.DeviceAlert;
import com.zenratec.gpsidcard.model.DeviceLocation;
import com.zenratec.gpsidcard.model.DeviceStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestData {

	public static final String TAG = "TestData";
	/**
	 * Used both as the demo device's phone number and as the sender of every seeded message, so
	 * the parsed rows are stored under the same number as the device.
	 */
	public static final String testPhone = "+15555550100";
	
    /**
     * Although unnumbered, this sample is processed after sampleLocation1 through sampleLocation7,
     * so it is the last location inserted.
     */
    private static final String sampleLocation = "Last position! Lat:N10.822220,Lon:E78.691187,Course:12.00,Speed:0.36Km/h,DateTime:2015-08-30 15:26:12";
    private static final String sampleLocation1 = "Current position! Lat:N10.786823,Lon:E78.709511,Course:0.00,Speed:1.02Km/h,DateTime:2015-08-19 12:05:10";
    private static final String sampleLocation2 = "Current position! Lat:N10.779804,Lon:E78.772591,Course:0.00,Speed:2.02Km/h,DateTime:2015-08-19 12:10:20";
    private static final String sampleLocation3 = "Current position! Lat:N10.819607,Lon:E78.683134,Course:0.00,Speed:3.02Km/h,DateTime:2015-08-19 12:15:30";
    private static final String sampleLocation4 = "Current position! Lat:N10.815392,Lon:E78.696438,Course:0.00,Speed:4.02Km/h,DateTime:2015-08-19 12:20:40";
    private static final String sampleLocation5 = "Current position! Lat:N10.824082,Lon:E78.691903,Course:0.00,Speed:5.02Km/h,DateTime:2015-08-19 12:25:50";
    
    /**
     * This sample and the next have latitudes near N12.9 instead of near N10.8, so the seeded
     * track holds a second, separate cluster of points.
     */
    private static final String sampleLocation6 = "Current position! Lat:N12.903020,Lon:E77.689304,Course:0.00,Speed:5.02Km/h,DateTime:2015-08-22 10:10:50";
    private static final String sampleLocation7 = "Current position! Lat:N12.940636,Lon:E77.613044,Course:0.00,Speed:5.02Km/h,DateTime:2015-08-22 12:12:50";
    
    private static final String sampleStatus = "Battery:4.15V,NORMAL; GPRS:Link Down; GSM Signal Level:Strong; GPS:OFF; ACC:OFF; Defense:ON";

   private static String sampleGeoFenceEnterAlert = "Enter The Fence Alarm!<08-14 10:29>http://maps.google.com/maps?q=N10.994243,E76.966873";
   private static String sampleGeoFenceExitAlert = "Out The Fence Alarm!<08-14 10:29>http://maps.google.com/maps?q=N10.994879,E76.967705";
   private static String geofenceDefinition = "FenceType:Circle, ON, Latitude:N10.993500, Longitude:E76.967003, radius:300m, in out:IN or OUT, alarm type:1";
   private static String speedingAlert = "Speeding! The speed of 25KM/H, please slow down, drive safely!";
   private static String batteryAlert = "Cut off Power Alarm! <09-05 15:29>http://maps.google.com/maps?q=N11.238224,E78.901932";
   private static String vibrationAlert = "Vibration Alarm!<09-05 15:30>http://maps.google.com/maps?q=N11.238186,E78.901909";
   
   /**
    * Kept only to build a fresh DatabaseHandler in each method.
    */
   private Context mContext;
    
    public TestData(Context context) {
        this.mContext = context;
    }
    
    /**
     * Does nothing if a device named "Demo user" already exists, so calling it on every start
     * inserts the samples only the first time.
     */
    public void seedTestData() {
        DatabaseHandler dbHandler = new DatabaseHandler(mContext);
        Device existingDevice = dbHandler.getDeviceByName("Demo user");
        if (existingDevice == null) {
            //Demo data not created yet
            //Create device
            Device dev = new Device();
            dev.setName("Demo user");
            dev.setPhoneNumber(TestData.testPhone);
            // The device row is added before any message is processed, so the seeded data has a
            // device with the same phone number.
            dbHandler.addDevice(dev);
       
            // Removes any rows already stored for the demo number before the samples go in.
            clearData(TestData.testPhone);
            //Process sample messages
            processMessage(TestData.testPhone, sampleLocation1);
            processMessage(TestData.testPhone, sampleLocation2);
            processMessage(TestData.testPhone, sampleLocation3);
            processMessage(TestData.testPhone, sampleLocation4);
            processMessage(TestData.testPhone, sampleLocation5);
            processMessage(TestData.testPhone, sampleLocation6);
            processMessage(TestData.testPhone, sampleLocation7);
            processMessage(TestData.testPhone, sampleLocation);
            processMessage(TestData.testPhone, sampleStatus);
            processMessage(TestData.testPhone, sampleGeoFenceEnterAlert);
            processMessage(TestData.testPhone, sampleGeoFenceExitAlert);
            processMessage(TestData.testPhone, speedingAlert);
            processMessage(TestData.testPhone, geofenceDefinition);
            processMessage(TestData.testPhone, batteryAlert);
            processMessage(TestData.testPhone, vibrationAlert);
        }
        
    }
    
    /**
     * Works in two phases: the if/else chain below classifies the text and parses it into
     * deviceData while setting one flag, then a second chain uses that flag to pick the database
     * insert.
     */
    private void processMessage(String senderNo, String smsMessageString) {
        // If no identifier matches, this empty map is left unused and every flag stays false, so
        // nothing is stored for that text.
        Map<String, String> deviceData = new HashMap<String, String>();
        boolean isLocationData = false;
        boolean isDeviceStatusData = false;
        boolean isGeofenceData = false;
        boolean isGeofenceDefinitionData = false;
        boolean isSpeedingData = false;
        boolean isBatteryAlertData = false;
        
        // The identifier checks below run top to bottom and the first match wins, so a text
        // containing identifiers of two kinds is handled only by the earlier branch.
        DatabaseHandler dbHandler = new DatabaseHandler(mContext);    
        //Process the message            
        if (smsMessageString.contains(AppConstant.LOCATION_MESSAGE_IDENTIFIER) 
                || smsMessageString.contains(AppConstant.LAST_LOCATION_IDENTIFIER)) {
            Log.d(TAG, "Fetching location data...");
            deviceData = MessageParser.getLocationData(senderNo, smsMessageString);
            isLocationData = true;
        } else if (smsMessageString.contains(AppConstant.STATUS_MESSAGE_IDENTIFIER)) {
            Log.d(TAG, "Fetching device data...");
            deviceData = MessageParser.getDeviceStatusData(senderNo, smsMessageString);
            isDeviceStatusData = true;
        } else if (smsMessageString.contains(AppConstant.GEOFENCE_ENTER_ALERT_IDENTIFIER)
                || smsMessageString.contains(AppConstant.GEOFENCE_EXIT_ALERT_IDENTIFIER)) {
            Log.d(TAG, "Fetching geofence data...");
            deviceData = MessageParser.getGeofenceAlertData(senderNo, smsMessageString);
            isGeofenceData = true;
        } else if (smsMessageString.contains(AppConstant.SPEEDING_IDENTIFIER)) {
            Log.d(TAG, "Fetching speeding data...");
            deviceData = MessageParser.getSpeedingAlertData(senderNo, smsMessageString);
            isSpeedingData = true;
        } else if(smsMessageString.contains(AppConstant.FENCE_IDENTIFIER)) {
            Log.d(TAG, "Fetching geofence definition data...");
            deviceData = MessageParser.getGeofenceDefinitionData(senderNo, smsMessageString);
            isGeofenceDefinitionData = true;
        } else if(smsMessageString.contains(AppConstant.BATTERY_ALERT_IDENTIFIER) || smsMessageString.contains(AppConstant.VIBRATION_ALERT_IDENTIFIER)) {
            Log.d(TAG, "--------------Fetching battery alert definition data...");
            // Battery and vibration texts share one parser and set the same flag, so both are
            // stored through addAlertStatusData.
            deviceData = MessageParser.getBatteryAlertorVibrationAlertData(senderNo, smsMessageString);
            isBatteryAlertData = true;
        }
        
        // At most one flag can be true, since each is set in a separate branch of the chain above.
        if (isLocationData) {
            //update DB
            dbHandler.addLocationData(deviceData);
        } else if (isDeviceStatusData) {
            //update DB
            dbHandler.addDeviceStatusData(deviceData);
        } else if (isGeofenceData) {
            // Geofence alerts are stored with the same call as battery and vibration alerts
            // further down.
            dbHandler.addAlertStatusData(deviceData);
        } else if (isGeofenceDefinitionData) {
            dbHandler.addGeofenceDefinitionData(deviceData);
        } else if (isSpeedingData) {
            dbHandler.addSpeedingAlertData(deviceData);
        } else if (isBatteryAlertData) {
            dbHandler.addAlertStatusData(deviceData);
        }
           
    }
    
    /**
     * Calls the three removal methods for the number, each with the argument 1, then
     * clearAllLocationData for the same number.
     */
    private void clearData(String senderNo) {
        DatabaseHandler dbHandler = new DatabaseHandler(mContext);
        dbHandler.removeDeviceAlertData(senderNo, 1);
        dbHandler.removeDeviceStatusData(senderNo, 1);
        dbHandler.removeOldLocationData(senderNo, 1);
        dbHandler.clearAllLocationData(senderNo);
    }
    
    /**
     * Logs one line per stored location; if none are stored, only the header line is logged.
     */
    public void printLocationData(String senderNo) {
        DatabaseHandler dbHandler = new DatabaseHandler(mContext);
        Log.d(TAG, "Fetching the stored locations for phoneNumber [" + senderNo + "]");
        List<DeviceLocation> deviceLocations =  dbHandler.getLocationData(senderNo);
        for (DeviceLocation dvcLoc: deviceLocations) {
            Log.d(TAG, "L:" + dvcLoc.getLatitude() 
                    + " Ln:" + dvcLoc.getLongitude() 
                    + " time:" + dvcLoc.getLocationDateTime());
        }
    }
    
    /**
     * Logs the phone number, status value and time of each stored status row for the number.
     */
    public void printDeviceStatusData(String senderNo) {
        DatabaseHandler dbHandler = new DatabaseHandler(mContext);
        Log.d(TAG, "Fetching the stored status data for phoneNumber [" + senderNo + "]");
        List<DeviceStatus> deviceStatuses =  dbHandler.getDeviceStatusData(senderNo);
        for (DeviceStatus stat: deviceStatuses) {
            Log.d(TAG, "P:" + stat.getPhoneNumber() 
                    + " Desc :" + stat.getDeviceStatusVal()
                    + " time:" + stat.getDateTime());
        }
    }

    /**
     * Logs the type, description and both stored times of each alert row for the number.
     */
    public void printAlertData(String senderNo) {
        DatabaseHandler dbHandler = new DatabaseHandler(mContext);
        Log.d(TAG, "Fetching the stored alert data for phoneNumber [" + senderNo + "]");
        List<DeviceAlert> deviceAlerts =  dbHandler.getAlertData(senderNo);
        for (DeviceAlert alert: deviceAlerts) {
            Log.d(TAG, "T:" + alert.getAlertType() 
                    + " Desc :" + alert.getAlertDesc()
                    + " time:" + alert.getAlertDateTime()
                    + " time2 :" + alert.getPhoneDateTime());
        }
    }
    
}
