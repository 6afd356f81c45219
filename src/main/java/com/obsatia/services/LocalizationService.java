/*
 * Fetches localized texts for one country from fixed server pages and caches them in
 * SharedPreferences. The constructor adds the country code to each page address,
 * setupLocalizedText downloads all of them and stores them, and getLocalizedServerText later reads
 * them back without any network access. Until setupLocalizedText has stored a set of texts, every
 * field read back is "Default Value". Each download blocks the calling thread for up to its
 * 1.5-second connect and read timeouts.
 */
package com.obsatia.services;

import android.content.SharedPreferences;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class LocalizationService {

    /**
     * Address prefixes; the constructor appends the country code, so each instance serves one
     * language.
     */
    private String _followingMe ="http://www.tracker-texts.example/androidtracker.nsf/following-me-";
    private String _imFollowing ="http://www.tracker-texts.example/androidtracker.nsf/im-following-";
    private String _registration ="http://www.tracker-texts.example/androidtracker.nsf/registration-";
    private String _splash ="http://www.tracker-texts.example/androidtracker.nsf/splash-";
    private String _welcome ="http://www.tracker-texts.example/androidtracker.nsf/welcome-";
    private String _inviteEmail ="http://www.tracker-texts.example/androidtracker.nsf/email-";
    private String _upgradeLite ="http://www.tracker-texts.example/upgrade-";
    private String _upgrade ="http://www.tracker-texts.example/androidtracker.nsf/review-";
    private String _help ="http://www.tracker-texts.example/androidtracker.nsf/help-";

    /**
     * Preference keys shared by setupLocalizedText and getLocalizedServerText; IMFOLLOWING and
     * HELP are also public.
     */
    private String FOLLOWINGME = "FollowingMe";
    public String IMFOLLOWING = "ImFollowing";
    private String REGISTRATION = "Registration";
    private String SPLASH = "Splash";
    private String WELCOME = "Welcome";
    private String EMAIL = "InviteEmail";
    private String UPGRADE = "Upgrade";
    private String UPGRADELITE = "UpgradeLite";
    public String HELP = "Help";

    private SharedPreferences _sharedPreferences;

    public LocalizationService(String country, SharedPreferences sharedPreferences) {

        // Any code containing "zh", for example "zh_TW", collapses to a single "zh" page.
        if(country.contains("zh")) {
            country = "zh";
        }
        _followingMe += country;
        _registration += country;
        _splash += country;
        _welcome += country;
        _inviteEmail += country;
        _sharedPreferences = sharedPreferences;
        // The lite upgrade page takes an extra "-lite" suffix, for example "de" becomes "de-lite".
        _upgradeLite += country + "-lite";
        _upgrade += country;
        _help += country;
        _imFollowing += country;
    }

    /**
     * Performs nine downloads one after another, so with an unreachable server this can take
     * roughly nine times both timeouts.
     */
    public void setupLocalizedText() {
        LocalizedServerText text = new LocalizedServerText();
        String followingMeMessage = getText(_followingMe);
        String registerMessage = getText(_registration);
        String splashMessage = getText(_splash);
        String welcomeMessage = getText(_welcome);
        String inviteEmail = getText(_inviteEmail);
        String upgradeLite = getText(_upgradeLite);
        String upgrade = getText(_upgrade);
        String help = getText(_help);
        String imfollowing = getText(_imFollowing);

        // Only the invite-email page decides whether to store the texts. When it succeeds, all
        // nine values are written, including any other page that fell back to "Not Found on
        // Server".
        if(!inviteEmail.equals("Not Found on Server")) {

            SharedPreferences.Editor editor = _sharedPreferences.edit();

            editor.putString(FOLLOWINGME,followingMeMessage);
            editor.putString(IMFOLLOWING,imfollowing);
            editor.putString(REGISTRATION,registerMessage);
            editor.putString(SPLASH, splashMessage);
            editor.putString(WELCOME, welcomeMessage);
            editor.putString(EMAIL, inviteEmail);
            editor.putString(UPGRADE, upgrade);
            editor.putString(UPGRADELITE, upgradeLite);
            editor.putString(HELP, help);

            // commit writes synchronously, so the new values are readable as soon as this call
            // returns.
            editor.commit();
        }
    }

    /**
     * Reads only the cache; any key never stored reads as "Default Value".
     */
    public LocalizedServerText getLocalizedServerText() {
        LocalizedServerText text = new LocalizedServerText();
        text.FollowingMeMessage = _sharedPreferences.getString(FOLLOWINGME, "Default Value");
        text.ImFollowingHelp = _sharedPreferences.getString(IMFOLLOWING, "Default Value");
        text.RegisterMessage = _sharedPreferences.getString(REGISTRATION, "Default Value");
        text.Splash = _sharedPreferences.getString(SPLASH, "Default Value");
        text.WelcomeMessage = _sharedPreferences.getString(WELCOME, "Default Value");
        text.InviteEmail = _sharedPreferences.getString(EMAIL,"Default Value");
        text.Upgrade = _sharedPreferences.getString(UPGRADE,"Default Value");
        text.UpgradeLite = _sharedPreferences.getString(UPGRADELITE,"Default Value");
        text.Help = _sharedPreferences.getString(HELP, "Default Value");
        return text;
    }

    /**
     * Fetches fresh from the server and bypasses the cached copy.
     */
    public String getInviteEmailBody() {
        return getText(_inviteEmail);
    }

    /**
     * Returns the response body for a 2xx status; any exception, including a non-2xx status raised
     * by BasicResponseHandler, yields "Not Found on Server".
     */
    public String getText(String uri) {
        HttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 1500;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 1500;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

        HttpGet request = new HttpGet(uri);
        ResponseHandler<String> responseHandler=new BasicResponseHandler();
        String lReturn="Not Found on Server";
        try {
            lReturn = httpclient.execute(request, responseHandler);
        }
        catch (Exception ex) {
            // Keep the fallback text
        }
        return lReturn;
    }
}
