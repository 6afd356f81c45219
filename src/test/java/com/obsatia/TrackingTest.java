package com.obsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.obsatia.database.PersonsDataSource;
import com.obsatia.services.Person;
import com.obsatia.services.PhoneRadarService;
import com.obsatia.stubs.StubServers;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TrackingTest extends AppHarness {

	/**
	 * Used outside any screen to invite and post fixes before a screen opens.
	 */
	private final PhoneRadarService tracker = new PhoneRadarService();

	/** A drops fixes hoursAgo[i] hours ago; B (this phone) follows A through an invite. */
	private String[] aFollowedByB(String a, String b, double... hoursAgo) throws Exception {
		String aId = activate(a, a.toLowerCase() + "@example.org");
		for (double h : hoursAgo) {
			drop(aId, h);
		}
		// A asks for an invite for B's address; B, activated afterwards, confirms the code, and
		// the test stops unless Passed is true.
		String code = tracker.GetInviteCode(b.toLowerCase() + "@example.org", aId);
		String bId = activate(b, b.toLowerCase() + "@example.org");
		assertTrue(tracker.ConfirmInvite(code, bId).Passed);
		return new String[] { aId, bId };
	}

	/** A fix at latitude 43.5 + h / 100, dropped h hours ago. */
	private void drop(String id, double h) {
		TimeLocation fix = new TimeLocation();
		fix.mLocation = new Location(LocationManager.GPS_PROVIDER);
		// For h = 0.2 the latitude is 43.502; the geocoder in StubServers turns 435020 % 1000 + 1
		// into house number 21, as the list row shows.
		fix.mLocation.setLatitude(43.5 + h / 100);
		fix.mLocation.setLongitude(-116.2);
		fix.mTime = Calendar.getInstance();
		// 0.2 hours is 720000 ms back, which shows as 12 minutes ago.
		fix.mTime.setTimeInMillis(System.currentTimeMillis() - (long) (h * 3600000));
		tracker.UpdateMyLocation(id, fix);
	}

	private ImTracking3 trackingTab() throws Exception {
		ImTracking3 tracking = openTab(open(new Intent(app(), TabPage.class)), R.string.imTracking);
		shadowOf((ListView) tracking.findViewById(R.id.imtrackinglistview)).populateItems();
		// Rows exist only after populateItems; idling the main looper for a second lets work
		// posted with delays up to that long run before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		return tracking;
	}

	private View row(ImTracking3 tracking, int position) {
		return ((ListView) tracking.findViewById(R.id.imtrackinglistview)).getChildAt(position);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theListShowsMeFirstThenThePeopleIFollowWithAddressTimeAndMap() throws Exception {
		aFollowedByB("Ivy", "Jon", 0.2);
		ImTracking3 tracking = trackingTab();
		View me = row(tracking, 0);
		View ivy = row(tracking, 1);
		assertEquals("Me", text(me, R.id.user_name));
		assertTrue(text(me, R.id.time_remaining).length() > 0);
		assertEquals("Ivy Lee", text(ivy, R.id.user_name));
		assertEquals("21 Meridian -116.20 Street, Latitude 43.5020", text(ivy, R.id.address));
		assertEquals("12 minutes ago", text(ivy, R.id.time_remaining));
		assertNotNull(((ImageView) ivy.findViewById(R.id.static_map)).getDrawable());

		PersonsDataSource stored = new PersonsDataSource(tracking);
		stored.open();
		// Loading the list also saved both shown persons in the local store.
		assertEquals(2, stored.getPersons().size());
	}

	@Test
	public void aRefreshKeepsThePreviousLocationAndAClosedListHearsNoMoreFixes() throws Exception {
		String[] ids = aFollowedByB("Rae", "Sid", 0.2);
		// Built directly, so its controller can pause, stop and destroy it later.
		ActivityController<ImTracking3> screen = Robolectric.buildActivity(ImTracking3.class).setup();
		settle();
		// A new fix at latitude 43.5 replaces the 43.502 one; after refresh, the person's current
		// latitude is 43.5 and the earlier one is kept as the last.
		drop(ids[0], 0);
		screen.get().findViewById(R.id.btnRefresh).performClick();
		settle();
		Person rae = (Person) ((ListView) screen.get().findViewById(R.id.imtrackinglistview)).getAdapter().getItem(1);
		assertEquals(43.5, rae.getLat(), 1e-9);
		assertEquals(43.502, rae.getLastLat(), 1e-9);

		// Once destroyed, the list must no longer react to a failed single request, so no toast
		// appears.
		screen.pause().stop().destroy();
		app().sendBroadcast(new Intent(GpsPollingService.ON_SINGLE_REQUEST_FAIL));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aStalePersonIsAskedForAFreshLocationThroughThePush() throws Exception {
		String[] ids = aFollowedByB("Kim", "Lou", 2);
		ImTracking3 tracking = trackingTab();
		// Two-hour-old fixes make Kim stale, so the map tap asks to push instead; its negative
		// button sends the push, which is recorded with the asker's name.
		row(tracking, 1).findViewById(R.id.static_map).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tracking.getString(R.string.notifyPushHeader), shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals("Lou Lee", StubServers.tracker.account(ids[0]).pushes.get(0));
	}

	@Test
	public void aFreshPersonsMapOpensAtOnceAndMyOwnWaitsForMyFirstDrop() throws Exception {
		String[] ids = aFollowedByB("Max", "Ned", 0.1);
		ImTracking3 tracking = trackingTab();
		// A fix 6 minutes old is fresh, so the map opens with Max's id; my own row, with no drop
		// yet, shows the wait dialog instead.
		row(tracking, 1).findViewById(R.id.static_map).performClick();
		assertEquals(ids[0], nextStarted().getStringExtra("userId"));
		row(tracking, 0).findViewById(R.id.static_map).performClick();
		assertEquals(tracking.getString(R.string.waitfirstdropheader), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theMapShowsTheLatestLocationThenTheLastHoursAndSwitchesItsType() throws Exception {
		// The map opens on the newest fix only; seek-bar value 3 shows three of the four fixes,
		// and 0 returns to the newest alone.
		String[] ids = aFollowedByB("Oz", "Pia", 0.5, 1.5, 2.5, 5);
		ImTracking3 tracking = trackingTab();
		row(tracking, 1).findViewById(R.id.static_map).performClick();
		Map2 map = openNext();
		GoogleMap googleMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(1, googleMap.getMarkers().size());
		assertEquals(Map2.pins_star[1], googleMap.getMarkers().get(0).getIcon().resourceId);

		map.findViewById(R.id.btnChangeTime).performClick();
		AlertDialog hours = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) hours.findViewById(R.id.seekBarChangeTime)).setProgress(3);
		hours.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(3, googleMap.getMarkers().size());

		map.findViewById(R.id.btnChangeTime).performClick();
		hours = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) hours.findViewById(R.id.seekBarChangeTime)).setProgress(0);
		hours.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(1, googleMap.getMarkers().size());
		assertEquals(Map2.pins_star[1], googleMap.getMarkers().get(0).getIcon().resourceId);

		// With every server answering 503, the same request shows an error toast and leaves no
		// dialog showing.
		StubServers.down = true;
		map.findViewById(R.id.btnChangeTime).performClick();
		hours = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) hours.findViewById(R.id.seekBarChangeTime)).setProgress(3);
		hours.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals("Error accessing locations", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		map.findViewById(R.id.btnDisplayChange).performClick();
		settle();
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the type list is satellite.
		shadowOf(types).clickOnItem(1);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.getMapType());

		map.findViewById(R.id.BTN_back).performClick();
		assertTrue(map.isFinishing());
	}
}
