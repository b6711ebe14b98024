/*
 * Searches duas as the user types. Each edit reposts one shared Runnable on the input field, and
 * when it fires, startSearch bumps searchVersion and runs a DuaSearchTask on a background thread
 * with that version. resetResults also increments searchVersion, so the counter marks which
 * generation of results is current. Tapping a result may show an interstitial first; openResult
 * then stores the dua's table, position and total in AppSettings and opens the reader through
 * ActivityNavigator.
 */
package com.Selteria;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import app.favorites.DuaAdapter;
import base.BaseActivity;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.handlers.ActivityNavigator;
import app.settings.AppSettings;

import java.util.ArrayList;

public class DuaSearchActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * With a value of 1, any query that is not blank after trimming is searched; a query of only
	 * whitespace resets the results.
	 */
	private static final int MIN_QUERY_LENGTH = 1;

	public EditText searchInput;
	public ListView resultList;
	public TextView resultCount;
	public TextView operationsLabel;
	public TextView emptyLabel;
	public RelativeLayout clearButton;
	public AdView bannerAd;

	/**
	 * Generation counter: startSearch and resetResults each increment it, and each search task is
	 * given the value current when it started.
	 */
	public int searchVersion;
	/**
	 * A single shared instance, so removeCallbacks can cancel a pending debounced run by identity.
	 */
	public final Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			startSearch(DuaSearchActivity.this);
		}
	};

	@Override
	public final void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duasearch);
		PrayerSettings.getInstance(this);
		PrayerSettings.loadSettings();

		searchInput = (EditText) findViewById(R.id.etDuaSearch);
		resultList = (ListView) findViewById(R.id.lvDuaSearch);
		resultCount = (TextView) findViewById(R.id.lblDuaSearchCount);
		operationsLabel = (TextView) findViewById(R.id.lblDuaSearchOps);
		emptyLabel = (TextView) findViewById(R.id.lblDuaSearchEmpty);
		clearButton = (RelativeLayout) findViewById(R.id.rlClear);

		findViewById(R.id.rlback).setOnClickListener(this);
		findViewById(R.id.rlNoAd).setOnClickListener(this);
		clearButton.setOnClickListener(this);
		resultList.setOnItemClickListener(this);

		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is hidden whenever the field is empty.
				clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
				// Debounce: a query starts 250 ms after the last keystroke.
				searchInput.removeCallbacks(searchRunnable);
				searchInput.postDelayed(searchRunnable, 250);
			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; returning false for any other
				// action leaves it to the default handling.
				if (actionId != EditorInfo.IME_ACTION_SEARCH)
					return false;
				// Cancels the pending debounced run so the same query is not started twice.
				searchInput.removeCallbacks(searchRunnable);
				startSearch(DuaSearchActivity.this);
				// Hide the soft keyboard.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null && getCurrentFocus() != null)
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					// ignore
				}
				return true;
			}
		});

		LinearLayout llForNative = (LinearLayout) findViewById(R.id.llForNative);
		if (PrayerSettings.purchased)
		{
			llForNative.setVisibility(View.GONE);
		}
		else
		{
			llForNative.setVisibility(View.VISIBLE);
			FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
			bannerAd = BannerAdHelper.loadCollapsibleBanner(this, bannerContainer, "duas_search");
		}

		// In debuggable builds the system property debug.dua.search prefills the query.
		String debugQuery = "";
		try {
			// The reflective call to the hidden SystemProperties.get(key, default) runs only when
			// FLAG_DEBUGGABLE is set, and any exception leaves the query empty.
			if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				Class<?> systemProperties = Class.forName("android.os.SystemProperties");
				String value = (String) systemProperties.getMethod("get", String.class, String.class)
						.invoke(null, "debug.dua.search", "");
				if (value != null)
					debugQuery = value.trim();
			}
		} catch (Exception e) {
			debugQuery = "";
		}
		if (debugQuery.isEmpty() == false) {
			// setText fires the TextWatcher, so the prefilled query is searched after the debounce
			// delay; the cursor is then moved to the end.
			searchInput.setText(debugQuery);
			searchInput.setSelection(debugQuery.length());
		}
	}

	/**
	 * Called on the UI thread from the debounced Runnable or the search key. Example: a query of "
	 * " trims to empty and resets the list. Typing "mercy" when searchVersion is 3 raises it to 4,
	 * shows the loading text and starts a task carrying 4.
	 */
	public static void startSearch(DuaSearchActivity activity) {
		String query = activity.searchInput.getText().toString().trim();
		if (query.length() < MIN_QUERY_LENGTH) {
			activity.resetResults();
			return;
		}
		final int version = ++activity.searchVersion;
		// The language is read once so the loading text and the task use the same language even if
		// settings change during the search.
		final int typeInArabic = PrayerSettings.languageType;
		activity.resultCount.setVisibility(View.VISIBLE);
		activity.resultCount.setText(NetworkUtils.getLocalizedString(activity, R.string.loading, typeInArabic));
		new Thread(new DuaSearchTask(activity, query, typeInArabic, version), "dua-search").start();
	}

	/**
	 * The count and empty labels are hidden and the operations hint is shown instead.
	 */
	public final void resetResults() {
		searchVersion++; // a stale result of an older generation never draws
		resultList.setAdapter(null);
		resultCount.setVisibility(View.GONE);
		emptyLabel.setVisibility(View.GONE);
		operationsLabel.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListAdapter adapter = resultList.getAdapter();
		// Results are tappable only while a DuaAdapter is set; after a reset the adapter is null
		// and the tap is ignored.
		if (!(adapter instanceof DuaAdapter))
			return;
		ArrayList<DuaAdapter.ListItem> items = ((DuaAdapter) adapter).items;
		// A position outside items, or an item without a dua, gives null and the tap is ignored.
		final DuaSearchDb.DuaSearchResult result = (position >= 0 && position < items.size())
				? items.get(position).dua : null;
		if (result == null)
			return;
		InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
			@Override
			public void onAdClosed() {
				openResult(result);
			}
		};
		if (!InterstitialAdManager.tryShowInterstitial(this, this))
			openResult(result);
	}

	public final void openResult(DuaSearchDb.DuaSearchResult result) {
		String tableName = result.tableName;
		// The table name decides the category: tbl_data is the Rabbana set (duasno 0), and any
		// other table is stored as the Prophet set (duasno 1).
		boolean isRabbnaDua = "tbl_data".equals(tableName);
		int rabbanaDuaPosition = result.duaId;
		AppSettings.loadSettings(this);
		SharedPreferences.Editor e = AppSettings.prefsEditor;
		e.putString("tableName", tableName);
		e.putInt("duasno", isRabbnaDua ? 0 : 1);
		e.putBoolean("isRabbnaDua", isRabbnaDua);
		e.putString("duaNames", NetworkUtils.getLocalizedString(this, isRabbnaDua
				? R.string.rabnaduaheader : R.string.prophetheader, PrayerSettings.languageType));
		// The total and the position are committed together with isFavourite false before the
		// reader is opened.
		e.putInt("totalRabbnaDuas", result.total);
		e.putInt("rabbnaDuaPosition", rabbanaDuaPosition);
		e.putBoolean("isFavourite", false);
		e.commit();
		ActivityNavigator.openDuaReader(this, tableName, rabbanaDuaPosition, false, false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rlback)
		{
			onBackPressed();
		}
		else if (id == R.id.rlClear)
		{
			searchInput.setText("");
			resetResults();
		}
		else if (id == R.id.rlNoAd)
		{
			startActivity(new Intent(this, UpgradeInAppActivity.class));
		}
	}

	@Override
	public final void onDestroy() {
		// Cancels a debounced search that would otherwise call startSearch after the screen is
		// gone.
		if (searchInput != null)
			searchInput.removeCallbacks(searchRunnable);
		if (bannerAd != null) {
			try {
				bannerAd.destroy();
			} catch (Exception e) {
				// ignore
			}
			bannerAd = null;
		}
		// Clears the shared ad callback so a later ad close cannot open a result from this
		// destroyed screen.
		InterstitialAdManager.pendingCloseCallback = null;
		super.onDestroy();
	}
}
