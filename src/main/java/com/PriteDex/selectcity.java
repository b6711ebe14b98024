/*
 * Lists cities from the ManualAdjustment SQLite database in the app's data folder and saves the
 * picked one as the user's manual location. The rows come from whatever SQL string is in the
 * static CalendarSettings.query, which the calling screen sets before starting this one and which
 * a search here replaces before loading again. loadCities owns the open database and cursor,
 * closing the old pair before each reload. A pick writes coordinates, time zone and names to
 * AppSettings2 preferences and finishes.
 */
package com.PriteDex;

import android.app.Activity;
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
import app.text.TextJoiner;
import app.settings2.CityAdapter;
import app.settings2.CityItem;
import util.DebugLog;

public class selectcity extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    public RelativeLayout backView;
    public TextView titleView;
    public EditText searchView;
    public ListView stateList;
    public SQLiteDatabase handler;
    /**
     * Rows of the last load in list order; onItemClick indexes it by the clicked position, so it
     * must match what the adapter shows.
     */
    public ArrayList<CityItem> cities;
    public Cursor cursor;
    public String cityName;
    public AppSettings2 settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countrylist);
        // Keeps the soft keyboard hidden when the screen opens, so the list is seen first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.settings = AppSettings2.getInstance(getApplicationContext());
        this.settings.getClass();
        AppSettings2.loadSettings();
        this.stateList = (ListView) findViewById(R.id.statelv);
        this.backView = (RelativeLayout) findViewById(R.id.rlbackview);
        this.titleView = (TextView) findViewById(R.id.lbltitle);
        this.searchView = (EditText) findViewById(R.id.edtSearch);
        getIntent().getStringExtra("toptitle");

        getIntent().getStringExtra("cid");
        this.cityName = getIntent().getStringExtra("cname");
        this.titleView.setText(getResources().getString(R.string.citytitle));
        this.searchView.setHint(getResources().getString(
                R.string.search_location1));

        this.searchView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId,

                                                  KeyEvent event) {
                        boolean retVal = false;
                        // Only the keyboard's "done" action is consumed.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {

                            // quotes are doubled so the search text stays inside the SQL literal
                            CalendarSettings.query = "select  * from country con inner join city c  on  con.CountryID = c.CountryID  where c.name  like '%" +
                                    selectcity.this.searchView.getText()
                                            .toString().replace("'", "''") + "%'";

                            // Reloading closes the previous cursor and database before the new
                            // query runs.
                            selectcity.this.loadCities();
                            retVal = true;
                        }
                        return retVal;
                    }
                });

        // The first load runs the query the caller left in CalendarSettings.query.
        loadCities();

        this.stateList.setOnItemClickListener(this);
        this.backView.setOnClickListener(this);

    }

    /**
     * Runs CalendarSettings.query on a freshly opened database and rebuilds cities and the list
     * adapter from the result.
     */
    public final void loadCities() {
        // The earlier cursor and database are closed first, so repeated searches don't leave them
        // open.
        if (this.cursor != null) this.cursor.close();
        if (this.handler != null) this.handler.close();
        this.handler = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/ManualAdjustment.sqlite",
                null, 0);

        this.cities = new ArrayList<CityItem>();
        DebugLog.appendAndLog(new StringBuilder("locationqry===> "),
                CalendarSettings.query, "locationqry");
        this.cursor = this.handler.rawQuery(CalendarSettings.query, null);
        // An empty result skips the loop, and the empty list still replaces the adapter so old
        // rows disappear.
        if (this.cursor != null && this.cursor.getCount() > 0) {
            this.cursor.moveToFirst();
            do {
                CityItem cityItem = new CityItem();
                cursor.getString(cursor.getColumnIndex("CountryID"));
                cityItem.countryName = this.cityName;
                cityItem.countryName = this.cursor.getString(this.cursor
                        .getColumnIndex("CountryName"));
                String name = cursor.getString(cursor.getColumnIndex("Name"));


                String answer3 = cursor.getString(cursor.getColumnIndex("Name")); //City Name
                String cName = cursor.getString(cursor.getColumnIndex("CountryName")); //Country Name
                String text;
                // Names of the form city--state are split: the first part becomes the city, and
                // the second is stripped of "(", ")" and "State:". For "Springfield--(State:
                // Illinois)" the city is "Springfield" and the state text is " Illinois", leading
                // space kept; the display text starts from TextJoiner.join of the city and ",",
                // then appends that state, ", " and the country.
                if (name.contains("--")) {
                    String[] parts = name.split("--");
                    answer3 = parts[0];
                    String stateName = parts[1];
                    String result = stateName;
                    if (stateName.contains("(")) {

                        result = stateName.replace("(", "");
                    }
                    if (result.contains(")")) {
                        result = result.replace(")", "");
                    }
                    if (result.contains("State:")) {
                        result = result.replace("State:", "");
                    }
                    text = TextJoiner.join(answer3, ",").append(result.toString()).append(", ").append(cName).toString();
                } else {
                    // Names without "--" are shown as they are and also serve as the city name.
                    text = name;
                }
                // name is the display text for the list, while cityName is the bare city that
                // onItemClick saves.
                cityItem.name = text;
                cityItem.cityName = answer3;
                cityItem.latitude = this.cursor.getString(this.cursor
                        .getColumnIndex("Latitude"));
                cityItem.longitude = this.cursor.getString(cursor
                        .getColumnIndex("Longitude"));
                cityItem.timeZone = this.cursor.getString(cursor
                        .getColumnIndex("TimeZone"));

                this.cursor.getString(this.cursor
                        .getColumnIndex("calcMethod"));
                this.cursor.getString(this.cursor
                        .getColumnIndex("DaylightSaving"));

                this.cities.add(cityItem);
            } while (this.cursor.moveToNext());
        }
        CityAdapter adapter = new CityAdapter(getApplicationContext(),
                this.cities);
        this.stateList.setAdapter(adapter);
    }

    /**
     * Saves the clicked row's location to preferences and closes this screen.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        AppSettings2.manualLocation = true;
        // Coordinates are stored as scaled numbers in text: latitude and longitude are divided by
        // 10000 and the time zone by 100, so "214225" becomes 21.4225 and "300" becomes 3.0; text
        // that is not a number makes parseDouble throw.
        double latitude = (Double.parseDouble((this.cities.get(position)).latitude)) / (double) 10000.0F;
        double longitude = (Double.parseDouble((this.cities.get(position)).longitude)) / (double) 10000.0F;
        double timeZone = (Double.parseDouble((this.cities.get(position)).timeZone)) / (double) 100.0F;
        String city = (this.cities.get(position)).cityName;
        String country = (this.cities.get(position)).countryName;
        // The saved location reads "city, country", for example "Springfield, United States".
        String location = city + ", " + country;
        this.settings.getClass();
        // Each value is stored as a string; the "" + prefix turns a double into text such as
        // "21.4225".
        AppSettings2.putStringPref("userLatitude", "" + latitude);

        this.settings.getClass();
        AppSettings2.putStringPref("userLongitude", "" + longitude);

        this.settings.getClass();
        AppSettings2.putStringPref("userTimeZone", "" + timeZone);

        this.settings.getClass();
        AppSettings2.putStringPref("userCity", "" + city);

        this.settings.getClass();
        AppSettings2.putStringPref("usercountry", "" + country);

        this.settings.getClass();
        AppSettings2.putStringPref("userLocation", "" + location);

        AppSettings2.putBooleanPref("ismanuallocation", true);
        // Raising this flag makes selectcountry finish in its onResume, so both screens close
        // after a pick.
        AppSettings2.isAsrHanafi = true;
        finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Releases the cursor and database that loadCities left open.
     */
    @Override
    public final void onDestroy() {
        if (this.cursor != null) this.cursor.close();
        if (this.handler != null) this.handler.close();
        System.gc();

        super.onDestroy();
    }
}
