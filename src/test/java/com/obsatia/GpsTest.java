/*
 * Drives GpsPollingService the way the app does. refresh opens the imTracking tab, clicks refresh
 * and starts the service from the intent that click requested. fix feeds a simulated GPS location
 * and settles the tasks it sets off. The tests check where a good fix is stored, that a rough fix
 * is only logged, that the timeout gives a failure broadcast and a toast, and that a push leads to
 * a location request.
 */
package com.obsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.obsatia.stubs.StubServers;
import com.obsatia.stubs.Tracker;
import com.obsatia.tasks.PushUpdateNotificationToFollower;
import com.obsatia.util.App;
import com.urbanairship.push.PushManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GpsTest extends AppHarness {

	private String history() {
		return app().getSharedPreferences("Settings", 0).getString("History", "");
	}

	private boolean broadcast(String action) {
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	private void fix(double lat, double lon, float accuracy) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(accuracy);
		l.setTime(System.currentTimeMillis());
		// simulateLocation reaches only registered listeners, so a fix counts only while the
		// service is listening.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		settle();
	}

	/** The tracking tab's refresh button, and the service it starts. */
	private ImTracking3 refresh() throws Exception {
		ImTracking3 tracking = openTab(open(new Intent(app(), TabPage.class)), R.string.imTracking);
		tracking.findViewById(R.id.btnRefresh).performClick();
		Intent request = shadowOf(app()).getNextStartedService();
		// The service is built by hand from the requested intent, because the shadow only records
		// the startService call.
		Robolectric.buildService(GpsPollingService.class, request).create().startCommand(0, 1);
		return tracking;
	}

	@Test
	public void aFixOnRefreshReachesTheTrackerIsStoredAsMeLoggedAndBroadcast() throws Exception {
		Tracker.Account me = StubServers.tracker.account(activate("Dee", "dee@example.org"));
		// Set after activate, which writes Update_time 1, so the service sees 10 minutes.
		app().getSharedPreferences("Settings", 0).edit().putInt("Update_time", 10).commit();
		ImTracking3 tracking = refresh();
		fix(43.5469, -116.291, 10);
		// GpsServiceUpdateMyLocation has already uploaded, since fix settles the background work.
		assertEquals(43.5469, me.fixes.get(0).lat, 1e-9);
		// Goes through App.GetMeFromSharedPreferences, so the stored "me" is checked the way the
		// app reads it.
		assertEquals(-116.291, App.GetMeFromSharedPreferences(tracking).getLon(), 1e-9);
		assertTrue(history().contains("Location Update\""));
		assertTrue(broadcast(GpsPollingService.BROADCAST_LOCATION));

		// the next fix is taken after the chosen 10 minutes, not before
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		// After the first fix, Done released GPS and scheduled the next RequestFix 10 minutes out,
		// so a fix at 9 minutes reaches no listener.
		fix(43.6, -116.3, 10);
		assertEquals(1, me.fixes.size());
		// One more minute reaches 10, RequestFix subscribes again, and the next fix becomes the
		// second upload.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		fix(43.6, -116.3, 10);
		assertEquals(2, me.fixes.size());
	}

	@Test
	public void aRoughFixIsLoggedAndNotSent() throws Exception {
		Tracker.Account me = StubServers.tracker.account(activate("Eve", "eve@example.org"));
		refresh();
		// 500 exceeds ACCEPTABLE_ACCURACY of 50, so the fix is logged with its accuracy and not
		// uploaded.
		fix(43.5, -116.2, 500);
		assertTrue(history().contains("Accuracy was bad (500.0)"));
		assertEquals(0, me.fixes.size());
	}

	@Test
	public void noFixInTimeIsBroadcastAndToldOnTheTrackingTab() throws Exception {
		activate("Fay", "fay@example.org");
		refresh();
		// Advancing by exactly FIX_TIMEOUT fires the timeout runnable that RequestFix posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GpsPollingService.FIX_TIMEOUT));
		assertTrue(broadcast(GpsPollingService.ON_SINGLE_REQUEST_FAIL));
		assertEquals("No gps right now", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFollowersPushMakesThePhoneTakeAFix() throws Exception {
		String gus = activate("Gus", "gus@example.org");
		// The follower's side: Hal asks the tracker to push to Gus's phone.
		new PushUpdateNotificationToFollower("Hal", gus).execute();
		settle();
		assertEquals("Hal", StubServers.tracker.account(gus).pushes.get(0));

		Intent push = new Intent(PushManager.ACTION_PUSH_RECEIVED);
		sendToPushReceiver(push);
		// The receiver only starts GpsPollingService with REQUEST_LOCATION; the service itself is
		// not run here.
		assertEquals(GpsPollingService.REQUEST_LOCATION, shadowOf(app()).getNextStartedService().getAction());
	}

	/** Delivers a push as the push SDK does: to the receiver class that the app registered. */
	private void sendToPushReceiver(Intent push) throws Exception {
		// The class comes from PushManager's registration rather than being named here, so this
		// also checks which receiver the app registered.
		Class<?> receiver = PushManager.shared().getIntentReceiver();
		((android.content.BroadcastReceiver) receiver.newInstance()).onReceive(app(), push);
	}
}
