/*
 * Opens the sample device's location, status and alert lists through options 3, 4 and 5 of the
 * first vehicle's dialog and checks the rows as rendered. Rows are tapped into the map screen, and
 * each list is cleared through its confirm dialog. The counts rest on the sample rows stored when
 * home opens: eight locations, two statuses and five alerts.
 */
package com.zenratec.gpsidcard;

import static com.zenratec.gpsidcard.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The demo device's stored locations, statuses and alerts, and the map they open. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHistoryTest {

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	/**
	 * The map fragment's view is a TextView under test, listing its markers, camera and circles as
	 * text that the assertions search.
	 */
	private static String mapShows(Activity map) {
		return ((TextView) map.getFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
	}

	/**
	 * Finds a row by its content rather than by index, so the status and alert checks do not
	 * depend on row order. It fails with the whole row list when no row matches.
	 */
	private static int rowContaining(List<String> rows, String text) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				return i;
			}
		}
		throw new AssertionError(text + " not in " + rows);
	}

	@Test
	public void locationsShowNewestFirstOpenTheMapAndClearKeepsTheThreeNewest() {
		// next() follows the activity that picking the option started.
		Activity locations = next(deviceOption(0, 3));
		ListView list = list(locations, R.id.lstdevicelocations);
		List<String> rows = rows(list);
		assertEquals(8, rows.size());
		// The newest row comes first: 2015-08-30 heads the list, shown as date, lettered position,
		// speed with unit and an empty address.
		assertEquals("2015-08-30 15:26:12\nLocation : N10.822220, E78.691187\nSpeed : 0.36Km/h\nAddress :", rows.get(0));

		Activity map = tapRow(locations, list, 0);
		assertTrue(map instanceof MapViewActivity);
		// The marker drops the hemisphere letter and the trailing zero, so N10.822220 becomes
		// 10.82222.
		assertTrue(mapShows(map), mapShows(map).contains("Marker \"Demo user\" at (10.82222, 78.691187)"));
		assertTrue(mapShows(map).contains("Camera on (10.82222, 78.691187)"));

		// Clearing asks for confirmation first. Confirming reloads the screen, and only three of
		// the eight rows remain, the oldest of them dated 2015-08-22 10:10:50.
		click(locations, R.id.clearLocDataBtn);
		Activity reloaded = answer(locations, true);
		List<String> kept = rows(list(reloaded, R.id.lstdevicelocations));
		assertEquals(3, kept.size());
		assertTrue(kept.get(2).startsWith("2015-08-22 10:10:50"));
	}

	@Test
	public void statusListShowsReportsAndAFenceWhoseTapDrawsItsCircle() {
		Activity statuses = next(deviceOption(0, 4));
		ListView list = list(statuses, R.id.dvcDetailslist);
		List<String> rows = rows(list);
		assertEquals(2, rows.size());
		assertTrue(rows.get(rowContaining(rows, "Battery")).endsWith("Battery - 100.0%\nGprs - Link Down\nGsm - Strong\nGps - OFF"));
		int fence = rowContaining(rows, "FenceType - Circle");
		assertTrue(rows.get(fence).contains("radius - 300m\n"));
		assertTrue(rows.get(fence).endsWith("(Tap here to view location)"));

		Activity map = tapRow(statuses, list, fence);
		// Tapping the fence row maps its centre and turns "300m" into a circle of 300.0 metres.
		assertTrue(mapShows(map), mapShows(map).contains("Circle of 300.0 m around (10.9935, 76.967003)"));
		// With exactly two rows, 1 - fence is the other row, a status report with no position, so
		// tapping it starts nothing.
		assertNull(tapRow(statuses, list, 1 - fence));

		click(statuses, R.id.clearDataBtn);
		// Clearing statuses removes every row, unlike locations, which keep three.
		assertEquals(0, list(answer(statuses, true), R.id.dvcDetailslist).getCount());
	}

	@Test
	public void alertListShowsEachAlertAndMapsThoseWithAPosition() {
		Activity alerts = next(deviceOption(0, 5));
		ListView list = list(alerts, R.id.dvcDetailslist);
		List<String> rows = rows(list);
		assertEquals(5, rows.size());
		// The time in the message's angle brackets, here 08-14 10:29, fills both the row's first
		// line and the "Entered fence at" text.
		assertEquals("08-14 10:29\nEntered fence at 08-14 10:29 :: Address :", rows.get(rowContaining(rows, "Entered")));
		assertTrue(rows.contains("09-05 15:29\nBattery Alert at 09-05 15:29 :: Address :"));

		Activity map = tapRow(alerts, list, rowContaining(rows, "Exited fence"));
		// The exit alert carries a position from its map link, so tapping it opens the map there.
		assertTrue(mapShows(map), mapShows(map).contains("at (10.994879, 76.967705)"));
		// The speeding alert has no position, so tapping it starts no activity.
		assertNull(tapRow(alerts, list, rowContaining(rows, "The speed of 25KM/H")));

		click(alerts, R.id.clearDataBtn);
		assertEquals(Arrays.asList(), rows(list(answer(alerts, true), R.id.dvcDetailslist)));
	}
}
