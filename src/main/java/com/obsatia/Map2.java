package com.obsatia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatia.database.PersonsDataSource;
import com.obsatia.services.Location;
import com.obsatia.services.Person;
import com.obsatia.tasks.GetPersonsLocationsOverTime;
import com.obsatia.util.App;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * 
 * This is the google maps screen that shows the most recent location of a
 * person. Also, this screen enables the user to see the person's locations
 * over a chosen number of past hours.
 * 
 * 
 */
public class Map2 extends BaseFragmentActivity implements
GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
	// defines the different pins based on the position of a person in the
	// users tracking list
	public static final int[] pins = { R.drawable.pinblack,
		R.drawable.pinyellow, R.drawable.pindarkblue, R.drawable.pingreen,
		R.drawable.pinliteblue, R.drawable.pinlitegreen, R.drawable.pinorange,
		R.drawable.pinpink, R.drawable.pinpurple, R.drawable.pinred,
		R.drawable.pinwhite };
	/**
	 * Parallel to pins: the same index is the same colour with a star. Both arrays hold 11
	 * entries, so a person's position must be 0..10.
	 */
	public static final int[] pins_star = { R.drawable.pinblackstar,
		R.drawable.pinyellowstar, R.drawable.pindarkbluestar,
		R.drawable.pingreenstar, R.drawable.pinlitebluestar,
		R.drawable.pinlitegreenstar, R.drawable.pinorangestar,
		R.drawable.pinpinkstar, R.drawable.pinpurplestar,
		R.drawable.pinredstar, R.drawable.pinwhitestar };

	// Last selected map type
	private static int _mapType;

	// Widgets on screen
	private ImageButton _backButton;
	private ImageButton _changeTimeButton;
	private Button _displayChange;
	private TextView _showLocationHour;

	// Progress dialog handling
	private ProgressDialog _progressDialog;
	// Shared preferences variable
	private SharedPreferences _prefs;
	// Maps variables
	private SupportMapFragment _mapFragment;
	private GoogleMap _map;
	// Location list variable
	ArrayList<Location> _locations;
	// User ID
	private String _userId;
	// Persister for datasource
	private PersonsDataSource _dataSource;
	// AsyncTask
	private GetPersonsLocationsOverTime _task;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.maps);

		// Locks the screen to portrait orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Data Source Setup
		_dataSource = new PersonsDataSource(this);
		_dataSource.open();

		// Gets references to the maps
		_mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		_map = _mapFragment.getMap();

		// Container for the multiple locations
		_locations = new ArrayList<Location>();

		// ID of the person we want to draw on map
                _userId = getIntent().getStringExtra("userId");
		// Reference to the button used to change the map's mode(ie: sat mode,
		// standard, hybrid)
		_displayChange = (Button) findViewById(R.id.btnDisplayChange);
		// Reference to the back button
		_backButton = (ImageButton) findViewById(R.id.BTN_back);
		// Reference to the button for changing time units
		_changeTimeButton = (ImageButton) findViewById(R.id.btnChangeTime);
		// makes the display show you the most recent location
		_showLocationHour = (TextView) findViewById(R.id.tvshowhour);
		// Also called in onStop, so each visit starts at the most recent location and the stored
		// range is reset on leaving.
		setHoursToZero();

		// Retrieve from database and refresh map
		LoadPersonLocations(0);

		// Defines button functionalities
		BtnHandlers();

		App = new App(this);
		App.StartGpsBackgroundPolling(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		setHoursToZero();

	}

	

	/**
	 * Writes both keys together, so the dialog label and the stored range stay consistent.
	 */
	private void setHoursToZero() {
		SharedPreferences.Editor editor = App.SharedPreferences.edit();
		editor.putInt("Hour_Range", 0);

		editor.putString(
				"Hour_notification",
				this
				.getResources()
				.getString(R.string.showOnlymostrecentlocations));
		editor.commit();
	}

	/**
	 * Loads current location to the map. To be used when user only wants to see
	 * the most recent return(0).
	 * 
	 * @param userServerId
	 *            The serverId of the person must be passed.
	 */
	private void LoadCurrentLocationFromDatabase(String userServerId) {
		Person p = _dataSource.getPersonByServerId(userServerId);
		Location lastLocation = p.getCurrentLocation();
		// Replaces what the list held, and RefreshMap then draws the whole list.
		_locations.clear();
		_locations.add(lastLocation);

		RefreshMap(_locations);
	}

	/**
	 * Decides how to update the view depending on how many hours you want to
	 * travel back in time
	 * 
	 * @param hour
	 *            Determines the time range
	 */
	private void LoadPersonLocations(int hour) {
		// Hour 0 reads only the stored current location. Any other value loads that many past
		// hours in a background task.
		if (hour == 0) {
			LoadCurrentLocationFromDatabase(_userId);
		} else {
			 _task = new GetPersonsLocationsOverTime(_userId, hour, _dataSource, _locations, this);
			_task.execute(new String[] {});
		}
	}

	/**
	 * Sets up the handlers of the screen's buttons
	 */
	private void BtnHandlers() {
		// Display Map Types Btn Handler
		_displayChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapTypeFragment dialog = new MapTypeFragment();
				dialog.setMap(_map);
				dialog.show(getSupportFragmentManager(), "MapTypeFragment");
			}

		});

		// Back Button Handler
		_backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Map2.this.finish();
			}
		});

		// Creates the popup to change the hours for where the locations should
		// be seen in the map.
		_changeTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				final int hour = App.SharedPreferences.getInt("Hour_Range", 0);
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

				final View layout = inflater.inflate(R.layout.your_dialog,
						(ViewGroup) findViewById(R.id.relativeLayoutMaps));
				final TextView ChangeTexthour = (TextView) layout
						.findViewById(R.id.tVChangeableTime);
				final SeekBar seekBar = (SeekBar) layout
						.findViewById(R.id.seekBarChangeTime);
				ChangeTexthour.setText(App.SharedPreferences.getString(
						"Hour_notification",
						getResources().getString(
								R.string.showOnlymostrecentlocations)));
				seekBar.setMax(App.HistoryHours);
				seekBar.setProgress(hour);

				SeekBar.OnSeekBarChangeListener yourSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (progress == 0) {
							ChangeTexthour
							.setText(getResources()
									.getString(
											R.string.showOnlymostrecentlocations));
						} else {
							ChangeTexthour.setText(lastHoursText(seekBar));
						}
					}
				};
				seekBar.setOnSeekBarChangeListener(yourSeekBarListener);
				seekBar.setMax(App.HistoryHours);

				// The positive button is labelled Cancel and does nothing. The negative button,
				// labelled set, applies the choice.
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						Map2.this).setView(layout).setPositiveButton(
								getResources().getString(R.string.Cancel), null)
								.setNegativeButton(
										getResources().getString(R.string.set),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												SharedPreferences.Editor editor = App.SharedPreferences
														.edit();
												// Progress 0 goes through setHoursToZero. Other
												// values store the label and range before reloading.
												if (seekBar.getProgress() == 0) {
													setHoursToZero();
													_showLocationHour
													.setText(getResources()
															.getString(
																	R.string.MostRecentLocation));
												} else {
													editor.putString(
															"Hour_notification",
															lastHoursText(seekBar));
													editor.putInt("Hour_Range",
															seekBar.getProgress());
													editor.commit();
													_showLocationHour
													.setText(lastHoursText(seekBar));
												}
												// Reloads in both branches. With 0, only the current
												// location is added.
												LoadPersonLocations(seekBar
														.getProgress());
											}
										});
				AlertDialog AlertDialog1 = builder.create();

				AlertDialog1.show();

			}
		});
	}

	/**
	 * Progress 6 gives "<first string> 6 <second string>".
	 */
	private String lastHoursText(SeekBar s) {
		String string = App
				.getString(R.string.showlocationsforthelastxhours1)
				+ " "
				+ s.getProgress()
				+ " "
				+ App.getString(R.string.showlocationsforthelastxhours2);
		return string;
	}

	/**
	 * Refreshes the map with new locations
	 * 
	 * @param locations
	 *            ArrayList containing all the locations to add to the map
	 */
	public void RefreshMap(ArrayList<Location> locations) {
		// Replaces the field with the list passed in. Callers hand back the same list they were
		// given.
		_locations = locations;
              
		// An empty list leaves the map unchanged.
		if (_locations.size() != 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();

			GoogleMap m = _mapFragment.getMap();
			// Both map references must be non-null, otherwise nothing is drawn and the camera does
			// not move.
			if (_map != null && m != null) {
				// The earlier load's markers go, so only this list is shown.
				_map.clear();
				for (int i = 0; i < _locations.size(); i++) {
					Location l = _locations.get(i);
					builder.include(l.getLatLon());
					MarkerOptions marker = new MarkerOptions();
					marker.position(l.getLatLon());
					marker.snippet(l.getLastUpdatedString());
					marker.title(l.getPerson().getName());
					// Only the first location in the list gets the star pin. The rest use the
					// plain pin of the same colour.
					if (i == 0) {
						marker.icon(BitmapDescriptorFactory
								.fromResource(pins_star[l.getPerson()
								                        .getPosition()]));
					} else {
						marker.icon(BitmapDescriptorFactory
								.fromResource(pins[l.getPerson()
								                   .getPosition()]));
					}
					_map.addMarker(marker);

					// These are set on every pass, and each call replaces the previous adapter and
					// listener.
					_map.setInfoWindowAdapter(this.new MarkerWindow());
					_map.setOnMarkerClickListener(this);
				}
				// A single location is centred at zoom 15. Several locations are fitted into their
				// bounds with 100 px padding.
				if (_locations.size() == 1) {
					Location l = _locations.get(0);
					_map.moveCamera(CameraUpdateFactory.newLatLngZoom(
							l.getLatLon(), 15));
				} else {
					LatLngBounds bounds = builder.build();
					CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
							bounds, 100);
					_map.moveCamera(cu);
					_map.animateCamera(cu);
				}
			}
		}
	}

	/**
	 * Shows the loading panel
	 */
	public void showLoading() {
		_progressDialog = ProgressDialog.show(this, null, null, true, true,
				new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				// Cancelling the spinner cancels the running task and closes the screen.
				_task.cancel(true);
				Map2.this.finish();
			}
		});
		_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_progressDialog.setTitle(null);
		_progressDialog.show();
	}

	/**
	 * Hides the loading panel
	 */
	public void hideLoading() {
		// Each load shows a new dialog, so this one is dismissed, not only hidden.
		_progressDialog.dismiss();
	}

	/**
	 * Shows an error by displaying a toast
	 * 
	 * @param message
	 */
	public void ShowErrorToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The data source opened in onCreate is closed before the activity is torn down.
		_dataSource.close();
		super.onDestroy();
	}

	/**
	 * Handles when a marker is clicked on the map
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default behaviour, which moves the camera to the marker
		// and shows its info window.
		return false;
	}

	/**
	 * Handles when the info window is clicked for a specific location within
	 * the map
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	/**
	 * 
	 * Defines the style of the Info Window pop up from clicking on a person's
	 * pin, which defines the name of the person and the last time the person
	 * was updated. The reference for this information comes from pin_window
	 * layout xml file.
	 * 
	 */
	private class MarkerWindow implements GoogleMap.InfoWindowAdapter {
		private final View _window;

		MarkerWindow() {
			// Inflated once. The same view is refilled for every marker.
			_window = getLayoutInflater().inflate(R.layout.pin_window, null);
		}

		/**
		 * Not used; getInfoWindow supplies the whole window
		 */
		@Override
		public android.view.View getInfoContents(Marker marker) {
			// Because getInfoWindow never returns null, the map does not call this method.
			return null;
		}

		/**
		 * Returns the window layout for the Info Window display
		 */
		@Override
		public android.view.View getInfoWindow(Marker marker) {
			TextView name = ((TextView) _window.findViewById(R.id.TV_name));
			TextView heading = ((TextView) _window.findViewById(R.id.TV_heading));

			name.setText(marker.getTitle());
			heading.setText(marker.getSnippet());

			return _window;
		}

	}

	/**
	 * 
	 * This fragment creates a dialog when the user selects a map type to
	 * view.
	 * 
	 */
	public static class MapTypeFragment extends DialogFragment {

		private GoogleMap map;
		
		/**
		 * Called before show, because the click handler uses this map. A dialog that the system
		 * makes again after a configuration change takes the activity's map instead.
		 */
		public void setMap(GoogleMap map) {
			this.map = map;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			if (map == null) {
				map = ((Map2) getActivity())._map;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.mapDisplayMode);
			builder.setItems(R.array.display_map_options,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					// The indices follow the order of display_map_options. _mapType is static, so
					// every Map2 instance shares it.
					switch (which) {
					case 0:
						map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						_mapType = 0;
						break;
					case 1:
						map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						_mapType = 1;
						break;
					case 2:
						map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						_mapType = 2;
						break;
					}
				}
			});
			return builder.create();
		}
	}
}
