package com.urbanairship;

import android.content.Context;

/**
 * Stand-in for the Urban Airship SDK's configuration, which no registry serves in this old form.
 */
public class AirshipConfigOptions {

	public boolean inProduction;

	public static AirshipConfigOptions loadDefaultOptions(Context context) {
		return new AirshipConfigOptions();
	}
}
