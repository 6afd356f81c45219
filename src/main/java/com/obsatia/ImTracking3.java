/*
 * Shows the people being followed, plus the user's own row, as a list where each row carries a
 * static map image, name, address and a time label. onCreate builds the views, the adapter, a
 * bitmap cache sized from the heap, the repeating refresh runnable, the database and a broadcast
 * receiver, in that order. onResume starts a periodic reload through RefreshFollowersTask and a
 * one-second ticker that updates the user's own countdown and, once rows exist, requests maps for
 * all of them. A map is downloaded only when no position was recorded for that person, the
 * position changed, or the cached bitmap is gone. Tapping a map opens it, or offers to push a
 * location request when the person's data is older than an hour.
 */
package com.obsatia;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.util.LruCache;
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
import com.obsatia.services.PersonMapLocation;
import com.obsatia.tasks.DownloadStaticMapTask;
import com.obsatia.tasks.PushUpdateNotificationToFollower;
import com.obsatia.tasks.RefreshFollowersTask;
import com.obsatia.util.App;

import java.util.ArrayList;

public class ImTracking3 extends BaseActivity {

    private ImageButton _refresh;
    private ImageView _spinner;
    private BroadcastReceiver _broadcastReceiver;
    private ListView _listView;
    private ImageButton _inviteButton;
    /**
     * Backing list for the first adapter and the list handed to each RefreshFollowersTask;
     * ResetArrayAdapter replaces it with an empty one.
     */
    private ArrayList<Person> _list;
    private PersonMapArrayAdapter _adapter;

    // maps
    private PersonsDataSource _personsDataSource;
    private int _mapWidth;
    private int _mapHeight;
    /**
     * Static map bitmaps keyed by person server id, limited by total size in kilobytes rather than
     * by count.
     */
    private LruCache<String, Bitmap> _memoryCache;
    /**
     * Server ids whose map download has been started; AddMapRequest appends and the public
     * RemoveMapRequest can be called from outside this class.
     */
    private ArrayList<String> _currentBitmapRequests;
    /**
     * One holder per row inflated by getView; used to find a row by server id and to drive
     * LoadFollowersMaps. Cleared whenever the adapter is replaced.
     */
    private ArrayList<PersonHolder> _holders;
    /**
     * Position each person's last map was requested for, at most one entry per server id because
     * UpdateMapLocation reuses an existing entry.
     */
    public ArrayList<PersonMapLocation> _personLocations;


    private RefreshFollowersTask _refreshTask;

    /**
     * Gives anonymous listeners a reference to the activity, where this would mean the listener.
     */
    private ImTracking3 getActivity() {
        return this;
    }

    private Handler _oneSecondHandler;
    private Runnable _oneSecondTicker;

    private Handler _refreshHandler;
    private Runnable _refreshFollowers;
    /**
     * False until LoadInitialiMaps has run once with at least one holder; ResetArrayAdapter sets
     * it back so the new adapter's rows are loaded too.
     */
    private  boolean _mapsHaveInitiallyRendered;

