/*
 * Fetches the location history of one stored person over a number of hours and redraws the
 * activity's map with it. The person is read from the local data source by server id and the
 * service is queried in the background. The activity's loading indicator is shown before the query
 * and hidden after it, whether or not the query succeeds.
 */
package com.obsatia.tasks;

import android.os.AsyncTask;

import com.obsatia.Map2;
import com.obsatia.database.PersonsDataSource;
import com.obsatia.services.Location;
import com.obsatia.services.Person;
import com.obsatia.services.PhoneRadarService;

import java.util.ArrayList;

public class GetPersonsLocationsOverTime extends AsyncTask<String, Void, ArrayList<Location>> {

	private PhoneRadarService _phoneRadarService;

	private String _userId;
	private int _hours;
	private Map2 _activity;
	private ArrayList<Location> _locations;
	private PersonsDataSource _dataSource;

	public GetPersonsLocationsOverTime(String userId, int hours, PersonsDataSource dataSource, ArrayList<Location> locations,  Map2 activity) {
		_phoneRadarService = new PhoneRadarService();
		_dataSource = dataSource;
		_userId = userId;
		_hours = hours;
		_locations = locations;
		_activity = activity;
	}

	@Override
	protected ArrayList<Location> doInBackground(String... params) {

		Person p = _dataSource.getPersonByServerId(_userId);
		
		_locations = new ArrayList<Location>();
		
		_locations =  _phoneRadarService.GetPersonLocationsOverTime(p, _hours);
		return _locations;

	}

	@Override
	protected void onPreExecute() {
		_activity.showLoading();
	}

	@Override
	protected void onPostExecute(ArrayList<Location> locations) {
		
		// On a null result the error toast is shown and the loading indicator is hidden.
		if (locations == null)
		{
			_activity.ShowErrorToast("Error accessing locations");
			_activity.hideLoading();
		}
		else
		{
			// The field was set to the list doInBackground returned, so here it is the same list
			// as locations.
			_activity.RefreshMap(_locations);
			_activity.hideLoading();
		}
		
	}

}
