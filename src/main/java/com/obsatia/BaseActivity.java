package com.obsatia;

import android.app.Activity;
import android.os.Bundle;

import com.obsatia.util.App;

/**
 * Base of the app's screens: makes the one App of the screen before the subclass's own code runs.
 */
public class BaseActivity extends Activity {
	public App app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = new App(this);
	}
}
