/*
 * Shows the hadith rows of one book, given by the BookDetails parcel extra, and forwards a tapped
 * row to a detail screen. Books whose table is tbl_qudsi, tbl_sunnah or tbl_nawawis hide the
 * chapter header and open HadithPreviewFragment. Every other table shows the header, loads its
 * sorted chapter numbers, lets previous and next walk them through loadHadiths, and opens
 * HadithChapterPreview. The launching Intent's extras Bundle is kept and reused: each tap adds the
 * row's tag as EXTRA_indexID and passes the whole bundle on, so the next screen also receives
 * ARGS_BOOKDETAILS and any chapter extras.
 */
package com.sydatro.hadith;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

import app.data.db.BookDatabase;
import core.hadith.list.Hadith;
import app.data.model.BookDetails;
import core.hadith.list.HadithAdapter;
import app.util.AppUtils;
import app.util.LockManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HadithList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static, so the LockManager from getInstance is held at class level; onCreate replaces it and
	 * calls load() each time the activity is created.
	 */
	public static LockManager dbHelper;
	public RelativeLayout nextButton, previousButton, backButton, homeButton,
			infoButton;
	public ListView listView;
	public TextView titleView;
	public List<Hadith> hadiths = new ArrayList<Hadith>();
	public HadithAdapter adapter;
	public BookDatabase database;
	public BookDetails bookDetails;
	/**
	 * Raw query results, one String[] per row with columns in the select order; assigned and
	 * closed within a single loadHadiths call.
	 */
	public GenericRawResults < String[] > cursor2;
	public RelativeLayout chapterHeader;
	public TextView chapterTitle;
	public Bundle bundle;
	/**
	 * chapterNumber is the chapter being shown and chapterCount the upper bound for navigation;
	 * both come from extras and are set only for chapter-based tables.
	 */
	public int chapterNumber, chapterCount;
	public String chapterName;
	/**
	 * Chapter numbers of the table, sorted ascending in onCreate. Previous and next move by list
	 * position, so gaps in the numbering are skipped. Assigned only in the chapter branch of
	 * onCreate.
	 */
	public List < Integer > articleNumbers;
	@ Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hadithlistview);

		titleView = (TextView) findViewById(R.id.lblTitle);
		chapterHeader = (RelativeLayout) findViewById(R.id.rlChapterHeader);
		previousButton = (RelativeLayout) findViewById(R.id.rlprevious);
		nextButton = (RelativeLayout) findViewById(R.id.rlnext);
		backButton = (RelativeLayout) findViewById(R.id.rlbackview);
		chapterTitle = (TextView) findViewById(R.id.lblChapterTitle);
		bundle = getIntent().getExtras();
		bookDetails = bundle.getParcelable("ARGS_BOOKDETAILS");
		dbHelper = LockManager.getInstance(this);
		dbHelper.load();
		String titleString = bookDetails.bookName;
		
		titleView.setText(titleString);

		homeButton = (RelativeLayout) findViewById(R.id.rlHome);
		infoButton = (RelativeLayout) findViewById(R.id.rlInfo);

		listView = (ListView) findViewById(R.id.hadithlist);
		// The first list comes from AppUtils.listItems, which is filled elsewhere; the hadiths
		// field is only shown once loadHadiths runs.
		adapter = new HadithAdapter(this, R.layout.book_list_item, AppUtils.listItems);
		listView.setAdapter(adapter);

		// These three tables have no chapter navigation; the same names are tested again in
		// onItemClick to pick the target screen.
		if (bookDetails.tableName.equals("tbl_qudsi")) {
			chapterHeader.setVisibility(View.GONE);
		} else if (bookDetails.tableName.equals("tbl_sunnah")) {
			chapterHeader.setVisibility(View.GONE);
		} else if (bookDetails.tableName.equals("tbl_nawawis")) {
			chapterHeader.setVisibility(View.GONE);
		} else {
			chapterHeader.setVisibility(View.VISIBLE);
			chapterCount = bundle.getInt("EXTRA_chapterCount");
			chapterNumber = bundle.getInt("EXTRA_chapterNumber");
			chapterName = bundle.getString("EXTRA_chapterName");
			chapterTitle.setText(chapterName);
			// Only this branch assigns database, so for the other tables it stays null and
			// onDestroy skips the release.
			database = OpenHelperManager.getHelper(this, BookDatabase.class);
			articleNumbers = database.getChapterNumbers(bookDetails.tableName);
			Collections.sort(articleNumbers);
		}

		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		homeButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		if (database != null) {
			OpenHelperManager.releaseHelper();
			database = null;
		}
		super.onDestroy();
	}

	@ Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row tag carries the id that is sent on as EXTRA_indexID; a view with no tag gives
		// the string null.
		String clickedTag = String.valueOf(view.getTag());
		Log.i("Click", "Click On List==> " + bookDetails.tableName);
		// The kept bundle is written in place, so this key is overwritten on each tap and travels
		// with every later Intent.
		bundle.putString("EXTRA_indexID", "" + clickedTag);
		if (bookDetails.tableName.equals("tbl_qudsi")) {
			Intent intent = new Intent(HadithList.this,
					HadithPreviewFragment.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (bookDetails.tableName.equals("tbl_sunnah")) {
			Intent intent = new Intent(HadithList.this,
					HadithPreviewFragment.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (bookDetails.tableName.equals("tbl_nawawis")) {
			Intent intent = new Intent(HadithList.this,
					HadithPreviewFragment.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Intent intent = new Intent(HadithList.this,
					HadithChapterPreview.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	
	}

	@Override
	public void onClick(View v) {
		int ID = v.getId();
		if (ID == nextButton.getId()) {
			// If the current chapter is not in the list, the value falls back to the list size; on
			// the last one it stays. It is then capped at chapterCount. For example, with 5 listed
			// chapters, a count of 5 and current chapter 5, next stays on chapter 5 and reloads
			// it.
			int currentIndex = articleNumbers.indexOf(chapterNumber);
			if (currentIndex < 0) {
				chapterNumber = articleNumbers.size();
			} else if (currentIndex + 1 < articleNumbers.size()) {
				chapterNumber = articleNumbers.get(currentIndex + 1);
			}
			if (chapterNumber > chapterCount) {
				chapterNumber = chapterCount;
			}
			if (chapterNumber < 1 || chapterNumber > chapterCount) {
				return;
			}
			loadHadiths(bookDetails.tableName, chapterNumber);
			// The title is set after loadHadiths because that method replaces chapterName with the
			// value read from the returned rows.
			chapterTitle.setText(chapterName);
		} else if (ID == previousButton.getId()) {
			// With sorted chapters [1, 2, 3] and current chapter 3, index 2 leads to chapter 2. On
			// the first entry, or for a chapter missing from the list, the value drops to 0 and is
			// raised to 1, so previous reloads chapter 1.
			int currentIndex = articleNumbers.indexOf(chapterNumber);
			if (currentIndex <= 0) {
				chapterNumber = 0;
			} else {
				chapterNumber = articleNumbers.get(currentIndex - 1);
			}
			if (chapterNumber < 1) {
				chapterNumber = 1;
			}
			if (chapterNumber < 1 || chapterNumber > chapterCount) {
				return;
			}
			loadHadiths(bookDetails.tableName, chapterNumber);
			chapterTitle.setText(chapterName);
		} else if (ID == backButton.getId()) {
			finish();
		} else if (ID == homeButton.getId()) {
			Intent intent = new Intent(getApplicationContext(),
					HomeScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else if (ID == infoButton.getId()) {
			Intent intent = new Intent(getApplicationContext(),
					HadithInfo.class);
			intent.putExtra("hadithbookname", "Introduction of "
					+ bookDetails.bookName);
			intent.putExtra("hadithinfo", bookDetails.info);
			startActivity(intent);
		
		}
	}

	/**
	 * Fetches every row whose chapterNumber column matches the given chapter in table type,
	 * rebuilds hadiths and installs a new adapter on the list. The helper taken here is released
	 * at the end of the same call.
	 */
	public final void loadHadiths(String type, int chapterNumber) {
		cursor2 = null;
		String numberString = "";
		// These four tables are matched against three-digit zero-padded text, so chapter 7 is
		// queried as 007; other tables compare against the plain number, such as 7.
		if (type.equals("tbl_abudawud")) {
			numberString = formatChapterNumber(chapterNumber);
		} else if (type.equals("tbl_bukhari")) {
			numberString = formatChapterNumber(chapterNumber);
		} else if (type.equals("tbl_muslim")) {
			numberString = formatChapterNumber(chapterNumber);
		} else if (type.equals("tbl_malik")) {
			numberString = formatChapterNumber(chapterNumber);

		} else {
			numberString += chapterNumber;
		}

		// The list is cleared before the query, so a chapter with no rows shows an empty list.
		hadiths.clear();
		BookDatabase bookDatabase = OpenHelperManager.getHelper(this, BookDatabase.class);
		try {
			cursor2 = bookDatabase
					.getHadithDao()
					.queryRaw(
							"select  hadithNumber , hadith , chapterName , indexID from "
									+ type + " where chapterNumber = '"
									+ numberString + "'");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (String[] obj : cursor2) {
			Hadith hadith = new Hadith();
			hadith.hadithNumber = obj[0];
			hadith.hadithText = obj[1];
			// chapterName is overwritten by every row and ends with the last row's value; with no
			// rows it keeps its previous value.
			chapterName = obj[2];
			hadith.indexId = obj[3];
			hadiths.add(hadith);
		}
		adapter = new HadithAdapter(this, R.layout.book_list_item, hadiths);
		listView.setAdapter(adapter);
		listView.invalidateViews();
		try {
			cursor2.close();
		} catch (SQLException e) {
		
			e.printStackTrace();
		}
		OpenHelperManager.releaseHelper();
	}

	/**
	 * Pads to at least three digits: 7 gives 007, 42 gives 042, while 150 or 1234 are returned
	 * unchanged.
	 */
	public final String formatChapterNumber(int number) {
		if (number < 10) {
			return "00" + number;
		} else if (number < 100) {
			return "0" + number;
		}
		return "" + number;
	}
	

}
