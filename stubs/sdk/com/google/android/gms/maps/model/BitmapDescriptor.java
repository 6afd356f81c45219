package com.google.android.gms.maps.model;

/**
 * Stand-in for a marker image: the drawable resource it was made from.
 */
public class BitmapDescriptor {

	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
