/*
 * Sends the trimmed code together with app.GetMyId() to the service on a background task. On the
 * UI thread, response.Passed then picks one of two dialogs. The success dialog shows response.Name
 * and closes the screen on OK. The failure dialog leaves the screen open, so another code can be
 * tried.
 */
package com.obsatia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obsatia.services.InviteConfirmResponse;
import com.obsatia.services.PhoneRadarService;

/**
 * Accepts an invitation with its code: a good code says whom I now follow, a wrong one that it is
 * invalid.
 */
public class AddPerson extends BaseActivity {

	EditText code;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriends);

		code = (EditText) findViewById(R.id.editTextAddPersonCode);
		findViewById(R.id.btnAddpersonVerify).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new ConfirmInviteTask().execute(code.getText().toString().trim());
			}
		});
	}

	private class ConfirmInviteTask extends AsyncTask<String, Void, InviteConfirmResponse> {

		@Override
		protected InviteConfirmResponse doInBackground(String... params) {
			// app is set in BaseActivity.onCreate, which has run before any click can start this
			// task.
			return new PhoneRadarService().ConfirmInvite(params[0], app.GetMyId());
		}

		@Override
		protected void onPostExecute(InviteConfirmResponse response) {
			// On failure the OK button has no listener, so the dialog only closes and the entered
			// code stays in the field.
			if (response.Passed) {
				new AlertDialog.Builder(AddPerson.this).setTitle(getResources().getString(R.string.Addperson))
				.setMessage(response.Name)
				.setNeutralButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
			} else {
				new AlertDialog.Builder(AddPerson.this).setTitle(getResources().getString(R.string.invalidCode))
				.setMessage(getResources().getString(R.string.Authorizationcodeisinvalid))
				.setNeutralButton(getResources().getString(R.string.OK), null)
				.show();
			}
		}
	}
}
