/*
 * onStartCommand handles three cases. Stop cancels both pending callbacks, releases GPS and clears
 * the period. Periodic stores the "time" minutes. Anything else, including the null intent of a
 * sticky restart, asks for one fix and keeps the notificable flag and callback action. RequestFix
 * subscribes to GPS and arms a timer. A good fix or the timer ends the round, and Done then
 * schedules the next RequestFix on the same Handler. The Handler, _listening and the request
 * fields are shared across rounds, and all are used from the main thread.
 */
package com.obsatia;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.obsatia.tasks.GpsServiceUpdateMyLocation;
import com.obsatia.tasks.LogHistoryLocationUpdate;
import com.obsatia.tasks.LogInAccurateHistoryLocationUpdate;

import java.util.Calendar;

/**
 * Takes GPS fixes of this phone: one on request, then one every Update_time minutes (or the
 * minutes given with REQUEST_LOCATION_PERIODICALLY). A fix within ACCEPTABLE_ACCURACY is sent to the
 * server, stored as "me" in "Settings", logged to the history and broadcast; a rougher one is only
 * logged.
 */
public class GpsPollingService extends Service implements LocationListener {

	public static final String REQUEST_LOCATION = "com.obsatia.REQUEST_LOCATION";
	public static final String REQUEST_LOCATION_PERIODICALLY = "com.obsatia.REQUEST_LOCATION_PERIODICALLY";
	public static final String REQUEST_STOP_LOCATION_PERIODICALLY = "com.obsatia.REQUEST_STOP_LOCATION_PERIODICALLY";
	public static final String BROADCAST_LOCATION = "com.obsatia.BROADCAST_LOCATION";
	public static final String ON_SINGLE_REQUEST_FAIL = "com.obsatia.ON_SINGLE_REQUEST_FAIL";
	public static final String TIME_LABEL = "time";
	public static final String CALL_BACK_LABEL = "callback";

	/**
	 * In metres, as Location.getAccuracy reports it. A fix of 50.0 passes; 50.1 does not, because
	 * the check is strictly greater.
	 */
	public static final float ACCEPTABLE_ACCURACY = 50f;
	/**
	 * Milliseconds allowed per round for a good fix: 60000 is one minute.
	 */
	public static final long FIX_TIMEOUT = 60000;

	/**
	 * Created with the service on the main thread, so both runnables below run there too.
	 */
	private Handler _handler = new Handler();
	private LocationManager _locationManager;
	/**
	 * Keeps a request that arrives mid-round from subscribing a second time, and keeps
	 * StopListening from removing a subscription that does not exist.
	 */
	private boolean _listening;
	private boolean _notificable;
	private String _callBack;
	private int _periodMinutes;

	private Runnable _nextFix = new Runnable() {
		@Override
		public void run() {
			RequestFix();
		}
	};

	/**
	 * Runs when no acceptable fix arrived within FIX_TIMEOUT. Done still runs, so a failed round
	 * schedules the next one just as a good round does.
	 */
	private Runnable _timeout = new Runnable() {
		@Override
		public void run() {
			StopListening();
			if (_notificable) {
				sendBroadcast(new Intent(ON_SINGLE_REQUEST_FAIL));
			}
			Done();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		_locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is treated as a single fix request, and the extras step below is skipped.
		String action = intent == null ? REQUEST_LOCATION : intent.getAction();

		if (REQUEST_STOP_LOCATION_PERIODICALLY.equals(action)) {
			_handler.removeCallbacks(_nextFix);
			_handler.removeCallbacks(_timeout);
			StopListening();
			// Once both callbacks are removed and GPS is released, nothing reschedules until
			// another start command. The zero then makes Done fall back to Update_time.
			_periodMinutes = 0;
		} else if (REQUEST_LOCATION_PERIODICALLY.equals(action)) {
			// A missing or zero "time" extra leaves this at 0, so Done uses Update_time instead.
			_periodMinutes = intent.getIntExtra(TIME_LABEL, 0);
			RequestFix();
		} else {
			if (intent != null) {
				_notificable = intent.getBooleanExtra("notificable", false);
				_callBack = intent.getStringExtra(CALL_BACK_LABEL);
			}
			RequestFix();
		}
		return START_STICKY;
	}

	private void RequestFix() {
		// Clearing first means a request that arrives mid-round restarts the timeout instead of
		// adding a second one. It also cancels any fix that was already scheduled.
		_handler.removeCallbacks(_nextFix);
		_handler.removeCallbacks(_timeout);
		if (!_listening) {
			_locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			_listening = true;
		}
		// Armed on every call, even while already listening, so each request gets a full
		// FIX_TIMEOUT counted from now.
		_handler.postDelayed(_timeout, FIX_TIMEOUT);
	}

	private void StopListening() {
		if (_listening) {
			_locationManager.removeUpdates(this);
			_listening = false;
		}
	}

	private void Done() {
		if (_callBack != null) {
			sendBroadcast(new Intent(_callBack));
		}
		// Reset here because a later periodic round does not set these fields. Without the reset,
		// that round would repeat the failure broadcast or the callback.
		_notificable = false;
		_callBack = null;
		// Example: with _periodMinutes at 0 and Update_time at 10, the delay is 10 * 60000L =
		// 600000 ms. With no stored Update_time it is 1 minute. The long literal keeps the product
		// in long arithmetic.
		int minutes = _periodMinutes > 0 ? _periodMinutes : getSharedPreferences("Settings", MODE_PRIVATE).getInt("Update_time", 1);
		_handler.postDelayed(_nextFix, minutes * 60000L);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Example: an accuracy of 500 exceeds 50, so the fix only goes to
		// LogInAccurateHistoryLocationUpdate together with the threshold, and the round stays
		// open.
		if (location.getAccuracy() > ACCEPTABLE_ACCURACY) {
			// Keep listening for a better fix until the timeout.
			new LogInAccurateHistoryLocationUpdate(this, ACCEPTABLE_ACCURACY).execute(location);
			return;
		}
		// The timeout is cancelled before anything else, so this round cannot also be declared
		// failed.
		_handler.removeCallbacks(_timeout);
		StopListening();

		Calendar time = Calendar.getInstance();
		SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
		TimeLocation timeLocation = new TimeLocation();
		timeLocation.mLocation = location;
		timeLocation.mTime = time;
		// The same Calendar feeds the upload and the stored timestamps below, so they agree.
		new GpsServiceUpdateMyLocation(prefs.getString("ID", ""), this, time, location).execute(timeLocation);

		SharedPreferences.Editor editor = prefs.edit();
		// The previous position is copied out before it is overwritten. On the very first fix
		// these receive the default 0.
		editor.putLong("myLastLat", prefs.getLong("myLat", 0));
		editor.putLong("myLastLon", prefs.getLong("myLon", 0));
		// SharedPreferences has no double type, so the raw long bits are stored; readers need
		// Double.longBitsToDouble to get the degrees back.
		editor.putLong("myLat", Double.doubleToRawLongBits(location.getLatitude()));
		editor.putLong("myLon", Double.doubleToRawLongBits(location.getLongitude()));
		// Milliseconds are divided down to whole seconds, and the remainder is dropped.
		editor.putLong("myLastUpdatedSeconds", time.getTimeInMillis() / 1000);
		editor.putString("myLastUpdated", Utils.getDateTimeAsString(time));
		// commit writes synchronously, so the new values are stored before the broadcast below
		// tells listeners about the new location.
		editor.commit();

		new LogHistoryLocationUpdate(this).execute(location);
		sendBroadcast(new Intent(BROADCAST_LOCATION));
		Done();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so binding returns null.
		return null;
	}
}
