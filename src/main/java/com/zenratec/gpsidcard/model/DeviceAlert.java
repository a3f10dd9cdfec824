/*
 * Carries one alert's fields between storage and the screens. Every value except the int id is
 * kept as text through plain getter and setter pairs. Nothing is converted or checked when it is
 * set, so a null or malformed value passes through unchanged.
 */
package com.zenratec.gpsidcard.model;

/**
 * Plain holder of one stored alert row: fence, speeding, power-cut or vibration.
 */
public class DeviceAlert {
	
	/**
	 * Row id. It stays 0 until setId assigns one, because the class has only the implicit
	 * no-argument constructor.
	 */
	private int id;
	private String alertType;
	private String alertDesc;
	private String alertDateTime;
	private String phoneDateTime;
	/**
	 * Coordinates are kept as text, not numbers, so anything that places the alert on a map must
	 * parse them itself.
	 */
	private String latitude;
	private String longitude;
	private String alertAddress;
	/**
	 * Sender number that ties the alert to its device; the tests fetch alerts by this number.
	 */
	private String phoneNumber;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAlertType() {
		return alertType;
	}
	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}
	public String getAlertDesc() {
		return alertDesc;
	}
	public void setAlertDesc(String alertDesc) {
		this.alertDesc = alertDesc;
	}
	public String getAlertDateTime() {
		return alertDateTime;
	}
	public void setAlertDateTime(String alertDateTime) {
		this.alertDateTime = alertDateTime;
	}
	public String getPhoneDateTime() {
		return phoneDateTime;
	}
	public void setPhoneDateTime(String phoneDateTime) {
		this.phoneDateTime = phoneDateTime;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getAlertAddress() {
		return alertAddress;
	}
	public void setAlertAddress(String alertAddress) {
		this.alertAddress = alertAddress;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
