/*
 * Shows the name from the "Name" extra and, after a confirming dialog, unfollows the person whose
 * id came in the "ServerId" extra. Unfollow builds a RemovePersonTask for the server call and
 * hands it to a TempDeleteUserTask that works on the local PersonsDataSource. RemovePersonTask is
 * given this activity, and showLoading, hideLoading, ToastError and OpenImTracking are the public
 * methods it can reach.
 */
package com.obsatia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatia.database.PersonsDataSource;
import com.obsatia.services.Person;
import com.obsatia.tasks.RemovePersonTask;
import com.obsatia.tasks.TempDeleteUserTask;

import java.util.ArrayList;

/**
 * One followed person: their name, and stopping to follow them here and on the server.
 */
public class ContactDetailsActivity extends BaseActivity {

	private ProgressDialog _progressDialog;
	private String _serverId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactdetails);

		// Read once in onCreate. A missing extra leaves it null, and that value is what Unfollow
		// passes on.
		_serverId = getIntent().getStringExtra("ServerId");
		((TextView) findViewById(R.id.txtDisplayName)).setText(getIntent().getStringExtra("Name"));

		findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.unfollow_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button roles and labels are crossed: the positive slot says No and does
				// nothing, and the negative slot says Yes and runs Unfollow.
				new AlertDialog.Builder(ContactDetailsActivity.this)
				.setTitle(getResources().getString(R.string.permdelete))
				.setMessage(getResources().getString(R.string.wouldyouliketopermremove))
				.setPositiveButton(getResources().getString(R.string.No), null)
				.setNegativeButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Unfollow();
					}
				}).show();
			}
		});
	}

	private void Unfollow() {
		PersonsDataSource dataSource = new PersonsDataSource(this);
		dataSource.open();
		// Neither this list nor the adapter over it is shown on this screen; both exist to be
		// passed to TempDeleteUserTask.
		ArrayList<Person> list = new ArrayList<Person>();
		// The server removal is built first and passed in whole, so TempDeleteUserTask decides
		// when it runs relative to the local delete.
		RemovePersonTask deleteServer = new RemovePersonTask(app.GetMyId(), _serverId, this);
		new TempDeleteUserTask(_serverId, dataSource, list, new ArrayAdapter<Person>(this, 0, list), deleteServer).execute();
	}

	public void showLoading() {
		_progressDialog = ProgressDialog.show(this, "", "Removing...");
	}

	public void hideLoading() {
		// Must come after showLoading, which is what creates _progressDialog.
		_progressDialog.dismiss();
	}

	/**
	 * Safe to call from the background thread.
	 */
	public void ToastError() {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ContactDetailsActivity.this, "Error connecting to the PhoneTracker Service", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void OpenImTracking() {
		Intent tabs = new Intent(this, TabPage.class);
		// CLEAR_TOP closes every screen above an existing TabPage, this one included, so the tabs
		// come back instead of a second copy being stacked on top.
		tabs.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(tabs);
		finish();
	}
}
