/*
 * Public-field holder pairing a server id with a latitude and longitude.
 */
package com.obsatia.services;

public class PersonMapLocation {
	
	public PersonMapLocation()
	{
		
	}
	
	public String ServerId;
	public double Lat;
	public double Lon;
}
