/*
 * An activity that lists the hadiths of one chapter of a book and steps back or forward through
 * that book's chapters. onCreate reads the chapter count, starting chapter, chapter name and book
 * details from the intent extras. It opens the database helper and loads the book's chapter
 * numbers, sorted ascending. Each button press picks a neighbouring chapter from that list, calls
 * loadHadiths to run a raw query and rebuild the list adapter, and then updates the two header
 * labels. The helper is released in onDestroy.
 */
package com.sydatro.hadith;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.data.db.BookDatabase;
import app.data.model.BookDetails;
import core.hadith.list.Hadith;
import core.hadith.list.HadithAdapter;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterListFragment extends Activity implements View.OnClickListener {

	public HadithAdapter adapter;
	public BookDatabase dao;
	public List<Hadith> hadiths = new ArrayList<>();
	public ListView listView;

	public GenericRawResults<String[]> cursor;

	public Button backButton;
	public Button nextButton;

	/**
	 * Ascending chapter numbers that exist in the book's table; navigation moves by index in this
	 * list, not by adding or subtracting one.
	 */
	public List<Integer> chapterNumbers;
	/**
	 * The chapter currently shown; onClick reads it and updates it before each reload.
	 */
	public int chapterNumber;
	/**
	 * Starts as the extra passed in, then loadHadiths overwrites it with the chapterName column of
	 * the last row it reads; with no rows it keeps its old value.
	 */
	public String chapterName;
	/**
	 * Upper bound for navigation; if it is below 1, no button press ever loads a chapter.
	 */
	public int chapterCount;
	
	public TextView chapterNameView;
	public TextView chapterNumberView;
	public BookDetails bookDetails;

	/**
	 * Clears the shared hadiths list, queries the rows of the given table whose chapterNumber
	 * matches, and copies each row into a Hadith in query column order. It then binds a new
	 * adapter to the list view. The cursor is closed in a separate try so it is released even when
	 * reading the rows fails partway.
	 */
	public final void loadHadiths(String bookName, final int chapterNumber) {

		cursor = null;
		hadiths.clear();

		try {

			String headerName = "";

			// These four tables store chapter numbers as three-digit text, so chapter 7 is matched
			// as "007"; any other table is matched by the plain number, "7".
			if (bookName.equals("tbl_abudawud")) {

				headerName = padChapterNumber(chapterNumber);

			}

			else if (bookName.equals("tbl_bukhari")) {

				headerName = padChapterNumber(chapterNumber);

			}

			else if (bookName.equals("tbl_muslim")) {

				headerName = padChapterNumber(chapterNumber);

			}

			else if (bookName.equals("tbl_malik")) {

				headerName = padChapterNumber(chapterNumber);

			}

			else {

				headerName = chapterNumber + "";
			}

			// The table name is wrapped by quoteIdentifier because it cannot be bound as a
			// parameter; headerName is built only from an int.
			cursor = dao
					.getHadithDao()
					.queryRaw("select  hadithNumber , hadith , chapterName , indexID from "
							+ quoteIdentifier(bookName) + " where chapterNumber = '"
							+ headerName + "'");

			for (String[] item : cursor) {

				Hadith hadith = new Hadith();

				hadith.hadithNumber = item[0];
				hadith.hadithText = item[1];
				chapterName = item[2];
				hadith.indexId = item[3];

				hadiths.add(hadith);
			}

			adapter = new HadithAdapter(this, R.layout.book_list_item, hadiths);

			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			if (cursor != null) {
				cursor.close();
			}
		} catch (SQLException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Wraps a name in double quotes and doubles any quote inside it, so tbl_bukhari becomes
	 * "tbl_bukhari" and a"b becomes "a""b".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Left-pads with zeros to three characters: 7 gives "007", 42 gives "042" and 123 gives "123".
	 * Numbers of 1000 or more are left unchanged.
	 */
	public final String padChapterNumber(final int chapterNumber) {

		String headerName = "";

		if (chapterNumber < 10) {
			headerName = "00" + chapterNumber;
		} else if (chapterNumber < 100) {
			headerName = "0" + chapterNumber;
		} else {
			headerName = chapterNumber + "";
		}
		return headerName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hadithpreview_backchapter:

			// With chapterNumbers [1, 2, 5] and chapter 5 shown, the index is 2, so chapter 2
			// loads next; from chapter 1, index 0 falls back to 0 and is clamped to 1.
			int currentPosition = chapterNumbers.indexOf(chapterNumber);

			// at or before the first listed chapter the number falls back to 1 below
			chapterNumber = currentPosition <= 0 ? 0 : chapterNumbers
					.get(currentPosition - 1);

			if (chapterNumber < 1)
				chapterNumber = 1;

			if (chapterNumber >= 1 && chapterNumber <= chapterCount) {
				loadHadiths(bookDetails.tableName, chapterNumber);
				chapterNumberView.setText("Chapter " + chapterNumber);
				chapterNameView.setText(chapterName);
			}

			break;

		case R.id.btn_hadithpreview_nextchapter:

			// Moves to the next chapter in the sorted list; when the current one is missing it
			// jumps to the list size, and on the last one it stays, capped at chapterCount.
			int currentIndex = chapterNumbers.indexOf(chapterNumber);
			// With [1, 2, 5] and chapter 2 shown, index 1 moves to 5. If chapterCount is 4, the
			// cap then loads chapter 4.
			int currentIndexP1 = currentIndex + 1;

			if (currentIndex < 0)
				chapterNumber = chapterNumbers.size();
			else if (currentIndexP1 < chapterNumbers.size())
				chapterNumber = chapterNumbers.get(currentIndexP1);

			if (chapterNumber > chapterCount)
				chapterNumber = chapterCount;

			if (chapterNumber >= 1 && chapterNumber <= chapterCount) {
				loadHadiths(bookDetails.tableName, chapterNumber);
				chapterNumberView.setText("Chapter " + chapterNumber);
				chapterNameView.setText(chapterName);
			}

			break;
		default:
			break;
		}
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_chapter_list);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.parseColor("#444343"));
		}

		Bundle b = getIntent().getExtras();
	
		if (b != null) {
			 chapterCount = b.getInt("EXTRA_chapterCount");
			 chapterNumber = b.getInt("EXTRA_chapterNumber");
			 chapterName =  b.getString("EXTRA_chapterName");
			 // bookDetails must arrive in the extras, because its tableName is read
			 // unconditionally just below.
			 bookDetails = b.getParcelable("EXTRA_BOOKDETAILS");
		}

		dao = OpenHelperManager.getHelper(this, BookDatabase.class);
		chapterNumbers = dao.getChapterNumbers(bookDetails.tableName);
		// Sorting makes index-based stepping in onClick follow ascending chapter order whatever
		// order the database returned.
		Collections.sort(chapterNumbers);

		listView = (ListView) findViewById(R.id.list);

		backButton = (Button) findViewById(R.id.btn_hadithpreview_backchapter);
		backButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.btn_hadithpreview_nextchapter);
		nextButton.setOnClickListener(this);

		chapterNameView = (TextView) findViewById(R.id.tv_chapterName);
		chapterNumberView = (TextView) findViewById(R.id.tv_chapterNumber);

		if(chapterName != null)
		chapterNameView.setText(chapterName);
		
		chapterNumberView.setText("Chapter " + chapterNumber);

		loadHadiths(bookDetails.tableName, chapterNumber);
	}


	

	@Override
	public void onDestroy() {
		// Releases the helper obtained in onCreate exactly once; setting dao to null keeps a
		// second onDestroy from releasing it again.
		if (dao != null) {
			OpenHelperManager.releaseHelper();
			dao = null;
		}
		System.gc();
		super.onDestroy();
	}

	
	@Override
	public void onResume() {

		super.onResume();
	}

}
