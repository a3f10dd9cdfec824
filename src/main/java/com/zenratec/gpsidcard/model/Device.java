package com.zenratec.gpsidcard.model;

/**
 * Plain holder of a registered device: its database id, name and phone number.
 */
public class Device {
	
	private int id;
	private String name;
	private String phoneNumber;
	
	public Device() {
	}
	
	public Device(int id, String name, String phoneNumber) {
		this.id = id;
		this.name = name;
		this.phoneNumber = phoneNumber;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
