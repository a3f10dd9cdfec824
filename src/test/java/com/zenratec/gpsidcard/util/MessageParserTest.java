/*
 * Feeds MessageParser one sample SMS of each kind the app handles: location, status, fence
 * definition, fence alert, power cut, vibration and speeding. Each test checks the map of
 * AppConstant keys that comes back. Values are text cut from the message, keeping hemisphere
 * letters and units, and the phone number passed in is stored unchanged. The last test turns
 * hemisphere-prefixed coordinates into signed numbers.
 */
package com.zenratec.gpsidcard.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Each message kind, with the app's own sample texts. */
@RunWith(RobolectricTestRunner.class)
public class MessageParserTest {

	private static final String PHONE = TestData.testPhone;

	@Test
	public void aLocationGivesItsPositionCourseSpeedAndTime() {
		// Each value is the text between its label and the next comma, so Speed gives 0.36Km/h
		// with its unit. DateTime takes the rest of the text, including its inner space.
		Map<String, String> data = MessageParser.getLocationData(PHONE,
				"Last position! Lat:N10.822220,Lon:E78.691187,Course:12.00,Speed:0.36Km/h,DateTime:2015-08-30 15:26:12");
		assertEquals(PHONE, data.get(AppConstant.PHONE));
		assertEquals("N10.822220", data.get(AppConstant.LATITUDE));
		assertEquals("E78.691187", data.get(AppConstant.LONGITUDE));
		assertEquals("12.00", data.get(AppConstant.COURSE));
		assertEquals("0.36Km/h", data.get(AppConstant.SPEED));
		assertEquals("2015-08-30 15:26:12", data.get(AppConstant.DATETIME));
	}

	@Test
	public void aStatusKeepsOnlyBatteryGprsGsmAndGps() {
		Map<String, String> data = MessageParser.getDeviceStatusData(PHONE,
				"Battery:4.15V,NORMAL; GPRS:Link Down; GSM Signal Level:Strong; GPS:OFF; ACC:OFF; Defense:ON");
		// The text has six fields, yet five entries are expected. The battery value keeps its
		// ",NORMAL" suffix, and GPRS keeps the space in "Link Down".
		assertEquals(5, data.size());
		assertEquals("4.15V,NORMAL", data.get(AppConstant.BATTERY_LEVEL));
		assertEquals("Link Down", data.get(AppConstant.GPRS_STATUS));
		assertEquals("Strong", data.get(AppConstant.GSM_SIGNAL_LEVEL_STATUS));
		assertEquals("OFF", data.get(AppConstant.GPS_STATUS));
	}

	@Test
	public void aCircleFenceGivesEachOfItsFields() {
		// Labels such as "radius" and "in out" are matched as written, with surrounding spaces
		// trimmed from the values. The bare second field, ON, is the fence status, and a value
		// like "IN or OUT" keeps its inner spaces.
		Map<String, String> data = MessageParser.getGeofenceDefinitionData(PHONE,
				"FenceType:Circle, ON, Latitude:N10.993500, Longitude:E76.967003, radius:300m, in out:IN or OUT, alarm type:1");
		assertEquals(AppConstant.CIRCLE, data.get(AppConstant.FENCE_TYPE));
		assertEquals("ON", data.get(AppConstant.FENCE_STATUS));
		assertEquals("N10.993500", data.get(AppConstant.FENCE_LATITUDE));
		assertEquals("E76.967003", data.get(AppConstant.FENCE_LONGITUDE));
		assertEquals("300m", data.get(AppConstant.FENCE_RADIUS));
		assertEquals("IN or OUT", data.get(AppConstant.FENCE_IN_OR_OUT));
		assertEquals("1", data.get(AppConstant.FENCE_ALARM_TYPE));
	}

