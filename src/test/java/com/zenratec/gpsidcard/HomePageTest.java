package com.zenratec.gpsidcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Test
	public void launcherOpensHomeWithItsThreeButtons() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Vehicles", ((Button) home.findViewById(R.id.devicesViewBtn)).getText().toString());
		assertEquals("Web view", ((Button) home.findViewById(R.id.webViewBtn)).getText().toString());
		assertEquals("GPS ID card", ((Button) home.findViewById(R.id.gpsIdcard)).getText().toString());
	}
}
