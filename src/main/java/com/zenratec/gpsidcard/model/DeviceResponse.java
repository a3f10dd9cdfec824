/*
 * A plain mutable holder that pairs a phone number with a response text; both fields start null
 * and nothing is checked on set.
 */
package com.zenratec.gpsidcard.model;

public class DeviceResponse {
	
	private String phoneNumber;
	private String responseStr;
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getResponseStr() {
		return responseStr;
	}
	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
	}

}
