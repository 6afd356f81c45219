package com.obsatia;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {

	/**
	 * Formats the time as the history does; null means now.
	 */
	public static String getDateTimeAsString(Calendar time) {
		if (time == null) {
			time = Calendar.getInstance();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ssaa");
		return format.format(time.getTime());
	}
}
