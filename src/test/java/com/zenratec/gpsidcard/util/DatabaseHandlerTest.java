/*
 * Checks DatabaseHandler against maps that MessageParser builds from sample SMS texts for two
 * device numbers. Each test stores status, fence, location or alert data and reads it back.
 * Together they cover how battery volts become a percentage, the fixed text a status or fence row
 * shows, the order rows are listed in, and that the removal methods touch only the number they are
 * given.
 */
package com.zenratec.gpsidcard.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenratec.gpsidcard.model.DeviceLocation;
import com.zenratec.gpsidcard.model.DeviceStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	private static final String ONE = "+911111111111";
	private static final String TWO = "+912222222222";

	/**
	 * Opened on Robolectric's application. JUnit builds a new test instance, and so a new handler,
	 * for each test method.
	 */
	private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

	/**
	 * Builds a location text that differs only in its DateTime and stores it for the given number.
	 */
	private void location(String phone, String dateTime) {
		db.addLocationData(MessageParser.getLocationData(phone,
				"Current position! Lat:N10.1,Lon:E76.2,Course:0.00,Speed:1Km/h,DateTime:" + dateTime));
	}

	@Test
	public void batteryVoltsAreShownAsAPercentageOf417() {
		// 3.9 V against 4.17 V is about 93.5 %, which is shown as 94.0%; 4.17 V itself shows
		// 100.0%. The second text's lower-case-free "V" and missing ",NORMAL" are both accepted.
		db.addDeviceStatusData(MessageParser.getDeviceStatusData(ONE, "Battery:3.9v,NORMAL; GPRS:On; GSM Signal Level:Weak; GPS:ON"));
		assertEquals("Battery - 94.0%;Gprs - On;Gsm - Weak;Gps - ON", db.getDeviceStatusData(ONE).get(0).getDeviceStatusVal());
		db.addDeviceStatusData(MessageParser.getDeviceStatusData(TWO, "Battery:4.17V; GPRS:On; GSM Signal Level:Weak; GPS:ON"));
		assertEquals("Battery - 100.0%;Gprs - On;Gsm - Weak;Gps - ON", db.getDeviceStatusData(TWO).get(0).getDeviceStatusVal());
	}

	@Test
	public void statusesStoredOnDifferentDaysListNewestFirst() {
		for (String day : new String[] {"Thu Dec 17 10:00:00 UTC 2026", "Fri Dec 18 09:00:00 UTC 2026"}) {
			db.addDeviceStatusData(MessageParser.getDeviceStatusData(ONE, "Battery:4.0V,NORMAL; GPRS:On; GSM Signal Level:Weak; GPS:ON"));
			// Overwrites the stored date of the row just added (the highest id), so the two rows
			// carry days one apart. The later day is expected to be listed first.
			db.getWritableDatabase().execSQL("UPDATE dvc_status SET dvc_stat_date = ? WHERE id = (SELECT MAX(id) FROM dvc_status)", new Object[] {day});
		}
		assertEquals("Fri Dec 18 09:00:00 UTC 2026", db.getDeviceStatusData(ONE).get(0).getDateTime());
	}

	@Test
	public void aFenceRowKeepsARadiusOnlyWhenGivenAndAPositionOnlyForACircle() {
		// A circle fence given without radius, in-out or alarm type. The row keeps its latitude,
		// leaves the radius null, and writes "null" into the shown text for each missing field.
		// The row is read back through the status list for that number.
		db.addGeofenceDefinitionData(MessageParser.getGeofenceDefinitionData(ONE, "FenceType:Circle, ON, Latitude:N10.5, Longitude:E76.5"));
		DeviceStatus circle = db.getDeviceStatus(db.getDeviceStatusData(ONE).get(0).getId());
		assertEquals("N10.5", circle.getLatitude());
		assertNull(circle.getRadius());
		assertEquals("FenceType - Circle;FenceStatus - ON;in out - null;alarm type - null;Latitude - N10.5;Longitude - E76.5;",
				circle.getDeviceStatusVal());

		// A polygon row keeps no latitude. Its shown text is the message with each comma turned
		// into a semicolon and a trailing semicolon added.
		db.addGeofenceDefinitionData(MessageParser.getGeofenceDefinitionData(TWO, "FenceType:Polygon,N10.1,E76.2"));
		DeviceStatus polygon = db.getDeviceStatus(db.getDeviceStatusData(TWO).get(0).getId());
		assertNull(polygon.getLatitude());
		assertEquals("FenceType:Polygon;N10.1;E76.2;", polygon.getDeviceStatusVal());
	}

	@Test
	public void cleanUpKeepsTheThreeNewestLocationsOfThatDeviceOnly() {
		for (int day = 1; day <= 5; day++) {
			// Days 1 to 5 give DateTime texts ending in "-01 00:00:00" through "-05 00:00:00".
			location(ONE, "2020-01-0" + day + " 00:00:00");
		}
		location(TWO, "2019-01-01 00:00:00");
		// With 10 as the second argument, only the three newest of the five rows for ONE remain,
		// listed newest first. The single row for TWO is untouched.
		db.removeOldLocationData(ONE, 10);

		List<String> kept = new ArrayList<String>();
		for (DeviceLocation location : db.getLocationData(ONE)) {
			kept.add(location.getLocationDateTime());
		}
		assertEquals(List.of("2020-01-05 00:00:00", "2020-01-04 00:00:00", "2020-01-03 00:00:00"), kept);
		assertEquals(1, db.getLocationData(TWO).size());
	}

	@Test
	public void statusesAndAlertsAreRemovedForThatDeviceOnly() {
		for (String phone : new String[] {ONE, TWO}) {
			db.addDeviceStatusData(MessageParser.getDeviceStatusData(phone, "Battery:4.0V,NORMAL; GPRS:On; GSM Signal Level:Weak; GPS:ON"));
			db.addSpeedingAlertData(MessageParser.getSpeedingAlertData(phone, "Speeding! Slow down!"));
		}
		// With 3 as the second argument, the single status row and the single alert row of ONE are
		// both removed, while TWO keeps its own.
		db.removeDeviceStatusData(ONE, 3);
		db.removeDeviceAlertData(ONE, 3);

		assertEquals(0, db.getDeviceStatusData(ONE).size());
		assertEquals(0, db.getAlertData(ONE).size());
		assertEquals(1, db.getDeviceStatusData(TWO).size());
		assertEquals(1, db.getAlertData(TWO).size());
	}
}
