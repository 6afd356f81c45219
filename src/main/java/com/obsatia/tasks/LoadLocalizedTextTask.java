/*
 * Runs the localization service's text setup for the given country and preferences on a background
 * thread, with no result and no step on the UI thread.
 */
package com.obsatia.tasks;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obsatia.services.LocalizationService;

public class LoadLocalizedTextTask extends AsyncTask<Void, Void, Void> {

	private LocalizationService _service;

	public LoadLocalizedTextTask(String country, SharedPreferences preferences) {

		_service = new LocalizationService(country, preferences);
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		_service.setupLocalizedText();
		return null;
	}

}
