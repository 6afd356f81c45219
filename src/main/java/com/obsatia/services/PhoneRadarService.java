/*
 * Talks to the tracking server by POSTing JSON bodies and reading JSON replies whose payload sits
 * under the "d" key. Most public calls build a JSONObject, wrap it in a StringEntity and send it
 * to one endpoint field through Post, which opens a new HTTP client per call. Failures are sent to
 * BugSense and printed, and the method then returns null, an empty or partial result, or a
 * response object marked as failed, depending on the call. Apart from the endpoint strings the
 * class holds no state, so calls can be made in any order.
 */
package com.obsatia.services;

import android.util.Log;

import com.bugsense.trace.BugSenseHandler;
import com.obsatia.TimeLocation;
import com.obsatia.Utils;
import com.obsatia.util.App;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRadarService {
	
	/**
	 * This method calls to the phonetracker service and expects to get back the last known location of this 
	 * person.  If there is no known location this will return null.
	 */
	public Location GetPersonLastLocation(Person p){
		
		ArrayList<Location> locations = new ArrayList<Location>();
		// Asks for a one-hour range and keeps the first entry in the server's order; a failed
		// fetch also ends in null.
		locations = GetPersonLocationsOverTime(p, 1);
		
		if(locations != null && locations.size() >= 1)
		{
			return locations.get(0);
		}
		return null;
	}
	
	/**
	 * Sends the one server id with the range in hours and the device's UTC offset, and turns each
	 * element of "d" into a Location tied to p. Returns null when p is null or any step throws,
	 * and an empty list when "d" is empty.
	 */
	public ArrayList<Location> GetPersonLocationsOverTime(Person p, int hours){

		// A null person is reported as a BugSense event instead of throwing.
		if(p == null) {
			BugSenseHandler.sendEvent("GetPersonLocationOverTime - person null");
			return null;
		}
		
		JSONObject holder = new JSONObject();
		
		String[] users = { p.getServerId() };
		ArrayList<Location> results = new ArrayList<Location>();
		StringEntity se = null;
		
		try {

			// userids is sent as an array even though it holds a single id.
			holder.put("userids", new JSONArray(Arrays.asList(users)));
			holder.put("range", hours);
			holder.put("timezone", GetOffSetFromUtc());
			
			se = new StringEntity(holder.toString());

			String response = Post(se, _gpsLocationFetch);
			JSONObject json = new JSONObject(response);
			JSONArray locationsArray = json.getJSONArray("d");

			for(int x = 0; x < locationsArray.length(); x++ )
			{
				JSONObject person = locationsArray.getJSONObject(x);
				Location location = new Location();
				location.ParseFromJson(person, p);
				results.add(location);
			}
			return results;

		} catch (JSONException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - JSONException", "GetPersonLocationsOverTime", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - UnsupportedEncodingException", "GetPersonLocationsOverTime", e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - ClientProtocolException", "GetPersonLocationsOverTime", e);
			e.printStackTrace();
		} catch (IOException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - IOException", "GetPersonLocationsOverTime", e);
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Posts the user id and invite code; a non-empty name in "d" marks the invite as accepted and
	 * is returned with it. Code is recorded before the request, so every returned response carries
	 * it. An empty name leaves Message unset, while a thrown exception sets the connection error
	 * text.
	 */
	public InviteConfirmResponse ConfirmInvite(String inviteCode, String myId)
	{
		//Invite_Confirmation
		JSONObject holder = new JSONObject();
		StringEntity se = null;	
		InviteConfirmResponse confirmResponse = new InviteConfirmResponse();
		
		try {

			holder.put("userid", myId);
			holder.put("code", inviteCode);
			confirmResponse.Code = inviteCode;
			
			se = new StringEntity(holder.toString());
			String response = Post(se, _confirmInvite);
			
			JSONObject json = new JSONObject(response);
			
			// A reply without "d" throws JSONException and ends in the failure result below.
			String name = json.getString("d");
			
			if(!name.equals(""))
			{
				confirmResponse.Passed = true;
				confirmResponse.Name = name;
				return confirmResponse;	
			}
			else
			{
				confirmResponse.Passed = false;
				return confirmResponse;
			}
			
		} catch (JSONException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - JSONException", "ConfirmInvite", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - UnsupportedEncodingException", "ConfirmInvite", e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - ClientProtocolException", "ConfirmInvite", e);
			e.printStackTrace();
		} catch (IOException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - IOException", "ConfirmInvite", e);
			e.printStackTrace();
		}
		confirmResponse.Passed = false;
		confirmResponse.Message = "Error connecting to the PhoneTracker Service";
		
		return confirmResponse;
		
	}
	
	/**
	 * Activates the account that the emailed code was made for. "d" holds that account, or "" when
	 * the code is not known.
	 */
	public PhoneRadarResponse<Follower> ConfirmActivation(String code)
	{
		JSONObject holder = new JSONObject();
		StringEntity se = null;
		PhoneRadarResponse<Follower> ret = new PhoneRadarResponse<Follower>(new Follower());
		
		try {

			holder.put("code", code);
			se = new StringEntity(holder.toString());
			String response = Post(se, _confirmation);
			
			// optJSONObject gives null when "d" is missing or is not an object, as with an empty
			// string, and that case becomes an "Invalid code" error rather than an exception.
			JSONObject account = new JSONObject(response).optJSONObject("d");
			if(account == null)
			{
				ret.Error("Invalid code");
			}
			else
			{
				ret.Model.ParseFromJson(account, 0);
			}
			return ret;
			
		} catch (JSONException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - JSONException", "ConfirmActivation", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - UnsupportedEncodingException", "ConfirmActivation", e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - ClientProtocolException", "ConfirmActivation", e);
			e.printStackTrace();
		} catch (IOException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - IOException", "ConfirmActivation", e);
			e.printStackTrace();
		}
		// Reached only after a caught exception, because the try block always returns.
		ret.Error("Error connecting to the PhoneTracker Service");
		return ret;
	}
	
	/**
	 * Returns the "d" string as the invite code, which may be empty, and null only when a step
	 * throws. The phone number is sent under the "email" key.
	 */
	public String GetInviteCode(String phoneNumber, String myId){
		
		 
		//Invite Person	
		JSONObject holder = new JSONObject();	
		StringEntity se = null;	
		
		try { 
			holder.put("userid", myId);	
			holder.put("email", phoneNumber);
			holder.put("sendEmail", false);
			holder.put("version", "a1");
			holder.put("bidirectional_follow", "1");
			se = new StringEntity(holder.toString());
			
			String response = Post(se, _invite);
			JSONObject json = new JSONObject(response);
			String inviteCode = "";
			inviteCode = json.getString("d");
			return inviteCode;
		} catch (JSONException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - JSONException", "SendInvite", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - UnsupportedEncodingException", "SendInvite", e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - ClientProtocolException", "SendInvite", e);
			e.printStackTrace();
		} catch (IOException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - IOException", "SendInvite", e);
			e.printStackTrace();
		}
		return null;
	}
	
	private JSONObject JSONObject(String response) {
		return null;
	}
	
	/**
	 * Sends the sender's name with a one-element userids list and hands back the raw reply body,
	 * or null when a step throws.
	 */
	public String Push(String myName, String serverId){
		
		JSONObject holder = new JSONObject();
		StringEntity se = null;
		String response = null;
		ArrayList<String> userId = new ArrayList<String>();
		userId.add(serverId);
		try {
			// Format this now
			JSONArray jsArray = new JSONArray(userId);
			holder.put("from_name", myName);
			holder.put("userids", jsArray);

			String json = holder.toString();
			se = new StringEntity(json);
			response = Post(se, _push);
			
			return response;
			
		} catch (JSONException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - JSONException", "Push", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - UnsupportedEncodingException", "Push", e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - ClientProtocolException", "Push", e);
			e.printStackTrace();
		} catch (IOException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - IOException", "Push", e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Posts the pair with active set to 0 and returns the raw reply body; a failure inside is
	 * reported to BugSense and gives null.
	 */
	public String RemovePerson(String myId, String otherPersonId) throws ClientProtocolException, IOException
	{
		JSONObject holder = new JSONObject();
		StringEntity se = null;
		
		try {

			holder.put("userid", myId);
			holder.put("followerid", otherPersonId);
			holder.put("active", 0);
			holder.put("bidirectional_follow", "1");
			se = new StringEntity(holder.toString());

			return Post(se, _removeFollower);

		} catch (JSONException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - JSONException", "RemovePerson", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - UnsupportedEncodingException", "RemovePerson", e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - ClientProtocolException", "RemovePerson", e);
			e.printStackTrace();
		} catch (IOException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - IOException", "RemovePerson", e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Both the connect and the read timeout are 30 seconds. BasicResponseHandler returns the body
	 * as a string and throws HttpResponseException, a ClientProtocolException, for any status of
	 * 300 or above, so callers' ClientProtocolException branches also handle error statuses.
	 */
	private String Post(StringEntity postValue, String url) throws ClientProtocolException, IOException{
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
		HttpPost httpost = new HttpPost(url);
		httpost.setEntity(postValue);
		httpost.setHeader("Accept", "application/json");
		httpost.setHeader("Content-type", "application/json");
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		String json = postValue.toString();
		String response = httpclient.execute(httpost, responseHandler);
		return response;
		
	}
	
	/**
	 * Posts the timezone and user id from GetPostValues and parses each "d" element into a
	 * Follower. Positions start at 1, so the first follower gets 1. On failure the list still
	 * holds the entries parsed before it, and is empty if the request itself failed.
	 */
	public ArrayList<Follower> GetFollowers(String UserId) {
		
		ArrayList<Follower> followerResponse  = new ArrayList<Follower>();
		StringEntity se = GetPostValues(UserId);

		try {

			String response = Post(se, _followingMe);
			JSONObject json = new JSONObject(response);
			JSONArray users = json.getJSONArray("d");
			
			for(int x = 0; x < users.length(); x++ )
			{
				JSONObject person = users.getJSONObject(x);
				Follower p = new Follower();
				p.ParseFromJson(person, x+1);
				followerResponse.add(p);
			}
			
		} catch (JSONException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - JSONException", "GetFollowers", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - UnsupportedEncodingException", "GetFollowers", e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - ClientProtocolException", "GetFollowers", e);
			e.printStackTrace();
		} catch (IOException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - IOException", "GetFollowers", e);
			e.printStackTrace();
		}
		
		return followerResponse;

	}
	
	/**
	 * Parses each "d" element into a Person with positions from 1, so none is marked as the user
	 * by Person's position-0 rule. A failure is only reported to BugSense; the response keeps
	 * HasError false and holds the people parsed before the failure.
	 */
	public PhoneRadarResponse<ArrayList<Person>> GetPeopleIFollow(String UserId){
		
		ArrayList<Person> followResponse  = new ArrayList<Person>();
		StringEntity se = GetPostValues(UserId);
		JSONObject holder = new JSONObject();
		StringEntity bodyPost = null;
		
		PhoneRadarResponse<ArrayList<Person>> ret = new PhoneRadarResponse<ArrayList<Person>>(followResponse);
		
		try {

			int offSetTimeZone = GetOffSetFromUtc();
			holder.put("timezone", offSetTimeZone);
			holder.put("userid", UserId);
			bodyPost = new StringEntity(holder.toString());

			String response = Post(se, _followUrl);
			JSONObject json = new JSONObject(response);
			JSONArray users = json.getJSONArray("d");

			for(int x = 0; x < users.length(); x++ )
			{
				JSONObject person = users.getJSONObject(x);
				Person p = new Person();
				p.ParseFromJson(person, x+1);
				ret.Model.add(p);
			}

		} catch (JSONException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - JSONException", "GetPeopleIFollow", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - UnsupportedEncodingException", "GetPeopleIFollow", e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - ClientProtocolException", "GetPeopleIFollow", e);
			e.printStackTrace();
		} catch (IOException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - IOException", "GetPeopleIFollow", e);
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Builds ten stub people, x from 0 through 9, without calling the server; UserId plays no
	 * part.
	 */
	public ArrayList<Person> GetStubPeopleIFollow(String UserId){
		
		ArrayList<Person> people = new ArrayList<Person>();

		for(int x = 0; x <= 9; x++){
			Person p = new Person();
			p.Stub(x);
			people.add(p);
		}
		
		return people;
	}
	
	/**
	 * Sends the location's latitude and longitude with its time twice, as a local string from
	 * Utils and as epoch seconds. Returns the reply body, or the empty string when a step throws;
	 * either is logged.
	 */
	public String UpdateMyLocation(String UserId, TimeLocation timeLocation)
	{
		String localTime = Utils.getDateTimeAsString(timeLocation.mTime);
		JSONObject holder = new JSONObject();
		StringEntity se = null;
		String response = "";
		try {
			holder.put("id", UserId);
			holder.put("time", localTime);
			// Long division truncates to whole seconds, e.g. 1500 ms becomes 1.
			holder.put("time_since_epoch", timeLocation.mTime.getTimeInMillis()/1000);
			Double lat = timeLocation.mLocation.getLatitude();
			Double lon = timeLocation.mLocation.getLongitude();
			holder.put("lat", lat);
			holder.put("lon", lon);
			se = new StringEntity(holder.toString());
			response = Post(se, _updateMe);

		} catch (JSONException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - JSONException", "UpdateMyLocation", e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - UnsupportedEncodingException", "UpdateMyLocation", e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - ClientProtocolException", "UpdateMyLocation", e);
			e.printStackTrace();
		} catch (IOException e) {
			BugSenseHandler.sendExceptionMessage("PhoneRadarService - IOException", "UpdateMyLocation", e);
			e.printStackTrace();
		}
		Log.d(App.LOG_GPS_REQUEST, "Response from Udate My Location");
		Log.d(App.LOG_GPS_REQUEST, response);
		return response;
		
	}
	
	/**
	 * Builds the shared timezone-and-userid body; returns null when building it throws.
	 */
	private StringEntity GetPostValues(String UserId){
		JSONObject holder = new JSONObject();
		StringEntity se = null;
		
		try {

			int offSetTimeZone = GetOffSetFromUtc();
			holder.put("timezone", offSetTimeZone);
			holder.put("userid", UserId);
			se = new StringEntity(holder.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return se;		
	}
	
	/**
	 * Offset of the device's default zone at this moment, daylight saving included, in seconds:
	 * UTC+5:30 gives 19800 and UTC-5 gives -18000.
	 */
	private int GetOffSetFromUtc(){
		
    	Calendar c = Calendar.getInstance();
      	TimeZone tz = c.getTimeZone();
      	Date now = new Date();
      	int offsetFromUtc = tz.getOffset(now.getTime()) / 1000;
 
		return offsetFromUtc;
		
	}
	
	/**
	 * One endpoint per server call; every request goes through Post with one of these.
	 */
	private String _push = "https://api.tracker.example/push";
	private String _followUrl = "https://api.tracker.example/people_i_follow";
	private String _removeFollower = "https://api.tracker.example/remove_follower";
	private String _gpsLocationFetch = "https://api.tracker.example/gps/gps_locations_fetch";
	private String _updateMe = "https://api.tracker.example/gps/gps_locations";
	private String _confirmation = "https://api.tracker.example/accounts/confirmation";
	private String _followingMe = "https://api.tracker.example/people_following_me";
	private String _invite = "https://api.tracker.example/accounts/invite";
	private String _confirmInvite = "https://api.tracker.example/accounts/invite_confirmation";
	
}
