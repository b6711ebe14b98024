/*
 * Lists every named country from the ManualAdjustment SQLite database and leads the user on to
 * selectcity. The city query is handed over through the static CalendarSettings.query rather than
 * the intent: a tap on a country writes a query for that country's cities, and a search writes one
 * matching country or city names, before selectcity starts. The database and cursor opened in
 * onCreate stay open until onDestroy.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import calendar.CalendarSettings;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.settings.AppSettings2;
import app.settings2.CountryAdapter;
import app.settings2.CountryItem;

public class selectcountry extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	public ListView countryList;
	public EditText searchBox;
	public RelativeLayout backView;
	public SQLiteDatabase handler;
	public Cursor cursor;
	public ArrayList<CountryItem> countries;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.countrylist);
		AppSettings2.getInstance(this).getClass();
		AppSettings2.loadSettings();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.countryList = ((ListView) findViewById(R.id.statelv));
		this.backView = ((RelativeLayout) findViewById(R.id.rlbackview));
		this.searchBox = ((EditText) findViewById(R.id.edtSearch));

		TextView textView = (TextView) findViewById(R.id.lbltitle);
		textView.setHint(getResources().getString(R.string.countrytitle));
		this.searchBox.setHint(getResources()
				.getString(R.string.search_location));

		// Tapping the back area just finishes this screen.
		this.backView.setOnClickListener(this);

		this.searchBox
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean retVal = false;
						// Only the keyboard's "done" action is handled.
						if (actionId != EditorInfo.IME_ACTION_DONE)
							return retVal;
						// Empty search text opens nothing, yet the done action still returns true
						// and is consumed.
						if (!selectcountry.this.searchBox.getText().toString().toString().equals("")) {
							// quotes are doubled so the search text stays inside the SQL literal
							String text = selectcountry.this.searchBox.getText()
									.toString().replace("'", "''");

							// Matches either the country name or the city name, so a search for
							// "spring" lists every city of a matching country as well as matching
							// cities in any country.
							String query = "select  * from country con inner join city c  on  con.CountryID = c.CountryID  where con.CountryName  like '%" +
									text + "%'  or  c.name  like '%" + text + "%'";

							CalendarSettings.query = query;
							Intent intent = new Intent(
									selectcountry.this.getApplicationContext(),
									selectcity.class);

							intent.putExtra("toptitle", "Select Location");
							selectcountry.this.startActivity(intent);
						}
						retVal = true;
						return retVal;
					}
				});

		// The database stays open along with the cursor until onDestroy closes both.
		this.handler = SQLiteDatabase.openDatabase(
				"/data/data/com.SydaTro.IslamicCalFree/databases/ManualAdjustment.sqlite",
				null, 0);

		this.countries = new ArrayList();
		// like '%%' matches any non-null CountryName, so every country with a name is listed and
		// rows with a NULL name are left out.
		this.cursor = this.handler
				.rawQuery("SELECT * from country where CountryName like '%%'",
						null);
		if ((this.cursor != null) && (this.cursor.getCount() > 0)) {
			this.cursor.moveToFirst();
			do {
				// first holds the display name and second the id as text, which onItemClick
				// parses.
				CountryItem ci = new CountryItem();

				ci.first = this.cursor.getString(this.cursor
						.getColumnIndex("CountryName"));

				ci.second = this.cursor.getString(this.cursor
						.getColumnIndex("CountryID"));

				this.countries.add(ci);
			} while (this.cursor.moveToNext());
		}
		CountryAdapter adapter = new CountryAdapter(getApplicationContext(),
				this.countries);
		this.countryList.setAdapter(adapter);
		this.countryList.setOnItemClickListener(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// selectcity sets this flag after saving a pick; clearing it before finishing keeps it
		// from closing this screen the next time it opens.
		if (AppSettings2.isAsrHanafi.equals(Boolean.valueOf(true))) {
			AppSettings2.isAsrHanafi = Boolean.valueOf(false);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id must be integer text; parsing it first means only a number reaches the query, so
		// id "12" gives "... where c.CountryID =12".
		int cId = Integer.parseInt(this.countries.get(position).second);

		this.countries.get(position).getClass();
		String prevQuery = CalendarSettings.query;

		int selItem = position;
		this.countries.get(selItem).getClass();
		CalendarSettings.query = ("select  * from country con inner join city c  on  con.CountryID = c.CountryID  where c.CountryID ="
				+ cId);

		this.countries.get(selItem).getClass();
		Intent intent = new Intent(getApplicationContext(), selectcity.class);
		intent.putExtra("cid", this.countries.get(position).second);
		// Both extras carry the country id taken from second.
		intent.putExtra("cname", this.countries.get(position).second);

		intent.putExtra("toptitle", "Select City");
		startActivity(intent);
	}

	/**
	 * Closes the cursor and database opened in onCreate before the activity goes away.
	 */
	@Override
	public final void onDestroy() {
		if (this.cursor != null)
			this.cursor.close();
		if (this.handler != null)
			this.handler.close();
		System.gc();

		super.onDestroy();
	}
}
