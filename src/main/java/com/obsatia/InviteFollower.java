/*
 * Invites a follower by email: a rough check for '@' and '.' in the entered address starts
 * checkActivationCode, which posts the stored user ID and the address as JSON on a background
 * thread. A successful post is logged to the "Settings" preferences through addHistory. The
 * server's "d" value then fills the invitation template, a stats request is sent through getText,
 * and a mail chooser opens. The progressDialog field is shown in onPreExecute and dismissed in
 * onPostExecute, and the emailaddress field is read by onPause and onPostExecute.
 */
package com.obsatia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFollower extends BaseActivity {

	EditText emailaddress;
	ProgressDialog progressDialog;


	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard opened for the email field, so it doesn't stay on screen after the
		// user leaves.
		InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(emailaddress.getWindowToken(),
				0);

	}

	@Override
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitefollower);

		emailaddress = (EditText) findViewById(R.id.editTextInviteFollower);
		TextView MyTitleText = (TextView) findViewById(R.id.tvTitle2);
		if (MyTitleText != null) {
			MyTitleText.setText(getResources().getString(R.string.InviteFollower));
		}

		final Button invite = (Button) findViewById(R.id.btnInviteEmail);

		invite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Both characters must appear somewhere, in any order: "a@b" fails for lack of a
				// period, while "a.b@c" passes.
				if (hasPeriod(emailaddress.getText().toString()) && hasAt(emailaddress.getText().toString())) {
					new checkActivationCode().execute(emailaddress.getText()
							.toString());
				} else {
					new AlertDialog.Builder(InviteFollower.this)
					.setTitle(getResources().getString(R.string.Error))
					.setMessage(getResources().getString(R.string.PleaseEnterValidEmail))
					.setNeutralButton(getResources().getString(R.string.OK), null)
					.show();
				}
			}

		});

	}

	/**
	 * Stops at the first '.' it finds; an empty string returns false.
	 */
	boolean hasPeriod(String email) {
		boolean hasPeriod = false;
		for (int x = 0; x < email.length(); x++) {
			char c = email.charAt(x);
			if (c == '.') {
				hasPeriod = true;
				return hasPeriod;
			}
		}
		return hasPeriod;

	}

	boolean hasAt(String email) {
		boolean hasAt = false;
		for (int x = 0; x < email.length(); x++) {
			char c = email.charAt(x);
			if (c == '@') {
				hasAt = true;
				return hasAt;
			}
		}
		return hasAt;

	}

	/**
	 * Connect and read each time out after 30 seconds. Any failure is printed and "" is returned,
	 * so callers can't tell a failed request from an empty reply.
	 */
	public String getText(String uri) {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		DefaultHttpClient httpclient1 = new DefaultHttpClient(httpParams);
		HttpGet httpget = new HttpGet(uri);

		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		String response = "";

		try {
			response = httpclient1.execute(httpget, responseHandler);

			// Capture server resonse
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (response);

	}

	public void addHistory(String time, String event, String Message) {
		SharedPreferences prefs = getSharedPreferences("Settings",0);
		// With no history stored yet, parsing starts from an object holding an empty array.
		String oldHistorystring = prefs.getString("History",
				"{\"OldHistory\":[]}");

		try {
			JSONObject OldHistoryObject = new JSONObject(oldHistorystring);
			JSONObject newHistory = new JSONObject();
			JSONObject holder = new JSONObject();
			JSONArray somemore = new JSONArray();

			holder.put("time", time);
			holder.put("event", event);
			holder.put("Message", Message);
			// The new entry goes in first, so the stored array runs newest first.
			somemore.put(holder);

			JSONArray oldHistoryArray = OldHistoryObject.getJSONArray("OldHistory");
			// Copies old indices 0 to 1000 at most: with 1500 stored entries, 1001 are kept and
			// the new list holds 1002.
			for (int i = 0; i < oldHistoryArray.length() && i <= 1000; i++) {

				somemore.put(oldHistoryArray.getJSONObject(i));
			}

			newHistory.put("OldHistory", somemore);

			String newHistoryString = newHistory.toString();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("History", newHistoryString);
			editor.commit();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts the invite off the UI thread and returns the raw reply, or null on any failure;
	 * onPostExecute reads that reply.
	 */
	public class checkActivationCode extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... emailaddress) {

			SharedPreferences prefs = getSharedPreferences("Settings",0);
			// Without a stored ID an empty string is sent as the user ID.
			String id = prefs.getString("ID", "");

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httpost = new HttpPost("https://tracker-service.example/accounts/invite");

			JSONObject holder = new JSONObject();

			try {
				holder.put("userid", id);
				holder.put("email", emailaddress[0]);
				// The invitation mail is composed on the device in onPostExecute, not by this
				// request.
				holder.put("sendEmail", false);
				holder.put("version", "a1");

				StringEntity se = new StringEntity(holder.toString());
				httpost.setEntity(se);
				httpost.setHeader("Accept", "application/json");
				httpost.setHeader("Content-type", "application/json");

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler throws for status codes of 300 and above, which lands in
				// the ClientProtocolException catch and gives null.
				String s = httpclient.execute(httpost, responseHandler);

				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ssaa");
				// History is written only after the server has answered with a success status.
				addHistory(sdf2.format(c.getTime()), "User Added To Follow", emailaddress[0]);
				return s;

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Null tells onPostExecute that nothing came back.
			return null;
		}

		@Override
		protected void onPostExecute(String response) {

			// A failed request has no reply to build the mail from: only the dialog closes.
			if (response == null) {
				progressDialog.dismiss();
				return;
			}
			try {
				// A reply that isn't JSON, or lacks "d", throws JSONException; no mail opens, but
				// the dialog is still dismissed below.
				JSONObject obj = new JSONObject(response);


				SharedPreferences prefs = getSharedPreferences("Settings",0);
				String me = prefs.getString("MyName", "");
				String code = obj.getString("d");
				// quoteReplacement keeps '$' and '\' in the name and code as they are.
				String message = app.LocalText.InviteEmail.replaceAll("%%NAME", Matcher.quoteReplacement(me)).replaceAll("%%CODE", Matcher.quoteReplacement(code)).replaceAll("%%URL","https://market.android.com/details?id=com.obsatia");
				String Lite = "Lite";
				// isLite defaults to true, so an unset flag reports "Lite".
				if (!prefs.getBoolean("isLite", true)) {
					Lite = "Paid";
				}
				// Sent in the background with the address encoded; the response is discarded. On
				// failure getText returns "" and the mail is still composed.
				final String stats = "https://www.stats-host.example/androidtracker.nsf/email?openagent&" + Uri.encode(emailaddress.getText().toString()) + "&v1.0&" + Lite + "&" + getResources().getString(R.string.Country);
				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... params) {
						return getText(stats);
					}
				}.execute();

				// send email
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setData(Uri.parse("mailto:"));
				// emailaddress here is the activity's EditText, not the doInBackground parameter,
				// so the field's current text is used.
				String to[] = { emailaddress.getText().toString()};
				emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
				emailIntent
				.putExtra(Intent.EXTRA_SUBJECT, "Phone Tracker Invitation");
				emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
				// The activity finishes here, so this screen doesn't come back when the chooser
				// closes.
				finish();
				emailIntent.setType("message/rfc822");

				startActivity(Intent.createChooser(emailIntent,
						"Send Your Email in:"));


			} catch (JSONException e) {
				e.printStackTrace();
			}

			progressDialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the shared field so both exits of onPostExecute can dismiss it.
			progressDialog = ProgressDialog.show(InviteFollower.this, "",
					"Loading...");
		}

	}

	/**
	 * Drops everything from '<' to the next '>': "<b>Hi</b>" becomes "Hi".
	 */
	public String cleanhtml(String original) {
		String finalText = original.replaceAll("<[^>]*>", "");

		return finalText;
	}

}
