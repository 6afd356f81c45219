/*
 * Wraps an activity's "Settings" preferences and resources in one app-state object. The
 * constructor stores the edition flags and reads them back to set limits such as history hours and
 * follow count, then builds the localization service that EnsureLocalTextSetup may refresh off the
 * main thread. Most other methods are thin getters and setters over preference keys. One of them
 * is a minute countdown under "LastPushTime", which ResetPushTime fills from "Update_time" and
 * DecreasePushTimeByMinute drains. The static history and self-profile readers open the same file
 * without an instance, and the GPS methods only send action intents to the polling service.
 */
package com.obsatia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.obsatia.GpsPollingService;
import com.obsatia.R;
import com.obsatia.services.LocalizationService;
import com.obsatia.services.LocalizedServerText;
import com.obsatia.services.Person;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App {

	/**
	 * Supplies resources, the toast context, the connectivity service and the preferences read by
	 * GetTimetoDrop.
	 */
	private Activity _activity;

    public static String REQUEST_UPDATE = "requestUpdate";
    public static String SINGLE_REQUEST_CALLBCACK = "singlerequestcallback";
    public static String LOG_GPS_REQUEST = "GpsRequest";
   

    /**
     * Lite-edition defaults; the constructor raises them to 72, 1000 and the paid splash when
     * IsPaid is true.
     */
    public int HistoryHours = 24;
    public int MaxFollow = 2;
    public int BackgroundResource = R.drawable.splash_lite;

    /**
     * The "Settings" file, which AddHistory and GetMeFromSharedPreferences also open directly by
     * name, so they share keys such as ID.
     */
    public SharedPreferences SharedPreferences;
    public boolean IsFirstTimeSetup;
    public boolean IsLite;
    public boolean IsPaid;
    public boolean Activated;
    public String Country;
    public LocalizedServerText LocalText;
    public LocalizationService LocalizationService;

    public int UpdateTime;
    public boolean BackgroundUpdates;
    public int RefreshFollowerInterval = 60000;
    public int RefreshMeInterval = 1000;
	private boolean _isLiteVersion = false;
	
    public App(Activity activity) {
        _activity = activity;
        
        Country = getString(R.string.Country);
        // Runs before SharedPreferences and LocalizationService are assigned, which works because
        // SetLocalText builds its own service over the "LocalText" file.
        SetLocalText(_activity);

        // Mark this _isLiteVersion
        SharedPreferences = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Since _isLiteVersion is false, this stores isLite false and isPaid true, and the reads
        // below return exactly those, so the paid limits always apply.
        SharedPreferences.Editor editor = SharedPreferences.edit();
        editor.putBoolean("isLite", _isLiteVersion);
        editor.putBoolean("isPaid", !_isLiteVersion);
        editor.commit();

        IsLite = SharedPreferences.getBoolean("isLite", true);
        IsPaid = SharedPreferences.getBoolean("isPaid", false);

        BackgroundUpdates = SharedPreferences.getBoolean("backgroundupdates", true);

        // Defaults to 1 when unset; this is only a snapshot, since GetUpdateTime and the countdown
        // methods read the key again.
        UpdateTime = SharedPreferences.getInt("Update_time", 1);

        if(IsPaid) {
            HistoryHours = 72;
            MaxFollow = 1000;
            BackgroundResource = R.drawable.splash_paid;
        }
        LocalizationService = new LocalizationService(Country, activity.getSharedPreferences("LocalText", Context.MODE_PRIVATE));
    }

    /**
     * Only when the cached invite email still holds the sentinel text does it run
     * setupLocalizedText on a worker thread, then swap LocalText in onPostExecute on the main
     * thread; otherwise LocalText keeps its constructor value.
     */
    public void EnsureLocalTextSetup() {
    	LocalizedServerText lt = this.LocalizationService.getLocalizedServerText();
    	if (lt.InviteEmail.equals("Not Found on Server")) {
    		Log.d("LocalText", "LocalTextWasDefaultValue");
    	   AsyncTask<Object, Void, Void> task = new AsyncTask<Object, Void, Void>(){
    		   	@Override
    		   	protected Void doInBackground(Object... params) {
    		   		LocalizationService.setupLocalizedText();
    		   		return null;
    		   	}

    		   	@Override
    		   	protected void onPostExecute(Void v) {
    		   		LocalText = LocalizationService.getLocalizedServerText();
    		   	}
    	   };
    	   task.execute();
    	}
    }
    public void SetLocalText(Activity activity) {
    	LocalizationService service = new LocalizationService(Country, activity.getSharedPreferences("LocalText", Context.MODE_PRIVATE));
        LocalText = service.getLocalizedServerText();
    }

    /**
     * Shows a short toast via the application context; like any Toast, it must be created on a
     * thread with a Looper, normally the main thread.
     */
    public void ErrorToast(String message) {
        Context context = _activity.getApplicationContext();
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    public String getString(int key) {
        return _activity.getResources().getString(key);
    }

    /**
     * "LastPushTime" is a countdown, not a timestamp: this refills it from "Update_time" (0 if
     * unset), so 5 takes five DecreasePushTimeByMinute calls to reach 0.
     */
    public void ResetPushTime() {
        int updateFrequency = SharedPreferences.getInt("Update_time", 0);
        SharedPreferences.Editor editor = SharedPreferences.edit();
        editor.putInt("LastPushTime", updateFrequency);
        editor.commit();
    }

    public void ResetPushTimeIfZero() {
        if(TimeTillPush() == 0) {
            ResetPushTime();
        }
    }

    public void DecreasePushTimeByMinute() {
        int currentTimeTillPush = SharedPreferences.getInt("LastPushTime", 0);
        // Clamps at zero: 3 becomes 2, while 0 or any negative stored value becomes 0.
        currentTimeTillPush = (currentTimeTillPush < 1) ? currentTimeTillPush = 0 : currentTimeTillPush - 1;
        SharedPreferences.Editor editor = SharedPreferences.edit();
        editor.putInt("LastPushTime", currentTimeTillPush);
        editor.commit();
    }

    public int TimeTillPush() {
        int currentTimeTillPush = SharedPreferences.getInt("LastPushTime", 0);
        return currentTimeTillPush;
    }

    /**
     * Empty string when no ID has been stored.
     */
    public String GetMyId(){
        return SharedPreferences.getString("ID", "");
    }

    /**
     * Defaults to 0 for a missing key, which SetDefaultUpdateTime treats as unset;
     * GetGpsUpdateFrequency reads the same key with a default of 1.
     */
    public int GetUpdateTime() {
        return SharedPreferences.getInt("Update_time", 0);
    }
    /**
     * True until SetNotFirstTimer commits false; nothing here sets it back.
     */
    public boolean GetIsFirstTime() {
        return SharedPreferences.getBoolean("IsFirstTime", true);
    }
    public void SetNotFirstTimer() {
        SharedPreferences.Editor editor = SharedPreferences.edit();
        editor.putBoolean("IsFirstTime", false);
        editor.commit();
    }

    public boolean GetActivationSuccessful() {
        return SharedPreferences.getBoolean("ActivationSuccessful", false);
    }
    public boolean ShowActivationSuccessMessage() {
        return SharedPreferences.getBoolean("ShowActivationSuccessMessage", true);
    }

    public void SetActivationSuccessful() {
        SharedPreferences.Editor editor = SharedPreferences.edit();
        editor.putBoolean("ActivationSuccessful", true);
        editor.commit();
    }
    /**
     * One commit clears activation, sets ResetAPID and restores Update_time to 1, so the three
     * values change together.
     */
    public void SetUserDelete() {
        SharedPreferences.Editor editor = SharedPreferences.edit();
        editor.putBoolean("ActivationSuccessful", false);
        editor.putBoolean("ResetAPID", true);
        editor.putInt("Update_time", 1);
        editor.commit();
    }

    public void SetDisableActivationSuccessMessage() {
        SharedPreferences.Editor editor = SharedPreferences.edit();
        editor.putBoolean("ShowActivationSuccessMessage", false);
        editor.commit();
    }
    /**
     * Writes 1 only when the key is missing or holds 0; any other interval is left alone.
     */
    public void SetDefaultUpdateTime() {
        if(GetUpdateTime() == 0) {
            SharedPreferences.Editor editor = SharedPreferences.edit();
            editor.putInt("Update_time", 1);
            editor.commit();
        }
    }

    public void AddHistory(String event, String message) {
        AddHistory(_activity, event, message);
    }

    /**
     * Prepends one entry to the JSON list under "History", so index 0 is the newest; on a
     * JSONException, such as unparseable stored text, nothing is written.
     */
    public static void AddHistory(Context context, String event, String message) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ssaa");

        SharedPreferences prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String oldHistorystring = prefs.getString("History", "{\"OldHistory\":[]}");

        try {
            JSONObject OldHistoryObject = new JSONObject(oldHistorystring);

            JSONObject newHistory = new JSONObject();
            JSONObject holder = new JSONObject();
            JSONArray somemore = new JSONArray();

            holder.put("time", c.getTime());
            holder.put("event", event);
            holder.put("Message", message);
            somemore.put(holder);

            JSONArray oldHistoryArray = OldHistoryObject.getJSONArray("OldHistory");

            int max = 1000;
            // Copies old indices 0 through 1000, so the stored list holds at most 1002 entries and
            // anything older is dropped.
            for(int i = 0; i < oldHistoryArray.length() && i <= max; i++) {
                somemore.put(oldHistoryArray.getJSONObject(i));
            }

            newHistory.put("OldHistory", somemore);

            String newHistoryString = newHistory.toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("History", newHistoryString);

            editor.commit();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and reports both available and connected.
     */
    public boolean HasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ( cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
    }

    public int GetGpsUpdateFrequency() {
        return SharedPreferences.getInt("Update_time", 1);
    }
    /**
     * Each GPS method just sends a startService intent whose action tells GpsPollingService what
     * to do.
     */
    public void StartGpsBackgroundPolling(Activity a) {
        Intent lIntent = new Intent(a, GpsPollingService.class);
        lIntent.setAction(GpsPollingService.REQUEST_LOCATION);
        a.startService(lIntent);
    }

    public void StartGpsWithNotifications(Activity a) {
        Intent lIntent = new Intent(a, GpsPollingService.class);
        lIntent.setAction(GpsPollingService.REQUEST_LOCATION);
        lIntent.putExtra("notificable", true);
        a.startService(lIntent);
    }

    public void StopGpsBackgroundPolling(Activity a) {
        Intent i1 = new Intent(a, GpsPollingService.class);
        i1.setAction(GpsPollingService.REQUEST_STOP_LOCATION_PERIODICALLY);
        a.startService(i1);
    }
    /**
     * Sends the periodic request action with TIME_LABEL 5; StopRequestSingleGpsUpdate ends it with
     * the same stop action StopGpsBackgroundPolling uses.
     */
    public void RequestSingleGpsUpdate(Activity a) {
        Intent i1 = new Intent(a, GpsPollingService.class);
        i1.setAction(GpsPollingService.REQUEST_LOCATION_PERIODICALLY);
        i1.putExtra(GpsPollingService.TIME_LABEL, 5);
        a.startService(i1);
    }
    public void StopRequestSingleGpsUpdate(Activity a) {
        Intent i1 = new Intent(a, GpsPollingService.class);
        i1.setAction(GpsPollingService.REQUEST_STOP_LOCATION_PERIODICALLY);
        a.startService(i1);
    }

    /**
     * Null gives false; otherwise the whole text must match Android's EMAIL_ADDRESS pattern.
     */
    public final boolean IsValidEmail(CharSequence target) {
        return target==null?false: Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Picks text from the seconds left: with Update_time 5 and a last update 120 s ago, 180 s
     * fills droptime with 3; 45 s uses droptimeseconds; between -10 and 0 gives Updating...; -10
     * or less gives Waiting for GPS. Exactly 0, or a non-positive last-update second, keeps the
     * last-updated message.
     */
    public String GetTimetoDrop() {
        Person myself = GetMeFromSharedPreferences(_activity);
        String lastUpdateTimeMessage = myself.getLastUpdatedMessage();
        long lastUpdateTimeSec = myself.getLastUpdatedSeconds();
        String droptime = lastUpdateTimeMessage;
        if (lastUpdateTimeSec > 0) {
            float secondsTillNextDrop = GetSecondsTillNextDrop();
            if (secondsTillNextDrop > 60) {
                float minutes = secondsTillNextDrop / 60;
                // "%.0f" rounds half up, so 150 s is 2.5 minutes shown as 3.
                String time = String.format("%.0f", minutes);
                droptime = String.format(getString(R.string.droptime), time);
            }
            else if (secondsTillNextDrop <= 60 && secondsTillNextDrop > 0) {
                String time = String.format("%.0f", secondsTillNextDrop);
                String secondsDropMessage = String.format(getString(R.string.droptimeseconds), time);
                droptime = secondsDropMessage;
            }
            else if (secondsTillNextDrop < 0 && secondsTillNextDrop > -10) {
                droptime = "Updating...";
            } else if (secondsTillNextDrop <= -10) {
                droptime = "Waiting for GPS";
            }
        }
        return droptime;
    }

    private float GetSecondsTillNextDrop() {
        long now = System.currentTimeMillis() / 1000;
        long secondsUpdateTime = (GetUpdateTime() * 60);

        // A missing key defaults to now plus the interval, making the elapsed time negative and
        // the result twice the interval, e.g. 120 for Update_time 1.
        long lastUpdateTimeSec = SharedPreferences.getLong("myLastUpdatedSeconds", now + secondsUpdateTime);
        float secondsSinceLastDrop = now - lastUpdateTimeSec;
        // Example: Update_time 5 gives 300; a last update 400 s ago leaves -100, shown as Waiting
        // for GPS.
        float secondsTillNextDrop = secondsUpdateTime - secondsSinceLastDrop;
        return secondsTillNextDrop;
    }

    public static Person GetMeFromSharedPreferences(Activity a) {
        SharedPreferences prefs = a.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String serverId = prefs.getString("ID", "");
        String name = prefs.getString("MyName", "");
        Long la = prefs.getLong("myLat", 0);
        Long lo = prefs.getLong("myLon", 0);
        Long lastLat = prefs.getLong("myLastLat", 0);
        Long lastLon = prefs.getLong("myLastLon", 0);
        Double lat = 0.0;
        Double lon = 0.0;
        // Coordinates are stored as raw double bits; if either is unset or exactly 0.0, both stay
        // 0.0. The last coordinates pass on as raw longs, undecoded.
        if (la != 0 && lo != 0) {
            lat = Double.longBitsToDouble(la);
            lon = Double.longBitsToDouble(lo);
        }
        // Defaults to 1000, so GetTimetoDrop still computes a countdown when the key is missing.
        Long lastUpdatedSecond = prefs.getLong("myLastUpdatedSeconds", 1000);
        String lastUpdated = prefs.getString("myLastUpdated", "");

        Person person = new Person();
        person.setId(0L);
        person.setServerId(serverId);
        person.setName(name);
        person.setActive(true);
        person.setLon(lon);
        person.setLat(lat);
        person.setLastUpdated(lastUpdated);
        person.setIsMe(true);
        person.setLastLat(lastLat);
        person.setLastLon(lastLon);

        person.setLastUpdatedSeconds(Long.toString(lastUpdatedSecond));
        return person;
    }

    
    


}
