/*
 * Plain activity that only shows the following layout when created.
 */
package com.obsatia;

import android.app.Activity;
import android.os.Bundle;

public class TabFollow extends Activity{

	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.following);
	  }

}
