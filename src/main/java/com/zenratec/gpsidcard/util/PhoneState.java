package com.zenratec.gpsidcard.util;

import android.content.Context;

/**
 * State of the phone that SetupTask keeps beside its context.
 */
public class PhoneState {
	
	private Context mContext;
	
	public PhoneState(Context context) {
		this.mContext = context;
	}

}
