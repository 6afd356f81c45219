package com.obsatia.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SimpleTimeZone;

/**
 * Stand-in for the tracker API and the sign-up server, kept in memory: accounts with activation
 * codes, invites, who follows whom, each account's fixes and the pushes sent to it. Replies wrap
 * their result in "d", as the app reads them. The email the sign-up server would send is printed.
 */
public class Tracker {

	public static class Account {
		public String id;
		public String email;
		public String name;
		public String code;
		public boolean active;
		/**
		 * Ids of the accounts this one follows; the set ignores a duplicate follow and keeps the
		 * order in which follows were added.
		 */
		public final Set<String> follows = new LinkedHashSet<String>();
		/** Oldest first. */
		public final List<Fix> fixes = new ArrayList<Fix>();
		/**
		 * The from_name of each push sent to this account, in arrival order.
		 */
		public final List<String> pushes = new ArrayList<String>();
	}

	public static class Fix {
		public double lat;
		public double lon;
		/**
		 * Seconds since the epoch, as the app sends in time_since_epoch.
		 */
		public long seconds;
	}

	/**
	 * Keyed by id; insertion order makes the email lookup and peopleFollowingMe walk accounts in
	 * sign-up order.
	 */
	private final Map<String, Account> _accounts = new LinkedHashMap<String, Account>();
	/**
	 * Invite code to inviter id; a code is removed once it is used.
	 */
	private final Map<String, String> _invites = new LinkedHashMap<String, String>();
	private final Random _random = new Random();
	/**
	 * Pre-incremented in signUp, so the first account gets "1001".
	 */
	private int _nextId = 1000;

	public synchronized Account account(String id) {
		return _accounts.get(id);
	}

	public synchronized Account accountByEmail(String email) {
		for (Account a : _accounts.values()) {
			if (a.email.equalsIgnoreCase(email)) {
				return a;
			}
		}
		return null;
	}

	/** POST signup.example/accounts: "Created" for a new address, "Resend" for a known one. */
	public synchronized String signUp(String body) throws JSONException {
		JSONObject in = new JSONObject(body);
		String email = in.getString("email_address");
		Account account = accountByEmail(email);
		String status = "Resend";
		if (account == null) {
			account = new Account();
			account.id = Integer.toString(++_nextId);
			account.email = email;
			// optString gives "" for a missing part, so first "Ann" with no last name trims to
			// "Ann".
			account.name = (in.optString("first_name") + " " + in.optString("last_name")).trim();
			account.code = code();
			_accounts.put(account.id, account);
			status = "Created";
		}
		// A resend prints the same stored code; no new code is made.
		System.out.println("[stubs] email to " + email + ": your activation code is " + account.code);
		return new JSONObject().put("status", status).toString();
	}

	/** The tracker API's paths; null for an unknown one. */
	public synchronized String handle(String path, String body) throws JSONException {
		// The body must be a JSON object even for an unknown path, or this throws before any path
		// is checked.
		JSONObject in = new JSONObject(body);
		Object d;
		if (path.equals("/accounts/confirmation")) {
			d = confirmation(in.getString("code"));
		} else if (path.equals("/accounts/invite")) {
			d = invite(in.getString("userid"), in.getString("email"));
		} else if (path.equals("/accounts/invite_confirmation")) {
			d = inviteConfirmation(in.getString("userid"), in.getString("code"));
		} else if (path.equals("/people_i_follow")) {
			d = peopleIFollow(in.getString("userid"), in.optInt("timezone"));
		} else if (path.equals("/people_following_me")) {
			d = peopleFollowingMe(in.getString("userid"));
		} else if (path.equals("/remove_follower")) {
			d = removeFollower(in.getString("userid"), in.getString("followerid"));
		} else if (path.equals("/gps/gps_locations")) {
			d = addFix(in);
		} else if (path.equals("/gps/gps_locations_fetch")) {
			d = fetchFixes(in.getJSONArray("userids").getString(0), in.getInt("range"), in.optInt("timezone"));
		} else if (path.equals("/push")) {
			d = push(in.getString("from_name"), in.getJSONArray("userids"));
		} else {
			return null;
		}
		// Success and failure both wrap their result, e.g. a bad activation code gives {"d":""}.
		return new JSONObject().put("d", d).toString();
	}

	private Object confirmation(String code) throws JSONException {
		for (Account a : _accounts.values()) {
			// Case-insensitive; the first account whose code matches is activated, and confirming
			// again returns the same reply.
			if (a.code.equalsIgnoreCase(code)) {
				a.active = true;
				return new JSONObject().put("id", a.id).put("full_name", a.name).put("active", 1);
			}
		}
		return "";
	}

