package com.obsatia;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obsatia.util.App;

/**
 * Base of the fragment screens: makes the screen's App before the subclass's own code runs.
 */
public class BaseFragmentActivity extends FragmentActivity {
	public App App;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App = new App(this);
	}
}
