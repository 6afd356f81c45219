package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps bounds: the south-west and north-east corners of the points given.
 */
public class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static final class Builder {
		private double _south = Double.POSITIVE_INFINITY;
		private double _west = Double.POSITIVE_INFINITY;
		private double _north = Double.NEGATIVE_INFINITY;
		private double _east = Double.NEGATIVE_INFINITY;

		public Builder include(LatLng point) {
			_south = Math.min(_south, point.latitude);
			_north = Math.max(_north, point.latitude);
			_west = Math.min(_west, point.longitude);
			_east = Math.max(_east, point.longitude);
			return this;
		}

		/**
		 * With nothing included this gives infinite corners, where Google Maps throws.
		 */
		public LatLngBounds build() {
			return new LatLngBounds(new LatLng(_south, _west), new LatLng(_north, _east));
		}
	}
}