	private String invite(String userId, String email) {
		if (account(userId) == null) {
			return "";
		}
		String code = code();
		_invites.put(code, userId);
		System.out.println("[stubs] invite from " + userId + " to " + email + ": code " + code);
		return code;
	}

	/** The invited person now follows the inviter; "" for an unknown code. */
	private String inviteConfirmation(String userId, String code) {
		// Generated codes are upper case, so a code typed in lower case still matches; inviting
		// yourself is refused.
		String inviterId = _invites.get(code.toUpperCase());
		Account me = account(userId);
		if (inviterId == null || me == null || inviterId.equals(userId)) {
			return "";
		}
		_invites.remove(code.toUpperCase());
		me.follows.add(inviterId);
		return account(inviterId).name;
	}

	private JSONArray peopleIFollow(String userId, int timezone) throws JSONException {
		JSONArray people = new JSONArray();
		Account me = account(userId);
		if (me == null) {
			return people;
		}
		for (String id : me.follows) {
			Account a = account(id);
			// The fixes are sorted oldest first, so the last one is the newest.
			Fix last = a.fixes.isEmpty() ? null : a.fixes.get(a.fixes.size() - 1);
			long seconds = last == null ? 0 : last.seconds;
			// With no fix, lat, lon and seconds are "0" and the time is empty; numbers go out as
			// strings.
			people.put(new JSONObject().put("id", a.id).put("full_name", a.name).put("active", 1)
					.put("lat", last == null ? "0" : Double.toString(last.lat))
					.put("lon", last == null ? "0" : Double.toString(last.lon))
					.put("last_updated_at_in_seconds", Long.toString(seconds))
					.put("last_updated_at", last == null ? "" : time(seconds, timezone)));
		}
		return people;
	}

	private JSONArray peopleFollowingMe(String userId) throws JSONException {
		JSONArray people = new JSONArray();
		for (Account a : _accounts.values()) {
			if (a.follows.contains(userId)) {
				people.put(new JSONObject().put("id", a.id).put("full_name", a.name).put("active", 1));
			}
		}
		return people;
	}

	private String removeFollower(String userId, String followerId) {
		Account me = account(userId);
		// Drops followerId from userId's follows; "OK" only when it was there.
		return me != null && me.follows.remove(followerId) ? "OK" : "";
	}

	private String addFix(JSONObject in) throws JSONException {
		// A missing id gives "", which matches no account, so the fix is dropped.
		Account a = account(in.optString("id"));
		if (a == null) {
			return "";
		}
		Fix fix = new Fix();
		fix.lat = in.getDouble("lat");
		fix.lon = in.getDouble("lon");
		fix.seconds = in.getLong("time_since_epoch");
		a.fixes.add(fix);
		// Re-sorting after every add keeps the list oldest first even when uploads arrive out of
		// order.
		Collections.sort(a.fixes, new Comparator<Fix>() {
			public int compare(Fix x, Fix y) {
				return Long.compare(x.seconds, y.seconds);
			}
		});
		return "OK";
	}

	/** The user's fixes of the last `hours` hours, newest first, times in the caller's offset. */
	private JSONArray fetchFixes(String userId, int hours, int timezone) throws JSONException {
		JSONArray fixes = new JSONArray();
		Account a = account(userId);
		if (a == null) {
			return fixes;
		}
		// The 3600L makes the product long; hours 24 gives since = now minus 86400 seconds.
		long since = System.currentTimeMillis() / 1000 - hours * 3600L;
		// Walks from the end, so the reply is newest first.
		for (int i = a.fixes.size() - 1; i >= 0; i--) {
			Fix fix = a.fixes.get(i);
			if (fix.seconds >= since) {
				fixes.put(new JSONObject().put("latitude", Double.toString(fix.lat)).put("longitude", Double.toString(fix.lon))
						.put("time_in_seconds", Long.toString(fix.seconds)).put("time", time(fix.seconds, timezone)));
			}
		}
		return fixes;
	}

	private String push(String fromName, JSONArray userIds) throws JSONException {
		for (int i = 0; i < userIds.length(); i++) {
			// Unknown ids are skipped; the reply is "sent" either way.
			Account a = account(userIds.getString(i));
			if (a != null) {
				a.pushes.add(fromName);
				System.out.println("[stubs] push to " + a.id + ": " + fromName + " asks for your location");
			}
		}
		return "sent";
	}

	private String code() {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			code.append(letters.charAt(_random.nextInt(letters.length())));
		}
		return code.toString();
	}

	private static String time(long seconds, int offsetSeconds) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		// The offset is in seconds: timezone -18000 renders fix time 0 as "1969-12-31 07:00 PM".
		format.setTimeZone(new SimpleTimeZone(offsetSeconds * 1000, "caller"));
		return format.format(new Date(seconds * 1000));
	}
}
