package com.zenratec.gpsidcard;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/** SmsManager.divideMessage asks the phone's SMS service for its subscription, which Robolectric lacks. */
@Implements(SmsManager.class)
public class SubscribedSmsManager extends ShadowSmsManager {

	@Implementation
	protected int getSubscriptionId() {
		return 1;
	}
}
