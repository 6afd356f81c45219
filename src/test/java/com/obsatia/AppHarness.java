/*
 * Base class for the UI tests. StubServers.start() runs once per class. Before each test,
 * AsyncTasks are routed to a paused executor, GPS is enabled and the servers are marked up. Tests
 * drive screens through open, nextStarted and openTab, and pump work with settle. Accounts are
 * made with activate, which writes the account's id and name plus flags into "Settings".
 */
package com.obsatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Looper;

import android.widget.TabHost;

import com.obsatia.services.Follower;
import com.obsatia.services.PhoneRadarService;
import com.obsatia.stubs.StubServers;
import com.obsatia.stubs.StubsTestRunner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

/** Runs the app as its start does, against the stand-in servers. */
@RunWith(StubsTestRunner.class)
public abstract class AppHarness {

	protected PausedExecutorService background;

	@BeforeClass
	public static void startServers() throws Exception {
		StubServers.start();
	}

	@Before
	public void setUpDevice() {
		background = new PausedExecutorService();
		// Every AsyncTask.execute in app code lands here and waits until background.runAll, so
		// tests can check state both before and after the background work.
		ShadowPausedAsyncTask.overrideExecutor(background);
		setGps(true);
		// down is static, so it is reset for each test. A test that set it to true would otherwise
		// break the tests after it.
		StubServers.down = false;
	}

	protected Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected void setGps(boolean on) {
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	/** Runs background tasks and the main looper until both are done. */
	protected void settle() {
		// Alternates between the main looper and the executor because each can queue work for the
		// other: onPostExecute posts to the main thread, and a handler may start another task. It
		// returns after two quiet passes in a row, or after 100 rounds at most.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (background.runAll() == 0) {
				shadowOf(Looper.getMainLooper()).idle();
				if (background.runAll() == 0) {
					return;
				}
			}
		}
	}

	/** The next screen the app asked for, by class or by action, as the manifest maps it. */
	protected Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Intent intent) throws Exception {
		// An explicit intent carries its class. An implicit one, such as com.obsatia.ADDPERSON, is
		// resolved through the package manager, which maps it to AddPerson.
		String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
		if (name == null) {
			ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
			name = info.activityInfo.name;
		}
		// setup drives the activity through create, start and resume, and settle then finishes any
		// tasks that onCreate started.
		T activity = (T) Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
		settle();
		return activity;
	}

	protected <T extends Activity> T openNext() throws Exception {
		return open(nextStarted());
	}

	/** The tab of that label, opened as its TabHost would. */
	protected <T extends Activity> T openTab(TabPage tabs, int label) throws Exception {
		TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
		// The content intent is read from the shadow spec, and the tab activity is launched on its
		// own instead of inside the TabHost.
		ShadowTabSpec spec = Shadow.extract(shadowOf(host).getSpecByTag(tabs.getString(label)));
		return open(spec.getContentAsIntent());
	}

	/** An activated account on the tracker stand-in, through the app's own sign-up and activation. */
	protected String activate(String first, String email) throws Exception {
		CreateAccount.makeRequest(email, first, "Lee");
		// The activation code is read back from StubServers.tracker by address, so no email is
		// needed.
		Follower account = new PhoneRadarService().ConfirmActivation(StubServers.tracker.accountByEmail(email).code).Model;
		// Stores what the activation screen would store, plus the flags set here. Update_time 1 is
		// the interval a test gets unless it overwrites it.
		app().getSharedPreferences("Settings", 0).edit().putString("ID", account.getServerId())
				.putString("MyName", account.getName()).putBoolean("ActivationSuccessful", true)
				.putBoolean("IsFirstTime", false).putBoolean("ShowActivationSuccessMessage", false)
				.putInt("Update_time", 1).commit();
		return account.getServerId();
	}
}
