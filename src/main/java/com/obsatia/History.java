/*
 * Parses the JSON stored under "History" and lists each object of its "OldHistory" array in a
 * custom row, showing the entry's "time", "event" and "Message". Rows appear in the array's order.
 */
package com.obsatia;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The history kept under "History" in "Settings", newest first.
 */
public class History extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);

		ArrayList<JSONObject> entries = new ArrayList<JSONObject>();
		try {
			// The default holds an empty OldHistory array, so a phone with no stored history shows
			// an empty list rather than an error.
			JSONArray history = new JSONObject(getSharedPreferences("Settings", 0)
					.getString("History", "{\"OldHistory\":[]}")).getJSONArray("OldHistory");
			for (int i = 0; i < history.length(); i++) {
				entries.add(history.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		setListAdapter(new ArrayAdapter<JSONObject>(this, R.layout.history_row_layout, entries) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused. All three fields are set every time, so no text from
				// an earlier item remains.
				View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.history_row_layout, parent, false);
				// optString gives an empty string for a missing key, so an entry without a field
				// shows a blank cell.
				JSONObject entry = getItem(position);
				((TextView) row.findViewById(R.id.tvHistoryTime)).setText(entry.optString("time"));
				((TextView) row.findViewById(R.id.tvHistoryEvent)).setText(entry.optString("event"));
				((TextView) row.findViewById(R.id.tvHistoryMessage)).setText(entry.optString("Message"));
				return row;
			}
		});

		findViewById(R.id.btnDoneHistory).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
