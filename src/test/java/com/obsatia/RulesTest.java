/*
 * Checks single app rules against stored state: the countdown text from the update frequency and
 * last-drop time, the capped newest-first history, which localized server texts a country keeps,
 * an empty person store, and the address shown before my first drop.
 */
package com.obsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obsatia.database.PersonsDataSource;
import com.obsatia.services.GoogleGeocodeAddress;
import com.obsatia.services.LocalizationService;
import com.obsatia.services.Person;
import com.obsatia.util.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RulesTest extends AppHarness {

	/**
	 * Stores the frequency in minutes and a drop secondsSinceDrop seconds ago; commit writes
	 * synchronously, so GetTimetoDrop reads both values at once.
	 */
	private String dropText(App app, int updateMinutes, long secondsSinceDrop) {
		app.SharedPreferences.edit().putInt("Update_time", updateMinutes)
				.putLong("myLastUpdatedSeconds", System.currentTimeMillis() / 1000 - secondsSinceDrop).commit();
		return app.GetTimetoDrop();
	}

	@Test
	public void myCountdownCountsMinutesThenSecondsThenWaitsForTheFix() throws Exception {
		App app = new App(Robolectric.buildActivity(Activity.class).get());
		assertEquals("Next drop in 10 min", dropText(app, 10, 0));
		// With a 1-minute frequency, 30 seconds after a drop leaves 30 seconds; at 65 seconds the
		// fix is due, and at 100 the text waits for GPS.
		assertEquals("Next drop in 30 sec", dropText(app, 1, 30));
		assertEquals("Updating...", dropText(app, 1, 65));
		assertEquals("Waiting for GPS", dropText(app, 1, 100));
	}

	@Test
	public void historyKeepsTheNewestFirstAndAtMost1002Entries() throws Exception {
		// Entries 0 to 1004 go in, so three must be dropped to keep 1002, with 1004 first.
		for (int i = 0; i < 1005; i++) {
			App.AddHistory(app(), "Event", Integer.toString(i));
		}
		SharedPreferences settings = app().getSharedPreferences("Settings", 0);
		org.json.JSONArray history = new JSONObject(settings.getString("History", "")).getJSONArray("OldHistory");
		assertEquals(1002, history.length());
		assertEquals("1004", history.getJSONObject(0).getString("Message"));
	}

	@Test
	public void aCountryWithoutServerTextsKeepsTheStoredOnes() throws Exception {
		SharedPreferences texts = app().getSharedPreferences("LocalText", 0);
		// There are no server texts for xx, so Help keeps its default; once the en texts are
		// stored, xx reads them.
		new LocalizationService("xx", texts).setupLocalizedText();
		assertEquals("Default Value", new LocalizationService("xx", texts).getLocalizedServerText().Help);
		new LocalizationService("en", texts).setupLocalizedText();
		assertEquals("<p>People who follow you.</p>", new LocalizationService("xx", texts).getLocalizedServerText().FollowingMeMessage.trim());
	}

	@Test
	public void withNoRowForMeTheStoreHasNoMe() throws Exception {
		PersonsDataSource stored = new PersonsDataSource(app());
		stored.open();
		assertNull(stored.getMe());
	}

	@Test
	public void myAddressWaitsForMyFirstDrop() throws Exception {
		Person me = new Person();
		me.setIsMe(true);
		BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
		assertEquals(screen.getString(R.string.waitfirstdrop), new GoogleGeocodeAddress().GetAddress(me, 0, 0, screen));
	}
}