	@Test
	public void fenceAlertsGiveTheirKindTimeAndPosition() {
		// The opening words choose the kind: "Enter" gives GEOFENCE_ENTRY and "Out" gives
		// GEOFENCE_EXIT. The time sits between < and >. Latitude and longitude are the two halves
		// of the query after q= in the map address, split at the comma.
		Map<String, String> enter = MessageParser.getGeofenceAlertData(PHONE,
				"Enter The Fence Alarm!<08-14 10:29>http://maps.google.com/maps?q=N10.994243,E76.966873");
		assertEquals(AppConstant.GEOFENCE_ENTRY, enter.get(AppConstant.GEOFENCE_ALERT_TYPE));
		assertEquals("08-14 10:29", enter.get(AppConstant.DATETIME));
		assertEquals("N10.994243", enter.get(AppConstant.LATITUDE));
		assertEquals("E76.966873", enter.get(AppConstant.LONGITUDE));

		Map<String, String> exit = MessageParser.getGeofenceAlertData(PHONE,
				"Out The Fence Alarm!<08-14 10:29>http://maps.google.com/maps?q=N10.994879,E76.967705");
		assertEquals(AppConstant.GEOFENCE_EXIT, exit.get(AppConstant.GEOFENCE_ALERT_TYPE));
		assertEquals("08-14 10:29", exit.get(AppConstant.DATETIME));
	}

	@Test
	public void powerCutAndVibrationAlertsGiveTheirKindTimeAndPosition() {
		// Power cut and vibration share one parser, and both store their kind under the
		// GEOFENCE_ALERT_TYPE key. The space before < in the power text does not change the parsed
		// time.
		Map<String, String> power = MessageParser.getBatteryAlertorVibrationAlertData(PHONE,
				"Cut off Power Alarm! <09-05 15:29>http://maps.google.com/maps?q=N11.238224,E78.901932");
		assertEquals(AppConstant.BATTERY_ALERT_TYPE, power.get(AppConstant.GEOFENCE_ALERT_TYPE));
		assertEquals("09-05 15:29", power.get(AppConstant.DATETIME));
		assertEquals("N11.238224", power.get(AppConstant.LATITUDE));
		assertEquals("E78.901932", power.get(AppConstant.LONGITUDE));

		Map<String, String> vibration = MessageParser.getBatteryAlertorVibrationAlertData(PHONE,
				"Vibration Alarm!<09-05 15:30>http://maps.google.com/maps?q=N11.238186,E78.901909");
		assertEquals(AppConstant.VIBRATION_ALERT_TYPE, vibration.get(AppConstant.GEOFENCE_ALERT_TYPE));
		assertEquals("09-05 15:30", vibration.get(AppConstant.DATETIME));
	}

	@Test
	public void speedingGivesTheTextAfterItsFirstMark() {
		// The description is the text after the first "!", with its leading space and the closing
		// "!" dropped and the inner commas kept. The SPEEDING_ALERT_TYPE key holds its own
		// constant as its value.
		Map<String, String> data = MessageParser.getSpeedingAlertData(PHONE,
				"Speeding! The speed of 25KM/H, please slow down, drive safely!");
		assertEquals(AppConstant.SPEEDING_ALERT_TYPE, data.get(AppConstant.SPEEDING_ALERT_TYPE));
		assertEquals("The speed of 25KM/H, please slow down, drive safely", data.get(AppConstant.SPEEDING_ALERT_DESC));
	}

	@Test
	public void hemispheresGiveTheSignOfACoordinate() {
		// N and E give positive values and S and W give negative ones, so S10.5 gives -10.5. A
		// delta of 0 demands exact equality. Null and empty input both give 0.0 instead of
		// throwing.
		assertEquals(10.5, MessageParser.getLatitude("N10.5"), 0);
		assertEquals(-10.5, MessageParser.getLatitude("S10.5"), 0);
		assertEquals(20.25, MessageParser.getLongitude("E20.25"), 0);
		assertEquals(-20.25, MessageParser.getLongitude("W20.25"), 0);
		assertEquals(0.0, MessageParser.getLatitude(null), 0);
		assertEquals(0.0, MessageParser.getLongitude(""), 0);
	}
}
