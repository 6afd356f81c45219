package com.urbanairship.push;

import java.util.UUID;

/**
 * Stand-in for the Urban Airship push manager: it keeps the alias, the APID and the class that
 * receives pushes. The APID is given when an alias is first registered; no push server is called.
 */
public class PushManager {

	public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";

	private static PushManager _shared = new PushManager();

	private boolean _enabled;
	private String _alias;
	private String _apid;
	private Class<?> _intentReceiver;

	public static PushManager shared() {
		return _shared;
	}

	public static void enablePush() {
		_shared._enabled = true;
	}

	public void setIntentReceiver(Class<?> receiver) {
		_intentReceiver = receiver;
	}

	public Class<?> getIntentReceiver() {
		return _intentReceiver;
	}

	public void setAlias(String alias) {
		_alias = alias;
		if (_apid == null) {
			_apid = UUID.randomUUID().toString();
		}
	}

	public String getAPID() {
		return _apid;
	}
}
