/*
 * Settings tab that lets the user pick a background update interval of 1, 10 or 30 minutes, delete
 * the account, see their stored name and open the history screen. The interval is stored under
 * "Update_time" in the app's shared preferences. Each change commits the new value, then restarts
 * background GPS polling and resets the push time through the app object, in that order. The
 * 1-minute choice is saved only after a confirmation dialog.
 */
package com.obsatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class Settings extends BaseActivity {

	public static boolean deleteAccount = false;

	private Activity getActivity() {
		return this;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);
			
		RadioGroup setTimer = (RadioGroup) findViewById(R.id.rGTimer);
		RadioButton radio1 = (RadioButton) findViewById(R.id.r30mins);
		RadioButton radio2 = (RadioButton) findViewById(R.id.r10mins);
		RadioButton radio3 = (RadioButton) findViewById(R.id.r1mins);
		
		// A missing value defaults to 1, so a fresh install shows the 1-minute button checked. The
		// 30-minute button is checked first and stays checked for any value other than 10 or 1;
		// checking another button in the group unchecks it.
		int updateTime = app.SharedPreferences.getInt("Update_time", 1);
		
		radio1.setChecked(true);
		if (updateTime == 10)
			radio2.setChecked(true);
		if (updateTime == 1)
			radio3.setChecked(true);
		
		// The listener is attached after the initial check, so restoring the saved choice neither
		// writes preferences nor opens the dialog.
		setTimer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				final SharedPreferences.Editor editor = app.SharedPreferences.edit();

				if (checkedId == R.id.r10mins){
					editor.putInt("Update_time", 10);
					editor.commit();
					
					app.StartGpsBackgroundPolling(getActivity());
					app.ResetPushTime();
				}
				
				if (checkedId == R.id.r30mins){
					editor.putInt("Update_time", 30);
					editor.commit();
					
					app.StartGpsBackgroundPolling(getActivity());
					app.ResetPushTime();
				}
				
				if (checkedId == R.id.r1mins){
					// Cancelling leaves the stored interval unchanged even though the 1-minute
					// button stays selected.
					new AlertDialog.Builder(Settings.this).setTitle(app.getString(R.string.update1MinuteTitle))
					.setMessage(app.getString(R.string.update1MinuteMsg))
					.setNegativeButton("Cancel",null)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						editor.putInt("Update_time", 1);
						editor.commit();
						
						app.StartGpsBackgroundPolling(getActivity());
						app.ResetPushTime();
	            	}
						}).show();
						
				}
			}
		});
	
		Button deleteAccount = (Button) findViewById(R.id.btnDeleteAccount);

		deleteAccount.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				new AlertDialog.Builder(Settings.this)
				.setTitle(Settings.this.getResources().getString(R.string.deleteaccountquestion))
				.setMessage(Settings.this.getResources().getString(R.string.selectingyeswill))
				.setPositiveButton(Settings.this.getResources().getString(R.string.No),null)
				.setNegativeButton(Settings.this.getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

						app.SetUserDelete();

						Intent i = new Intent(Settings.this.getActivity(),Splash.class);

						startActivity(i);

						finish();
					}
				}).show();
			}
		});

		// load some personal User options
		TextView myname = (TextView) findViewById(R.id.tVName);

		String me = app.SharedPreferences.getString("MyName", "");

		myname.setText(me);

		Button history = (Button) findViewById(R.id.btnhistory);

		history.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent startHistory = new Intent("com.obsatia.HISTORY");

				Settings.this.startActivity(startHistory);
			}

		});


	}

}
