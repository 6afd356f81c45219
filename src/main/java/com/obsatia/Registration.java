/*
 * Entry screen for users who have not activated: it shows the localized registration message and
 * two buttons that open account creation and code activation through action strings. Each time it
 * resumes it reads flags from the app's shared preferences. An activated account is sent straight
 * to the tab page; otherwise one-shot dialogs report a created account or a resent code. Each flag
 * is cleared after its dialog is shown, so a dialog appears once each time its flag is set.
 */
package com.obsatia;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Registration extends BaseActivity {

	@Override
	protected void onResume() {
		super.onResume();
		
		boolean CreatedSuccessful = app.SharedPreferences.getBoolean("CreatedSuccessful", false); 
		boolean ResendCode = app.SharedPreferences.getBoolean("ResendCode", false); 
		SharedPreferences.Editor editor = app.SharedPreferences.edit();
		
		boolean VerifyCode = app.SharedPreferences.getBoolean("ActivationSuccessful", false); 
		
		// Checked before the dialog flags, so an activated user never sees those dialogs; the
		// return stops the rest of onResume once finish has been requested.
		if (VerifyCode) {
			Intent imTracking = new Intent(this, TabPage.class);
			Registration.this.startActivity(imTracking);
			Registration.this.finish();
			return;
		}
				if (CreatedSuccessful) {
					new AlertDialog.Builder(Registration.this)
					.setTitle(Registration.this.getResources().getString(R.string.AccountCreationSuccessful))
					.setMessage(Registration.this.getResources().getString(R.string.ActivationCodehasbeensent))
					.setNeutralButton(Registration.this.getResources().getString(R.string.OK), null)
					.show();

					// Clearing and committing the flag keeps the dialog from reappearing on the
					// next resume; if both flags are set, both dialogs are shown.
					editor.putBoolean("CreatedSuccessful", false);
					editor.commit();
				}
				
				if (ResendCode) {
					new AlertDialog.Builder(Registration.this)
					.setTitle(Registration.this.getResources().getString(R.string.CodeResent))
					.setMessage(Registration.this.getResources().getString(R.string.ActivationCodeResent))
					.setNeutralButton(Registration.this.getResources().getString(R.string.OK), null)
					.show();

					editor.putBoolean("ResendCode", false);
					editor.commit();
				}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.registration);

		TextView myTitleText = (TextView) findViewById(R.id.tvTitle1);
		if (myTitleText != null) {
			myTitleText.setText(this.getResources().getString(R.string.Registration));
		}
		
		TextView msg1 = (TextView) findViewById(R.id.tvRegistration);
		msg1.setText(Html.fromHtml(cleanhtml(app.LocalText.RegisterMessage)));
		msg1.setGravity(Gravity.CENTER);

		Button create = (Button) findViewById(R.id.btnCreateA);
		Button code = (Button) findViewById(R.id.btnCode);

		create.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent createPage = new Intent(
						"com.obsatia.CREATEACCOUNT");

				Registration.this
						.startActivity(createPage);
			}
		});
		

		code.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent createPage = new Intent("com.obsatia.ACTIVATE");

				Registration.this.startActivity(createPage);
			}
		});
	}

	/**
	 * Strips every <!...> sequence, such as a comment or a doctype, before the text reaches
	 * Html.fromHtml; for example "<!-- x -->Hi" becomes "Hi". A null argument throws a
	 * NullPointerException.
	 */
	public String cleanhtml(String original){
    	String finalText = original;
        
        finalText = original.replaceAll("<!([^>]*)>",""); 
        
		return finalText;
    	
    }
}
