/*
 * Carries one reported position of a device with its speed, direction, times and address, all as
 * text except the int id, through plain accessors. Values land here as they were read from the
 * message. Speed keeps its unit and latitude its hemisphere letter, so "Lat:S10.5" and
 * "Speed:7Km/h" come back from storage as "S10.5" and "7Km/h".
 */
package com.zenratec.gpsidcard.model;

/**
 * Plain holder of one stored location row; coordinates, speed and dates are the raw texts.
 */
public class DeviceLocation {
	
	private int id;
	private String latitude;
	private String longitude;
	/**
	 * Device-reported time text such as "2020-01-01 08:00:00"; the location list shows it as the
	 * first line of each row.
	 */
	private String locationDateTime;
	private String speed;
	private String direction;
	private String phoneDateTime;
	private String address;
	/**
	 * Number of the sending device; location rows are fetched by it.
	 */
	private String phoneNumber;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getLocationDateTime() {
		return locationDateTime;
	}
	public void setLocationDateTime(String locationDateTime) {
		this.locationDateTime = locationDateTime;
	}
	public String getSpeed() {
		return speed;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public void setPhoneDateTime(String phoneDateTime) {
		this.phoneDateTime = phoneDateTime;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
