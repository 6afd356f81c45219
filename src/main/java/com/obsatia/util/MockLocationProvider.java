package com.obsatia.util;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
* Provides random stub location data, e.g. for when the phone is in emulator mode.
* 
* Each call randomly returns the coordinates of one of a few fixed test locations.
* */
public class MockLocationProvider {


 List<StubLocation> _map = new ArrayList<StubLocation>();
 public MockLocationProvider() {
     // The ids must run 1 to size without gaps, or GetRandomLocation falls back to the first
     // entry.
     _map.add(GetStubLocation(1,30.43979408869818d, -86.63972854614258d));
     _map.add(GetStubLocation(2,38.420679438104834d, -87.27772951126099d));
     _map.add(GetStubLocation(3,43.59877672466249d, -116.18842363357544d));
     _map.add(GetStubLocation(4,38.915562938272004d, -104.80079412460327d));
 }


 private StubLocation GetStubLocation(int id, double lat, double lon) {
     Location location = new Location("StubLocation");
     location.setLongitude(lon);
     location.setLatitude(lat);
     // Location accuracy is in metres.
     location.setAccuracy(30);
     StubLocation stub = new StubLocation();
     stub.Id = id;
     stub.Location = location;
     return stub;
 }

 public Location GetRandomLocation() {
     // round 1 - 4
     int r = randInt(1,_map.size());
     // The fallback below is only reached if no id matches. An empty list throws in randInt before
     // this point.
     for (StubLocation l : _map) {
         if(l.Id == r)
             return l.Location;
     }
     return _map.get(0).Location;
 }

 /**
  * Needs max >= min. Otherwise the bound passed to nextInt is not positive and an
  * IllegalArgumentException is thrown.
  */
 public static int randInt(int min, int max) {
     // NOTE: Usually this should be a field rather than a method
     // variable so that it is not re-seeded every call.
     Random rand = new Random();
     // nextInt is normally exclusive of the top value,
     // so add 1 to make it inclusive
     int randomNum = rand.nextInt((max - min) + 1) + min;
     return randomNum;
 }

}
