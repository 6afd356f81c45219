package com.urbanairship;

import android.app.Application;

/**
 * Stand-in for the Urban Airship SDK's entry point: it keeps the application and the options.
 */
public class UAirship {

	private static Application _application;
	private static AirshipConfigOptions _options;

	public static void takeOff(Application application, AirshipConfigOptions options) {
		_application = application;
		_options = options;
	}
}
