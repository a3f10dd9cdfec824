/*
 * Stand-in for the Google Maps Android API v2 (a renderer that needs the Google Play services app,
 * which this project does not rebuild). Only the members that MapViewActivity calls; the map shows
 * as plain text what it was given: no tiles, no network.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom);
	}
}
