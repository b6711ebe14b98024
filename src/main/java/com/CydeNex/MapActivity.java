/*
 * Shows nearby mosques in a list, unless a remote flag sends the user on to MosqueFinderActivity
 * instead. onCreate gets a location through getlocation, which builds the Places nearby-search
 * URL. NearbySearchTask then either fetches or reuses the response cached in the
 * MasjidResponseOffline preferences, and parseVenues turns that JSON into venues sorted by
 * distance and binds them to the list. The cache is refetched when it is missing or malformed,
 * when it is older than 60 days, when forceRefresh is set, or when the device has moved past a
 * configured threshold from the last saved search point. An area search, capped per day by remote
 * config, opens a Places autocomplete dialog. Back and upgrade taps may show an interstitial first
 * and finish their navigation from its close callback.
 */
package com.CydeNex;

import app.place.GeneratedId;

import app.place.UniqueId;

import dramerex.JoinAndWarn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.places.PlacesClient;
import app.places.PlacesInitializer;

import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.GPSTracker;
import com.PriteDex.HomeScreen;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.places.internal.og0;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.mosque.AreaDialogDismissListener;
import app.mosque.AreaSuggestionClickListener;
import app.mosque.GpsSettingsClickListener;
import app.mosque.MasjidVenue;
import app.mosque.VenueAdapter;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiKeyNames;
import app.config.PrefsStore;
import app.config.RemoteConfig;

import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings.AppUtils;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

import app.host.AppContext;

import app.settings.AppSettings2;

import com.utils.InterstitialAdManager;

import app.map.MapFragment;


/**
 * The activity is the click listener for its own views and the item listener of the mosque list;
 * onClick dispatches on the view id.
 */
