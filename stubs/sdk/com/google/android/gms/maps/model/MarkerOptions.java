package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps marker options.
 */
public class MarkerOptions {

	LatLng _position;
	String _title;
	String _snippet;
	BitmapDescriptor _icon;

	public MarkerOptions position(LatLng position) {
		_position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		_title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		_snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		_icon = icon;
		return this;
	}
}
