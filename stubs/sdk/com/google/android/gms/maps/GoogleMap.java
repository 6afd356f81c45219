package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps Android API's map: it keeps markers, camera, map type and
 * listeners, and renders nothing.
 */
public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private List<Marker> _markers = new ArrayList<Marker>();
	private int _mapType = MAP_TYPE_NORMAL;
	private CameraUpdate _camera;
	private InfoWindowAdapter _infoWindowAdapter;
	private OnMarkerClickListener _markerClickListener;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		_markers.add(marker);
		return marker;
	}

	public void clear() {
		_markers.clear();
	}

	/**
	 * Google Maps has no such getter; this returns the live list of this map's markers.
	 */
	public List<Marker> getMarkers() {
		return _markers;
	}

	public void setMapType(int type) {
		_mapType = type;
	}

	public int getMapType() {
		return _mapType;
	}

	public void moveCamera(CameraUpdate update) {
		_camera = update;
	}

	/**
	 * Stores the update at once without animating, unlike Google Maps.
	 */
	public void animateCamera(CameraUpdate update) {
		_camera = update;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		_infoWindowAdapter = adapter;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		_markerClickListener = listener;
	}
}
