package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the BugSense crash-report SDK, which no registry serves: it sends nothing and
 * writes what the app reports to the log.
 */
public class BugSenseHandler {

	private static final String TAG = "BugSense";

	public static void initAndStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started for " + context.getPackageName());
	}

	public static void sendEvent(String event) {
		Log.i(TAG, "event: " + event);
	}

	public static void sendExceptionMessage(String key, String value, Exception e) {
		Log.w(TAG, key + " " + value, e);
	}
}
