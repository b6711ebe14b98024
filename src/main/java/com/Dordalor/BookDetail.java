/*
 * Shows one entry of the selected book at a time, with wrap-around next and previous, a favorite
 * toggle saved to SQLite, sharing and a text size dialog. onCreate reads every row of the table
 * named by BookManager.tableName into the static BookManager.verses list and finds the position
 * whose VerseID equals the "booktopicid" extra. showVerse then renders that position.
 * BookManager.tableName and bookTitle are static fields that BooksView sets, so they must be
 * filled before this activity starts. A favorite toggle updates both the database row and the
 * in-memory item, so revisiting an entry shows the new state.
 */
package com.Dordalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

import shared.books.DataHelper;
import shared.books.FontSizeListener;
import shared.books.VerseItem;
import shared.settings.store.Prefs;
import shared.content.BookManager;
import shared.util.text.helpers.StringUtils;

import java.util.ArrayList;

public class BookDetail extends Activity implements View.OnClickListener {
	
	/**
	 * Static handle that onCreate and updateFavorite each reassign with a fresh open and close
	 * once done, so it is not held open between calls.
	 */
	public static SQLiteDatabase database;
	public Cursor cursor;
	public RelativeLayout favButton, shareButton, textSizeButton;
	public RelativeLayout backView;
	public RelativeLayout nextButton;
	public RelativeLayout previousButton;
	public TextView titleView, bookTitleView, bookDetailView;
	public DataHelper dataHelper;
	public String shareText;
	public BookManager bookManager; 
	public ImageButton homeButton;
	public ImageView favIcon;

