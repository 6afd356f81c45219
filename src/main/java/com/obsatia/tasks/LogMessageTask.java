package com.obsatia.tasks;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Writes one message to the log off the UI thread.
 */
public class LogMessageTask extends AsyncTask<Void, Void, Void> {

	private String _message;

	public LogMessageTask(String message) {
		_message = message;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.i("ALog", _message);
		return null;
	}
}
