/*
 * Keeps a page index that starts at 0. Each tap on the background layout advances the index and
 * redraws that page's picture and its two texts. Once the index passes the last top text, the
 * screen calls app.SetNotFirstTimer, opens TabPage and finishes.
 */
package com.obsatia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The first-run tutorial: a page of help art with its top and bottom text per tap, then the tabs.
 * It is shown once.
 */
public class TutorialAndHelp extends BaseActivity {

	/**
	 * Indexed by the same page number as the two text arrays, so it needs at least as many entries
	 * as TUTORIAL_Top.
	 */
	public static final int[] pictures = { R.drawable.help1, R.drawable.help2, R.drawable.help3 };

	private String[] _top;
	private String[] _bottom;
	private int _page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorialandhelp);

		_top = getResources().getStringArray(R.array.TUTORIAL_Top);
		_bottom = getResources().getStringArray(R.array.TUTORIAL_Bottom);

		findViewById(R.id.backgroundIMAGElay).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NextPage();
			}
		});
		ShowPage();
	}

	private void ShowPage() {
		((ImageView) findViewById(R.id.backgroundIMAGE)).setImageResource(pictures[_page]);
		((TextView) findViewById(R.id.topTextV)).setText(_top[_page]);
		((TextView) findViewById(R.id.botTextV)).setText(_bottom[_page]);
	}

	private void NextPage() {
		_page++;
		// The page count comes from the top-text array. Example: with three entries, the third tap
		// takes _page to 3 and ends the tutorial.
		if (_page < _top.length) {
			ShowPage();
		} else {
			app.SetNotFirstTimer();
			startActivity(new Intent(this, TabPage.class));
			finish();
		}
	}
}
