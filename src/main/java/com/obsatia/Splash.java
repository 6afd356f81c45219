/*
 * Start-up screen that, each time it resumes, loads localized server text on a background thread,
 * then stores it in the app object on the main thread and routes the user. With GPS enabled and an
 * internet connection, an activated user goes to the tab page. Anyone else sees a scrollable
 * welcome dialog whose OK button opens registration. Without GPS or a connection, the
 * location-service notice is opened instead. onCreate also sets the default update time.
 */
package com.obsatia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsatia.services.LocalizationService;

public class Splash extends BaseActivity {
	LocationManager locManager;
	private LocalizationService _localizationService;
	private String _cleanWelcomeText;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.splash);

		String s = app.Country;

		app.SetDefaultUpdateTime();
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		new AsyncTask<Object, Void, Void>(){

		    @Override
		    protected Void doInBackground(final Object... arg0) {
		    	// Runs off the main thread; the service is given the country and the "LocalText"
		    	// preferences file, and its result is read only in onPostExecute.
		    	_localizationService = new LocalizationService(app.Country, Splash.this.getSharedPreferences("LocalText", 0));
				
		    			_localizationService.setupLocalizedText();
		    		
		    		return null;
		    }

		    @Override
		    protected void onPostExecute(final Void nothing) {
		    	app.LocalText = _localizationService.getLocalizedServerText();
		    	
		    	final String welcome = app.LocalText.WelcomeMessage;
				// Must be set before ShowNotActivatedMessage runs, because that method reads this
				// field rather than taking a parameter.
				_cleanWelcomeText = cleanhtml(welcome);

		    	LocationManager locationManager = (LocationManager) Splash.this.getSystemService(Context.LOCATION_SERVICE );
		    	if (  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && Splash.this.app.HasInternetConnection()) {
		    			// Returning here skips the finish below, so the splash stays open behind
		    			// the dialog until OK is pressed.
		    			if (!app.GetActivationSuccessful()) { ShowNotActivatedMessage(); return; }
		    			Intent ImFollowing = new Intent("com.obsatia.TABPAGE");
	    				Splash.this.startActivity(ImFollowing);
	    				Splash.this.finish();
		    	}
		    	else {
	    			Intent notificationIntent = new Intent("com.obsatia.LOCATIONSERVICENOTIFICATION");
	    			Splash.this.startActivity(notificationIntent);
	    			Splash.this.finish();
		    	}
		    	
		    }
		}.execute();
		
		
	}

	private void ShowNotActivatedMessage() {
		TextView msg1 = new TextView(Splash.this);
		Spanned cleanText = Html.fromHtml(_cleanWelcomeText);
		msg1.setText(cleanText);
		msg1.setGravity(Gravity.CENTER);
		msg1.setTextColor(Color.WHITE);

		// Filling the parent lets the centred text span the dialog, and the ScrollView added below
		// lets long welcome text scroll.
		ViewGroup.LayoutParams textOutLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		msg1.setLayoutParams(textOutLayoutParams);

		LinearLayout dialogLayout = new LinearLayout(Splash.this);
		dialogLayout.addView(msg1);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);

		AlertDialog welcome = new AlertDialog.Builder(Splash.this).create();
		ScrollView scrollPane = new ScrollView(this);
		scrollPane.addView(dialogLayout);

		welcome.setView(scrollPane);

		// OK opens registration by its action string and then closes the splash.
		welcome.setButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						Intent registration = new Intent("com.obsatia.REGISTRATION");

						Splash.this.startActivity(registration);
						Splash.this.finish();

					}
				});

		welcome.show();
	}
	 
	public String cleanhtml(String original){
    	String finalText = original;
        
        finalText = original.replaceAll("<!([^>]*)>",""); 
        
		return finalText;
    	
    }
}
