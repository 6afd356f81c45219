package com.google.android.gms.maps.model;

/**
 * Stand-in for a marker on the Google Maps stand-in.
 */
public class Marker {

	private final MarkerOptions _options;

	public Marker(MarkerOptions options) {
		_options = options;
	}

	public String getTitle() {
		return _options._title;
	}

	public String getSnippet() {
		return _options._snippet;
	}

	public BitmapDescriptor getIcon() {
		return _options._icon;
	}
}
