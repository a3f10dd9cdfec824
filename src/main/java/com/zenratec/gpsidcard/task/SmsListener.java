/*
 * Receives incoming SMS broadcasts, rebuilds each message from its PDUs and keeps only those whose
 * sender is in the cached device-number list. A one-part message is handled at once; a two-part
 * message is joined in order and handled after its second part. processMessage picks a
 * MessageParser method by the first identifier found in the body, then stores the resulting
 * key/value map through the matching DatabaseHandler add method. Any exception in parsing or
 * storing is caught and logged in onReceive, so one bad message drops its remaining parts without
 * stopping the receiver.
 */
package com.zenratec.gpsidcard.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.zenratec.gpsidcard.model.CachedData;
import com.zenratec.gpsidcard.util.AppConstant;
import com.zenratec.gpsidcard.util.DatabaseHandler;
import com.zenratec.gpsidcard.util.MessageParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmsListener extends BroadcastReceiver{
		
	private static final String TAG = "smsListener"; 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		 // Broadcasts with any other action are ignored.
		 if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")){
	            Bundle bundle = intent.getExtras();
	            SmsMessage[] msgs = null;
	            String msg_from;
	            try{
	            	// Without an extras bundle there are no PDUs, so nothing is done.
	            	if(bundle != null){
		            	//SMS received Bundle
	                    Object[] pdus = (Object[])bundle.get("pdus");
	                    // One SmsMessage per PDU; a long text sent in several parts arrives as
	                    // several PDUs in order.
	                    msgs = new SmsMessage[pdus.length];
	                    // Declared outside the loop so the first half of a two-part message
	                    // survives into the second pass.
	                    String messageText = null;
	                    for(int i =0; i < msgs.length; i++){
	                        msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
	                        msg_from = msgs[i].getOriginatingAddress();
	                        Log.d(TAG, "Received message from " + msg_from);
	                        
	                        // A toast appears for every part, including parts from numbers that
	                        // are not watched.
	                        Toast.makeText(context, "Received message from "+ msg_from, Toast.LENGTH_LONG).show();
	                        
	                        // The first call loads the numbers from the database; later calls,
	                        // including the one just below, reuse the cached list.
	                        List<String> cachedDataStrings = CachedData.getCachedDeviceNumbers(context);
	                        Log.d(TAG, "we intercept device messages from these numbers");
	                        
	                        for (String s : cachedDataStrings) {
	                        	Log.d(TAG, s);
							}
	                        
	                        
	                        //only watch messages coming from our devices
	                        if(CachedData.getCachedDeviceNumbers(context).contains(msg_from)) {	                        
		                        // The sender must equal a stored number exactly, since
		                        // List.contains compares whole strings.
		                        String msgBody = msgs[i].getMessageBody();
		                        Log.d(TAG, "Got the message as [" + msgBody + "]");
		                                                
		                        // Only one-part and two-part messages reach processMessage; with
		                        // three or more parts no branch matches and the text is not
		                        // processed.
		                        if(msgs.length == 1) {
		                        	
		                        	messageText = msgBody;
		                        	Log.d(TAG, "Going to process-single-message as [" + messageText + "] from [" + msg_from + "]");
		                        	processMessage(context, msg_from, messageText);
		                        } else  if(msgs.length == 2 && (i == 0)) {
		                        	// The first half is only stored; processing waits for the
		                        	// second part.
		                        	messageText = msgBody;
		                        } else if(msgs.length == 2 && (i==1)) {
		                        	Log.d(TAG, "We received a big message.....");
		                        	// For example, parts 'Lat:N1.5,' and 'Lon:E2.5' are joined to
		                        	// 'Lat:N1.5,Lon:E2.5' before parsing.
		                        	messageText = messageText + msgBody;
		                        	Log.d(TAG, "Going to process-double-message as [" + messageText + "] from [" + msg_from + "]");
		                        	processMessage(context, msg_from, messageText);
		                        }		                        
	                        } else {
	                        	Log.d(TAG, "Skipping message received from [" + msg_from + "]");
	                        }
	                        
	                    }	                    
	                }
	            }catch(Exception e){
	            	// This also catches a missing pdus entry and parser failures, such as a
	            	// speeding body without '!'.
	            	Log.d(TAG, "Exception caught" + e.getMessage());
	            }
	        }
	}
	
	
	/**
	 * The flags record which branch was taken, so the storing step below calls the matching
	 * DatabaseHandler method. If no identifier matches, the map stays empty and nothing is stored.
	 */
	private void processMessage(Context context, String phoneNumber, String msgBody) {
		Map<String, String> deviceData = new HashMap<String, String>();
		boolean locationData = false;
		boolean deviceStatusData = false;
		boolean geofenceData = false;
		
		boolean speedingAlertData = false;
		boolean geofenceDefinitionData = false;
		
		//propoerties for battery and vibration alerts
		boolean batteryAlert = false;
		
		
		DatabaseHandler db = new DatabaseHandler(context);

		// The checks run in this order and the first match wins, so a body holding several
		// identifiers goes to the earliest branch; any body containing 'Lat:' is treated as
		// location data.
		if (msgBody.contains(AppConstant.LOCATION_MESSAGE_IDENTIFIER) || msgBody.contains(AppConstant.LAST_LOCATION_IDENTIFIER) || msgBody.contains(AppConstant.LATIDCARD_LOCATION_IDENTIFIER)) {
			Log.d(TAG, "Fetching location data...");
			deviceData = MessageParser.getLocationData(phoneNumber, msgBody);
			locationData = true;
		} else if (msgBody.contains(AppConstant.STATUS_MESSAGE_IDENTIFIER)) {
			Log.d(TAG, "Fetching device data...");
			deviceData = MessageParser.getDeviceStatusData(phoneNumber, msgBody);
			deviceStatusData = true;
		}
		//geofences alerts
		else if(msgBody.contains(AppConstant.GEOFENCE_ENTER_ALERT_IDENTIFIER) || msgBody.contains(AppConstant.GEOFENCE_EXIT_ALERT_IDENTIFIER)) {
			Log.d(TAG, "Fetching geofence data...");
			deviceData = MessageParser.getGeofenceAlertData(phoneNumber, msgBody);
			geofenceData = true;
		} else if(msgBody.contains(AppConstant.SPEEDING_IDENTIFIER)) {
			Log.d(TAG, "Fetching speeding data...");
			deviceData = MessageParser.getSpeedingAlertData(phoneNumber, msgBody);
			speedingAlertData = true;
		} else if(msgBody.contains(AppConstant.FENCE_IDENTIFIER)) {
			deviceData = MessageParser.getGeofenceDefinitionData(phoneNumber, msgBody);
			geofenceDefinitionData = true;
		} else if(msgBody.contains(AppConstant.BATTERY_ALERT_IDENTIFIER) || msgBody.contains(AppConstant.VIBRATION_ALERT_IDENTIFIER)) {
			Log.d(TAG, "--------------Fetching battery alert definition data...");
			deviceData = MessageParser.getBatteryAlertorVibrationAlertData(phoneNumber, msgBody);
			batteryAlert = true;
		}

		
		Set<String> keySet = deviceData.keySet();
		
		for (String key : keySet) {
			String value = deviceData.get(key);
			Log.d(TAG, key + " : " + value);
		}
		
		
		
		// Geofence alerts and battery or vibration alerts both go to addAlertStatusData; they are
		// told apart by the Type value each parser stores.
		if(locationData) {
			Log.d(TAG, "About to add location data.....");
			db.addLocationData(deviceData);
		} else if(deviceStatusData) {
			Log.d(TAG, "About to add device status data.....");
			db.addDeviceStatusData(deviceData);
		} else if(geofenceData){
			Log.d(TAG, "About to add geofence data.....");
			db.addAlertStatusData(deviceData);
		} else if(speedingAlertData) {
			db.addSpeedingAlertData(deviceData);
		} else if(geofenceDefinitionData) {
			db.addGeofenceDefinitionData(deviceData);
		}  else if(batteryAlert) {
			db.addAlertStatusData(deviceData);
		}
	}
}
