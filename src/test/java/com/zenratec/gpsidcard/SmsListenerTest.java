/*
 * Feeds device messages into the app as incoming SMS broadcasts, built as PDUs by AppDriver, and
 * checks what gets stored and shown. A card is first registered through the add-vehicle form so
 * that its sender number is recognised. Messages from an unregistered sender are not stored. A
 * message split across two PDUs is joined before it is parsed.
 */
package com.zenratec.gpsidcard;

import static com.zenratec.gpsidcard.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zenratec.gpsidcard.model.DeviceLocation;
import com.zenratec.gpsidcard.util.DatabaseHandler;
import com.zenratec.gpsidcard.util.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsListenerTest {

	/**
	 * Sender of every received message in the card tests; it must match the registered number for
	 * a message to be stored.
	 */
	private static final String CARD = "+919000000001";

	private static void registerCard() {
		Activity form = menu(home(), R.id.add_vehicle_btn);
		type(form, R.id.deviceNameEntry, "Card");
		type(form, R.id.deviceNumberEntry, CARD);
		click(form, R.id.registervehicle_button);
	}

	/** The rows of the list that option 3, 4 or 5 opens for the card. */
	private static List<String> shown(int option, int listId) {
		// Opens the option dialog for row 0, picks the option, and reads the rows of the list that
		// opened.
		return rows((ListView) next(deviceOption(0, option)).findViewById(listId));
	}

	@Test
	public void everyKindOfDeviceMessageIsStoredAndShown() {
		registerCard();
		// One message of each kind: a position, a status report and a circular fence. Then come
		// three alarms with times and map links, a fence exit, and a speeding notice that has
		// neither a time nor a link.
		receiveSms(CARD, "Current position! Lat:N10.786823,Lon:E78.709511,Course:0.00,Speed:1.02Km/h,DateTime:2015-08-19 12:05:10");
		receiveSms(CARD, "Battery:4.15V,NORMAL; GPRS:Link Down; GSM Signal Level:Strong; GPS:OFF; ACC:OFF; Defense:ON");
		receiveSms(CARD, "FenceType:Circle, ON, Latitude:N10.993500, Longitude:E76.967003, radius:300m, in out:IN or OUT, alarm type:1");
		receiveSms(CARD, "Enter The Fence Alarm!<08-14 10:29>http://maps.google.com/maps?q=N10.994243,E76.966873");
		receiveSms(CARD, "Out The Fence Alarm!<08-14 10:29>http://maps.google.com/maps?q=N10.994879,E76.967705");
		receiveSms(CARD, "Speeding! The speed of 25KM/H, please slow down, drive safely!");
		receiveSms(CARD, "Cut off Power Alarm! <09-05 15:29>http://maps.google.com/maps?q=N11.238224,E78.901932");
		receiveSms(CARD, "Vibration Alarm!<09-05 15:30>http://maps.google.com/maps?q=N11.238186,E78.901909");

		// Only the position message becomes a location row, with its coordinates still lettered.
		assertEquals(Arrays.asList("2015-08-19 12:05:10\nLocation : N10.786823, E78.709511\nSpeed : 1.02Km/h\nAddress :"),
				shown(3, R.id.lstdevicelocations));
		// The status report and the fence make the two status rows.
		assertEquals(2, shown(4, R.id.dvcDetailslist).size());
		List<String> alerts = shown(5, R.id.dvcDetailslist);
		// Five alerts: fence entry and exit, speeding, power cut and vibration. Vibration's row
		// reads "Vibration Alert" with the time taken from the angle brackets.
		assertEquals(5, alerts.size());
		assertTrue(alerts.toString(), alerts.contains("09-05 15:30\nVibration Alert at 09-05 15:30 :: Address :"));
	}

	@Test
	public void aPolygonFenceShowsItsPoints() {
		registerCard();
		receiveSms(CARD, "FenceType:Polygon,N10.1,E76.2,N10.3,E76.4");
		List<String> rows = shown(4, R.id.dvcDetailslist);
		// A polygon fence is shown as its type followed by each comma-separated coordinate on its
		// own line.
		assertTrue(rows.get(0), rows.get(0).endsWith("\nFenceType:Polygon\nN10.1\nE76.2\nN10.3\nE76.4"));
	}

	@Test
	public void messagesFromOtherSendersAreNotStored() {
		home();
		// An unregistered sender leaves nothing under its number, and the sample phone keeps its
		// eight rows.
		receiveSms("+15555550999", "Current position! Lat:N1.0,Lon:E2.0,Course:0.00,Speed:1Km/h,DateTime:2020-01-01 00:00:00");
		DatabaseHandler db = new DatabaseHandler(app());
		assertEquals(0, db.getLocationData("+15555550999").size());
		assertEquals(8, db.getLocationData(TestData.testPhone).size());
	}

	@Test
	public void aTwoPartMessageIsJoinedBeforeItIsParsed() {
		home();
		// The split falls inside "Course", so the fields parse only if the parts are joined first.
		// The S and W hemispheres are kept as given.
		receiveSms(TestData.testPhone, "Lat:S10.5,Lon:W20.25,Cour", "se:90.00,Speed:7Km/h,DateTime:2020-01-01 08:00:00");
		// Index 0 is the newest row, the one just received.
		DeviceLocation newest = new DatabaseHandler(app()).getLocationData(TestData.testPhone).get(0);
		assertEquals("S10.5", newest.getLatitude());
		assertEquals("W20.25", newest.getLongitude());
		assertEquals("7Km/h", newest.getSpeed());
		assertEquals("2020-01-01 08:00:00", newest.getLocationDateTime());
	}
}
