/*
 * Removes one person from the local table and from the shown list on the UI thread, then starts
 * the given server-side removal task. The background step only passes the user id through.
 */
package com.obsatia.tasks;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.obsatia.database.PersonsDataSource;
import com.obsatia.services.Person;

import java.util.ArrayList;

public class TempDeleteUserTask extends AsyncTask<String, Void, String> {

	private ArrayAdapter<Person> _adapter;

	private ArrayList<Person> _list;
	private RemovePersonTask _deleteServer;
	private String _userId;
	private PersonsDataSource _dataSource;

	public TempDeleteUserTask(String userId, PersonsDataSource dataSource, ArrayList<Person> list,
			ArrayAdapter<Person> adapter, RemovePersonTask deleteServer) {
		
		_dataSource = dataSource;
		_userId = userId;
		_adapter = adapter;
		_list = list;
		_deleteServer = deleteServer;
	}

	@Override
	protected String doInBackground(String... params) {

		return _userId;
	}

	@Override
	protected void onPostExecute(String id) {

		ArrayList<Person> oldPeople = _dataSource.getPersons();

		_list.clear();
		_dataSource.deletePeople();

		int i = 0;
		// The remaining people get positions renumbered from 0 without gaps; for A, B and C with B
		// removed, A gets 0 and C gets 1.
		for (Person p : oldPeople) {

			if (!p.IsSamePerson(id)) {
				p.setPosition(i);
				_dataSource.createPerson(p);
				_list.add(p);
				i++;
			}
		}

		_adapter.notifyDataSetChanged();

		// An AsyncTask can be executed only once, so each run needs a new RemovePersonTask.
		_deleteServer.execute();

	}

}
