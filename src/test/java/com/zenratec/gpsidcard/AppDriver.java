package com.zenratec.gpsidcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratec.gpsidcard.model.CachedData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Drives the app as a user would, through its manifest, layouts and menus. */
final class AppDriver {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Opens the launcher activity as Android starts it in a new process. */
	static Activity home() {
		CachedData.invalidateDeviceNumbersCache();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return open(launch);
	}

	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs what the main thread and AsyncTask's serial executor have queued. */
	static void idle() {
		CountDownLatch drained = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
		try {
			drained.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the activity that {@code from} started last; null when it started none. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	static Activity click(Activity activity, int viewId) {
		return click(activity, activity.findViewById(viewId));
	}

	static Activity click(Activity activity, View view) {
		view.performClick();
		idle();
		return next(activity);
	}

	static Activity menu(Activity activity, int itemId) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
		idle();
		return next(activity);
	}

	static void type(Activity activity, int editTextId, String text) {
		((EditText) activity.findViewById(editTextId)).setText(text);
	}

	/** The button that a layout labels with this text. */
	static View button(View root, String label) {
		if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = button(((ViewGroup) root).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Each row of a list as shown: the texts of its views, one per line. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(list.getAdapter().getView(i, null, list), row);
			rows.add(row.toString().trim());
		}
		return rows;
	}

	private static void texts(View view, StringBuilder into) {
		if (view instanceof TextView) {
			into.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}

	static Activity tapRow(Activity activity, ListView list, int position) {
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		idle();
		return next(activity);
	}

	/** Presses Ok/Confirm (true) or Cancel (false) on the dialog shown last. */
	static Activity answer(Activity activity, boolean confirm) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		return next(activity);
	}

	/** The vehicle list, opened from home, and the options dialog of its device in {@code row}. */
	static Activity deviceOption(int row, int option) {
		Activity vehicles = click(home(), R.id.devicesViewBtn);
		tapRow(vehicles, (ListView) vehicles.findViewById(R.id.lstdevices), row);
		ListView options = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		options.performItemClick(null, option, option);
		idle();
		return vehicles;
	}

	static ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** An SMS arriving from {@code from}, in one PDU per part. */
	static void receiveSms(String from, String... parts) {
		Object[] pdus = new Object[parts.length];
		for (int i = 0; i < parts.length; i++) {
			pdus[i] = deliver(from, parts[i]);
		}
		app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
		idle();
	}

	/** A 3GPP SMS-DELIVER PDU of plain 7-bit text. */
	private static byte[] deliver(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00);
		pdu.write(0x04);
		String digits = from.startsWith("+") ? from.substring(1) : from;
		pdu.write(digits.length());
		pdu.write(from.startsWith("+") ? 0x91 : 0x81);
		for (int i = 0; i < digits.length(); i += 2) {
			int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0x0F;
			pdu.write(hi << 4 | (digits.charAt(i) - '0'));
		}
		pdu.write(0x00);
		pdu.write(0x00);
		pdu.writeBytes(new byte[] {0x42, 0x10, 0x20, 0x30, 0x40, 0x50, 0x00});
		pdu.write(text.length());
		int acc = 0, bits = 0;
		for (char c : text.toCharArray()) {
			acc |= (c & 0x7F) << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(acc & 0xFF);
				acc >>>= 8;
				bits -= 8;
			}
		}
		if (bits > 0) {
			pdu.write(acc);
		}
		return pdu.toByteArray();
	}
}
