package com.zenratec.gpsidcard;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map of one position, titled with the device name. mapIdentifier 2 is a stored location or an
 * alert; 3 is a fence definition, which also gets the circle of its radius.
 */
public class MapViewActivity extends Activity implements OnMapReadyCallback {

	private String deviceName;
	private int mapIdentifier;
	private double latitude;
	private double longitude;
	private String radius;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			deviceName = extras.getString("deviceName");
			mapIdentifier = extras.getInt("mapIdentifier");
			latitude = extras.getDouble("latitude");
			longitude = extras.getDouble("longitude");
			radius = extras.getString("radius");
		}
		
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		LatLng position = new LatLng(latitude, longitude);
		map.addMarker(new MarkerOptions().position(position).title(deviceName));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
		// The radius text carries its unit, such as "300m"; the digits are metres.
		if (mapIdentifier == 3 && radius != null) {
			double radiusInMetres = Double.parseDouble(radius.replaceAll("[^0-9.]", ""));
			map.addCircle(new CircleOptions().center(position).radius(radiusInMetres));
		}
	}
}
