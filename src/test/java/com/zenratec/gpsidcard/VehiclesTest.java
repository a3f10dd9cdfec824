/*
 * Drives the vehicle screens end to end through AppDriver's helpers. The add tests open the form
 * from the home menu, type a name and number, and click save. The other tests open the list,
 * filter it, and answer the option dialogs for each device. Each test checks what the screen shows
 * and also what landed in the database, the cached numbers or the outgoing SMS. A single demo
 * device, "Demo user" with TestData.testPhone, is present at the start, so counts begin at 1 and
 * the list rows include it.
 */
package com.zenratec.gpsidcard;

import static com.zenratec.gpsidcard.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zenratec.gpsidcard.model.CachedData;
import com.zenratec.gpsidcard.model.Device;
import com.zenratec.gpsidcard.util.AppConstant;
import com.zenratec.gpsidcard.util.DatabaseHandler;
import com.zenratec.gpsidcard.util.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

	@Test
	public void addingAVehicleSavesItAndOpensTheList() {
		Activity form = menu(home(), R.id.add_vehicle_btn);
		type(form, R.id.deviceNameEntry, "Truck");
		type(form, R.id.deviceNumberEntry, "+919876543210");
		// The save click is expected to open the vehicle list and finish the form.
		Activity list = click(form, R.id.registervehicle_button);

		assertTrue(list instanceof ViewVehiclesActivity);
		assertTrue(form.isFinishing());
		// Each row reads as the name, a newline, then the number, and rows come out in name order,
		// so the demo device comes before Truck.
		assertEquals(Arrays.asList("Demo user\n" + TestData.testPhone, "Truck\n+919876543210"),
				rows((ListView) list.findViewById(R.id.lstdevices)));
		assertTrue(CachedData.getCachedDeviceNumbers(app()).contains("+919876543210"));
	}

	@Test
	public void aNumberWithoutPlusIsRefused() {
		Activity form = menu(home(), R.id.add_vehicle_btn);
		type(form, R.id.deviceNameEntry, "Truck");
		type(form, R.id.deviceNumberEntry, "919876543210");

		// A number without the leading + is refused: no screen opens, a toast asks for the country
		// code, the form stays open, and the database still holds only the demo device.
		assertNull(click(form, R.id.registervehicle_button));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please append country code"));
		assertFalse(form.isFinishing());
		assertEquals(1, new DatabaseHandler(app()).getAllDevices().size());
	}

	@Test
	public void theListShowsEveryDeviceAndTypingNarrowsItByName() throws Exception {
		home();
		DatabaseHandler db = new DatabaseHandler(app());
		// The two extra devices are written straight to the database rather than through the form,
		// before the list is opened.
		db.addDevice(new Device(0, "Blue Car", "+911111111111"));
		db.addDevice(new Device(0, "Red van", "+912222222222"));
		Activity vehicles = click(home(), R.id.devicesViewBtn);
		ListView list = (ListView) vehicles.findViewById(R.id.lstdevices);
		assertEquals(Arrays.asList("Blue Car\n+911111111111", "Demo user\n" + TestData.testPhone, "Red van\n+912222222222"),
				rows(list));

		((EditText) vehicles.findViewById(R.id.filter_device_text)).setText("CAR");
		// The filter text "CAR" matches "Blue Car" regardless of case. The row count changes only
		// once filtering finishes, so the loop polls up to 100 times, 20 ms apart (about 2 s),
		// calling idle() between polls. If the filter never narrows the list, the assertion below
		// fails.
		for (int wait = 0; wait < 100 && list.getAdapter().getCount() != 1; wait++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(Arrays.asList("Blue Car\n+911111111111"), rows(list));
	}

	@Test
	public void theFirstThreeOptionsSendTheSavedCommandsOnlyOnOk() {
		// Saves the status command so that option 1 sends "STATUS,1#". Options 0 and 2 send
		// "WHERE#" and "FENCE#", and every message goes to the demo device's number after OK.
		app().getSharedPreferences(AppConstant.PREF_NAME, 0).edit().putString(AppConstant.DEVICE_STATUS_CMD, "STATUS,1#").commit();
		String[] sent = {"WHERE#", "STATUS,1#", "FENCE#"};
		for (int option = 0; option < 3; option++) {
			answer(deviceOption(0, option), true);
			assertEquals(TestData.testPhone, lastSms().getDestinationAddress());
			assertEquals(sent[option], lastSms().getText());
		}

		// Clears the last sent message first. Otherwise lastSms() would still hold the "FENCE#"
		// message from the loop, and the null check below would fail whatever Cancel did.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		answer(deviceOption(0, 0), false);
		assertNull(lastSms());
	}

	@Test
	public void removingADeviceAsksFirst() {
		// Option 6 asks before removing; Cancel opens nothing and keeps the device.
		Activity vehicles = deviceOption(0, 6);
		assertNull(answer(vehicles, false));
		assertEquals(1, new DatabaseHandler(app()).getAllDevices().size());

		vehicles = deviceOption(0, 6);
		// OK finishes the current list and opens a fresh one, which is empty because the demo
		// device was the only one.
		Activity reloaded = answer(vehicles, true);
		assertTrue(vehicles.isFinishing());
		assertEquals(0, ((ListView) reloaded.findViewById(R.id.lstdevices)).getAdapter().getCount());
	}
}
