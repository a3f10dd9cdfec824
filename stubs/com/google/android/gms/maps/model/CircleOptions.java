/*
 * Stand-in for the Google Maps Android API v2 (a renderer that needs the Google Play services app,
 * which this project does not rebuild). Only the members that MapViewActivity calls; the map shows
 * as plain text what it was given: no tiles, no network.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

	public LatLng center;
	public double radius;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}
}