public class MapActivity extends AppContext implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Set to this in onCreate and used as the Context by helpers; it is null until onCreate
	 * reaches that point.
	 */
	public MapActivity self;
	public LinearLayout llForNative;
	public RelativeLayout rlanimation, rlback, rlemptydata;
	public ListView listviewmosque;

	public TextView lblhalal;
	public TextView lblmosque;
	public TextView lbltextmap;

	/**
	 * Search centre in degrees, filled by getlocation; both 0 means no fix, which doInBackground
	 * treats as no location.
	 */
	public double latitude;
	public double longitude;
	/**
	 * Parallel lists rebuilt by parseVenues, where index i in each describes venues.get(i).
	 */
	public ArrayList<String> listTitle, distance, placeId, addressarr;

	/**
	 * Spinner shown in onCreate; it is dismissed when a fetch starts, when a fresh cache makes
	 * fetching unnecessary, or in onPostExecute.
	 */
	public ProgressDialog loadingDialog;
	public GPSTracker gpsTracker;

	public LocationManager mLocManager;

	public RelativeLayout rlNoAd;
	public ImageView imgviewanimation;
	public AdView adView;

	public PrayerSettings appSettings;

	public LinearLayout actionBarRow;
	public RelativeLayout actionStartGroup;
	public View actionCenterContainer;
	public RelativeLayout actionEndGroup;

	public final Handler handler = new Handler(Looper.getMainLooper());
	public Runnable noOpRunnable = new NoOpRunnable();

	@Override
	public final void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
	}

	/**
	 * Does nothing while any of the four action-bar views is missing.
	 */
	public final void applyLayoutDirection() {
		if (actionBarRow == null || actionStartGroup == null || actionCenterContainer == null || actionEndGroup == null) {
			return;
		}

		// the row itself stays LTR; its children are reordered below for RTL languages.
		int lang = PrayerSettings.languageType;
		// Language types 1, 8 and 9 are the ones laid out right to left.
		boolean isRtl = (lang == 1 || lang == 8 || lang == 9);
		int direction = isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
		actionBarRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		actionStartGroup.setLayoutDirection(direction);
		actionEndGroup.setLayoutDirection(direction);
		actionCenterContainer.setLayoutDirection(direction);

		if (lblmosque != null) {
			lblmosque.setLayoutDirection(direction);
			lblmosque.setTextDirection(isRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
			lblmosque.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			lblmosque.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		}
		if (lblhalal != null) {
			lblhalal.setLayoutDirection(direction);
			lblhalal.setTextDirection(isRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
			lblhalal.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			lblhalal.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		}

		// These casts require the three groups to be direct children of a LinearLayout.
		LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) actionStartGroup.getLayoutParams();
		LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) actionCenterContainer.getLayoutParams();
		LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) actionEndGroup.getLayoutParams();

		// fixed 100dp ends, the centre takes the rest.
		int fixedWidthPx = Math.round(100 * getResources().getDisplayMetrics().density);
		// For example, a density of 2.75 gives 275 px for each end group.
		startParams.width = fixedWidthPx;
		startParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		startParams.weight = 0F;
		endParams.width = fixedWidthPx;
		endParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		endParams.weight = 0F;
		// Width 0 with weight 1 lets the centre fill whatever the two fixed ends leave.
		centerParams.width = 0;
		centerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		centerParams.weight = 1F;
		// The children are removed first because addView fails on a view that already has a
		// parent. Re-adding them in the chosen order is what mirrors the bar, since the row itself
		// never switches to RTL.
		actionBarRow.removeAllViews();
		if (isRtl) {
			actionBarRow.addView(actionEndGroup, endParams);
			actionBarRow.addView(actionCenterContainer, centerParams);
			actionBarRow.addView(actionStartGroup, startParams);
		} else {
			actionBarRow.addView(actionStartGroup, startParams);
			actionBarRow.addView(actionCenterContainer, centerParams);
			actionBarRow.addView(actionEndGroup, endParams);
		}
		actionBarRow.requestLayout();
	}

	/**
	 * nearbyUrl starts empty so that replaceAll in doInBackground has a string even when no
	 * location was found.
	 */
	public MapActivity() {
		new HashMap<>();
		nearbyUrl = "";

	}

	// Google Places area search
	public PlacesClient placesClient;
	/**
	 * Replaced by a new id in initPlaces and again each time the area dialog opens.
	 */
	public GeneratedId placesSession;
	/** Autocomplete requests sent in the current Places session, for the cost log. */
	public int unusedCounter;
	public String areaName = null; // null until the user picks one
	public String areaQuery = null; // most recent search text
	public LinearLayout areaSearchBar;
	public TextView areaSearchLabel;
	public ImageView areaClearButton;

	/**
	 * Static, so the count runs across every MapActivity instance in the process; the first call
	 * logs as #1.
	 */
	public static int nearbyCallCount = 0;
	// skips the 60-day cache check and refetches on the next nearby search.
	public boolean forceRefresh = false;

	/**
	 * Language code for the nearby-search request; maps the legacy "in" to "id"
	 * and falls back to "en".
	 */
	public static String languageCode() {
		try {
			String code = AppUtils.getLanguageForIndex(PrayerSettings.languageType);
			if (code != null && !code.trim().isEmpty()) {
				return "in".equals(code) ? "id" : code;
			}
		} catch (Throwable ignored) {
		}
		return "en";
	}

	/**
	 * Counts the nearby-search calls and logs each one under the NEARBY_COST tag.
	 */
	public static void logNearbyCall(String reason) {
		nearbyCallCount++;
		Log.e("NEARBY_COST", "nearbysearch #" + nearbyCallCount + " - " + reason);
	}

	/** days since the last nearby-search fetch, or a huge number if it was never fetched */
	public static long cacheAgeDays(MapActivity act) {
		try {
			// The timestamp is written with each fetch in doInBackground; 0 means it was never
			// stored.
			long at = act.cachePrefs.getLong("SavedMasjidsAt", 0L);
			// 86400000 ms is one day and integer division rounds down, so a fetch 3.9 days ago
			// reads as 3. The never-fetched value is far above the 60-day limit, while a failure
			// returns 0 and so reads as fresh.
			return at <= 0 ? Long.MAX_VALUE / 2 : (System.currentTimeMillis() - at) / 86400000L;
		} catch (Throwable ignored) {
			return 0L;
		}
	}

	/** counts one area-search selection for the daily quota (calendar day) */
	public static void recordAreaSearch(MapActivity act) {
		try {
			android.content.SharedPreferences sp = act.getSharedPreferences("AreaSearchQuota", MODE_PRIVATE);
			String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
					.format(new java.util.Date());
			// The count restarts whenever the stored day is not today: a stored day of yesterday
			// with count 7 becomes today with count 1. Locale.US keeps the date digits the same
			// whatever the app language.
			int count = today.equals(sp.getString("day", "")) ? sp.getInt("count", 0) : 0;
			sp.edit().putString("day", today).putInt("count", count + 1).apply();
			// The cap, default 10, is read here only for the log line; the limit is enforced
			// through remainingAreaQuota.
			int cap = RemoteConfig.getInt(10, "mfinder_area_search_daily_cap");
			Log.e("PLACES_COST", "area search " + (count + 1) + " of " + cap + " today");
		} catch (Throwable ignored) {
		}
	}

	/** area searches left today, or -1 when unlimited / unconfigured */
	public final int remainingAreaQuota() {
		try {
			int cap = RemoteConfig.getInt(10, "mfinder_area_search_daily_cap");
			// A cap of 0 or below means no limit.
			if (cap <= 0) return -1;
			android.content.SharedPreferences sp = getSharedPreferences("AreaSearchQuota", MODE_PRIVATE);
			String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
					.format(new java.util.Date());
			// No search has been recorded today yet, so the full cap remains.
			if (!today.equals(sp.getString("day", ""))) return cap;
			// Clamped at 0: a cap of 10 with 12 recorded gives 0, not -2.
			return Math.max(0, cap - sp.getInt("count", 0));
		} catch (Throwable ignored) {
			return -1;
		}
	}

	/** shows the chosen area in the bar, or the prompt when none is chosen */
	public final void updateAreaSearchLabel() {
		try {
			if (areaSearchLabel == null) return;
			// The feature counts as on if the remote config lookup throws.
			boolean enabled = true;
			try {
				enabled = RemoteConfig.isMfinderAreaSearchEnabled();
			} catch (Throwable ignored) {
			}
			// When the feature is disabled, the bar is hidden and the label is left as it is; if
			// the bar view is missing, the label is still updated.
			if (!enabled && areaSearchBar != null) {
				areaSearchBar.setVisibility(View.GONE);
				return;
			}
			if (areaName != null && !areaName.trim().isEmpty()) {
				areaSearchLabel.setText(getResources().getString(R.string.area_search_near, areaName));
				if (areaClearButton != null) areaClearButton.setVisibility(View.VISIBLE);
			} else {
				areaSearchLabel.setText(getResources().getString(R.string.area_search_prompt));
				if (areaClearButton != null) areaClearButton.setVisibility(View.GONE);
			}
		} catch (Throwable ignored) {
		}
	}

	/** returns false when the places key is missing or Places can't be set up. */
	public final boolean initPlaces() {
		try {
			// One client is kept for the life of the activity, and later calls reuse it.
			if (placesClient != null) return true;
			String apiKey = PrefsStore.getValue(self, ApiKeyNames.GOOGLE_PLACED_SDK_KEY);
			// The literal string "null" also counts as a missing key.
			if (apiKey == null || apiKey.trim().isEmpty() || "null".equals(apiKey)) {
				Log.w("MapActivity", "no Places key - area search unavailable");
				return false;
			}
			// The SDK is initialised once per process with the application context; a failure is
			// rethrown to the outer catch, which logs it and returns false.
			if (!PlacesInitializer.isInitialized()) {
				Context applicationContext = getApplicationContext();
				try {
					PlacesInitializer.initialize(applicationContext, apiKey);
				} catch (Error | RuntimeException e) {
					og0.b(e);
					throw e;
				}
			}
			placesClient = PlacesInitializer.createClient(self);
			try {
				// new autocomplete session
				placesSession = UniqueId.create();
			} catch (Throwable ignored) {
			}
			return true;
		} catch (Throwable t) {
			JoinAndWarn.warn("Places init failed: ", t, "MapActivity");
			return false;
		}
	}

	/**
	 * Filled and sorted nearest first by parseVenues; onItemClick indexes it by list position.
	 */
	public ArrayList<MasjidVenue> venues;
	/**
	 * Set only by getlocation when a location is found; otherwise it keeps its earlier value,
	 * which is empty at first.
	 */
	public String nearbyUrl;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// the new mosque finder sits behind a remote flag; this screen is the fallback.
		boolean useMosqueV2;
		try {
			// The flag defaults to true and also counts as true when the lookup throws. The old
			// screen therefore runs only when the flag is explicitly false or starting the new
			// activity fails.
			useMosqueV2 = RemoteConfig.getBoolean("mosque_v2", true);
		} catch (Throwable t) {
			useMosqueV2 = true;
		}

		if (useMosqueV2) {
			try {
				Intent mfNew = new Intent(MapActivity.this, MosqueFinderActivity.class);
				if (getIntent() != null && getIntent().getExtras() != null) {
					// All extras are copied across, so the new screen sees the same launch data.
					mfNew.putExtras(getIntent().getExtras());
				}
				startActivity(mfNew);
				overridePendingTransition(0, 0);
				finish();
				// Returning skips every view lookup below, none of which would work without
				// setContentView.
				return;
			} catch (Throwable ignored) {
				// fall through to the old screen
			}
		}

		setContentView(R.layout.ndhalalmapview);

		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MapActivity.this);

		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"MapActivity");
		firebaseAnalytics.logEvent("AND_"+bundle.getString(FirebaseAnalytics.Param.SCREEN_NAME),bundle);

		self = this;
		// Must be assigned before the task starts or the offline branch below runs, because both
		// read the cache through it.
		cachePrefs = getSharedPreferences("MasjidResponseOffline", MODE_PRIVATE);

		MapFragment map = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

		listviewmosque = findViewById(R.id.listviewmosque);

		RecyclerView recyclerView = findViewById(R.id.recyclerView);

		rlNoAd = findViewById(R.id.rlNoAd);

		rlanimation = findViewById(R.id.rlanimation);
		RelativeLayout rltitle = findViewById(R.id.rltitle);
		rlback = findViewById(R.id.rlback);
		llForNative = findViewById(R.id.llForNative);
		rlemptydata = findViewById(R.id.rlemptydata);
		RelativeLayout rlholderview = findViewById(R.id.rlholderview);
		lblhalal = findViewById(R.id.lblhalal);
		lblmosque = findViewById(R.id.lblmosque);
		lbltextmap = findViewById(R.id.lbltextmap);

		actionBarRow = (LinearLayout) findViewById(R.id.actionBarMainRow);
		actionStartGroup = (RelativeLayout) findViewById(R.id.actionStartGroup);
		actionCenterContainer = findViewById(R.id.actionBarCenterContainer);
		actionEndGroup = (RelativeLayout) findViewById(R.id.actionEndGroup);

		appSettings = PrayerSettings.getInstance(this);
		appSettings.loadSettings();
		applyLayoutDirection();

		imgviewanimation = (ImageView) findViewById(R.id.imgviewanimation);
		lbltextmap.setText(getResources().getString(R.string.mosquetext));
		// Runs before the task starts so that nearbyUrl, latitude and longitude are ready; it may
		// instead show the GPS dialog and leave them unset.
		getlocation();

		try {
			// Shown before the online check so that the offline branch can dismiss it.
			loadingDialog = ProgressDialog.show(MapActivity.this, "",
					getResources().getString(R.string.loading), true);

			new Handler(Looper.getMainLooper());
		} catch (Exception e) {
		}
		if (!(NetworkUtils.isOnline(self))){
			loadingDialog.dismiss();
			Toast.makeText(MapActivity.this, getString(R.string.txt_noInternet_connection), Toast.LENGTH_LONG).show();
		}

		// Tag 1 marks the first of the two icon states that onClick toggles.
		rlanimation.setTag(1);
		listviewmosque.setOnItemClickListener(this);

		if (PrayerSettings.purchased) {
			rlNoAd.setVisibility(View.GONE);
		} else {
			rlNoAd.setVisibility(View.VISIBLE);
		}
		rlNoAd.setOnClickListener(this);

		// chosen-area row; updateAreaSearchLabel hides it when remote config
		// turns the feature off.
		areaSearchBar = findViewById(R.id.rlAreaSearchBar);
		areaSearchLabel = findViewById(R.id.lblAreaSearch);
		areaClearButton = findViewById(R.id.imgAreaClear);
		if (areaSearchBar != null) areaSearchBar.setOnClickListener(this);
		if (areaClearButton != null) areaClearButton.setOnClickListener(this);
		// Called after the three views are found, so the label starts with the prompt or the
		// chosen area.
		updateAreaSearchLabel();

		rlanimation.setOnClickListener(this);
		lblhalal.setOnClickListener(this);
		lblmosque.setOnClickListener(this);
		rlback.setOnClickListener(this);

		if (PrayerSettings.purchased) {
			llForNative.setVisibility(View.GONE);
		} else {
			llForNative.setVisibility(View.VISIBLE);
			FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
			// Kept so that onDestroy can release it.
			adView = BannerAdHelper.loadCollapsibleBanner(this, fl_adplaceholder, "mosque_finder");
		}

		NetworkUtils.isOnline(self);
		if (NetworkUtils.isOnline(self) == true) {

			// The task itself decides between the cache and the network.
			new NearbySearchTask().execute();
		} else {
			// Offline, any non-empty cached response is shown as it is, whatever its age.
			String result = cachePrefs.getString("SavedMasjids", null);
			if (result != null && !result.equals("") && !result.isEmpty()) {
				parseVenues(result);
			}
		}
	}

	/**
	 * Preferences holding the last nearby-search response under SavedMasjids and its fetch time in
	 * milliseconds under SavedMasjidsAt.
	 */
	public SharedPreferences cachePrefs;

	/**
	 * Runs with no arguments. Its returned string is unused; the response reaches onPostExecute
	 * through the oldResultSet field instead.
	 */
	public final class NearbySearchTask extends AsyncTask<View, View, String> {
		/**
		 * Ends as the cached or freshly fetched response, or null; onPostExecute parses it only
		 * when it is non-null.
		 */
		public String oldResultSet;

		/**
		 * Downloads the body of the URL as a string. Offline it returns null, and an exception
		 * during the request leaves the empty string, so callers may store "".
		 */
		public final String getResponseGet(String url) {

			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			String result = "";
			if (NetworkUtils.isOnline(self) == true) {
				Log.e("MASJID_NEARBY_API", "==> Nearby search api called");

				StringBuffer buffer = new StringBuffer(url);

				HttpClient httpclient = new DefaultHttpClient();

				HttpGet httpget = new HttpGet(buffer.toString());
				try {
					HttpResponse response = httpclient.execute(httpget);
					InputStream stream = response.getEntity().getContent();
					BufferedInputStream bufferStream = new BufferedInputStream(
							stream);

					// 20 is only the starting capacity; the buffer grows as bytes are appended one
					// at a time.
					ByteArrayBuffer baf = new ByteArrayBuffer(20);
					int current = 0;

					while ((current = bufferStream.read()) != -1) {
						baf.append((byte) current);
					}
					// The bytes are decoded with the platform default charset.
					result = new String(baf.toByteArray());
					bufferStream.close();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The connection manager is shut down on success and failure alike.
					httpclient.getConnectionManager().shutdown();
				}

				result = result.trim();

			} else {
				result = null;
			}
			return result;
		}//End of getResponseGet

		@Override
		public final void onPreExecute() {
			// A cache younger than 60 days is served with no spinner at all.
			try {
				// If a cached response exists and is at most 60 days old, the spinner is dismissed
				// before any background work. A forced refresh keeps it until the fetch starts.
				if (!forceRefresh && cachePrefs.getString("SavedMasjids", null) != null
						&& cacheAgeDays(MapActivity.this) <= 60) {
					if(loadingDialog!=null && loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
			} catch (Throwable ignored) {
			}
		}

		@Override
		public final String doInBackground(View... arg0) {
			// HttpGet rejects a URL containing spaces, so each one is encoded as %20.
			nearbyUrl = nearbyUrl.replaceAll(" ", "%20");
			try {
				oldResultSet = cachePrefs.getString(
						"SavedMasjids", null);
				// results older than 60 days get discarded and refetched
				// rather than shown as-is.
				if (oldResultSet != null && cacheAgeDays(MapActivity.this) > 60) {
					Log.e("NEARBY_COST", "cache is " + cacheAgeDays(MapActivity.this)
							+ " days old, past 60 - refreshing");
					// For example, a cache 61 days old is dropped here, and the no-cache branch
					// below refetches.
					oldResultSet = null;
				}
				Location myLocation = null;
				// A location of exactly 0,0 is taken as no fix, which disables the distance check
				// below.
				if (!(latitude == 0 && longitude == 0)) {
					myLocation = new Location("search");
					myLocation.setLatitude(latitude);
					myLocation.setLongitude(longitude);
				}
				// A blank response, or one with no "results" key, counts as no cache.
				if (oldResultSet != null
						&& (oldResultSet.trim().isEmpty() || !oldResultSet
								.contains("\"results\""))) {
					oldResultSet = null;
				}
				if (forceRefresh) {
					// forced refresh: fetch regardless of the cache.
					if (NetworkUtils
							.isOnline(self)) {
						logNearbyCall("area search");
						oldResultSet = getResponseGet(nearbyUrl);
						SharedPreferences.Editor editor = cachePrefs
								.edit();
						editor.putString(
								"SavedMasjids",
								oldResultSet);
						// cacheAgeDays reads this timestamp, so each fetch restarts the 60-day
						// clock.
						editor.putLong("SavedMasjidsAt", System.currentTimeMillis());
						editor.commit();
					}
				} else if (oldResultSet == null) {

					if (NetworkUtils
							.isOnline(self)) {
						if (myLocation != null) {
							// remember where this search was centered.
							AppSettings2.saveLastLocation(MapActivity.this, myLocation);
						}

						logNearbyCall("no cache yet");
						oldResultSet = getResponseGet(nearbyUrl);
						SharedPreferences.Editor editor = cachePrefs
								.edit();
						editor.putString(
								"SavedMasjids",
								oldResultSet);
						editor.putLong("SavedMasjidsAt", System.currentTimeMillis());
						editor.commit();
					}
				} else {

					double lastKnownDistance;

					double distanceKM;

					// The point of the last fetch. If this is null, distanceTo below throws, and
					// the catch keeps the cached response.
					Location myLocation1 = AppSettings2.loadLastLocation(self);

					if (myLocation != null) {

						String km;

						// The threshold is a stored value; one that does not parse as a number
						// throws, and the cached response is kept.
						km = PrefsStore.getValue(
								self,
								ApiKeyNames.DISTANCE_MASJID_FINDER_KEY);

						km.equals("null");

						// distanceTo returns metres, so the threshold is compared in metres: a
						// move of 1200 from the last point with a threshold of 1000 refetches,
						// while a move of 800 does not.
						lastKnownDistance = myLocation1
								.distanceTo(myLocation);
						distanceKM = Double.parseDouble(km);

						if (lastKnownDistance > distanceKM) {

							// Offline, the older cached response is used even though the user has
							// moved.
							if (NetworkUtils
									.isOnline(self)) {

								// user moved past the threshold; update the stored fix.
								AppSettings2.saveLastLocation(MapActivity.this, myLocation);

								logNearbyCall("moved "
										+ (int) lastKnownDistance + "m, threshold " + (int) distanceKM + "m");
								oldResultSet = getResponseGet(nearbyUrl);

								SharedPreferences.Editor editor = cachePrefs
										.edit();
								editor.putString(
										"SavedMasjids",
										oldResultSet);
								editor.putLong("SavedMasjidsAt", System.currentTimeMillis());
								editor.commit();
							}
						}
					}
				}
			} catch (Exception e) {
			}
			// Any exception in the decision above is swallowed, and oldResultSet keeps the value
			// it had reached. A non-empty result is written back without touching SavedMasjidsAt,
			// so reusing the cache does not reset its age.
			if (oldResultSet != null && oldResultSet.length() > 0) {
				SharedPreferences.Editor editor = cachePrefs.edit();
				editor.putString("SavedMasjids",
						oldResultSet);
				editor.commit();
				try {
					// This parse only logs malformed JSON; the response is still kept and passed
					// on.
					new JSONObject(oldResultSet);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			Log.e("mosqueurl", "dua "+NetworkUtils.redact(nearbyUrl));
			return "";
		}

		@Override
		public final void onPostExecute(String result) {
			try {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			} catch (Throwable ignored) {
			}
			// An empty string still reaches parseVenues, which finds no results and shows the
			// empty view; the stored "" counts as no cache on the next run.
			if (oldResultSet != null) {
				parseVenues(oldResultSet);
			}
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

			case R.id.rlback:
				onBackPressed();
				break;
			case R.id.imgAreaClear:
				// Clearing the area drops the cached response and its time, rebuilds nearbyUrl
				// from the device location and forces a fetch.
				areaName = null;
				updateAreaSearchLabel();
				try {
					// Removing both keys keeps the results for the cleared area out of later cache
					// reads.
					cachePrefs.edit().remove("SavedMasjids").remove("SavedMasjidsAt").apply();
				} catch (Throwable ignored) {
				}
				getlocation();
				forceRefresh = true;
				new NearbySearchTask().execute();
				break;
			case R.id.rlAreaSearchBar:
				// remote config switch: silent no-op while the feature is off.
				boolean areaSearchEnabled = true;
				try {
					areaSearchEnabled = RemoteConfig.isMfinderAreaSearchEnabled();
				} catch (Throwable ignored) {
				}
				if (!areaSearchEnabled) {
					break;
				}
				// Only an exact 0 blocks the search; -1 from an unlimited or unreadable cap lets
				// it through.
				try {
					// daily request cap.
					if (remainingAreaQuota() == 0) {
						Toast.makeText(MapActivity.this,
								getResources().getString(R.string.area_search_limit),
								Toast.LENGTH_LONG).show();
						break;
					}
					// area search needs live data.
					if (!NetworkUtils.isOnline(self)) {
						Toast.makeText(MapActivity.this,
								getResources().getString(R.string.nointernet),
								Toast.LENGTH_SHORT).show();
						break;
					}
					// Without a Places key or client no dialog opens, and initPlaces has already
					// logged why.
					if (!initPlaces()) {
						break;
					}
					final Dialog searchDialog = new Dialog(MapActivity.this);
					searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					searchDialog.setContentView(R.layout.nd_area_search_dialog);
					app.settings3.AlertDialogStyler.applyThemeToDialog(searchDialog);

					final EditText searchInput = searchDialog.findViewById(R.id.edtAreaSearch);
					ListView suggestionList = searchDialog.findViewById(R.id.lstAreaSuggestions);

					final ArrayList<String> suggestionLabels = new ArrayList<>();
					final ArrayList suggestionObjects = new ArrayList<>();
					// The field and the rows take the text colour of the card as the styler draws it, by the
					// app's theme, which a layout colour (following the phone's night mode) cannot.
					final int areaTextColor = app.quran.ui.ThemeUtils.getSelectedColor(app.settings3.ThemeHelper.isDarkTheme(this) ? 2 : 0);
					// Colour index 2 is used for the dark theme and 0 otherwise.
					searchInput.setTextColor(areaTextColor);
					final ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<>(MapActivity.this,
							R.layout.nd_area_search_row, suggestionLabels) {
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							// Each row is recoloured on every bind, because a recycled row would
							// otherwise keep the colour the layout gives it.
							TextView row = (TextView) super.getView(position, convertView, parent);
							row.setTextColor(areaTextColor);
							return row;
						}
					};
					suggestionList.setAdapter(suggestionAdapter);

					searchDialog.setCanceledOnTouchOutside(true);
					// fresh session and no pending query for this dialog.
					try {
						// Each opening of the dialog starts a new autocomplete session and clears
						// the last query.
						placesSession = UniqueId.create();
					} catch (Throwable ignored) {
					}
					areaQuery = null;
					searchDialog.setOnDismissListener(new AreaDialogDismissListener(this));

					if (searchDialog.getWindow() != null) {
						// transparent backdrop so only the card itself shows.
						searchDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
						// 88% of the screen width: on a 1080 px wide screen, the dialog is 950 px
						// wide.
						int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.88f);
						searchDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
					}

					// The text watcher and the click listener receive the same two lists, and the
					// adapter is built over suggestionLabels, so all of them share one set of
					// suggestions.
					searchInput.addTextChangedListener(new PlacesAutocompleteWatcher(this,
							suggestionLabels, suggestionObjects, suggestionAdapter));
					suggestionList.setOnItemClickListener(new AreaSuggestionClickListener(this, suggestionObjects,
							suggestionLabels, searchDialog));

					searchDialog.show();
				} catch (Throwable t) {
					// Any failure while building the dialog is logged, and the tap does nothing.
					JoinAndWarn.warn("area search dialog failed: ", t, "MapActivity");
				}
				break;
			case R.id.rlNoAd:
				// The callback is registered before the ad is tried: when an ad shows, the upgrade
				// screen opens once it closes, and when none shows, it opens at once below.
				InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
					@Override
					public void onAdClosed() {
						Context appContext = getApplicationContext();
						startActivity(new Intent(appContext,
								UpgradeInAppActivity.class));
					}
				};
				if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
					startActivity(new Intent(getApplicationContext(),
							UpgradeInAppActivity.class));
				}
				break;

			case R.id.rlanimation:
				// The tag was set as an Integer, so equals(1) matches the autoboxed literal; each
				// tap flips between tags 1 and 2 and their images.
				if (rlanimation.getTag().equals(1)) {
					rlanimation.setTag(2);
					imgviewanimation.setImageResource(R.drawable.optionbg);
				} else {
					rlanimation.setTag(1);
					imgviewanimation.setImageResource(R.drawable.btnlocation);
				}
				break;

		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		try {
			// The stored coordinate strings are parsed as they are. position
			// indexes venues because the adapter rows are built from venues in the same sorted
			// order.
			openInMaps(Double.parseDouble(venues.get(position).lat),
					Double.parseDouble(venues.get(position).lng),
					venues.get(position).name);


		} catch (Exception e) {
			// Bad coordinates or an out-of-range position only print a stack trace.
			e.printStackTrace();
		}
	}

	/**
	 * Tries the Google Maps app first through an explicit component, then any app that handles the
	 * view intent, and does nothing if neither exists.
	 */
	public final void openInMaps(double lat, double lng, String name) {
		String label = name;
		// The venue name follows the coordinates as a label in parentheses.
		String uriString = "http://maps.google.com/maps?q=loc:" + lat
				+ "," + lng + " (" + label + ")";
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse(uriString));
		intent.setClassName("com.google.android.apps.maps",
				"com.google.android.maps.MapsActivity");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			try {
				Intent unrestrictedIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(uriString));
				startActivity(unrestrictedIntent);
			} catch (ActivityNotFoundException innerEx) {
			}
		}
	}

	/**
	 * Looks for a search centre in this order: the tracker's last fix, then the coordinates saved
	 * in PrayerSettings, and otherwise it asks the user through a dialog.
	 */
	public final void getlocation() {

		gpsTracker = new GPSTracker(getApplicationContext());

		if (mLocManager != null) {
			mLocManager = null;
		}
		mLocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		try {
			mLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ignored) {
		}
		try {
			mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ignored) {
		}

		Double lat = null;
		Double lng = null;
		try {
			// A fix with either coordinate exactly 0 is rejected, as is a missing one.
			if (gpsTracker.getLastKnownLocation() != null
					&& !(gpsTracker.getLatitude() == 0
							|| gpsTracker.getLongitude() == 0)) {

				lat = gpsTracker.getLatitude();
				try {
					lng = gpsTracker.getLongitude();
				} catch (Throwable ignored) {
				}
			}
		} catch (Throwable ignored) {
		}

		// Use the coordinates stored in PrayerSettings when the tracker has no fix.
		if (lat == null) {
			try {
				PrayerSettings
						.getInstance(getApplicationContext())
						.loadSettings();
				if (PrayerSettings.hasCoordinates()) {
					lat = PrayerSettings.latitude;
					lng = PrayerSettings.longitude;
				}
			} catch (Throwable ignored) {
			}
		}

		// lng can still be null if reading it threw, and that also counts as no location.
		if (lat == null || lng == null) {

			final String message = getResources().getString(
					R.string.gps_popup_message);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// setCancelable(false) means neither the back key nor an outside tap can close the
			// dialog.
			builder.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.yes),
							new GpsSettingsClickListener(this))
					.setNegativeButton(
							getResources().getString(R.string.no),
							new app.settings2.NoOpDialogListener());

			final AlertDialog alert = builder.create();

			alert.show();

		} else {

			try {
				// The fields are set before the URL is built, so the later parseVenues distances
				// are measured from the same point.
				latitude = lat;
				longitude = lng;

				String apiKey = PrefsStore.getValue(
						self, ApiKeyNames.MASJID_FINDER_KEY);

				// BigDecimal.toPlainString keeps small values out of scientific notation, so
				// 1.0E-4 becomes 0.0001 in the location parameter.
				nearbyUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?rankby=distance&language="
						+ languageCode() + "&type=mosque&key="
						+ apiKey
						+ "&location=" + java.math.BigDecimal.valueOf(latitude).toPlainString()
						+ "," + java.math.BigDecimal.valueOf(longitude).toPlainString();

				Log.e("MASJID_FINDER", "MASJID_URL " + NetworkUtils.redact(nearbyUrl));
			} catch (Exception ignored) {
			}
		}

	}

	public int sortedCount = 0;

	/**
	 * Clears the pending ad callback so it cannot run again, then leaves. A FROM_ACTIVITY of
	 * "Firebase" first opens HomeScreen as a new, cleared task; any other value, or none, just
	 * finishes.
	 */
	public final void finishToSource() {
		// Clear the pending callback
		InterstitialAdManager.pendingCloseCallback = null;

		//Get the source from the intent
		String from = getIntent().getStringExtra("FROM_ACTIVITY");

		if (from == null || from.equals("") || from.isEmpty()) {
			// If no source is provided, just finish this activity
			finish();
			return;
		}

		if (from.equals("Firebase")) {
			// Navigate to HomeScreen in case of "Firebase" source
			Intent i = new Intent(getApplicationContext(), HomeScreen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
		}
		// Finish the current activity after handling navigation
		finish();
	}



	@Override
	public final void onBackPressed() {
		PrayerSettings.getInstance(this);
		//if purchased, skip ad and just close.
		if (PrayerSettings.purchased) {
			// Purchased users leave at once, with no interstitial.
			finishToSource();
			return;
		}

		//Register callback to run when ad is closed
		InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
			// Registered before the show attempt, so closing the ad completes the back navigation.
			@Override
			public void onAdClosed() {
				finishToSource();
			}
		};

		//Show interstitial if it's loaded and ready
		boolean adShown = InterstitialAdManager.tryShowOnBackPress(this, this);

		if (!adShown) {
			//If ad not shown, just go back immediately
			finishToSource();
		}
	}

	@Override
	public final void onDestroy() {
		// The banner exists only for users who have not purchased, hence the null check.
		if (adView != null) adView.destroy();
		super.onDestroy();
	}
	@Override
	public final void onResume() {
		super.onResume();
		if (appSettings == null) {
			appSettings = PrayerSettings.getInstance(this);
		}
		// Settings are reloaded on each resume, so a language changed elsewhere mirrors the action
		// bar again.
		appSettings.loadSettings();
		applyLayoutDirection();
	}

	/**
	 * Builds venues from the results array, measures each one's distance from the current latitude
	 * and longitude, sorts them nearest first and binds the list. It is called on the main thread,
	 * from onPostExecute or from onCreate.
	 */
	public final void parseVenues(String oldResultSet) {
		venues = new ArrayList<>();

		try {
			JSONObject jobj = new JSONObject(oldResultSet);
			JSONArray resultArray = jobj.getJSONArray("results");
			for (int i = 0; i < resultArray.length(); i++) {
				MasjidVenue temp = new MasjidVenue();
				JSONObject jsonOBject = resultArray.getJSONObject(i);
				temp.name = jsonOBject.getString("name");
				temp.placeId = jsonOBject.getString("place_id");
				// Nearby-search results carry vicinity, with formatted_address as the fallback; a
				// result with neither throws.
				if (jsonOBject.has("vicinity")) {
					temp.address = jsonOBject.getString("vicinity");
				} else {
					temp.address = jsonOBject.getString("formatted_address");
				}

				JSONObject geometryJSONObject = jsonOBject
						.getJSONObject("geometry");
				JSONObject locationJSONOBject = geometryJSONObject
						.getJSONObject("location");

				temp.lat = locationJSONOBject.getString("lat");
				temp.lng = locationJSONOBject.getString("lng");

				// The search centre and the venue point pass through float, so they keep only
				// about seven significant digits before distanceTo.
				String startPoint1 = String.valueOf(latitude);
				String startPoint3 = String.valueOf(longitude);
				String startPoint2 = locationJSONOBject.getString("lat");
				String endPoint5 = locationJSONOBject.getString("lng");

				float startPoint1f = Float.parseFloat(startPoint1);
				float startPoint = Float.parseFloat(startPoint3);
				float endPointf = Float.parseFloat(startPoint2);
				float endPointff = Float.parseFloat(endPoint5);

				Location startPointLocation = new Location("");
				startPointLocation.setLatitude(startPoint1f);
				startPointLocation.setLongitude(startPoint);

				Location endPointLocation = new Location("");
				endPointLocation.setLatitude(endPointf);
				endPointLocation.setLongitude(endPointff);

				// The distance is in metres, stored as a string that DistanceComparator parses
				// back for sorting.
				float distancef = startPointLocation
						.distanceTo(endPointLocation);
				String distancefinal = "" + distancef;
				temp.distance = distancefinal;
				venues.add(temp);

			}
		} catch (Exception e) {
			// A missing field in any result empties the whole list instead of showing a partial
			// one.
			e.printStackTrace();
			venues = new ArrayList<>();
		}

		Collections.sort(venues, new DistanceComparator());

		listTitle = new ArrayList<String>();
		distance = new ArrayList<String>();
		placeId = new ArrayList<String>();
		addressarr = new ArrayList<String>();

		Log.e("mosqueurl", "venuesList.size()" + venues.size());
		for (int i = 0; i < venues.size(); i++) {

			// The same index goes into each parallel list, which keeps them aligned with venues.
			listTitle.add(i, venues.get(i).name);
			distance.add(i, venues.get(i).distance);
			placeId.add(i, venues.get(i).placeId);
			addressarr.add(i, venues.get(i).address);
			try {
				double latitude = Double
						.parseDouble(venues.get(i).lat);
				double longitude = Double
						.parseDouble(venues.get(i).lng);

				new LatLng(latitude, longitude);

			} catch (Exception e2) {
				Log.e("error", "dua" + String.valueOf(e2));
			}
		}
		// The empty-data view shows when no venue was parsed.
		if(placeId.size()==0){
			rlemptydata.setVisibility(View.VISIBLE);
		}else{
			rlemptydata.setVisibility(View.GONE);
		}
		Log.e("mosqueurl", "listTitle.size()" + listTitle.size());
		Log.e("mosqueurl", "distance.size()" + distance.size());
		Log.e("mosqueurl", "addressarr.size()" + addressarr.size());
		// The adapter gets titles, distances and addresses through the fields set below, while
		// placeId stays only in this activity.
		VenueAdapter adapter = new VenueAdapter(MapActivity.this,
				R.layout.row_layout, listTitle);
		adapter.activity = MapActivity.this;
		adapter.titles = listTitle;
		adapter.distances = distance;

		adapter.addresses = addressarr;

		listviewmosque.setAdapter(adapter);
	}

}
