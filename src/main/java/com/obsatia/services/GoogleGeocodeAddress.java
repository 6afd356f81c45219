/*
 * Turns a latitude and longitude into a short address label by calling the Google Geocoding web
 * service over HTTP and scanning its results. A localized fallback message is chosen first, and it
 * is returned unchanged when the request or the JSON parsing fails or no suitable result is found.
 * The network call blocks the calling thread for up to the 30-second timeouts.
 */
package com.obsatia.services;

import android.util.Log;

import com.obsatia.BaseActivity;
import com.obsatia.R;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleGeocodeAddress {

    /**
     * The two %s slots receive lat and lon; String.format renders doubles given to %s with
     * Double.toString, so the decimal point does not depend on the locale.
     */
    private String _urlTemplate = "https://maps.googleapis.com/maps/api/geocode/json?sensor=true&latlng=%s,%s";

    /**
     * A "street_address" result wins and ends the scan, trimmed after its first comma-separated
     * part; otherwise the last "route" result is used, capped in length.
     */
    public String GetAddress(Person p, double lat, double lon, BaseActivity activity) {

        HttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 30000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

        String url = String.format(_urlTemplate, lat, lon);

        HttpPost httgeGet = new HttpPost(url);
        httgeGet.setHeader("Accept", "application/json");
        httgeGet.setHeader("Content-type", "application/json");

        ResponseHandler<String> responseHandler = new BasicResponseHandler();

        String returnMessage = activity.getString(R.string.norecentlocations);

        // For the device owner's own entry, coordinates of exactly 0,0 select the waiting message
        // instead; the request is still sent.
        if (lat == 0 && lon == 0) {
            if (p.getIsMe()) {
                returnMessage = activity.getString(R.string.waitfirstdrop);
            }
        }

        try {
            // BasicResponseHandler throws for non-2xx statuses, so these fall into the catch
            // blocks and keep the fallback message.
            String response = httpclient.execute(httgeGet, responseHandler);
            Log.d("GeoCode", "GeoCode Request");

            JSONObject o = new JSONObject(response);
            JSONArray obj = (JSONArray) o.get("results");
            int lenJsonArray = obj.length();

            for (int count = 0; count < lenJsonArray; count++) {

                JSONObject objAtIndex = obj.getJSONObject(count);

                JSONArray types = objAtIndex.getJSONArray("types");

                // Only the first entry of each result's types array is checked.
                String type = types.getString(0);

                if (type.equals("route")) {
                    String address = objAtIndex.getString("formatted_address");
                    // A 40-character route becomes its first 29 characters plus "...", which is 32
                    // characters in all.
                    if (address.length() <= 30) {
                        returnMessage = address;
                    } else {
                        returnMessage = address.substring(0, 29) + "...";
                    }
                }

                if (type.equals("street_address")) {
                    String address = objAtIndex.getString("formatted_address");
                    int number = nthOccurrence(address, ',', 1);
                    // Up to the second comma; an address with fewer commas is kept whole.
                    returnMessage = number == -1 ? address : address.substring(0, number);
                    // Stops at the first street address, so later results cannot overwrite it.
                    break;
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return returnMessage;
    }

    /**
     * Returns the index of the (n+1)-th occurrence of c, because n counts extra steps after the
     * first match, or -1 if there are fewer; for "a, b, c" with ',' and n=1 it returns 4.
     */
    public static int nthOccurrence(String str, char c, int n) {
        int pos = str.indexOf(c, 0);
        while (n-- > 0 && pos != -1)
            pos = str.indexOf(c, pos + 1);
        return pos;
    }
}
