/*
 * Shows a yes/no exit prompt and logs a screen event when it opens. Yes sends the user to the
 * launcher's home screen and finishes both this prompt and the shared HomeScreen instance; No just
 * closes the prompt.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.SydaTro.IslamicCalFree.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

public class ExitPopup extends BaseActivity implements View.OnClickListener {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exitpopup);
		// Obtain the FirebaseAnalytics instance.
		  FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle params = new Bundle();
		String activityname = "ExitPopup";
		if (activityname != null)
			params.putString(FirebaseAnalytics.Param.SCREEN_NAME, activityname);
		firebaseAnalytics.logEvent("AND_" + activityname, params);

		Button btnyes = (Button) findViewById(R.id.btnYes);
		Button btnno = (Button) findViewById(R.id.btnNo);

		btnyes.setOnClickListener(this);
		btnno.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.btnYes) {
				try {
					// Launching the home intent first moves the app to the background before its
					// activities are closed.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					// Any exception in this block, for example when no HomeScreen instance is set,
					// is swallowed, and the prompt is finished again in the next block.
					HomeScreen.instance.finish();
				} catch (Exception e) {
				}
				;
				try {
					finish();
				} catch (Exception e) {
					Intent setIntent = new Intent(Intent.ACTION_MAIN);
					startActivity(setIntent);
					setResult(Activity.RESULT_OK, new Intent());
					finish();
					HomeScreen.instance.finish();
				}
		} else if (id == R.id.btnNo) {
				finish();
		}

	}
}
