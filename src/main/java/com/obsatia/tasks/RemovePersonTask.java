/*
 * Asks the tracking service to remove a follower for the current user while the activity shows a
 * loading state. Afterwards it hides that state and opens the tracking screen, whatever the
 * outcome.
 */
package com.obsatia.tasks;

import android.os.AsyncTask;

import com.obsatia.ContactDetailsActivity;
import com.obsatia.services.PhoneRadarService;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class RemovePersonTask extends AsyncTask<String, Void, String> {

	private PhoneRadarService _phoneRadarService;

	private String _followerId;
	private ContactDetailsActivity _activity;
	private String _myId;

	public RemovePersonTask(String myId, String followerId, ContactDetailsActivity activity) {
		_phoneRadarService = new PhoneRadarService();
		
		_followerId = followerId;
		_myId = myId;
		_activity = activity;
	}

	@Override
	protected void onPreExecute() {
		_activity.showLoading();
	}

	@Override
	protected String doInBackground(String... params) {
		// ClientProtocolException is a subclass of IOException, so it must be caught first. That
		// branch only prints the trace, while other I/O failures also show the error toast.
		try {
			// RemovePerson catches its own failures and returns null for them.
			if (_phoneRadarService.RemovePerson(_myId, _followerId) == null) {
				_activity.ToastError();
			}
		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			_activity.ToastError();
		}

		return null;

	}

	@Override
	protected void onPostExecute(String response) {
		_activity.hideLoading();
		_activity.OpenImTracking();

	}

}
