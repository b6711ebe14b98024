/*
 * Shows an introduction text under the heading Introduction of followed by a title, both taken
 * from the launching Intent's intro and title extras, and closes when the back control is tapped.
 */
package com.sydatro.hadith;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

public class IntroChapter extends Activity {
	public RelativeLayout backButton;
	public TextView titleView, introView;
	public String intro = "";
	public String title = "";

	@ Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction);
		// The status bar colour is set only from API 21, where setStatusBarColor exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.parseColor("#444343"));
		}
		backButton = (RelativeLayout) findViewById(R.id.rlbackview);

		titleView = (TextView) findViewById(R.id.lbltitle);
		introView = (TextView) findViewById(R.id.lblIntro);

		// getStringExtra gives null for a missing extra. The heading then reads Introduction of
		// null, and the intro view shows no text.
		intro = getIntent().getStringExtra("intro");
		title = getIntent().getStringExtra("title");
		titleView.setText("Introduction of " + title);
		introView.setText(intro);

		backButton.setOnClickListener(new View.OnClickListener() {
			@ Override
			public void onClick(View v) {

				finish();

			}
		});

	}

	@ Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();

	}
}
