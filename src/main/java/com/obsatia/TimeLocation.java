/*
 * Pairs a location fix with a time; both stay null until set.
 */
package com.obsatia;

import android.location.Location;

import java.util.Calendar;

public class TimeLocation {

	public Location mLocation = null;    // android.location.Location;
	public Calendar mTime = null;
}
