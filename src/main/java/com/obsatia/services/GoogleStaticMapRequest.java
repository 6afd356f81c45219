/*
 * Bundles the values GoogleStaticMap.GetMap writes into its static map URL.
 */
package com.obsatia.services;

public class GoogleStaticMapRequest {

    public String userId;
    public Double lat;
    public Double lon;
    public int width;
    public int height;
    public int zoom;
    public String key;

}
