/*
 * Holds the nine server-provided texts that getLocalizedServerText fills from shared preferences,
 * one field per preference key.
 */
package com.obsatia.services;

public class LocalizedServerText {
    public String FollowingMeMessage;
    public String ImFollowingHelp;
    public String RegisterMessage;
    public String WelcomeMessage;
    public String Splash;
    public String InviteEmail;
    public String Upgrade;
    public String UpgradeLite;
    public String Help;
}
