/*
 * Carries one status row with an int id and text fields. One type serves both a status report and
 * a fence definition; latitude, longitude and radius matter for fence rows, whose tap opens a map
 * with a circle.
 */
package com.zenratec.gpsidcard.model;

/**
 * Plain holder of one stored status row: a status report or a fence definition.
 */
public class DeviceStatus {
	
	private int id;
	/**
	 * Status text as stored, such as the battery, link and signal report or the fence type with
	 * its values.
	 */
	private String deviceStatusVal;
	private String dateTime;
	private String phoneNumber;
	private String latitude;
	private String longitude;
	/**
	 * Radius text keeps its unit, as in "300m". MapViewActivity strips everything but digits and
	 * dots before drawing, which gives a circle of 300.0 metres.
	 */
	private String radius;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDeviceStatusVal() {
		return deviceStatusVal;
	}
	public void setDeviceStatusVal(String deviceStatusVal) {
		this.deviceStatusVal = deviceStatusVal;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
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
	public String getRadius() {
		return radius;
	}
	public void setRadius(String radius) {
		this.radius = radius;
	}

}
