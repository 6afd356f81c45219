/*
 * Looks up an address for one person in the background from that person's latitude and longitude,
 * passing the activity to the geocoding service. The looked-up value is not returned by the task,
 * which always yields null.
 */
package com.obsatia.tasks;

import android.location.Address;
import android.os.AsyncTask;

import com.obsatia.BaseActivity;
import com.obsatia.services.GoogleGeocodeAddress;
import com.obsatia.services.Person;

public class GetFollowingAddress extends AsyncTask<Person, Void, Address> {

	private GoogleGeocodeAddress _service;
	private BaseActivity _activity;

	public GetFollowingAddress(BaseActivity activity) {
		_activity = activity;
		_service = new GoogleGeocodeAddress();
	}

	@Override
	protected Address doInBackground(Person... params) {
		
		Person person = params[0];
		_service.GetAddress(person, person.getLat(), person.getLon(),_activity);
		return null;

	}

	protected void onPostExecute(String address) {

	}

}
