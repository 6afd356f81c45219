/*
 * Lists followed people as map rows and keeps a countdown until the next location push, using two
 * self-reposting handler runnables, a broadcast receiver for location-service results and a few
 * dialogs. _refreshFollowers lowers the shared push time in app by a minute on each run and asks
 * GpsPollingService for one fix when it reaches zero. The receiver then resets that time, and
 * loadMe shows it on the user's own row. setupRefreshRunnable must run before setupRefresh, and
 * registerGpsReceievers must run before the callback broadcasts can be received.
 */
package com.obsatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatia.database.PersonsDataSource;
import com.obsatia.services.GoogleStaticMapRequest;
import com.obsatia.services.Person;
import com.obsatia.tasks.RefreshFollowersTask;
import com.obsatia.util.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImTracking2 extends Activity {

	public App app; 
	
	/**
	 * Groups one row's views; _myHolder keeps the user's own row, whose Time label loadMe
	 * rewrites.
	 */
	static class PersonHolder {
		public TextView Text;
		public TextView Time;
		public TextView Address;
		public TextView IdLabel;
		public ImageView TapListener;
		public ImageView Map;
	}
	
	/**
	 * Wraps the same ArrayList the activity keeps in _list, so items added to _list are the items
	 * the ListView shows.
	 */
	public class MapArrayAdapter extends ArrayAdapter<Person> {
		
		private ArrayList<Person> _data;
		
		public MapArrayAdapter(Context context, ArrayList<Person> data) {
			super(context, R.layout.static_map_row2, data);
			_data = data;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when the ListView passes one and inflates only when it is
			// null; attachToRoot is false because the ListView adds the row itself.
			View row = convertView;
			
			if(row == null) {
				row = _layoutInflater.inflate(R.layout.static_map_row2, parent, false);
			}
			
			return row;
		}
	}
	
	/**
	 * Handles the three actions registered in registerGpsReceievers; whichever one arrives,
	 * spinEnd runs last, so the spinner stops after a failure as well as a success.
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String lAction = intent.getAction();
			
			Log.d(App.LOG_GPS_REQUEST, "ImTracking2 BroadcastReceive Action " + lAction);
			
			if(lAction.equals(GpsPollingService.ON_SINGLE_REQUEST_FAIL))
			{
				Toast.makeText(getParent(), "No GPS right now", Toast.LENGTH_SHORT).show();
				
				Log.d(App.LOG_GPS_REQUEST, "On Single Request Fail");
				
			}
			
			if(lAction.equals(GpsPollingService.BROADCAST_LOCATION))
			{
				Log.d(App.LOG_GPS_REQUEST, "Refresh BroadCast Received Reset Push Time Till Next - " + app.TimeTillPush());
				
			}
			
			if(lAction.equals(SINGLE_REQUEST_CALLBACK))
			{
				Log.d(App.LOG_GPS_REQUEST, "ImTracking2 SingleRequest Callback");
				
				Log.d(App.LOG_GPS_REQUEST, "Reset Time and Load Followers");
				// A fix has arrived, so the countdown that _refreshFollowers decrements starts
				// again from its full value.
				app.ResetPushTime();
				
			}
			
			spinEnd();
		}
	};
	
	/**
	 * The same string is sent to GpsPollingService as the callback label and registered in the receiver
	 * filter. Both must match for the callback to arrive.
	 */
	public static String SINGLE_REQUEST_CALLBACK = "ImTracking.SingleRequestCallback";

	private ArrayList<Person> _list;
	private PersonsDataSource _personsDataSource;
	private LayoutInflater _layoutInflater;
	private RefreshFollowersTask _refreshTask;
	/**
	 * Each loop has its own handler, so either runnable can be removed or reposted without
	 * touching the other.
	 */
	private Handler _refreshHandler;
	private Handler _refreshMeHandler;
	private String _myId;
	private PersonHolder _myHolder;
	private CountDownTimer _countTimer;
	private ImTracking2 _tracking2;
	private Runnable _refreshFollowers;
	private Runnable _refreshMe;
	/**
	 * Keyed by person id string and measured in kilobytes; see SetupLruBitMapCache.
	 */
	private LruCache<String, Bitmap> _memoryCache;
	private MapArrayAdapter _adapter;
	private ListView _listView;
	private ImageButton _follow, _refresh;
	private ImageView _spinner;
	/**
	 * Pixel size requested for each static map image.
	 */
	private int _mapHeight, _mapWidth;
	private int _updateTime;
	private boolean _dontRemind;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.imtrackinglayout2);
		
		app = new App(this);
		
		_listView = (ListView)findViewById(R.id.imtrackinglistview);
		_layoutInflater = getLayoutInflater();
		
		_list = new ArrayList<Person>();

		_adapter = new MapArrayAdapter(this, _list);
		
		_listView.setAdapter(_adapter);
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	protected void onDestroy() {
		if(_personsDataSource != null)
			_personsDataSource.close();
		super.onDestroy();
	}
	
	
	/**
	 * Starts a refresh only when no task exists or the previous one has finished, so two refreshes
	 * never run at once.
	 */
	public void loadFollowers() {
		if(_refreshTask == null || _refreshTask.getStatus() == AsyncTask.Status.FINISHED) {
			_refreshTask.execute();
		}
	}
	
	/**
	 * Shows the minutes left until the next push. Example: 5 gives the droptime text with 5; 1
	 * starts a 60-second timer; 0 shows the updating message.
	 */
	public void loadMe() {
		int lTimeTill = app.TimeTillPush();
		
		Log.d(App.LOG_GPS_REQUEST, "LoadMe : TimeToPush " + lTimeTill);
		
		if(_myHolder != null)
			switch(lTimeTill) {
			case 0:
				_myHolder.Time.setText("Updating GPS Location..");
				break;
			case 1:
				// Last minute: count down the remaining seconds
				if (_countTimer == null) {
					_countTimer = new CountDownTimer(60000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
							// Whole seconds, truncated: 42500 ms shows as 42.
							_myHolder.Time.setText(String.format(app.getString(R.string.droptimeseconds), millisUntilFinished / 1000));

						}

						@Override
						public void onFinish() {
							
							
						}

					};
					_countTimer.start();
				}
				break;
			default:
				// Leaving the last minute drops the timer, so the next time the count reaches 1 it
				// starts again from 60 seconds.
				if(_countTimer != null)
					_countTimer.cancel();
				_countTimer = null;
				_myHolder.Time.setText(String.format(app.getString(R.string.droptime), lTimeTill));
				break;
			}
	}
	
	private void setupRefresh() {
		// Removing before posting means a second setupRefresh call can't queue a duplicate loop.
		_refreshHandler.removeCallbacks(_refreshFollowers);
		_refreshHandler.postDelayed(_refreshFollowers, app.RefreshFollowerInterval);
		
		_refreshMeHandler.removeCallbacks(_refreshMe);
		_refreshMeHandler.postDelayed(_refreshMe, app.RefreshMeInterval);
		
	}
	
	/**
	 * Removes both pending runnables; since each loop reposts itself only from run, both stop
	 * until setupRefresh is called.
	 */
	private void pauseRefresh() {
		_refreshHandler.removeCallbacks(_refreshFollowers);
		
		_refreshMeHandler.removeCallbacks(_refreshMe);
		
	}
	
	private void setupRefreshRunnable() {
		
		// Example: with 2 minutes left, one run takes the push time to 1, and loadMe then shows
		// seconds; the next run takes it to 0 and requests a single fix.
		_refreshFollowers = new Runnable() {
			
			@Override
			public void run() {
				
				loadFollowers();
				
				app.DecreasePushTimeByMinute();
				
				int lTimeTill = app.TimeTillPush();
				
				Log.d(App.LOG_GPS_REQUEST, "RefreshFollower : TimeToPush " + lTimeTill);
				
				if (lTimeTill == 0) {
					
					Log.d(App.LOG_GPS_REQUEST, "Request Location for GPS Service Class");
					
					RequestSingleGpsUpdate();
				}
				
				Log.d("Refresh", "Refresh Next Update - " + app.TimeTillPush());

				// Reposting itself keeps the loop alive until pauseRefresh removes it.
				_refreshHandler.postDelayed(_refreshFollowers, app.RefreshFollowerInterval);
			}
		};
		
		_refreshMe = new Runnable() {
			
			@Override
			public void run() {
				loadMe();
				_refreshMeHandler.postDelayed(_refreshMe, app.RefreshMeInterval);
			}
		};
	}
	
	private void SetupLruBitMapCache() {
		
		// Kilobytes, so that the cache limit and sizeOf use the same unit. Example: a 64 MB heap
		// gives 65536 KB, and the cache gets 8192 KB.
		final int lMaxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        		
        final int lCacheSize = lMaxMemory / 8;
		
        _memoryCache = new LruCache<String,Bitmap>(lCacheSize) {
        	
        	@Override
        	protected int sizeOf(String key, Bitmap bitmap) {
        		// Example: 2560 bytes per row times 480 rows, divided by 1024, counts as 1200 KB.
        		return bitmap.getRowBytes() * bitmap.getHeight() /1024;
        	};
        	
        };
	}
	
	/**
	 * Shows the cached bitmap for this person if there is one. It then fills a static map request
	 * with the person's coordinates, the row's pixel size and zoom 15.
	 */
	private void SetTileImageFromCache(ImageView image, Person person) {
		
		WeakReference<ImageView> lWeaResImage = new WeakReference<ImageView>(image);
		Bitmap lBitmap = _memoryCache.get(person.getIdString());
		
		if(lBitmap != null) 
			lWeaResImage.get().setImageBitmap(lBitmap);
		
		GoogleStaticMapRequest lGoogleReq = new GoogleStaticMapRequest();
		lGoogleReq.lat = person.getLat();
		lGoogleReq.lon = person.getLon();
		lGoogleReq.height = _mapHeight;
		lGoogleReq.width = _mapWidth;
		lGoogleReq.key = "YOUR_GOOGLE_STATIC_MAPS_API_KEY";
		lGoogleReq.zoom = 15;
		
		
	}
	
	private Activity getThisActivity()
	{
		return ImTracking2.this;
	}
	
	/**
	 * The service is told which action to broadcast back, and broadcastReceiver resets the push
	 * time when that action arrives.
	 */
	private void RequestSingleGpsUpdate()
	{
		Intent lIntent = new Intent(getThisActivity(), GpsPollingService.class);
		lIntent.putExtra(GpsPollingService.CALL_BACK_LABEL, SINGLE_REQUEST_CALLBACK);
		lIntent.setAction(GpsPollingService.REQUEST_LOCATION);
		startService(lIntent);
	}
	
	private void BindButtonEventHandler() {
		
		_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RequestSingleGpsUpdate();
				loadFollowers();
				
				
			}
		});
		
		_follow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blocks only when both conditions hold. Example: MaxFollow 3, lite build, 3
				// already followed shows the limit dialog; a full build always opens the add
				// screen.
				int lCurrentCount = _personsDataSource.GetCountCurrentFollowing();
				
				if(lCurrentCount >= app.MaxFollow && app.IsLite) {
					
					AlertDialog lAl = new AlertDialog.Builder(ImTracking2.this)
					.setTitle(app.getString(R.string.limitreachedtitle))
					.setMessage(app.getString(R.string.limitreachedmessage))
					.setCancelable(true)
					.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							
						}
					}).create();
					
					lAl.show();
					
					
				} else {
					// Implicit intent: whichever activity declares this action string handles
					// adding a person.
					Intent lIntent = new Intent("com.obsatia.ADDPERSON");
					
					startActivity(lIntent);
				}
			}
		});
	}
	
	/**
	 * The negative button, labeled Yes, runs handler; the positive button, labeled no thanks, only
	 * dismisses the dialog.
	 */
	private AlertDialog.Builder Alert(int title, int message, int pos, int neg, DialogInterface.OnClickListener handler) {
		return new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.permdelete)).setMessage(getResources().getString(R.string.wouldyouliketopermremove)).setPositiveButton(getResources().getString(R.string.noThanks), null)
				.setNegativeButton(getResources().getString(R.string.Yes), handler);
	}
	
	public void spinStart() {
		Animation lAnim = AnimationUtils.loadAnimation(this, R.anim.spinny);
		
		// Resetting and clearing first makes a repeated spinStart rotate from the start instead of
		// stacking animations.
		lAnim.reset();
		
		_spinner.clearAnimation();
		_spinner.setVisibility(View.VISIBLE);
		_refresh.setVisibility(View.GONE);
		_spinner.startAnimation(lAnim);
	}
	
	public void spinEnd() {
		_spinner.clearAnimation();
		_spinner.setVisibility(View.GONE);
		_refresh.setVisibility(View.VISIBLE);
	}
	
	/**
	 * These three actions must match the checks in onReceive; any other action never reaches the
	 * receiver.
	 */
	private void registerGpsReceievers()
	{
		IntentFilter lIntersetingIntents = new IntentFilter();
		lIntersetingIntents.addAction(GpsPollingService.BROADCAST_LOCATION);
		lIntersetingIntents.addAction(GpsPollingService.ON_SINGLE_REQUEST_FAIL);
		lIntersetingIntents.addAction(SINGLE_REQUEST_CALLBACK);
		registerReceiver(broadcastReceiver, lIntersetingIntents);		
	}
	
	private void displayHelp()
	{
		// The help shows at most once per process, because of the application-level flag, and
		// never again once Don't Remind has been saved.
		_dontRemind = app.SharedPreferences.getBoolean("ImTrackingDontRemind", false);
		boolean lIMtackingDialogShown = ((GPSApplication)getApplication()).mIMtackingDialogShown;	
		if(!_dontRemind && !lIMtackingDialogShown)
		{
			((GPSApplication)getApplication()).mIMtackingDialogShown = true;
			new AlertDialog.Builder(this)
				.setMessage(Html.fromHtml(app.LocalText.ImFollowingHelp))
				.setPositiveButton("OK", null)
				.setNegativeButton("Don't Remind", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						SharedPreferences.Editor lEd = app.SharedPreferences.edit();
						lEd.putBoolean("ImTrackingDontRemind", true);
						// commit writes the preference synchronously, so a new activity created
						// right afterwards already reads true.
						lEd.commit();
						_dontRemind = true;
					}
				})
				.show();	
		}
	}

}
