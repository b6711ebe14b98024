/*
 * Offers five books; each button fills the static BookManager fields before starting BookListView.
 * Those fields are title, database table name and about file, and BookListView and BookDetail both
 * read them. The screen also builds a custom action bar whose title size depends on the device's
 * smallest screen side in dp. It uses a font loaded from assets.
 */
package com.Dordalor;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import shared.books.BackClickListener;
import shared.content.BookManager;

public class BooksView extends Activity implements View.OnClickListener {

	public BookManager bookManager;
	public RelativeLayout book1Button, book2Button, book3Button, book4Button,
			book5Button; 
	
	/**
	 * Starts BookListView with no extras; all book context travels through the static BookManager
	 * fields set just before.
	 */
	public final void openBookList() {
		Intent iBookListView = new Intent(getApplicationContext(),
				BookListView.class);
		startActivity(iBookListView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.booksview); 
		float w_dp = 0; 
		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		float widthPixels = dm.widthPixels;
		float heightPixels = dm.heightPixels;
		float density = dm.density;

		// Dividing pixels by density gives dp. Example: 1080 x 1920 px at density 3 is 360 x 640
		// dp, so the smallest side is 360.
		float w_pixel = widthPixels / density;
		float h_pixel = heightPixels / density;

		// Smallest screen side in dp decides the title size
		w_dp = Math.min(w_pixel, h_pixel);
		float fontSize = 15;
		// Strict thresholds: above 720 dp gives 30, above 600 gives 22, and anything else,
		// including exactly 600, keeps 15. The 360 dp example gets 15.
		if (w_dp > 720) {
			fontSize = 30;
		} else if (w_dp > 600) {
			fontSize = 22;
		}

		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTStd-Th.otf");
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { 
			Window window = getWindow(); 
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			window.setStatusBarColor(Color.parseColor("#444343")); 
		}

		// Default icon and title are hidden; the inflated header view below takes their place.
		ActionBar bar = getActionBar(); 
		bar.setDisplayShowHomeEnabled(false); 
		bar.setDisplayShowTitleEnabled(false); 
		LayoutInflater myInflater = LayoutInflater.from(this); 
		View header = myInflater.inflate(R.layout.actionbarview, null);

		TextView titleView = (TextView) header.findViewById(R.id.lbltitle); 
		titleView.setTextSize(fontSize); 
		titleView.setTypeface(null, Typeface.NORMAL); 
		titleView.setText(getResources().getString(R.string.books)); 
		titleView.setTypeface(face);
 
		RelativeLayout backView = (RelativeLayout) header
				.findViewById(R.id.rlbackview); 
		// The back area lives in the action bar header, not the content layout, so it gets its own
		// listener.
		backView.setOnClickListener(new BackClickListener(BooksView.this));

		bar.setCustomView(header); 

		bar.setDisplayShowCustomEnabled(true);

		book1Button = (RelativeLayout) findViewById(R.id.rlBook1);
		book2Button = (RelativeLayout) findViewById(R.id.rlBook2);
		book3Button = (RelativeLayout) findViewById(R.id.rlBook3);
		book4Button = (RelativeLayout) findViewById(R.id.rlBook4);
		book5Button = (RelativeLayout) findViewById(R.id.rlBook5);

		// Opened before any book is picked, so the shared manager is ready when the list and
		// detail screens use it.
		bookManager = BookManager.getInstance(BooksView.this);
		bookManager.open();

		book1Button.setOnClickListener(this);
		book2Button.setOnClickListener(this);
		book3Button.setOnClickListener(this);
		book4Button.setOnClickListener(this);
		book5Button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Books 1 and 5 use literal HTML file names for the about page; books 2, 3 and 4 take
		// theirs from string resources, and 2 and 3 share the same one.
		if (v.getId() == book1Button.getId()) {
			BookManager.bookTitle = getResources().getString(R.string.book1); 
			BookManager.tableName = "tbl_prophets";
			BookManager.infoFile = "prophets.html"; 
			openBookList();
		} else if (v.getId() == book2Button.getId()) {
			BookManager.bookTitle = getResources().getString(R.string.book2); 
			BookManager.tableName = "tbl_sahabas";
			BookManager.infoFile = getResources().getString(R.string.islamicinfo); 
			openBookList();
		} else if (v.getId() == book3Button.getId()) {
			BookManager.bookTitle = getResources().getString(R.string.book3); 
			BookManager.tableName = "tbl_stories";
			BookManager.infoFile = getResources().getString(R.string.islamicinfo); 
			openBookList();
		} else if (v.getId() == book4Button.getId()) {
			BookManager.bookTitle = getResources().getString(R.string.book4); 
			BookManager.tableName = "tbl_quranMiracles11";
			BookManager.infoFile = getResources().getString(R.string.miraclesinfo);
			openBookList();
		} else if (v.getId() == book5Button.getId()) {
			BookManager.bookTitle = getResources().getString(R.string.book5); 
			BookManager.tableName = "tbl_reviveSunnah12";
			BookManager.infoFile = "sunnah.html"; 
			openBookList();
		}
	}

	@Override
	public void onDestroy() {
		Runtime.getRuntime().gc();
		super.onDestroy();
	}
}
