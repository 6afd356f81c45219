package com.obsatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the app as its launcher starts it, GPSApplication then Splash,
 * under Robolectric with the stand-in servers, printing each screen it reaches with its texts.
 * A dialog is answered with its first button; the walk ends on a screen that waits for input.
 * -Dgps=off starts it with GPS off; -Demail=ann@example.org starts it on that account, signed up
 * and activated on the stand-in first.
 */
public class StartApp extends AppHarness {

	@Test
	public void start() throws Exception {
		setGps(!"off".equals(System.getProperty("gps")));
		String email = System.getProperty("email");
		if (email != null) {
			activate(email.substring(0, email.indexOf('@')), email);
		}
		Intent next = new Intent(app(), Splash.class);
		for (int i = 0; i < 10 && next != null; i++) {
			if (next.getComponent() == null && app().getPackageManager().resolveActivity(next, 0) == null) {
				System.out.println("\n== leaves the app for " + next.getAction());
				return;
			}
			Activity screen = open(next);
			System.out.println("\n== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView(), "   ");
			if (screen instanceof TabPage) {
				// Robolectric's TabHost keeps the tabs without starting them: open each one here.
				for (int label : new int[] { R.string.imTracking, R.string.Trackingme, R.string.Settings, R.string.Review, R.string.Help }) {
					Activity tab = openTab((TabPage) screen, label);
					System.out.println("   tab " + screen.getString(label) + ": " + tab.getClass().getSimpleName());
					print(tab.getWindow().getDecorView(), "      ");
				}
			}
			next = nextStarted();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (next == null && dialog instanceof AlertDialog && dialog.isShowing()) {
				System.out.println("   dialog:");
				print(dialog.getWindow().getDecorView(), "     ");
				for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE) {
						System.out.println("   pressing " + button.getText());
						button.performClick();
						settle();
						break;
					}
				}
				next = nextStarted();
			}
		}
		System.out.println("\n(waiting for input here)");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String kind = view instanceof Button ? "button" : "text";
			System.out.println(indent + kind + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
