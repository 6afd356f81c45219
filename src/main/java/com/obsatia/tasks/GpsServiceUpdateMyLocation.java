/*
 * Sends this device's location update, given as a time-and-location value to execute, to the
 * tracking service under the user's id in the background. Afterwards it logs the time passed to
 * the constructor, in milliseconds. Only the first value passed to execute is sent.
 */
package com.obsatia.tasks;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.obsatia.TimeLocation;
import com.obsatia.services.PhoneRadarService;

import java.util.Calendar;

public class GpsServiceUpdateMyLocation extends AsyncTask<TimeLocation, Void, String> {

	private PhoneRadarService _phoneRadarService;

	private Context _context;
	private String _myId;
	private Calendar _time;
	private Location _location;
	
	public GpsServiceUpdateMyLocation(String myId, Context contex, Calendar time, Location location) {
		_phoneRadarService = new PhoneRadarService();
		
		_myId = myId;
		_time = time;
		_location = location;
		_context = contex;
	}

	@Override
	protected String doInBackground(TimeLocation... params) {
		
		TimeLocation t = params[0];
		
		Location current = new Location("current");
		current.setLatitude(_location.getLatitude());
		current.setLongitude(_location.getLongitude());
		
		
		// The service's string reply becomes the task result, but onPostExecute does not read it.
		return _phoneRadarService.UpdateMyLocation(_myId, t);
		

	}

	@Override
	protected void onPostExecute(String s) {
		Log.d("GpsServiceUpdate", "LongLastUpdatedTimeSEC " + _time.getTimeInMillis());
	
	}

}
