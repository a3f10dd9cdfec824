/*
 * Drives the settings screen opened from home's menu. Saving three device commands writes them to
 * the app's shared preferences and opens home. An empty status command is refused with a toast and
 * nothing is saved. Picking Tamil in the language spinner stores its locale and restarts home in
 * that language.
 */
package com.zenratec.gpsidcard;

import static com.zenratec.gpsidcard.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.Spinner;

import com.zenratec.gpsidcard.util.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Mode 0 is private; reading under the same name sees what the settings screen saved.
	 */
	private static SharedPreferences prefs() {
		return app().getSharedPreferences(AppConstant.PREF_NAME, 0);
	}

	@Test
	public void savedCommandsAreStoredAndHomeOpens() {
		Activity settings = menu(home(), R.id.settings_btn);
		type(settings, R.id.cmdLocationText, "LOC#");
		type(settings, R.id.cmdStatusText, "STAT#");
		type(settings, R.id.cmdGeofenceText, "GEO#");
		Activity home = click(settings, R.id.savesettingsBtn);

		assertTrue(home instanceof HomePage);
		assertEquals("LOC#", prefs().getString(AppConstant.DEVICE_LOCATION_CMD, null));
		assertEquals("STAT#", prefs().getString(AppConstant.DEVICE_STATUS_CMD, null));
		assertEquals("GEO#", prefs().getString(AppConstant.DEVICE_GEOFENCE_CMD, null));
	}

	@Test
	public void anEmptyCommandIsRefused() {
		Activity settings = menu(home(), R.id.settings_btn);
		type(settings, R.id.cmdLocationText, "LOC#");
		type(settings, R.id.cmdStatusText, "");

		// A null result means no activity started, so the refusal keeps the user on the form.
		assertNull(click(settings, R.id.savesettingsBtn));
		assertEquals("Status command cannot be empty", ShadowToast.getTextOfLatestToast());
		// Even the valid location command is absent, so the check runs before any value is
		// written.
		assertNull(prefs().getString(AppConstant.DEVICE_LOCATION_CMD, null));
	}

	@Test
	public void choosingTamilRestartsHomeInTamil() {
		Activity settings = menu(home(), R.id.settings_btn);
		((Spinner) settings.findViewById(R.id.languageselect)).setSelection(3);
		// The spinner selection reaches its listener through the main looper, so idle must run
		// before the restarted home can be read.
		idle();
		Activity home = next(settings);

		// Settings finishes itself, "ta" is stored, and the new home shows its labels in Tamil.
		assertTrue(settings.isFinishing());
		assertEquals("ta", prefs().getString("locale", null));
		assertEquals("வாகனங்கள்", ((Button) home.findViewById(R.id.devicesViewBtn)).getText().toString());
	}
}
