package com.obsatia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.push.PushManager;

/**
 * Receives the pushes that a follower asks the server to send: each one makes the phone take a
 * fix now, so the follower sees a fresh location.
 */
public class UrbanAirshipPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PushManager.ACTION_PUSH_RECEIVED.equals(intent.getAction())) {
			Intent request = new Intent(context, GpsPollingService.class);
			request.setAction(GpsPollingService.REQUEST_LOCATION);
			context.startService(request);
		}
	}
}
