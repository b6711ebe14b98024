package com.PriteDex.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ClickDispatcher;

import java.util.ArrayList;
import java.util.Locale;

import app.analytics.DialogActionClickListener2;
import app.briviren.ui.ActionClickListener;
import app.listeners.CardClickListener;
import app.listeners.TertiaryActionClickListener;
import app.nearby.DialogActionClickListener;
import app.quran.ui.MenuClickListener;
import app.settings3.CityLookup;
import app.settings3.GeoNamesClient;
import app.settings3.LocationHelper;
import app.settings3.LocationSaver;
import app.settings3.RecentCities;
import app.ui.ItemDetailClickListener;
import app.ui.LocationEditorActionListener;
import app.ui.LocationFocusListener;
import app.ui.SearchTextWatcher;
import base.BaseActivity;

/**
 * Picks the city that prayer times are computed for: a GeoNames search, the recent cities, the
 * holy cities, or the device's current location. The picked city is saved as a manual location
 * and the screen closes with RESULT_OK.
 */
public class LocationV2Activity extends BaseActivity implements CityLookup.LookupCallback {

    public static final int zero = 0;

    public EditText searchField;
    public TextView statusText;
    public LinearLayout resultsList;
    public LinearLayout recentList;
    public String languageCode = Locale.getDefault().getLanguage();
    /** The query whose answer is shown; older answers are dropped. */
    public String lastQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16f);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout searchRow = new LinearLayout(this);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        searchField = new EditText(this);
        searchField.setSingleLine(true);
        searchField.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        searchField.setHint(R.string.names_search_hint);
        searchField.addTextChangedListener(new SearchTextWatcher(this, 0));
        searchField.setOnEditorActionListener(new LocationEditorActionListener(this));
        searchField.setOnFocusChangeListener(new LocationFocusListener(this));
        searchRow.addView(searchField, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView clear = new TextView(this);
        clear.setText("\u00d7");
        clear.setTextSize(22f);
        clear.setPadding(pad, 0, pad, 0);
        clear.setOnClickListener(new TertiaryActionClickListener(this, 8));
        searchRow.addView(clear);
        root.addView(searchRow);
        updateSearchBackground();

        TextView current = rowView(getString(R.string.locationfound));
        current.setOnClickListener(new MenuClickListener(this, 13));
        root.addView(current);
        statusText = new TextView(this);
        root.addView(statusText);

        ScrollView scroll = new ScrollView(this);
        LinearLayout lists = new LinearLayout(this);
        lists.setOrientation(LinearLayout.VERTICAL);
        resultsList = new LinearLayout(this);
        resultsList.setOrientation(LinearLayout.VERTICAL);
        lists.addView(resultsList);
        recentList = new LinearLayout(this);
        recentList.setOrientation(LinearLayout.VERTICAL);
        for (RecentCities.CityEntry entry : RecentCities.loadRecent(this)) {
            TextView row = rowView(entry.name + ", " + entry.country);
            row.setOnClickListener(new ItemDetailClickListener(this, false, entry));
            recentList.addView(row);
        }
        lists.addView(recentList);
        TextView makkah = rowView(getString(R.string.loc_city_makkah) + ", " + getString(R.string.loc_country_sa));
        makkah.setOnClickListener(new ClickDispatcher(2, this, getString(R.string.loc_country_sa)));
        lists.addView(makkah);
        TextView madinah = rowView(getString(R.string.loc_city_madinah) + ", " + getString(R.string.loc_country_sa));
        madinah.setOnClickListener(new DialogActionClickListener(4, this, getString(R.string.loc_country_sa)));
        lists.addView(madinah);
        TextView dubai = rowView(getString(R.string.loc_city_dubai) + ", " + getString(R.string.loc_country_ae));
        dubai.setOnClickListener(new CardClickListener(2, this, getString(R.string.loc_country_ae)));
        lists.addView(dubai);
        scroll.addView(lists);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    public final TextView rowView(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(16f);
        row.setPadding(0, dp(12f), 0, dp(12f));
        return row;
    }

    public final int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The search box's outline: accent while it has focus, grey otherwise. */
    public final void updateSearchBackground() {
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(dp(12f));
        box.setStroke(dp(1.5f), searchField.hasFocus() ? 0xFF3EA564 : Color.LTGRAY);
        searchField.setBackground(box);
    }

    /** Searches once two letters are typed, or at once when the keyboard's search is pressed. */
    public final void onSearchTextChanged(boolean submit) {
        String query = searchField.getText().toString().trim();
        if (query.equals(lastQuery) && !submit) return;
        lastQuery = query;
        if (query.length() < 2 && !(submit && query.length() > 0)) {
            resultsList.removeAllViews();
            recentList.setVisibility(View.VISIBLE);
            setStatusText("");
            return;
        }
        new ActionClickListener(2, this, query).onClick(searchField);
    }

    public final void setStatusText(String text) {
        statusText.setText(text);
        statusText.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A search's answer; one for an older query than the box now holds is dropped. */
    public static void showSearchResults(LocationV2Activity activity, String query, ArrayList cities,
                                         GeoNamesClient.SearchStatus status) {
        if (activity.isFinishing() || !query.equals(activity.lastQuery)) return;
        activity.resultsList.removeAllViews();
        if (status != GeoNamesClient.SearchStatus.OK) {
            activity.setStatusText(activity.getString(status == GeoNamesClient.SearchStatus.OFFLINE
                    ? R.string.nointernet : R.string.loc_search_failed));
            return;
        }
        activity.setStatusText(cities.isEmpty() ? activity.getString(R.string.noresult) : "");
        activity.recentList.setVisibility(cities.isEmpty() ? View.VISIBLE : View.GONE);
        for (Object item : cities) {
            GeoNamesClient.CityInfo city = (GeoNamesClient.CityInfo) item;
            StringBuilder text = new StringBuilder(city.name);
            if (!city.region.isEmpty()) text.append(", ").append(city.region);
            if (!city.country.isEmpty()) text.append(", ").append(city.country);
            TextView row = activity.rowView(text.toString());
            row.setOnClickListener(new DialogActionClickListener2(1, activity, city));
            activity.resultsList.addView(row);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    /** Finds the device's location, then its city, which is then picked. */
    public final void requestLocation() {
        if (!LocationHelper.hasLocationPermission(this)) {
            requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"}, 7301);
            return;
        }
        setStatusText(getString(R.string.loc_searching));
        LocationHelper.requestCurrentLocation(this, new LocationHelper.LocationResultCallback() {
            @Override
            public void onLocation(android.location.Location location) {
                CityLookup.lookup(LocationV2Activity.this, location.getLatitude(), location.getLongitude(),
                        LocationV2Activity.this);
            }

            @Override
            public void onError(LocationHelper.LocationError error) {
                setStatusText(getString(R.string.location_not_found));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 7301 && LocationHelper.hasLocationPermission(this)) {
            requestLocation();
        } else if (requestCode == 7301) {
            setStatusText(getString(R.string.app_need_location_permission));
        }
    }

    @Override
    public void onLocationFound(double lat, double lng, String city, String country, String region) {
        selectCity(lat, lng, city, country, region, 0L);
    }

    @Override
    public void onLocationError(CityLookup.LookupResult result) {
        setStatusText(getString(R.string.location_not_found));
    }

    /** Saves the city as the manual location, remembers it among the recent ones, and closes. */
    public final void selectCity(double latitude, double longitude, String name, String country,
                                 String countryCode, long geonameId) {
        if (LocationSaver.saveLocation(this, latitude, longitude, name, country, countryCode, true, geonameId)) {
            RecentCities.addRecent(latitude, longitude, this, name, country, countryCode);
            finishWithResult(new Intent().putExtra("city", name));
        } else {
            setStatusText(getString(R.string.location_not_found));
        }
    }

    public final void finishWithResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }
}
