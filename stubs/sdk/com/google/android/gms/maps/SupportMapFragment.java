package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Google Maps Android API's map fragment, which is not served: a plain view with
 * a GoogleMap that keeps what the app puts on it and draws nothing.
 */
public class SupportMapFragment extends Fragment {

	private GoogleMap _map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}

	public GoogleMap getMap() {
		return _map;
	}
}
