/*
 * Stand-in for the Google Maps Android API v2 (a renderer that needs the Google Play services app,
 * which this project does not rebuild). Only the members that MapViewActivity calls; the map shows
 * as plain text what it was given: no tiles, no network.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	private final StringBuilder shown = new StringBuilder();
	private TextView view;

	TextView showIn(TextView view) {
		this.view = view;
		view.setText(shown);
		return view;
	}

	private void show(String line) {
		shown.append(line).append('\n');
		if (view != null) {
			view.setText(shown);
		}
	}

	public void addMarker(MarkerOptions options) {
		show("Marker \"" + options.title + "\" at " + options.position);
	}

	public void addCircle(CircleOptions options) {
		show("Circle of " + options.radius + " m around " + options.center);
	}

	public void moveCamera(CameraUpdate update) {
		show("Camera on " + update.target + ", zoom " + update.zoom);
	}
}
