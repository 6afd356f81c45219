/*
 * Covers sending and accepting invitations from the Tracking me tab, and unfollowing from the
 * imTracking tab; accounts are created with activate. The main test pulls the invitation code from
 * the email intent, then switches the phone to a second account, accepts the code and checks the
 * follow on the tracker. Other tests cover a malformed address, an unknown code, an address with a
 * trailing space, a server that is down, and removal of a followed person both locally and on the
 * tracker.
 */
package com.obsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatia.database.PersonsDataSource;
import com.obsatia.services.PhoneRadarService;
import com.obsatia.stubs.StubServers;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ConnectTest extends AppHarness {

	/** The app from its start, on an activated account: Splash, then the tabs. */
	private TabPage startApp() throws Exception {
		// Splash picks the next screen. With the flags activate wrote, that screen is the tabs,
		// which openNext launches.
		open(new Intent(app(), Splash.class));
		return openNext();
	}

	private String dialogTitle() {
		// Reads the latest alert dialog of the whole app, so each check must come right after the
		// action that shows its dialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	private void acceptWith(ConnectActivity connect, String code) throws Exception {
		connect.findViewById(R.id.buttonAcceptInvitation).performClick();
		// The accept button fires an action intent, and openNext resolves it to AddPerson.
		AddPerson accept = openNext();
		((EditText) accept.findViewById(R.id.editTextAddPersonCode)).setText(code);
		accept.findViewById(R.id.btnAddpersonVerify).performClick();
		// The confirm task waits on the paused executor until settle runs it and shows its dialog.
		settle();
	}

	@Test
	public void anInvitationIsSentByEmailAndAcceptedWithItsCode() throws Exception {
		String quinn = activate("Quinn", "quinn@example.org");
		ConnectActivity connect = openTab(startApp(), R.string.Trackingme);
		connect.findViewById(R.id.buttonSendInvitation).performClick();
		InviteFollower invite = openNext();
		((EditText) invite.findViewById(R.id.editTextInviteFollower)).setText("rex@example.org");
		invite.findViewById(R.id.btnInviteEmail).performClick();
		settle();
		// The email intent is wrapped in the EXTRA_INTENT of the started intent.
		Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("rex@example.org", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String text = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text.startsWith("Quinn Lee invites you"));
		// Takes the word characters that follow "enter the code"; (?s) lets .* cross line breaks
		// in the body. Example: "... enter the code AB12 to ..." gives AB12.
		String code = text.replaceAll("(?s).*enter the code (\\w+).*", "$1");

		// activate overwrites ID and MyName in the shared "Settings", so from here on the phone
		// acts as Rex.
		String rex = activate("Rex", "rex@example.org");
		connect = openTab(startApp(), R.string.Trackingme);
		acceptWith(connect, code);
		assertEquals(connect.getString(R.string.Addperson), dialogTitle());
		// Rex's follow list on the tracker now starts with Quinn.
		assertEquals(quinn, new PhoneRadarService().GetPeopleIFollow(rex).Model.get(0).getServerId());
	}

	@Test
	public void aBadAddressOrAWrongCodeIsSaidSo() throws Exception {
		activate("Sam", "sam@example.org");
		ConnectActivity connect = openTab(startApp(), R.string.Trackingme);
		connect.findViewById(R.id.buttonSendInvitation).performClick();
		InviteFollower invite = openNext();
		((EditText) invite.findViewById(R.id.editTextInviteFollower)).setText("sam-at-example");
		invite.findViewById(R.id.btnInviteEmail).performClick();
		// No settle here, so the error dialog must already be showing when the click returns,
		// before any background request has run.
		assertEquals(invite.getString(R.string.Error), dialogTitle());

		// Reuses the connect tab from above; the invite screen is simply left open.
		acceptWith(connect, "NOSUCH");
		assertEquals(connect.getString(R.string.invalidCode), dialogTitle());
	}

	@Test
	public void anAddressEndingInASpaceGetsItsMailAndAFailedInviteClosesTheSpinner() throws Exception {
		activate("Val", "val@example.org");
		InviteFollower invite = open(new Intent(app(), InviteFollower.class));
		((EditText) invite.findViewById(R.id.editTextInviteFollower)).setText("wes@example.org ");
		invite.findViewById(R.id.btnInviteEmail).performClick();
		settle();
		Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		// The address was typed with a trailing space, and this check expects it to reach the
		// email unchanged.
		assertEquals("wes@example.org ", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		invite = open(new Intent(app(), InviteFollower.class));
		((EditText) invite.findViewById(R.id.editTextInviteFollower)).setText("wes@example.org");
		// Set only after the screen is open, so the invite request is the only one that meets the
		// down server.
		StubServers.down = true;
		invite.findViewById(R.id.btnInviteEmail).performClick();
		settle();
		// After the failure, the loading dialog must be dismissed and no email intent started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void stoppingToFollowRemovesThePersonHereAndOnTheTracker() throws Exception {
		String tia = activate("Tia", "tia@example.org");
		// The invite and the confirmation go straight through the service, so the unfollow is the
		// only step driven through the UI.
		String code = new PhoneRadarService().GetInviteCode("uma@example.org", tia);
		// Uma is activated last, so the phone belongs to Uma, who now follows Tia.
		String uma = activate("Uma", "uma@example.org");
		new PhoneRadarService().ConfirmInvite(code, uma);

		ImTracking3 tracking = openTab(startApp(), R.string.imTracking);
		ListView list = (ListView) tracking.findViewById(R.id.imtrackinglistview);
		// ListView children exist only after populateItems lays out the adapter's rows.
		shadowOf(list).populateItems();
		// Row 1 is expected to be Tia's, and the name check below confirms that the right row was
		// opened.
		list.getChildAt(1).findViewById(R.id.details_btn).performClick();
		ContactDetailsActivity details = openNext();
		assertEquals("Tia Lee", ((TextView) details.findViewById(R.id.txtDisplayName)).getText().toString());
		details.findViewById(R.id.unfollow_btn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(details.getString(R.string.permdelete), dialogTitle());
		// In ContactDetailsActivity, Yes sits on the negative button, so that is the button
		// clicked.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();

		// The removal is checked on both sides: the tracker's follow list and the local
		// PersonsDataSource.
		assertFalse(StubServers.tracker.account(uma).follows.contains(tia));
		PersonsDataSource stored = new PersonsDataSource(details);
		stored.open();
		assertEquals(null, stored.getPersonByServerId(tia));
		// After the unfollow, the tabs are expected to be the next screen started.
		assertEquals(TabPage.class.getName(), nextStarted().getComponent().getClassName());
	}
}
