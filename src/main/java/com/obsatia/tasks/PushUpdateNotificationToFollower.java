/*
 * Sends a push notification from the given sender to one follower through the tracking service in
 * the background. The service's reply is the task result, and the UI step does nothing with it.
 */
package com.obsatia.tasks;

import android.os.AsyncTask;

import com.obsatia.services.PhoneRadarService;

public class PushUpdateNotificationToFollower extends
		AsyncTask<Void, String, String> {

	private PhoneRadarService _service;
	private String _fromAddress;
	private String _followerId;

	public PushUpdateNotificationToFollower(String fromAddress,
			String followerId) {

		_fromAddress = fromAddress;
		_followerId = followerId;
		_service = new PhoneRadarService();
	}

	@Override
	protected void onPostExecute(String address) {

	}

	@Override
	protected String doInBackground(Void... params) {

		String response =  _service.Push(_fromAddress, _followerId);

		return response;

	}

}
