/*
 * Main tabbed screen with five tabs backed by ImTracking3, ConnectActivity, Settings, Review and
 * help, each shown with a title and an icon. onCreate sends first-time users to the tutorial and
 * unactivated users to registration. Otherwise it shows a one-time activation message, then builds
 * the tabs and reacts to launch extras. While resumed, it requires GPS and a connected network and
 * keeps a GPS listener registered, which onPause removes. It also keeps an event history as JSON
 * in the "Settings" preferences, newest first.
 */
package com.obsatia;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obsatia.util.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabPage extends TabActivity implements LocationListener {
	public App App;

	/**
	 * Tab icons indexed by tab position, so their order must match the setupTab calls below: 0
	 * map, 1 friends, 2 settings, 3 review, 4 help.
	 */
	public static final int[] pictures = { R.drawable.mapbutton_white,
			R.drawable.friends_white, R.drawable.settingsicon_white,
			R.drawable.like, R.drawable.help_white};

	static TabHost mTabHost;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App = new App(this);
		boolean isFirstTime = App.GetIsFirstTime();

		// finish only marks the activity to close; onCreate continues and still builds the tabs in
		// every branch.
		if (isFirstTime) {
			Intent intent = new Intent(this, TutorialAndHelp.class);
			startActivity(intent);
			finish();
		}
		else if (!App.GetActivationSuccessful()) {
				Intent registration = new Intent(this, Registration.class);
				startActivity(registration);
				finish();
		}
		else if (App.GetActivationSuccessful()) {

			// The success message and the history entry are written once, after which the app
			// object is told to stop showing the message.
			if (App.ShowActivationSuccessMessage()) {

				new AlertDialog.Builder(this).setMessage(App.getString(R.string.AccountCreationSuccessful))
				.setNeutralButton(App.getString(R.string.OK), null)
				.show();

				App.SetDisableActivationSuccessMessage();
				
				App.AddHistory("Application Activated",	"Application setup was a success with the server");
			}
		}

		setContentView(R.layout.tab_layout);
		
		SharedPreferences prefs = getSharedPreferences("Settings", 0);

		Intent intent;
		intent = new Intent().setClass(this, ImTracking3.class);
		setupTab(new TextView(this), App.getString(R.string.imTracking), intent, 0);

		intent = new Intent().setClass(this, ConnectActivity.class);
		setupTab(new TextView(this), App.getString(R.string.Trackingme),intent, 1);

		intent = new Intent().setClass(this, Settings.class);
		setupTab(new TextView(this), App.getString(R.string.Settings), intent, 2);

		intent = new Intent().setClass(this, Review.class);
		setupTab(new TextView(this), App.getString(R.string.Review), intent, 3);
		
		intent = new Intent().setClass(this, help.class);
		setupTab(new TextView(this), App.getString(R.string.Help), intent, 4);

		final TabHost mTabHost = (TabHost) findViewById(android.R.id.tabhost);

		// Index 3 is the Review tab, opened directly when the launching intent carries
		// "purchase_info".
		if (this.getIntent().hasExtra("purchase_info")){
			mTabHost.setCurrentTab(3);
		}
		
		
		// A missing "verificationfailed" key reads as false, so only an explicit true shows the
		// invalid-code dialog.
		if (this.getIntent().getExtras() != null) {
			 boolean VerificationFailed = this.getIntent().getExtras().getBoolean("verificationfailed");
			
			  if (VerificationFailed) {
				  new AlertDialog.Builder(this).setTitle(this.getResources().getString(R.string.invalidCode))
					.setMessage(this.getResources().getString(R.string.Authorizationcodeisinvalid))
					.setNeutralButton(this.getResources().getString(R.string.OK), null)
					.show();
			  }
		}

		
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
       
        // Each destruction adds an "App Closed" entry to the stored history.
        String lDate = Utils.getDateTimeAsString(null);
        addHistory(lDate, "App Closed", "");
    }
	
	public void finish(){
		super.finish();
	}
	
	public void quit(){
		super.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
			LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// GPS being off, or having no active connected network, sends the user to the
			// location-service notice. Execution continues afterwards, so the listener below is
			// still registered.
			if ( !locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || conManager.getActiveNetworkInfo() == null || !conManager.getActiveNetworkInfo().isConnected()) {
				Intent notificationIntent = new Intent("com.obsatia.LOCATIONSERVICENOTIFICATION");
				startActivity(notificationIntent);
				finish();
			}

			InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			methodManager.hideSoftInputFromInputMethod(null, 0);
			LocationManager lLocation = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// A zero minimum time and distance ask for every GPS fix; the callbacks ignore the
			// fixes, and onPause removes the registration so it does not outlive the visible
			// screen.
			lLocation.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		LocationManager lLocation = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		lLocation.removeUpdates(this);
	}

	private void setupTab(final View view, final String tag, final Intent intent, final int position) {
		TabHost mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		View tabview = createTabView(mTabHost.getContext(), tag, position);
		TabHost.TabSpec setContent = mTabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
		mTabHost.addTab(setContent);
	}

	/**
	 * position indexes pictures, so it must be 0 to 4; the text becomes the tab label and, through
	 * setupTab, the tab tag as well.
	 */
	private static View createTabView(final Context context, final String text, final int position) {

		View view = LayoutInflater.from(context).inflate(R.layout.tab, null);

		TextView tv = (TextView) view.findViewById(R.id.tab_text);
		ImageView iv = (ImageView) view.findViewById(R.id.tab_icon);
		tv.setText(text);
		iv.setImageResource(pictures[position]);
		return view;
	}

	@Override
	public void onLocationChanged(final Location arg0) {
		
	}

	@Override
	public void onProviderDisabled(final String arg0) {

	}

	@Override
	public void onProviderEnabled(final String arg0) {
	//Dont do anything
		
	}

	@Override
	public void onStatusChanged(final String arg0, final int arg1, final Bundle arg2) {
		// Dont do anything
		
	}

	/**
	 * Reads the stored history, defaulting to an empty OldHistory array, and rebuilds it with the
	 * new entry first, followed by the old entries. The loop copies at most 1001 old entries
	 * (indexes 0 to 1000), so with 1500 stored the result holds 1002. A malformed stored string is
	 * printed and the history is left unchanged.
	 */
	public void addHistory(String time, String event, String Message) {

		SharedPreferences prefs = getSharedPreferences("Settings", 0);

		String oldHistorystring = prefs.getString("History", "{\"OldHistory\":[]}");

		try {
			JSONObject OldHistoryObject = new JSONObject(oldHistorystring);
			JSONObject newHistory = new JSONObject();
			JSONObject holder = new JSONObject();
			JSONArray somemore = new JSONArray();

			holder.put("time", time);
			holder.put("event", event);
			holder.put("Message", Message);

			somemore.put(holder);

			JSONArray oldHistoryArray = OldHistoryObject.getJSONArray("OldHistory");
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

}
