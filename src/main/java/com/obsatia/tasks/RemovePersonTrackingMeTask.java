/*
 * Asks the tracking service in the background to remove the given person for the follower id, with
 * no UI step and no result. A failed call only prints its stack trace.
 */
package com.obsatia.tasks;

import android.os.AsyncTask;

import com.obsatia.services.Person;
import com.obsatia.services.PhoneRadarService;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class RemovePersonTrackingMeTask extends AsyncTask<String, Void, Void> {

	private PhoneRadarService _phoneRadarService;
	private Person _person;

	private String _personId;
	private String _myFollowerId;

	public RemovePersonTrackingMeTask(String myFollowerId, String personId) {
		_phoneRadarService = new PhoneRadarService();

		_personId = personId;
		_myFollowerId = myFollowerId;
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			// The follower id is passed as the first argument, the slot RemovePersonTask fills
			// with the user's own id.
			_phoneRadarService.RemovePerson(_myFollowerId, _personId);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return null;
	}
}