	/**
	 * currentIndex is a position in BookManager.verses, not a VerseID; it stays 0 when no row
	 * matches topicId.
	 */
	public int topicId, currentIndex, defaultIndex = 0;
	public Prefs prefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booktopicdetail);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow(); 
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			window.setStatusBarColor(Color.parseColor("#444343")); 
		}

		// The stored font size applies only to the detail text; the title keeps its layout size.
		prefs = new Prefs(BookDetail.this);
		new ProgressDialog(BookDetail.this);
		dataHelper = new DataHelper(BookDetail.this);
		bookManager = BookManager.getInstance(BookDetail.this);
		bookManager.open();
		favIcon = (ImageView) findViewById(R.id.imgfav);

		titleView = (TextView) findViewById(R.id.lbltitle);
		bookTitleView = (TextView) findViewById(R.id.lblBookTitle);
		bookDetailView = (TextView) findViewById(R.id.lblBookDetail);

		float fontSize = prefs.getFontSize();
		bookDetailView.setTextSize(fontSize);

		homeButton = (ImageButton) findViewById(R.id.btnhome);
		backView = (RelativeLayout) findViewById(R.id.rlbackview);
		nextButton = (RelativeLayout) findViewById(R.id.rlnext);
		previousButton = (RelativeLayout) findViewById(R.id.rlprevious);
		favButton = (RelativeLayout) findViewById(R.id.rlFav);
		shareButton = (RelativeLayout) findViewById(R.id.rlShare);
		textSizeButton = (RelativeLayout) findViewById(R.id.rltextsize);

		homeButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		textSizeButton.setOnClickListener(this);

		Intent intent = getIntent();
		// Integer.parseInt throws NumberFormatException when the extra is absent or not a whole
		// number, so callers must pass the id as a numeric string.
		topicId = Integer.parseInt(intent.getStringExtra("booktopicid"));

		database = StringUtils.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/", "Books1.sqlite", null, 0);
		
		// Replaces the shared list on every create, so its order is the row order the query
		// returns and positions line up with currentIndex.
		BookManager.verses = new ArrayList<VerseItem>();
		
		// No WHERE clause: the whole table for the chosen book is loaded, and the requested entry
		// is located by scanning below.
		String query = StringUtils.concat(StringUtils.newQuery("SELECT * from "), BookManager.tableName, ""); 
		
		cursor = database.rawQuery(query, null);
		if (cursor != null && cursor.getCount() > 0) {
			int count = 0;
			cursor.moveToFirst();
			do {
				VerseItem item = new VerseItem();

				item.verseId = cursor.getString(cursor
						.getColumnIndex("VerseID"));
				item.verseTitle = cursor.getString(cursor
						.getColumnIndex("VerseTitle"));
				item.verseDetail = cursor.getString(cursor
						.getColumnIndex("VerseDetail"));
				cursor.getString(cursor.getColumnIndex("PurchaseCheck"));
				item.favorite = cursor.getString(cursor
						.getColumnIndex("Favorite"));
				// Example: with topicId 7 and the row whose VerseID is "7" read third, count is 2
				// and currentIndex becomes 2. If several rows share that id, the last one read
				// wins.
				if (topicId == Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("VerseID")))) {
					currentIndex = count;
				}

				BookManager.verses.add(item);

				count += 1;
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Closed right after loading; updateFavorite opens its own handle for writes.
		database.close();
		
		showVerse(currentIndex);

	}
	
	/**
	 * Renders the entry at pos, which must be a valid list index. Favorite "1" shows the filled
	 * star and "0" the empty one; any other value leaves the icon as it was. The number shown is
	 * pos + 1, so pos 0 gets the prefix "1.".
	 */
	public final void showVerse(int pos) {
		titleView.setText(BookManager.bookTitle); 
		VerseItem verse = BookManager.verses.get(pos); 
		String favStatus = verse.favorite;
		if (favStatus.equals("1")) { 
			favIcon.setBackgroundResource(R.drawable.whitestar); 
		} else if (favStatus.equals("0")) {
			favIcon.setBackgroundResource(R.drawable.whiteunstar);
		}
		StringUtils.setNumberedText(new StringBuilder().append(pos + 1).append("."),
				verse.verseTitle, bookTitleView);
		bookDetailView.setText(verse.verseDetail); 
		String title = verse.verseTitle;
		String detail = verse.verseDetail;
		// Cached for the share button and rebuilt on every showVerse, so sharing always uses the
		// entry on screen.
		shareText = title + "\n" + "\n" + detail;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == homeButton.getId()) {
			Intent homeIntent = new Intent(getApplicationContext(),
					HomeScreen.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeIntent);
			finish();
		} else if (v.getId() == backView.getId()) {
			finish();
		} else if (v.getId() == nextButton.getId()) {

			// Wraps to the first entry. With 10 entries, index 9 goes to 0.
			if (currentIndex == BookManager.verses.size() - 1) {
				currentIndex = 0;
			} else {
				currentIndex += 1;
			}
			showVerse(currentIndex);
		} else if (v.getId() == previousButton.getId()) {
			// Wraps backwards. From index 0 with 10 entries, it goes to 9.
			if (currentIndex == 0) {
				currentIndex = BookManager.verses.size() - 1;
			} else {
				currentIndex -= 1;
			}
			showVerse(currentIndex);
		} else if (v.getId() == favButton.getId()) {
				// updateFavorite opens its own handle, which it closes.
				VerseItem verse = BookManager.verses.get(currentIndex);
				// Only "1" and "0" are toggled; any other stored value leaves the icon, the row
				// and the item unchanged.
				String favStatus = verse.favorite;
				if (favStatus.equals("1")) {
					favIcon.setBackgroundResource(R.drawable.whiteunstar);
					updateFavorite(verse.verseId, BookManager.tableName, "0");
					verse.favorite = "0";
				} else if (favStatus.equals("0")) {
					favIcon.setBackgroundResource(R.drawable.whitestar);
					updateFavorite(verse.verseId, BookManager.tableName, "1");
					verse.favorite = "1";
				}
				BookManager.verses.set(currentIndex, verse);
		} else if (v.getId() == shareButton.getId()) {
			String message = shareText;

			// Plain-text send with the book title as subject and the title, a blank line and the
			// detail as body, shown through a chooser.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					BookManager.bookTitle);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
			startActivity(Intent.createChooser(sharingIntent, "Share"));

		} else if (v.getId() == textSizeButton.getId()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(BookDetail.this);
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.text_size_layout, null);
			builder.setView(view);

			final TextView fontSizeView = (TextView) view.findViewById(R.id.tv_font_size);
			SeekBar fontSizeBar = (SeekBar) view.findViewById(R.id.font_size_bar);
			// The bar's progress is the font size minus 12. A stored size of 18 puts the thumb at
			// 6, so progress 0 means size 12. Further changes go to FontSizeListener together with
			// the label view.
			fontSizeBar.setProgress(prefs.getFontSize() - 12);
			fontSizeView.setText(getResources().getString(R.string.fontsize) + 
					" : " + String.valueOf(prefs.getFontSize()));
			fontSizeBar.setOnSeekBarChangeListener(new FontSizeListener(BookDetail.this, fontSizeView));
			final AlertDialog dlg = builder.create();
			dlg.show();
		}

	}
	
	/**
	 * Builds an UPDATE that sets Favorite to favStatus on rows of table_name whose VerseID equals
	 * id. It runs the statement on a newly opened handle and closes it. Every matching row is
	 * changed, so duplicate VerseIDs are all updated.
	 */
	public void updateFavorite(String id, String table_name, String favStatus) {
		database = StringUtils.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/", "Books1.sqlite", null, 0);
		
		// MAIN FAVORITE SAVE CODE - START
		String queryStr = StringUtils.concat(StringUtils.buildUpdate("UPDATE ", table_name, " SET Favorite = '",
				favStatus, "' Where VerseID = '"), id, "'");
		
		database.execSQL(queryStr);
		database.close();
		// MAIN FAVORITE SAVE CODE - END
	}

	@Override
	public void onDestroy() {
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

}
