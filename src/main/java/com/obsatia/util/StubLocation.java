/*
 * Pairs a numeric id with an Android Location as a plain public-field holder.
 */
package com.obsatia.util;

import android.location.Location;

public class StubLocation {
	public int Id;
	public Location Location;
}
