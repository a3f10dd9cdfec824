/*
 * Checks the launcher screen and what is reached from it. This covers home's three buttons, the
 * one-time seeding of the sample device and its rows, and the device-number cache filled when home
 * opens. It also covers every screen's options menu, the About text's links and the web view
 * chooser. Each step goes through AppDriver, so queued work runs before the started activity is
 * opened and checked.
 */
package com.zenratec.gpsidcard;

import static com.zenratec.gpsidcard.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zenratec.gpsidcard.model.CachedData;
import com.zenratec.gpsidcard.model.Device;
import com.zenratec.gpsidcard.util.DatabaseHandler;
import com.zenratec.gpsidcard.util.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * Reads the button text as rendered, so the check follows the layout and the string resources
	 * of the current locale.
	 */
	private static String label(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherOpensHomeWithItsThreeButtons() {
		Activity home = home();
		assertTrue(home instanceof HomePage);
		assertEquals("Vehicles", label(home, R.id.devicesViewBtn));
		assertEquals("Web view", label(home, R.id.webViewBtn));
		assertEquals("GPS ID card", label(home, R.id.gpsIdcard));
	}

	@Test
	public void demoDeviceAndItsSamplesAreStoredOnce() {
		// Opening home twice must not seed twice: afterwards there is still one device with the
		// same sample counts.
		home();
		home();
		DatabaseHandler db = new DatabaseHandler(app());
		List<Device> devices = db.getAllDevices();
		assertEquals(1, devices.size());
		assertEquals("Demo user", devices.get(0).getName());
		assertEquals(TestData.testPhone, devices.get(0).getPhoneNumber());
		// Eight locations, two statuses and five alerts for the sample phone; DeviceHistoryTest
		// relies on the same counts.
		assertEquals(8, db.getLocationData(TestData.testPhone).size());
		assertEquals(2, db.getDeviceStatusData(TestData.testPhone).size());
		assertEquals(5, db.getAlertData(TestData.testPhone).size());
	}

	@Test
	public void openingHomeRunsSetupTaskWhichPreloadsTheDeviceNumbers() {
		home();
		// Written behind the cache's back: a cache loaded at start does not hold it.
		new DatabaseHandler(app()).addDevice(new Device(0, "Later", "+15555550199"));
		// The cache still lists only the sample phone. So it was filled when home opened, before
		// +15555550199 was written.
		assertEquals(Arrays.asList(TestData.testPhone), CachedData.getCachedDeviceNumbers(app()));
	}

	/**
	 * Arguments come in pairs of menu item id and expected activity class. Each pair builds a
	 * fresh screen, so one pick cannot affect the next. The failure message names the screen and
	 * the pair's index, such as "AboutActivity item 1" for the second pair.
	 */
	private static void assertMenu(Class<? extends Activity> screen, Object... itemThenOpened) {
		for (int i = 0; i < itemThenOpened.length; i += 2) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			Activity opened = menu(activity, (Integer) itemThenOpened[i]);
			assertEquals(screen.getSimpleName() + " item " + i / 2, itemThenOpened[i + 1], opened.getClass());
		}
	}

	@Test
	public void everyScreensMenuOpensWhatItNames() {
		assertMenu(HomePage.class, R.id.add_vehicle_btn, AddVehicleActivity.class, R.id.settings_btn, SettingsActivity.class,
				R.id.about_btn, AboutActivity.class);
		assertMenu(AboutActivity.class, R.id.home_btn, HomePage.class, R.id.add_vehicle_btn, AddVehicleActivity.class,
				R.id.settings_btn, SettingsActivity.class);
		assertMenu(AddVehicleActivity.class, R.id.home_btn, HomePage.class, R.id.settings_btn, SettingsActivity.class,
				R.id.about_btn, AboutActivity.class);
		for (Class<? extends Activity> screen : Arrays.asList(ChooseWebViewActivity.class, ViewVehiclesActivity.class)) {
			assertMenu(screen, R.id.home_btn, HomePage.class, R.id.settings_btn, SettingsActivity.class,
					R.id.add_vehicle_btn, AddVehicleActivity.class, R.id.about_btn, AboutActivity.class);
		}
		assertMenu(SettingsActivity.class, R.id.home_btn, HomePage.class, R.id.add_vehicle_btn, AddVehicleActivity.class,
				R.id.about_btn, AboutActivity.class);
		for (Class<? extends Activity> screen : Arrays.asList(DeviceStatusActivity.class, ViewLocationActivity.class)) {
			// The two detail lists offer refresh, which opens the same screen again, in place of
			// the settings, add and about items.
			assertMenu(screen, R.id.home_btn, HomePage.class, R.id.refresh_btn, screen);
		}
	}

	@Test
	public void aboutShowsItsTextWithTappableLinks() {
		Activity about = menu(home(), R.id.about_btn);
		TextView text = (TextView) about.findViewById(R.id.aboutText);
		assertTrue(text.getText().toString().contains("Northwind Labs"));
		// Takes the last link span in the text and checks its address. LinkMovementMethod is what
		// makes the spans respond to taps.
		URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
		assertEquals("http://www.northwind.example", links[links.length - 1].getURL());
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void aServerButtonOpensItsPageInTheWebView() {
		// Web view opens the chooser, and its server button starts the page activity. The shadow
		// records the last URL the WebView loaded.
		Activity chooser = click(home(), R.id.webViewBtn);
		Activity page = click(chooser, R.id.gpsServerBtn);
		WebView webView = (WebView) page.findViewById(R.id.webView);
		assertEquals("http://gps.northwind-net.example:9080/contosotrack/Track?page=menu.top",
				shadowOf(webView).getLastLoadedUrl());
	}
}
