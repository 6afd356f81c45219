/*
 * Two buttons open the invitation screens. Neither finishes this tab, so pressing back returns
 * here.
 */
package com.obsatia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The Tracking me tab: send an invitation, or accept one with its code.
 */
public class ConnectActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect);

		findViewById(R.id.buttonSendInvitation).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ConnectActivity.this, InviteFollower.class));
			}
		});

		findViewById(R.id.buttonAcceptInvitation).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Started by action rather than by class, so this reaches AddPerson only through
				// the manifest's mapping of the action.
				startActivity(new Intent("com.obsatia.ADDPERSON"));
			}
		});
	}
}
