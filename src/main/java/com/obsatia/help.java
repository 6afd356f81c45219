/*
 * Renders app.LocalText.Help as HTML into the FAQ text view, once, when the screen is created.
 */
package com.obsatia;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * The Help tab: the server's help text.
 */
public class help extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		TextView faq = (TextView) findViewById(R.id.tvfaq);
		faq.setText(Html.fromHtml(app.LocalText.Help));
	}
}
