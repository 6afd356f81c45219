/*
 * Adds a history entry titled as a location update from a background thread, holding the latitude
 * and longitude of the first location passed to execute.
 */
package com.obsatia.tasks;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.obsatia.services.GoogleGeocodeAddress;
import com.obsatia.util.App;

public class LogHistoryLocationUpdate extends AsyncTask<Location, Void, Void> {

	private GoogleGeocodeAddress _service;
	private Context _context;

	public LogHistoryLocationUpdate(Context context) {
		_context = context;
		_service = new GoogleGeocodeAddress();
	}

	@Override
	protected Void doInBackground(Location... params) {

		Location location = params[0];

		// Latitude and longitude go on separate lines of the entry text.
		App.AddHistory(
				_context,
				"Location Update",
				"Lat: " + location.getLatitude() + "\nLon: "
						+ location.getLongitude());

		return null;
	}

	protected void onPostExecute() {

	}

}
