/*
 * Walks the five tabs that an activated account reaches through the splash screen: tab
 * registration and the close record in history, the Settings tab's name, update frequency, history
 * list and account deletion, the Review link and the Help text. Each test activates its own
 * account and picks a tab by its label string.
 */
package com.obsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class TabsTest extends AppHarness {

	private SharedPreferences settings() {
		return app().getSharedPreferences("Settings", 0);
	}

	/**
	 * Returns the screen that splash starts next, which is the tab page for an activated account.
	 */
	private TabPage startApp() throws Exception {
		open(new Intent(app(), Splash.class));
		return openNext();
	}

	private String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theFiveTabsOpenAndClosingTheAppIsRecorded() throws Exception {
		activate("Vic", "vic@example.org");
		TabPage tabs = startApp();
		TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
		// Each tab spec is found by its label text, which must be the tag the tab page gives it.
		int[] labels = { R.string.imTracking, R.string.Trackingme, R.string.Settings, R.string.Review, R.string.Help };
		for (int label : labels) {
			assertNotNull(shadowOf(host).getSpecByTag(tabs.getString(label)));
		}
		tabs.finish();
		// finish does not run onDestroy under Robolectric, so a second tab page is built and
		// destroyed to reach the close handling that records App Closed.
		Robolectric.buildActivity(TabPage.class).setup().destroy();
		assertTrue(settings().getString("History", "").contains("App Closed"));
	}

	@Test
	public void settingsShowMyNameKeepTheFrequencyRestartPollingAndDeleteTheAccount() throws Exception {
		activate("Wes", "wes@example.org");
		Settings settings = openTab(startApp(), R.string.Settings);
		assertEquals("Wes Lee", text(settings, R.id.tVName));

		((RadioButton) settings.findViewById(R.id.r10mins)).setChecked(true);
		// Checking 10 minutes stores it at once and asks the polling service for a location
		// request; a new Settings tab then shows it checked.
		assertEquals(10, settings().getInt("Update_time", 0));
		assertEquals(GpsPollingService.REQUEST_LOCATION, shadowOf(app()).getNextStartedService().getAction());
		assertTrue(((RadioButton) openTab(startApp(), R.string.Settings).findViewById(R.id.r10mins)).isChecked());

		((RadioButton) settings.findViewById(R.id.r1mins)).setChecked(true);
		// A change down to 1 minute waits for the confirming dialog's positive button before it is
		// stored.
		assertEquals(10, settings().getInt("Update_time", 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, settings().getInt("Update_time", 0));

		settings.findViewById(R.id.btnDeleteAccount).performClick();
		// Here the negative button deletes: activation is cleared, and the next screen's positive
		// button leads to registration.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(settings().getBoolean("ActivationSuccessful", true));
		open(nextStarted());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("com.obsatia.REGISTRATION", nextStarted().getAction());
	}

	@Test
	public void historyListsTheEntriesNewestFirst() throws Exception {
		activate("Xia", "xia@example.org");
		TabPage tabs = startApp();
		// Added after start, so it is the newest entry and must head the list.
		com.obsatia.util.App.AddHistory(tabs, "Location Update", "Lat: 1.0\nLon: 2.0");
		openTab(tabs, R.string.Settings).findViewById(R.id.btnhistory).performClick();
		History history = openNext();
		ListView list = history.getListView();
		// Robolectric lays out no rows until populateItems, so getChildAt would find none.
		shadowOf(list).populateItems();
		assertEquals("Location Update", text(list.getChildAt(0), R.id.tvHistoryEvent));
		assertEquals("Lat: 1.0\nLon: 2.0", text(list.getChildAt(0), R.id.tvHistoryMessage));
		history.findViewById(R.id.btnDoneHistory).performClick();
		assertTrue(history.isFinishing());
	}

	private String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void reviewOpensTheServersLinkWithTheLanguage() throws Exception {
		activate("Yan", "yan@example.org");
		Review review = openTab(startApp(), R.string.Review);
		assertTrue(text(review, R.id.tvreview).startsWith("Enjoying the app?"));
		review.findViewById(R.id.btntowebsite).performClick();
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The link carries the app's package as id and the language as hl.
		assertEquals("http://www.reviewhost.example/androidtracker.nsf/store?id=com.obsatia&hl=en", browser.getDataString());
	}

	@Test
	public void helpShowsTheServersHelpText() throws Exception {
		activate("Zoe", "zoe@example.org");
		help page = openTab(startApp(), R.string.Help);
		assertTrue(text(page, R.id.tvfaq).startsWith("Help"));
	}
}
