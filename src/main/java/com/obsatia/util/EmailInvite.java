/*
 * Builds an invite email and opens a send chooser for it. The template becomes only the code
 * placeholder when it is a sentinel, then the sender's stored name, the code and a store link are
 * substituted. The calling activity is finished before the chooser starts.
 */
package com.obsatia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.obsatia.BaseActivity;
import com.obsatia.R;

import java.util.regex.Matcher;

public class EmailInvite {
	public static void Send(BaseActivity a, String code, String toEmail, String emailBody) {
		String message = emailBody;
		// Either sentinel text replaces the whole body, so the mail then carries only the code.
		if (emailBody.equals("Not Found on Server") || emailBody.equals("Default Value")) {
			message =  "%%CODE";
		}
		
		String me = a.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("MyName", "");
		// Replacement values are inserted literally
		message = message.replaceAll("%%NAME",  Matcher.quoteReplacement(me))
				.replaceAll("%%CODE", Matcher.quoteReplacement(code))
				.replaceAll("%%URL", "https://market.android.com/details?id=com.obsatia");

	    Intent emailIntent = new Intent(Intent.ACTION_SEND);
	    emailIntent.setData(Uri.parse("mailto:"));
	    String[] to = {toEmail};
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, a.getText(R.string.email_subject));
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(message));
	
	    emailIntent.setType("message/rfc822");
	
	    a.finish();
	    a.startActivity(Intent.createChooser(emailIntent, "Send Your Email in:"));
	}
}
