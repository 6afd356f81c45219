/*
 * Holds one tracked person's identity, coordinates and last-update time, filled from a server JSON
 * object through ParseFromJson, from Stub for test data, or through the setters. Position 0 marks
 * the device's own user, and the server id is what IsSamePerson compares. Current and previous
 * coordinates are kept apart and handed out as Location objects, and LocationHasChangedSinceLast
 * measures movement from the current pair. The display helpers turn the stored epoch seconds into
 * relative text by comparing them with the device clock.
 */
package com.obsatia.services;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Person {
	
	public Person(){
		
		
	}
	
	
	/**
	 * Lat, lon and the epoch seconds arrive as strings and are parsed, so a non-numeric value
	 * throws NumberFormatException out of the method, since only JSONException is caught.
	 * Assignments run in order, so a missing key leaves that field and every later one unchanged.
	 * An active value of 1 gives true and any other integer gives false.
	 */
	public void ParseFromJson(JSONObject json, int position){
		try {
			_name = json.getString("full_name");
			_serverId = json.getString("id");
			_active = json.getInt("active") == 1 ?  true : false;
			// Position 0 is reserved for the device's own user, so lists of other people are
			// numbered from 1.
			_isMe = position == 0;
			_position = position;
			_lat = Double.parseDouble(json.getString("lat"));
			_lon = Double.parseDouble(json.getString("lon"));
			_lastUpdatedSeconds = Long.parseLong(json.getString("last_updated_at_in_seconds"));
			_lastUpdated = json.getString("last_updated_at");
		} catch (JSONException e) {
			// TODO : Map all the different possible errors
			e.printStackTrace();
		}
	}

	/**
	 * Fills fixed test values: the name and server id carry x, the coordinates are constant, and
	 * the update time stays 0.
	 */
	public void Stub(int x){
	_name = "First Last" + x;
	_serverId = Integer.toString(x);
	_position = x;
	_active = true;
	_lat = Double.parseDouble("43.5469");
	_lon = Double.parseDouble("-116.291");
	}
	
	/**
	 * Identity is the server id alone, not the local id or the name.
	 */
	public boolean IsSamePerson(Person p){
		return p.getServerId().equals(this.getServerId());
	}
	public boolean IsSamePerson(String serverId){
		return serverId.equals(this.getServerId());
	}
	
	/**** Properties *****/
	public String getName(){ return _name; }
	public Double getLat(){ return _lat; }
	public Double getLon(){ return _lon; }
	public Double getLastLat() { return _lastLat; }
	public Double getLastLon() { return _lastLon; }
	public String getAddress() { return _address; }
	public String getServerId(){ return _serverId; }
	public String getLastUpdatedMessage(){ return _lastUpdated; }
	public long getLastUpdatedSeconds() { return _lastUpdatedSeconds; }
	public Boolean getActive(){ return _active; }
	public Boolean getIsMe(){ return _isMe; }
	public Integer getActiveInt() {
		return _active ? 1 : 0; 
	}
	public Integer getIsMeInt() {
		return _isMe ? 1 : 0; 
	}
	/**
	 * Local id, set only through setId and separate from the server id.
	 */
	public String getIdString(){ return String.valueOf(_id); }
	public int getPosition(){ return _position; }
	public boolean getTogglable(){ return _toggable; }
	public void setTogglable(boolean x){ _toggable = x; }
	
	/**
	 * Coordinates of exactly 0,0 count as no location received yet.
	 */
	public boolean hasFirstLocation(){
		return _lat != 0 || _lon != 0;
	}
	public Location getCurrentLocation(){
		Location p = new Location();
		p.setLastUpdated(getLastUpdatedMessage());
		p.setLastUpdatedSeconds(Long.toString(_lastUpdatedSeconds));
		p.setLat(_lat);
		p.setLon(_lon);
		p.setMostRecent(1);
		p.setPerson(this);
		return p;
	}
	/**
	 * Uses the previous coordinates, which are 0,0 until setLastLat and setLastLon run, but the
	 * timestamp of the current update, and leaves most-recent unset.
	 */
	public Location getLastLocation(){
		Location p = new Location();
		p.setLastUpdated(getLastUpdatedMessage());
		p.setLastUpdatedSeconds(Long.toString(_lastUpdatedSeconds));
		p.setLat(_lastLat);
		p.setLon(_lastLon);
		p.setPerson(this);
		return p;
	}
	/**
	 * Measures from the stored current coordinates to the given pair with Android's
	 * distanceBetween, which writes meters into results[0]; only more than 30 m counts as a
	 * change.
	 */
	public boolean LocationHasChangedSinceLast(double lat, double lon){
		Location current = getCurrentLocation();
		float[] results = new float[99];
		android.location.Location.distanceBetween(current.getLat(), current.getLon(), lat, lon, results);
		float distance = 0;
		if(results.length >= 1) distance = results[0];
		return distance > 30f; // more than a 30+ meters
	}
	
	
	/**** Properties *****/
	public long getId(){ return _id; }
	public void setId(long id){ _id = id; }
	public void setAddress(String address){ this._address = address; }
	public void setName(String name){ _name = name; }
	public void setActive(boolean active){ _active = active; }
	public void setIsMe(boolean isMe){ _isMe = isMe; }
	public void setLastUpdated(String date){ _lastUpdated = date; }
	public void setLastUpdatedSeconds(String seconds){ long i = Long.parseLong(seconds); _lastUpdatedSeconds = i; } 
	public void setPosition(int position){ _position = position; }
	public void setLat(double lat){ _lat = lat; }
	public void setLon(double lon){ _lon = lon; }
	public void setLastLat(double lat){ _lastLat = lat; }
	public void setLastLon(double lon){ _lastLon = lon; }
	public void setServerId(String id){ _serverId = id; }

	/**** Display properties ******/
	public String getDisplayTimeToDrop(String message){
		// Fills the format placeholder in message with the minutes since the update, rounded by
		// the "##" pattern, e.g. 150 seconds gives 2.5, shown as "2".
		double minsAgo = getLastUpdatedMinutes();
		DecimalFormat formatter = new DecimalFormat("##");
		String strMins = formatter.format(minsAgo);
		return String.format(message, strMins);
	}
	
	private double getLastUpdatedMinutes(){
		// Long division drops the milliseconds before the value becomes double, so the clock is
		// read in whole seconds.
		double currentTime = System.currentTimeMillis() / 1000;
		double newtime = (currentTime - this._lastUpdatedSeconds) / 60;
		return newtime;
	}
	
	public boolean lastUpdateMoreThanAnHour()
	{
		// Same 59-minute cut that getDisplayTimeDroped uses to switch to hour text.
		return getLastUpdatedMinutes() > 59;
	}
	
	public String getDisplayTimeDroped(String minAgoMessage, String hourAgoMessage){
		String time = "";
		double currentTime = System.currentTimeMillis() / 1000;
		double newtime = (currentTime - this._lastUpdatedSeconds) / 60;
		// A timestamp ahead of the device clock is shown as 10 minutes.
		if(newtime < 0) newtime = 10;
		// Up to 59 minutes, MIN in the template becomes the rounded count, e.g. 90 seconds gives
		// 1.5, shown as "2"; when the count shows as "1", "minutes" becomes "minute".
		if(newtime <= 59 ){
			time = time + minAgoMessage;
			DecimalFormat formatter = new DecimalFormat("##");
			String strMins = formatter.format(newtime);
			time = time.replace("MIN", strMins);
			if(strMins.equals("1")){
				time = time.replace("minutes", "minute");
			}
		}
		else if(newtime > 59 && newtime <= 1440) {
			time = time + hourAgoMessage;
			newtime = newtime / 60;
			DecimalFormat formatter = new DecimalFormat("##");
			String strMins = formatter.format(newtime);
			time = time.replace("HOUR", strMins);
		}
		else {
			Calendar calendar = Calendar.getInstance();
			long timeLong = _lastUpdatedSeconds * 1000;
			calendar.setTimeInMillis(timeLong);
			SimpleDateFormat date = new SimpleDateFormat("hh:mm aa MM-dd-yyyy");
			DateFormatSymbols sym = date.getDateFormatSymbols();
			sym.setAmPmStrings(new String[]{"am", "pm"});
			date.setDateFormatSymbols(sym);
			String dateString = date.format(calendar.getTime());
			time = dateString;
		}
		return time;
	}
	
	/*** Private fields *****/
	private long _id;
	private String _name;
	private Double _lat;
	private Double _lon;
	private String _address = ADDRESS_DEFAULT;
	private String _lastUpdated;
	private long _lastUpdatedSeconds = 0;
	private String _serverId;
	private Boolean _active;
	private Boolean _isMe;
	private int _position;
	private Boolean _toggable = false;
	
	/**
	 * Previous coordinates start at 0, so getLastLocation has values before any setLastLat or
	 * setLastLon call.
	 */
	private Double _lastLat = 0D;
	private Double _lastLon = 0D;
	// The text displayed when user location is unknown.
	public static String ADDRESS_DEFAULT = "Locating...";
}
