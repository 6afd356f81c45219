/*
 * Holds one reported position of a person: its coordinates, its time as display text and as epoch
 * seconds, and a most-recent flag. It is filled from a server JSON object or through setters.
 * getTimeDropped formats how long ago the point was recorded, choosing between minutes,
 * hours:minutes or an absolute date.
 */
package com.obsatia.services;

import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Location {

    /**
     * Boxed, so they stay null until set; getLatLon unboxes them and throws a NullPointerException
     * if either is missing.
     */
    private Double _lat;
    private Double _lon;
    private String _time;
    private long _timeInSeconds;
    private Person _person;
    private boolean _mostRecent;

    public Double getLat() {
        return _lat;
    }

    public Double getLon() {
        return _lon;
    }

    public boolean getMostRecent() {
        return _mostRecent;
    }

    public void setLat(double lat) {
        _lat = lat;
    }

    public void setLon(double lon) {
        _lon = lon;
    }

    public void setPerson(Person p) {
        _person = p;
    }

    public Person getPerson() {
        return _person;
    }

    /**
     * Only 1 sets the flag; any other value clears it.
     */
    public void setMostRecent(int mostRecent) {
        if (mostRecent == 1) {
            _mostRecent = true;
        } else {
            _mostRecent = false;
        }
    }

    public String getLastUpdatedString() {
        return _time;
    }

    public long getLastUpdatedSeconds() {
        return _timeInSeconds;
    }

    public void setLastUpdated(String date) {
        _time = date;
    }

    /**
     * Throws NumberFormatException for text that is not a whole number.
     */
    public void setLastUpdatedSeconds(String seconds) {
        long i = Long.parseLong(seconds);
        _timeInSeconds = i;

    }

    public LatLng getLatLon() {
        return new LatLng(_lat, _lon);
    }

    /**
     * A missing key is caught and leaves the remaining fields unchanged. A present but non-numeric
     * value throws NumberFormatException, which is not caught here.
     */
    public void ParseFromJson(JSONObject data, Person person) {
        try {
            _person = person;
            _lat = Double.parseDouble(data.getString("latitude"));
            _lon = Double.parseDouble(data.getString("longitude"));
            _timeInSeconds = Long.parseLong(data.getString("time_in_seconds"));
            _time = data.getString("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * minago must contain "MIN" and hourago "HOUR", which are replaced by the elapsed figure.
     */
    public String getTimeDropped(String minago, String hourago) {

        String location = "";

        long l = getLastUpdatedSeconds();

        // Elapsed minutes from epoch seconds; a point recorded 150 s ago gives 2.5.
        double newtime = ((System.currentTimeMillis()/1000.0) - l)/60.0;

        // A timestamp in the future, from clock skew, shows as zero minutes.
        if (newtime < 0.0) {
            newtime = 0.0;
        }

        if (newtime < 60) {
            location = location + minago;
            // Rounds half-even with no decimals, so 2.5 gives "2" and 3.5 gives "4".
            String minutes = new DecimalFormat("##").format(newtime);
            location = location.replace("MIN", minutes);

        } else if (newtime >= 60 && newtime <= 1440) {
            location = location + hourago;
            // 150 minutes gives an optime of 2.5, so hours "2", minutes 30, and the result is
            // "2:30"; 125 minutes gives "2:04" after zero padding.
            double optime = (newtime/60.0);
            String hours = new DecimalFormat("##").format(Math.floor(optime));
            String minutes = "" + (int)((optime - (int)optime) * 60);
            if (minutes.length() == 1) {
                minutes = "0" + minutes;
            }
            String timeAgo = hours + ":" + minutes;
            // Also turns any "." in the hourago template into ":".
            location = location.replace("HOUR",timeAgo).replace(".",":");

        } else {

            // Beyond 1440 minutes (24 hours), the time is shown as a local date and time such as
            // "03:15 pm 07-04-2021", with am/pm forced to lowercase.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(l * 1000);
            SimpleDateFormat date = new SimpleDateFormat("hh:mm aa MM-dd-yyyy");
            DateFormatSymbols sym = date.getDateFormatSymbols();
            sym.setAmPmStrings(new String[] { "am", "pm" });
            date.setDateFormatSymbols(sym);
            String dateString = date.format(calendar.getTime());

            location = dateString;
        }
        return location;
    }
}