    private PersonHolder _myHolder;
    /**
     * Set in onPause so a tick that still runs after removeCallbacks neither does work nor reposts
     * itself.
     */
    private  boolean _tickerStopped;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imtrackinglayout2);
        // Setup runs first because GetMyServerData and the later lifecycle methods rely on the
        // views, cache, handler and data source it creates.
        Setup();
        GetMyServerData();

        _holders = new ArrayList<PersonHolder>();
        _currentBitmapRequests = new ArrayList<String>();
        _personLocations = new ArrayList<PersonMapLocation>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        _personsDataSource.open();
        // Cancels and reposts the repeating refresh and loads once; the LoadFollowers call just
        // after starts no second task, because LoadFollowers skips while one is running.
        setupRefresh();
        LoadFollowers();
        _tickerStopped = false;
        // A new Handler and runnable are made on every resume. onPause removes the pending tick
        // and sets _tickerStopped, so the old chain ends there.
        SetupOneSecondRunnable();
    }

    @Override
    protected void onPause() {
        // Stops the repeating follower reload while the screen is not in front.
        pauseRefresh();
        super.onPause();
        _tickerStopped =true;
        // With the flag set and the queued tick removed, no further countdown updates or map loads
        // happen until onResume builds a new ticker.
        _oneSecondHandler.removeCallbacks(_oneSecondTicker);

    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate, so the receiver goes with the screen.
        unregisterReceiver(_broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Swaps in an adapter over persons, then clears the holders and the render flag so the next
     * tick requests maps for the rows the new adapter inflates.
     */
    public void ResetArrayAdapter(ArrayList<Person> persons)
    {
        _list = new ArrayList<Person>();
        _adapter = new PersonMapArrayAdapter(persons, this, this.getLayoutInflater());
        _listView.setAdapter(_adapter);
        _adapter.notifyDataSetChanged();

        _mapsHaveInitiallyRendered=false;
        _holders.clear();
    }

    /**
     * The runnable reloads followers and reposts itself, so once posted it repeats every
     * app.RefreshFollowerInterval milliseconds until pauseRefresh removes it.
     */
    private void SetupRefreshRunnables() {
        _refreshHandler = new Handler();
        _refreshFollowers = new Runnable() {
            @Override
            public void run() {
                LoadFollowers();
                _refreshHandler.postDelayed(this, app.RefreshFollowerInterval);
            }
        };
    }

    /**
     * The first tick runs immediately inside this call; each tick schedules the next at the next
     * whole second of uptime rather than a fixed 1000 ms later, so the delay does not drift.
     */
    private void SetupOneSecondRunnable() {
        _oneSecondHandler = new Handler();
        _oneSecondTicker = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next second boundary: at now = 12345 this gives 12345 + (1000 -
                // 345) = 13000; at exactly 13000 it gives 14000, so the next tick is always in the
                // future.
                long next = now + (1000 - now % 1000);
                if(!_tickerStopped){
                    UpdateMyCountdownTime();
                    LoadInitialiMaps();
                    _oneSecondHandler.postAtTime(_oneSecondTicker, next);
                }
            }
        };

        _oneSecondTicker.run();
    }


    /**
     * Writes app.GetTimetoDrop() into the user's own row; does nothing before any row is inflated
     * or when no holder carries the user's id.
     */
    private void UpdateMyCountdownTime(){

        if(_holders.size()>0)
        {
            PersonHolder h = getHolderByServerId(app.GetMyId());
            if(h != null)
            {
                String timeToDrop = app.GetTimetoDrop();
                h.Time.setText(timeToDrop);
            }
        }

    }

    /**
     * Runs LoadFollowersMaps once per adapter, on the first tick after a row exists; after that,
     * new rows get their map from getView instead.
     */
    private void LoadInitialiMaps() {

        if(!_mapsHaveInitiallyRendered)
        {
            if (_holders.size() > 0) {
                LoadFollowersMaps();
                _mapsHaveInitiallyRendered=true;
            }
        }
    }

    /**
     * Long-press opens the contact details screen for p; returning true consumes the event so no
     * click follows.
     */
    private View.OnLongClickListener ContactDetails(final Person p) {

        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                Intent i = new Intent(getActivity(), ContactDetailsActivity.class);
                i.putExtra("ServerId", p.getServerId());
                i.putExtra("Name", p.getName());
                startActivity(i);
                return true;
            }
        };
    }


    /**
     * Hides each direct child only; deeper views are hidden along with their parent.
     */
    private void HideViewGroup(ViewGroup vg) {

        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = (View) vg.getChildAt(i);
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan of the in-flight ids; a null serverId never matches.
     */
    private boolean IsRequestingMap(String serverId) {
        for (String id : _currentBitmapRequests) {
            if (id.equals(serverId))
                return true;
        }
        return false;
    }

    /**
     * ArrayList.remove(Object) drops only the first matching entry, so an id added twice still
     * counts as in flight after one removal.
     */
    public void RemoveMapRequest(String serverId) {
        Log.d("SetImage", "RemoveRequest: " + serverId);
        _currentBitmapRequests.remove(serverId);
    }

    private void AddMapRequest(String serverId) {
        Log.d("SetImage", "AddRequest: " + serverId);
        _currentBitmapRequests.add(serverId);
    }

    /**
     * Starts a task only when none exists or the last one has finished, so calls from the timer,
     * refresh button, receiver and resume that overlap collapse into one running task.
     */
    public void LoadFollowers() {

        if(_refreshTask==null || _refreshTask.getStatus() == AsyncTask.Status.FINISHED ){
            _refreshTask = new RefreshFollowersTask(app.GetMyId(), _personsDataSource, _list, _adapter, this);
            _refreshTask.execute();
        }
    }

    /**
     * Requests or restores a map for every holder not flagged IsDeleted; the last lat and lon
     * passed on are not read by SetImage, which compares against _personLocations instead.
     */
    public void LoadFollowersMaps() {
        for (PersonHolder h : _holders) {
            if (!h.IsDeleted) {
                Log.d("SetImage", "LatLon for " + h.Person.getName());
                Log.d("SetImage", " Lat " + h.Person.getLat());
                Log.d("SetImage", " Lon " + h.Person.getLon());
                Log.d("SetImage", " LastLast " + h.Person.getLastLat());
                Log.d("SetImage", " LastLon " + h.Person.getLastLon());
                SetImage(h.Map, h.Person, h.Person.getLastLat(), h.Person.getLastLon());
            }
        }
    }

    /**
     * Picks between download and cache: with no recorded position it downloads; if the person
     * moved since the recorded position, say from (1.0, 2.0) to (1.1, 2.0), it downloads; if the
     * position is unchanged but the bitmap is absent, for instance evicted from the cache, it
     * downloads; only an unchanged position with a cached bitmap is shown directly.
     */
    private void SetImage(ImageView imageView, Person person, double lastLast, double lastLon) {
        String key = person.getServerId();
        PersonMapLocation lastLocation = GetLastMapLocation(key);
        Bitmap bitmap = _memoryCache.get(key);
        boolean _hasLastLocation = lastLocation!=null;
        boolean _hasBitMap  = bitmap!=null;


        if (!_hasLastLocation) {
            DoMapRequest(person, imageView);
        } else if (person.LocationHasChangedSinceLast(lastLocation.Lat, lastLocation.Lon)) {
            DoMapRequest(person, imageView);
        } else {
            if(!_hasBitMap) {
                DoMapRequest(person, imageView);
            }
            else
            {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * The position is recorded before the download starts, so a later SetImage for the same
     * unchanged position does not count it as moved.
     */
    private void DoMapRequest(Person person, ImageView imageView) {
        Log.d("SetImage", "Request a New Map: " + person.getName());
        UpdateMapLocation(person);
        AddMapRequest(person.getServerId());
        // download the map image
        DownloadStaticMapTask mapDownload = new DownloadStaticMapTask(imageView, person, _memoryCache, this, _mapWidth, _mapHeight, getActivity());
        GoogleStaticMapRequest request = new GoogleStaticMapRequest();
        request.lat = person.getLat();
        request.lon = person.getLon();
        request.height = _mapHeight;
        request.width = _mapWidth;
        request.key = "YOUR_GOOGLE_MAPS_API_KEY";
        request.zoom = 15;
        mapDownload.execute(request);
    }

    /**
     * Inserts or updates the entry for p's server id with p's current position.
     */
    private void UpdateMapLocation(Person p) {
        PersonMapLocation l = GetLastMapLocation(p.getServerId());
        if(l == null)
        {
            l = new PersonMapLocation();
            _personLocations.add(l);
        }
        l.Lat = p.getLat();
        l.Lon = p.getLon();
        l.ServerId = p.getServerId();
    }

    /**
     * Returns null when no map has been requested yet for this server id.
     */
    private PersonMapLocation GetLastMapLocation(String key) {
        for(PersonMapLocation location:_personLocations){
            if(location.ServerId.equals(key)){
                return location;
            }
        }
        return null;
    }

    private void setupRefresh() {
        // Removing first keeps repeated resumes from queuing two copies of the self-reposting
        // runnable.
        _refreshHandler.removeCallbacks(_refreshFollowers);
        _refreshHandler.postDelayed(_refreshFollowers, app.RefreshFollowerInterval);
        LoadFollowers();
    }

    private void pauseRefresh() {
        _refreshHandler.removeCallbacks(_refreshFollowers);
    }

    private void SetupLruBitMapCache() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // Example: a 64 MB heap gives maxMemory 65536 KB and a cache of 8192 KB; a 720 x 300
        // ARGB_8888 map is 2880 x 300 / 1024 = 843 KB, so about nine maps fit before the least
        // recently used is evicted.
        _memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    private void GetMyServerData() {
        String serverid = app.GetMyId();
        Log.d("MyData", "ServerId - " + serverid);
    }

    /**
     * Order matters: SetupUi finds the invite button that ButtonClickHandlers uses, the cache must
     * exist before any SetImage, and the refresh handler must exist before onResume calls
     * setupRefresh.
     */
    private void Setup() {
        SetupUi();
        SetupMapAdapter();
        SetupLruBitMapCache();
        SetupMapData();
        SetupRefreshRunnables();
        SetupDatabase();
        SetupBroadCastReceiver();
        ButtonClickHandlers();
    }

    private void SetupDatabase() {
        _personsDataSource = new PersonsDataSource(this);
        _personsDataSource.open();
    }

    private void SetupMapData() {
        // Maps span the full display width in pixels; dividing by 1 leaves the width unchanged.
        _mapWidth = getWindowManager().getDefaultDisplay().getWidth() / 1;
        _mapHeight = getResources().getDimensionPixelSize(R.dimen.map_height);
    }

    private void SetupMapAdapter() {
        _listView = (ListView) findViewById(R.id.imtrackinglistview);
        _list = new ArrayList<Person>();
        _adapter = new PersonMapArrayAdapter(_list, this, this.getLayoutInflater());
        _listView.setAdapter(_adapter);
    }

    private void ButtonClickHandlers() {

        _inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getActivity(), ConnectActivity.class);
                startActivity(i);
            }
        });
    }

    private void SetupUi() {

        _refresh = (ImageButton) findViewById(R.id.btnRefresh);
        _spinner = (ImageView) findViewById(R.id.spinnerIMAGE);
        _inviteButton = (ImageButton) findViewById(R.id.follow_new_btn);
        // init UI
        _spinner.setVisibility(View.INVISIBLE);
        RefreshButtonHandler();
    }

    private void RefreshButtonHandler() {
        _refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                app.StartGpsWithNotifications(getActivity());
                LoadFollowers();

            }
        });
    }

    /**
     * Every received broadcast ends the spinner; a location broadcast also reloads followers, a
     * failed single request shows a toast, and the third registered action reaches only spinEnd.
     */
    private void SetupBroadCastReceiver() {

        _broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(GpsPollingService.ON_SINGLE_REQUEST_FAIL)) {
                    Toast.makeText(getActivity(), "No gps right now", Toast.LENGTH_SHORT).show();
                } else if (intent.getAction().equals(GpsPollingService.BROADCAST_LOCATION)) {
                    LoadFollowers();
                }
                spinEnd();
            }
        };

        IntentFilter lIntersetingIntents = new IntentFilter();
        lIntersetingIntents.addAction(GpsPollingService.BROADCAST_LOCATION);
        lIntersetingIntents.addAction(GpsPollingService.ON_SINGLE_REQUEST_FAIL);
        lIntersetingIntents.addAction(App.SINGLE_REQUEST_CALLBCACK);
        registerReceiver(_broadcastReceiver, lIntersetingIntents);
    }



    /**
     * Reverses spinStart: stops the animation and brings the refresh button back.
     */
    public void spinEnd() {
        _spinner.clearAnimation();
        _spinner.setVisibility(View.GONE);
        _refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the refresh button and shows the spinner running the spinny animation until spinEnd.
     */
    public void spinStart() {
        Animation spin = AnimationUtils.loadAnimation(this, R.anim.spinny);
        spin.reset();
        _spinner.clearAnimation();
        _spinner.setVisibility(View.VISIBLE);
        _refresh.setVisibility(View.GONE);
        _spinner.startAnimation(spin);
    }

    private AlertDialog.Builder Alert(int title, int message, int pos, int neg, DialogInterface.OnClickListener handler) {

        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.permdelete))
                .setMessage(getResources().getString(R.string.wouldyouliketopermremove))
                .setPositiveButton(getResources().getString(R.string.noThanks), null)
                .setNegativeButton(getResources().getString(R.string.Yes), handler);
    }

    /**
     * Returns the first holder whose ServerId matches, or null.
     */
    private PersonHolder getHolderByServerId(String serverId) {
        for(PersonHolder holder:_holders){
            if(holder.ServerId.equals(serverId)){
                return holder;
            }
        }
        return null;
    }

    /**
     * Because && binds tighter than ||, the map branch is taken when the person updated within the
     * hour and has a first location, or when the row is the user's own: someone updated 30 minutes
     * ago opens the map, someone updated two hours ago gets the prompt.
     */
    private View.OnClickListener SendPushNotificationIfOlderThanHour(final Person person) {
        // OnClickListener
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // if not old show map
                if (!person.lastUpdateMoreThanAnHour() && person.hasFirstLocation() || person.getIsMe()) {

                    boolean isMe = person.getIsMe();
                    // The user's own row without any location yet shows a wait notice instead of
                    // an empty map.
                    if (isMe && !person.hasFirstLocation()) {
                        new AlertDialog.Builder(ImTracking3.this)
                                .setTitle(getResources().getString(R.string.waitfirstdropheader))
                                .setMessage(getResources().getString(R.string.waitfirstdropwarning))
                                .setNeutralButton(getResources().getString(R.string.OK),  null)
                                .show();
                    } else {
                        Intent mapPage = new Intent(ImTracking3.this, Map2.class);
                        mapPage.putExtra("userId", person.getServerId());
                        startActivity(mapPage);
                    }

                } else {
                    //prompt to send

                    final Person me = _personsDataSource.getMe();
                    // Built before the dialog is shown but executed only if Yes is pressed.
                    final PushUpdateNotificationToFollower task = new PushUpdateNotificationToFollower(me.getName(), person.getServerId());
                    String requestLocationMessage = String.format(getResources().getString(R.string.notifyPush), person.getName());
                    AlertDialog alert = new AlertDialog.Builder(ImTracking3.this)
                            .setTitle(app.getString(R.string.notifyPushHeader))
                            .setMessage(requestLocationMessage)
                            .setPositiveButton(getResources().getString(R.string.noThanks), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent mapPage = new Intent(ImTracking3.this, Map2.class);
                                    mapPage.putExtra("userId", person.getServerId());
                                    startActivity(mapPage);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    task.execute();
                                }
                            })
                            .create();

                    alert.show();
                }
            }

        };
    }

    /**
     * Binds each person to a static_map_row2 row and keeps every new row's holder in the
     * activity's _holders.
     */
    public class PersonMapArrayAdapter extends ArrayAdapter<Person> {

        private LayoutInflater _inflater;
        private ArrayList<Person> _persons;

        public PersonMapArrayAdapter(ArrayList<Person> persons, Context context, LayoutInflater inflater) {
            super(context, R.layout.static_map_row2, persons);
            _inflater = inflater;
            _persons = persons;
            Log.d("getView", "New Persons View");
        }

        /**
         * New rows are inflated, given a holder stored as the row's tag, added to _holders and
         * sent one SetImage call; recycled rows reuse the tagged holder, and SetImage is not
         * called for them here.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern
            View row = convertView;
            PersonHolder holder = new PersonHolder();

            final Person p = getItem(position);

            if (row == null) {

                // inflate row with map layout
                row = _inflater.inflate(R.layout.static_map_row2, null);

                holder = new PersonHolder();
                holder.Text = (TextView) row.findViewById(R.id.user_name);
                holder.Address = (TextView) row.findViewById(R.id.address);
                holder.Time = (TextView) row.findViewById(R.id.time_remaining);
                holder.Map = (ImageView) row.findViewById(R.id.static_map);
                holder.DetailsButton = (ImageButton) row.findViewById(R.id.details_btn);
                holder.Position = position;
                row.setTag(holder);
                _holders.add(holder);

                SetImage(holder.Map, p, p.getLastLat(), p.getLastLon());

            } else {
                holder = (PersonHolder) row.getTag();
            }

            if (p != null) {
                // Person and ServerId are rebound on every call because a recycled row can show a
                // different person than when it was inflated.
                holder.Person = p;
                holder.ServerId = p.getServerId();
                holder.Text.setText(p.getName());
                holder.Address.setText(p.getAddress());


                // Other people show the time since their last drop, blanked when they have no
                // first location; the user's own Time label is written by the one-second ticker
                // instead.
                if(!p.getIsMe()) {
                    holder.Time.setText(p.getDisplayTimeDroped(app.getString(R.string.minago), app.getString(R.string.hourago)));
                    if(!p.hasFirstLocation()){
                        holder.Time.setText("");
                    }
                }

                final String serverId = p.getServerId();
                final String name = p.getName();
                App.GetMeFromSharedPreferences(getActivity());
                // serverId and name are copied into finals so the listener opens details for the
                // person bound at this call.
                holder.DetailsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), ContactDetailsActivity.class);
                            i.putExtra("ServerId", serverId);
                            i.putExtra("Name", name);
                            getActivity().startActivity(i);
                        }
                });

                // A new listener per bind, so the tap acts on the current person's age and
                // location.
                holder.Map.setOnClickListener(SendPushNotificationIfOlderThanHour(p));

                // own row
                if(p.getIsMe()){
                    holder.Text.setText(R.string.Me);
                    holder.DetailsButton.setVisibility(View.GONE);
                }

                row.setOnLongClickListener(ContactDetails(p));

            }
            return row;
        }
    }
}
