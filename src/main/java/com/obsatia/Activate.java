/*
 * Sends the trimmed code to PhoneRadarService on an AsyncTask, so the network call runs off the UI
 * thread and onPostExecute handles the reply back on it. The reply only changes what the tabs are
 * started with. On success the returned account is also committed to app.SharedPreferences before
 * activation is marked done.
 */
package com.obsatia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obsatia.services.Follower;
import com.obsatia.services.PhoneRadarResponse;
import com.obsatia.services.PhoneRadarService;

/**
 * Takes the emailed activation code. A good code stores this phone's account and opens the tabs;
 * a wrong one opens them with "verificationfailed", which reports it.
 */
public class Activate extends BaseActivity {

	EditText code;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate);

		code = (EditText) findViewById(R.id.editTxtActivationCode);
		Button activate = (Button) findViewById(R.id.btnActivate);

		activate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is read and trimmed on the UI thread when the button is clicked. Each
				// click starts a new task, so repeated taps send repeated confirmations.
				new ActivateTask().execute(code.getText().toString().trim());
			}
		});
	}

	private class ActivateTask extends AsyncTask<String, Void, PhoneRadarResponse<Follower>> {

		@Override
		protected PhoneRadarResponse<Follower> doInBackground(String... params) {
			return new PhoneRadarService().ConfirmActivation(params[0]);
		}

		@Override
		protected void onPostExecute(PhoneRadarResponse<Follower> response) {
			Intent tabs = new Intent(Activate.this, TabPage.class);

			if (response.HasError) {
				tabs.putExtra("verificationfailed", true);
			} else {
				// The id and name are committed before SetActivationSuccessful runs, so both are
				// stored by the time activation counts as done.
				SharedPreferences.Editor editor = app.SharedPreferences.edit();
				editor.putString("ID", response.Model.getServerId());
				editor.putString("MyName", response.Model.getName());
				editor.commit();
				app.SetActivationSuccessful();
			}

			startActivity(tabs);
			// Finishing removes the code screen from the back stack, so pressing back from the
			// tabs does not return here.
			finish();
		}
	}
}
