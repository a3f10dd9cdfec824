/*
 * Drives the GPS ID card hub and its four screens, each of which sends one command to the card by
 * SMS. Every screen first refuses to send without a destination number: it shows a toast and
 * starts nothing. With the number filled, it sends the command built from its fields and opens the
 * hub screen.
 */
package com.zenratec.gpsidcard;

import static com.zenratec.gpsidcard.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SosTest {

	private static final String CARD = "+919000000001";

	/**
	 * Home's GPS ID card button opens the hub, and the hub's button opens the screen under test.
	 */
	private static Activity sosButton(int buttonId) {
		return click(click(home(), R.id.gpsIdcard), buttonId);
	}

	/**
	 * These screens' send button is found by its "Send" label in the view tree rather than by id.
	 */
	private static Activity send(Activity screen) {
		return click(screen, button(screen.getWindow().getDecorView(), "Send"));
	}

	/**
	 * Checks the last single-part SMS and that the screen then opened the hub.
	 */
	private static void assertSent(String text, Activity opened) {
		assertEquals(CARD, lastSms().getDestinationAddress());
		assertEquals(text, lastSms().getText());
		assertTrue(opened instanceof Sos);
	}

	/**
	 * A refusal sends nothing; lastSms is null because home() cleared the recorded message.
	 */
	private static void assertRefused(Activity opened) {
		assertNull(opened);
		assertNull(lastSms());
		assertEquals("Invalid destinationAddress", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHubOpensItsFourScreens() {
		assertTrue(sosButton(R.id.family) instanceof FamilyList);
		assertTrue(sosButton(R.id.wlist) instanceof SosNumber);
		assertTrue(sosButton(R.id.addi) instanceof Callmode);
		assertTrue(sosButton(R.id.fnadd) instanceof Familyno);
	}

	@Test
	public void sosNumbersAreSetAndDeleted() {
		Activity screen = sosButton(R.id.wlist);
		assertRefused(click(screen, R.id.send));

		type(screen, R.id.editText31, CARD);
		type(screen, R.id.editText2, "111");
		type(screen, R.id.editText4, "222");
		type(screen, R.id.editText6, "333");
		// The three numbers are sent in typed order between "SOS,A" and "#".
		assertSent("SOS,A,111,222,333#", click(screen, R.id.send));
		// Delete all names slots 1 to 3, while delete one sends only the slot typed into
		// editText1.
		assertSent("SOS,D,1,2,3#", click(screen, R.id.deleteall));
		type(screen, R.id.editText1, "2");
		assertSent("SOS,D,2#", click(screen, R.id.deleteone));
	}

	@Test
	public void callModeSendsTheChosenMode() {
		Activity screen = sosButton(R.id.addi);
		assertRefused(send(screen));

		type(screen, R.id.editText1, CARD);
		((Spinner) screen.findViewById(R.id.spinner1)).setSelection(1);
		// Spinner index 1 sends mode 1.
		assertSent("CALLMODE,1#", send(screen));
	}

	@Test
	public void theFamilyListSendsItsFifteenPairsInOneMessage() {
		Activity screen = sosButton(R.id.family);
		assertRefused(send(screen));

		type(screen, R.id.editText31, CARD);
		// Builds the expected text alongside the typed fields: "WN,A", then a name and a phone for
		// each of fifteen pairs, with empty pairs kept as empty fields.
		StringBuilder text = new StringBuilder("WN,A");
		for (int pair = 1; pair <= 15; pair++) {
			String name = pair <= 6 ? "Grandmother " + pair : "";
			// Six filled pairs and nine empty ones.
			String phone = pair <= 6 ? "+9198765432" + pair : "";
			// Pair n uses fields editText(2n-1) for the name and editText(2n) for the phone, found
			// by resource name; pair 3 uses editText5 and editText6.
			type(screen, screen.getResources().getIdentifier("editText" + (2 * pair - 1), "id", screen.getPackageName()), name);
			type(screen, screen.getResources().getIdentifier("editText" + 2 * pair, "id", screen.getPackageName()), phone);
			text.append(',').append(name).append(',').append(phone);
		}
		Activity opened = send(screen);
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals(CARD, sent.getDestinationAddress());
		// At 185 characters the command is longer than one 160-character SMS, so it goes as two
		// parts that join back into the exact text.
		assertEquals(2, sent.getParts().size());
		assertEquals(text + "#", String.join("", sent.getParts()));
		assertTrue(opened instanceof Sos);
	}

	@Test
	public void familyNumbersAreSetAndDeleted() {
		Activity screen = sosButton(R.id.fnadd);
		assertRefused(send(screen));

		type(screen, R.id.editText31, CARD);
		type(screen, R.id.editText1, "Ann");
		type(screen, R.id.editText2, "101");
		type(screen, R.id.editText3, "Bob");
		type(screen, R.id.editText4, "102");
		type(screen, R.id.editText5, "Cy");
		type(screen, R.id.editText6, "103");
		// Three name-number pairs follow "FN,A" in typed order.
		assertSent("FN,A,Ann,101,Bob,102,Cy,103#", send(screen));
		assertSent("FN,D,1,2,3#", click(screen, R.id.deleteall));
		type(screen, R.id.fnd, "3");
		// Delete one sends the slot typed into the fnd field.
		assertSent("FN,D,3#", click(screen, R.id.deleteone));
	}
}
