/*
 * Adds a history entry from a background thread recording a rejected location update, quoting the
 * first location's accuracy and the threshold given to the constructor.
 */
package com.obsatia.tasks;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.obsatia.services.GoogleGeocodeAddress;
import com.obsatia.util.App;

public class LogInAccurateHistoryLocationUpdate extends AsyncTask<Location, Void, Void> {

	private GoogleGeocodeAddress _service;
	private Context _context;
	private Float _acceptableAccuracy;

	public LogInAccurateHistoryLocationUpdate(Context context, Float acceptableAccuracy) {
		
		_context = context;
		_acceptableAccuracy = acceptableAccuracy;
		_service = new GoogleGeocodeAddress();
	}

	@Override
	protected Void doInBackground(Location... params) {

		Location location = params[0];

		// The message gives the threshold in meters, matching Location.getAccuracy, which reports
		// meters. A null threshold would print as the text null.
		App.AddHistory(
				_context,
				"Location Update Failed",
				"Location Updated Failed. Accuracy was bad (" + location.getAccuracy() + ") threshold is "+_acceptableAccuracy + " meters");

		return null;
	}

	protected void onPostExecute() {

	}

}
