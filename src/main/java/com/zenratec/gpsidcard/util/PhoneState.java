package com.zenratec.gpsidcard.util;

import android.content.Context;

/**
 * State of the phone that SetupTask keeps; nothing reads it yet.
 */
public class PhoneState {
	
	public PhoneState(Context context) {
	}

}
