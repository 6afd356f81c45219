/*
 * Holds one person's widgets and data as public fields: text, map and button views, the last
 * latitude and longitude, position, server ID, name and status flags.
 */
package com.obsatia;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsatia.services.Person;

public class PersonHolder {
	public TextView Text;
	public TextView Time;
	public TextView Address;
	public ImageView Map;
	public ImageView TapListener;
	public ImageButton DetailsButton;
	public double LastLat;
	public double LastLon;
	public int Position;
	public String ServerId;
	public String Name;
	public Person Person;
	public boolean IsDeleted;
	public TextView IdLabel;
	public Boolean IsMe;
}
