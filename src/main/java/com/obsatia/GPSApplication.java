/*
 * Runs at process start. It opens a crash-reporting session, configures the push library from its
 * default options, enables push and sends push intents to UrbanAirshipPushReceiver. When no APID
 * exists yet or "ResetAPID" is set, it sets the push alias to the stored "ID" and clears the flag.
 * It also keeps a process-wide, in-memory list of deleted followers' server ids, which is lost
 * when the process ends.
 */
package com.obsatia;

import android.app.Application;
import android.content.SharedPreferences;

import com.bugsense.trace.BugSenseHandler;
import com.obsatia.services.Person;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;

import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "", formUri = "http://192.168.0.6/alogger/api/log/fail")
public class GPSApplication extends Application {
   /**
    * Holds server ids rather than Person objects; IsDeletedFollower matches each id through
    * Person.IsSamePerson.
    */
   public static ArrayList<String> DeletedFollowersIds = new ArrayList<String>();
   
    boolean mIMtackingDialogShown  = false;
    boolean mTrackingMeDialgoShown = false;
    
    
	   @Override
	    public void onCreate() {
	        super.onCreate();

	        BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");  
	             
		        AirshipConfigOptions  options = AirshipConfigOptions.loadDefaultOptions(this);
		        Boolean isInProduction = options.inProduction;

		        UAirship.takeOff(this, options);
		        
		        PushManager.enablePush();
		              
		        PushManager.shared().setIntentReceiver(UrbanAirshipPushReceiver.class);
		        
		  		SharedPreferences prefs = getSharedPreferences("Settings", 0);
		  		
		  		boolean resetApid = prefs.getBoolean("ResetAPID", false);  		
		  		String id = prefs.getString("ID", "notset");
		  		
		        String apid = PushManager.shared().getAPID();
		  		
	            // Re-register the alias when no APID exists yet or a reset was requested
	            if (apid == null || resetApid) {
		        // "notset" is the getString default, meaning no ID was ever saved.
		        if (id != "notset") {	        				            	
		                	PushManager.shared()
	                    .setAlias(id);
		                	  SharedPreferences.Editor editor = prefs.edit();
		  		        	  editor.putBoolean("ResetAPID", false);		  			            	
		  			          editor.commit();	                    
		        }
	            }
        
	   }
	 
	   
	   public static void  AddDeleteFollower(Person person)
	   {
		   // The membership check keeps a follower's id from being added twice.
		   if (!IsDeletedFollower(person))
		   {
			   DeletedFollowersIds.add(person.getServerId());		   		   
		   }
	   }
  
	   public static boolean IsDeletedFollower(Person person)
	   {
		   for (String key : DeletedFollowersIds) 
			{
				if (person.IsSamePerson(key))
				{
					
					return true;
				}
				
			}
		   
		   return false;
	   }
	   
}
