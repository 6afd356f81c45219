package com.obsatia.tasks;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.obsatia.ImTracking3;
import com.obsatia.database.PersonsDataSource;
import com.obsatia.services.GoogleGeocodeAddress;
import com.obsatia.services.Location;
import com.obsatia.services.Person;
import com.obsatia.services.PhoneRadarResponse;
import com.obsatia.services.PhoneRadarService;
import com.obsatia.util.App;

import java.util.ArrayList;

/**
 * Fetches the people this user follows and puts the user first. It fills in addresses, then
 * replaces both the local table and the shown list with the result.
 */
public class RefreshFollowersTask extends
		AsyncTask<String, Void, PhoneRadarResponse<ArrayList<Person>>> {

	private GoogleGeocodeAddress _geocodeAddress;
	private ImTracking3 _activity;
	private ArrayAdapter<Person> _adapter;
	private PhoneRadarService _phoneRadarService;
	private ArrayList<Person> _list;
	private String _userId, _serverIdToRemove;
	private PersonsDataSource _dataSource;

	public RefreshFollowersTask(String userId, PersonsDataSource dataSource,
			ArrayList<Person> list, ArrayAdapter<Person> adapter,
			ImTracking3 activity) {
		_phoneRadarService = new PhoneRadarService();
		_dataSource = dataSource;
		_userId = userId;
		_adapter = adapter;
		_list = list;
		_geocodeAddress = new GoogleGeocodeAddress();
		_activity = activity;

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		_activity.spinStart();
	}

	@Override
	protected PhoneRadarResponse<ArrayList<Person>> doInBackground(
			String... params) {

		// Make the old peoples addresses available
		ArrayList<Person> temp = _dataSource.getPersons();

		// Get the data from the service
		PhoneRadarResponse<ArrayList<Person>> response = _phoneRadarService
				.GetPeopleIFollow(_userId);

		Person myself = App.GetMeFromSharedPreferences(_activity);

		// Index 0 is always the user, so both the stored rows and the list start with the user.
		response.Model.add(0, myself);

		for (Person p : response.Model) {

			// Find this person in the list we had before. We want to reuse the
			// old address if;
			// 1. Person is found, and
			// 2. The last updated time has not changed, and
			// 3. The old address is not the placeholder address

			Person t = ByServerId(p.getServerId(), temp);

			// An old address is reused only when lastUpdatedSeconds is unchanged. A new person or
			// a changed time always triggers a geocode lookup.
			if (t != null
					&& t.getLastUpdatedSeconds() == p.getLastUpdatedSeconds()) {

				// The placeholder text is compared by value, as read back from the table.
				if (!Person.ADDRESS_DEFAULT.equals(t.getAddress())) {
					p.setAddress(t.getAddress());
					continue;
				}
			}

			// Load up the address for this person
			String address = _geocodeAddress.GetAddress(p, p.getLat(),
					p.getLon(), _activity);
			p.setAddress(address);

		}

		return response;
	}

	/**
	 * Two null ids count as a match here. Returns null when no person has the id.
	 */
	private Person ByServerId(String serverId, ArrayList<Person> people) {

		for (Person person : people) {
			if (person.getServerId() == serverId
					|| (serverId != null && serverId.equals(person.getServerId())))
				return person;
		}

		return null;
	}

	private Person FindOldPerson(ArrayList<Person> people, String serverId) {
		for (Person person : people) {
			// A stored person with a null server id throws here, unlike in ByServerId.
			if (person.getServerId().equals(serverId))
				return person;
		}

		return null;
	}

	@Override
	protected void onPostExecute(PhoneRadarResponse<ArrayList<Person>> response) {

		_activity.spinEnd();

		// Read before deletePeople so previous rows can still be matched below.
		ArrayList<Person> oldPeople = _dataSource.getPersons();

		if (response.HasError) {
			_activity.app.ErrorToast(response.Message);
		} else {
			_list.clear();
			// The table is emptied and then refilled in response order, with the user first.
			_dataSource.deletePeople();

			for (Person p : response.Model) {

				Person old = FindOldPerson(oldPeople, p.getServerId());

				double latOld = 0;
				double lonOld = 0;

				// When an old row exists, the last lat/lon are taken from its stored location.
				// For a person not stored before, both stay 0.
				if (old != null) {
					Location last = old.getCurrentLocation();
					latOld = last.getLat();
					lonOld = last.getLon();
				}

				p.setLastLat(latOld);
				p.setLastLon(lonOld);

				_dataSource.createPerson(p);
				_list.add(p);
			}

			_activity.ResetArrayAdapter(_list);
			_activity.LoadFollowersMaps();
		}
	}
}
