/*
 * Stand-in for the Google Maps Android API v2 (a renderer that needs the Google Play services app,
 * which this project does not rebuild). Only the members that MapViewActivity calls; the map shows
 * as plain text what it was given: no tiles, no network.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "(" + latitude + ", " + longitude + ")";
	}
}
