/*
 * Reloads the user's followers from the tracking service while a progress dialog is shown. It then
 * refills the caller's list in place with only the active followers, tells the adapter to redraw,
 * and dismisses the dialog.
 */
package com.obsatia.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.obsatia.services.Follower;
import com.obsatia.services.PhoneRadarService;

import java.util.ArrayList;

public class RefreshFollowers extends AsyncTask<String, Void, ArrayList<Follower>> {

	private ProgressDialog _progressDialog;
	private ArrayAdapter<Follower> _adapter;
	private PhoneRadarService _phoneRadarService;
	private ArrayList<Follower> _list;
	private String _userId;
	private Activity _activity;
	
	public RefreshFollowers(String userId, ArrayList<Follower> list, ArrayAdapter<Follower> adapter, Activity activity) {
		_phoneRadarService = new PhoneRadarService();
		_userId = userId;
		_adapter = adapter;
		_list = list;
		_activity = activity;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		_progressDialog = ProgressDialog.show(_activity, "", "Refreshing...");
	}

	@Override
	protected ArrayList<Follower> doInBackground(String... params) {
		ArrayList<Follower> people = _phoneRadarService.GetFollowers(_userId);
		return people;
	}

	@Override
	protected void onPostExecute(ArrayList<Follower> followers) {
		// Clearing first means followers who are gone or inactive drop out. For example, if three
		// followers are returned and one is inactive, the list ends with two.
		_list.clear();

		for (Follower f : followers) {
			
			if (f.getActive())
				_list.add(f);
		}

		_adapter.notifyDataSetChanged();
		_progressDialog.dismiss();
	}

}
