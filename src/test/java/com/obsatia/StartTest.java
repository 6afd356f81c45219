/*
 * Drives the splash screen: on an activated phone with GPS and network on, it starts the tab
 * page's action, and with GPS off, its location notice's neutral button opens the location
 * settings.
 */
package com.obsatia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppHarness {

	@Test
	public void splashHandsOverToTheTabsWithGpsAndNetworkOn() throws Exception {
		// Activated and past the first run, so splash goes straight to the tabs.
		app().getSharedPreferences("Settings", 0).edit().putBoolean("ActivationSuccessful", true).putBoolean("IsFirstTime", false).commit();
		open(new Intent(app(), Splash.class));
		assertEquals("com.obsatia.TABPAGE", nextStarted().getAction());
	}

	@Test
	public void gpsOffShowsTheLocationNoticeWhoseOkOpensTheLocationSettings() throws Exception {
		setGps(false);
		open(new Intent(app(), Splash.class));
		LocationServiceNotification notice = openNext();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
	}
}
