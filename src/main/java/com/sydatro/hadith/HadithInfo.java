/*
 * Shows a book name as the title and an info text below it, both taken from the extras of the
 * intent that started the screen, with a back area that closes it.
 */
package com.sydatro.hadith;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

public class HadithInfo extends Activity {

	public String infoText, bookName;
	public TextView infoView, titleView;
	public RelativeLayout backLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hadithinfo);

		Intent intent = getIntent();
		// Both values come from the caller's intent under the keys hadithbookname and hadithinfo.
		bookName = intent.getStringExtra("hadithbookname");
		infoText = intent.getStringExtra("hadithinfo");

		titleView = (TextView) findViewById(R.id.lbltitle);
		infoView = (TextView) findViewById(R.id.lblInfo);

		backLayout = (RelativeLayout) findViewById(R.id.rlbackview);
		
		titleView.setText(bookName);
		infoView.setText(infoText);
		
		// finish returns to the activity that started this screen.
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
