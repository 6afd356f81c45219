/*
 * Walks a new user through Splash, the welcome, registration, account creation, activation and the
 * tutorial. Each test starts with empty "Settings", and screens are opened by the actions the
 * manifest maps. The tests check which screen each step asks for, which dialog text appears, which
 * preference flags are set or cleared, and what StubServers.tracker holds after each request.
 */
package com.obsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obsatia.stubs.StubServers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class NewUserTest extends AppHarness {

	private SharedPreferences settings() {
		return app().getSharedPreferences("Settings", 0);
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void theWelcomeShowsTheServersTextThenRegistration() throws Exception {
		open(new Intent(app(), Splash.class));
		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		// The welcome text sits in the first child of the first child of the dialog's view, so a
		// layout change moves it.
		TextView text = (TextView) ((ViewGroup) ((ViewGroup) shadowOf(welcome).getView()).getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Welcome!"));
		welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Accepting the welcome asks for registration by action, not by class.
		assertEquals("com.obsatia.REGISTRATION", nextStarted().getAction());
	}

	@Test
	public void theTutorialPagesThroughOnceThenTheTabs() throws Exception {
		// With only ActivationSuccessful set, the tabs are expected to send the user to the
		// tutorial first.
		settings().edit().putBoolean("ActivationSuccessful", true).commit();
		open(new Intent(app(), TabPage.class));
		TutorialAndHelp tutorial = openNext();
		TextView top = (TextView) tutorial.findViewById(R.id.topTextV);
		String[] pages = app().getResources().getStringArray(R.array.TUTORIAL_Top);
		// Each page's top text is checked before the tap that moves on, and the last tap ends the
		// tutorial.
		for (String page : pages) {
			assertEquals(page, top.getText().toString());
			tutorial.findViewById(R.id.backgroundIMAGElay).performClick();
		}
		assertEquals(TabPage.class.getName(), nextStarted().getComponent().getClassName());
		// A second visit must start nothing, because the tutorial has already called
		// SetNotFirstTimer.
		open(new Intent(app(), TabPage.class));
		assertNull(nextStarted());
	}

	@Test
	public void registrationShowsTheServersTextOpensBothStepsAndTellsOfTheNewAccountOnce() throws Exception {
		open(new Intent(app(), Splash.class));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Registration registration = openNext();
		assertTrue(((TextView) registration.findViewById(R.id.tvRegistration)).getText().toString().startsWith("Step 1"));
		registration.findViewById(R.id.btnCreateA).performClick();
		// nextStarted consumes each intent, so the second check sees the second button's request.
		assertEquals("com.obsatia.CREATEACCOUNT", nextStarted().getAction());
		registration.findViewById(R.id.btnCode).performClick();
		assertEquals("com.obsatia.ACTIVATE", nextStarted().getAction());

		// With CreatedSuccessful set, opening registration shows the code-sent message and clears
		// the flag, so the message is shown once.
		settings().edit().putBoolean("CreatedSuccessful", true).commit();
		open(new Intent("com.obsatia.REGISTRATION"));
		assertEquals(registration.getString(R.string.ActivationCodehasbeensent), dialogMessage());
		// The default of true makes this pass only if the key was written as false, not merely
		// removed.
		assertFalse(settings().getBoolean("CreatedSuccessful", true));
	}

	private CreateAccount fillForm(String first, String email, String email2) throws Exception {
		// Each call opens a fresh CreateAccount, so text from one case does not carry into the
		// next.
		CreateAccount create = open(new Intent("com.obsatia.CREATEACCOUNT"));
		((EditText) create.findViewById(R.id.editTextFirst)).setText(first);
		((EditText) create.findViewById(R.id.editTextLast)).setText("Lee");
		((EditText) create.findViewById(R.id.editTextemail)).setText(email);
		((EditText) create.findViewById(R.id.editTextemail2)).setText(email2);
		return create;
	}

	@Test
	public void createAccountIsOnlyOfferedForTwoMatchingAddressesAndBothNames() throws Exception {
		// The cases in order are: different addresses, no @ in either address, an empty first
		// name, and finally a valid form.
		assertFalse(fillForm("Ann", "ann@example.org", "ann@example.com").findViewById(R.id.btnCreate).isEnabled());
		assertFalse(fillForm("Ann", "ann.example.org", "ann.example.org").findViewById(R.id.btnCreate).isEnabled());
		assertFalse(fillForm("", "ann@example.org", "ann@example.org").findViewById(R.id.btnCreate).isEnabled());
		assertTrue(fillForm("Ann", "ann@example.org", "ann@example.org").findViewById(R.id.btnCreate).isEnabled());
	}

	@Test
	public void aNewAddressIsCreatedAndAKnownOneGetsItsCodeResent() throws Exception {
		CreateAccount create = fillForm("Bea", "bea@example.org", "bea@example.org");
		create.findViewById(R.id.btnCreate).performClick();
		// settle runs the create request and its result, after which the screen is finishing and
		// CreatedSuccessful is recorded.
		settle();
		assertTrue(create.isFinishing());
		assertTrue(settings().getBoolean("CreatedSuccessful", false));
		assertEquals("Bea Lee", StubServers.tracker.accountByEmail("bea@example.org").name);

		// The tracker already knows the address, so this time the app records ResendCode instead
		// of creating an account.
		fillForm("Bea", "bea@example.org", "bea@example.org").findViewById(R.id.btnCreate).performClick();
		settle();
		assertTrue(settings().getBoolean("ResendCode", false));
	}

	@Test
	public void createAccountLoadsItsTextInTheBackgroundAndSaysWhenTheServerFails() throws Exception {
		// Built directly, without open, so its text load stays on the paused executor and the view
		// is still empty.
		TextView text = (TextView) Robolectric.buildActivity(CreateAccount.class).setup().get().findViewById(R.id.tvCreateAccount);
		assertEquals("", text.getText().toString());
		settle();
		assertTrue(text.getText().toString().startsWith("Step 1"));

		CreateAccount create = fillForm("Dan", "dan@example.org", "dan@example.org");
		// Set after fillForm's open has settled the form's own text load, so only the create
		// request meets the down server.
		StubServers.down = true;
		create.findViewById(R.id.btnCreate).performClick();
		settle();
		// On failure the screen stays open and shows an Error dialog.
		assertFalse(create.isFinishing());
		assertEquals(create.getString(R.string.Error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	private TabPage activateWith(String code) throws Exception {
		Activate activate = open(new Intent("com.obsatia.ACTIVATE"));
		((EditText) activate.findViewById(R.id.editTxtActivationCode)).setText(code);
		activate.findViewById(R.id.btnActivate).performClick();
		settle();
		// Set before openNext creates TabPage, so the tabs open without taking the first-run path.
		settings().edit().putBoolean("IsFirstTime", false).commit();
		return openNext();
	}

	@Test
	public void theEmailedCodeActivatesThePhonesAccount() throws Exception {
		// makeRequest creates the account on the tracker directly, without going through the form.
		CreateAccount.makeRequest("cai@example.org", "Cai", "Lee");
		activateWith(StubServers.tracker.accountByEmail("cai@example.org").code);
		assertEquals("Cai Lee", settings().getString("MyName", ""));
		assertEquals(StubServers.tracker.accountByEmail("cai@example.org").id, settings().getString("ID", ""));
		// The tabs report the outcome: this success text here, and the invalid-code text when the
		// code is wrong.
		assertEquals(app().getString(R.string.AccountCreationSuccessful), dialogMessage());
	}

	@Test
	public void aWrongCodeIsReported() throws Exception {
		activateWith("WRONG1");
		// Activate opened the tabs with the verificationfailed extra and stored nothing.
		assertFalse(settings().getBoolean("ActivationSuccessful", false));
		assertEquals(app().getString(R.string.Authorizationcodeisinvalid), dialogMessage());
	}
}
