/*
 * Shows a title-less screen that at once opens a dialog saying location services are off. Its OK
 * button opens the system location settings and then finishes this activity.
 */
package com.obsatia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

public class LocationServiceNotification extends BaseActivity {
	Button btn1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.locationservicenotification);

		new AlertDialog.Builder(this)
		.setTitle("Location Services Off")
		.setMessage("Location Services have been turned off for this app. Please turn location services back on to update your current position")
		.setNeutralButton(
				getResources()
				.getString(R.string.OK),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent gpsOptionsIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(gpsOptionsIntent);
						// Finishing after the settings screen starts leaves this notice off the
						// back stack.
						finish();

					}
				}).show();


	}

}
