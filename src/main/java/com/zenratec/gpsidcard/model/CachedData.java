/*
 * Keeps one process-wide list of tracked devices' phone numbers, read through DatabaseHandler on
 * first use and then served from memory until invalidated. SetupTask fills it early and
 * SmsListener reads it to filter incoming senders.
 */
package com.zenratec.gpsidcard.model;

import android.content.Context;

import com.zenratec.gpsidcard.util.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class CachedData {

	/**
	 * Null until the first load and again after invalidateDeviceNumbersCache; every caller in the
	 * process shares this one list.
	 */
	private static List<String> deviceNumbers;

	public static List<String> loadDeviceNumbers(Context mContext) {
		DatabaseHandler db = new DatabaseHandler(mContext);
		List<Device> devices = db.getAllDevices();
		// Each load builds a new list in the order getAllDevices returns the devices, duplicates
		// included, and replaces the previous one.
		deviceNumbers = new ArrayList<String>();
		for (Device device : devices) {
			String phoneNumber = device.getPhoneNumber();
			deviceNumbers.add(phoneNumber);
		}
		return deviceNumbers;
	}

	public static List<String> getCachedDeviceNumbers(Context mContext) {
		return deviceNumbers != null ? deviceNumbers : loadDeviceNumbers(mContext);
	}
	
	public static void invalidateDeviceNumbersCache() {
		// The next getCachedDeviceNumbers call then rereads the database.
		deviceNumbers = null;
	}

}
