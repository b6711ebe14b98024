/*
 * Lets the user search for a city by name and shows the matches in a list. onCreate prepares the
 * Places client, maps the stored languageType to a language code, and wires the header buttons.
 * For Arabic, Urdu and Persian it also mirrors the header layout. searchGeoNames goes through the
 * GeoNames hosts one index at a time. It skips blocked hosts and moves to the next one on a
 * network error, a timeout or a "status" reply. A successful reply fills locationResults, and
 * setupResultsList binds it to a new CitySearchAdapter. Back is ad-gated through
 * InterstitialAdManager, as on other screens.
 */
package com.PriteDex;

import dramerex.LayoutRules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.places.internal.og0;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings3.GeoNamesUtils;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.config.ApiKeyNames;
import app.config.PrefsStore;
import app.place.GeneratedId;
import app.place.UniqueId;
import app.places.PlacesInitializer;
import app.text.TextJoiner;
import com.utils.InterstitialAdManager;

public class ManuallySelectLocation extends Activity implements View.OnClickListener {
    public EditText searchText;
    public ArrayList<LocalizedStrings> locationResults;
    public RecyclerView resultsRecycler;
    public RelativeLayout rlMain;
    public RelativeLayout rlHome;
    public RelativeLayout rlLike;
    public RelativeLayout rlLock;
    public RelativeLayout rlAboutUs;
    public RelativeLayout rlBackView;
    public ProgressDialog progressDialog;

    /**
     * Read only by setupResultsList, where the value "No" switches the adapter's compact mode off.
     */
    public String locationStatus;

    /**
     * Language code sent as the lang parameter. It is empty until onCreate maps languageType, and
     * searchGeoNames treats blank as "en".
     */
    public String language = "";

    public GeneratedId adClient;
    /**
     * Static, so it is shared by all instances; each onCreate replaces it with a newly created
     * client.
     */
    public static app.places.PlacesClient placesClient;

    /**
     * Self reference, used as the Context in static helpers and in request callbacks.
     */
    public ManuallySelectLocation activity;

    public PrayerSettings prefs;

    /**
     * Created lazily by the first search, reused for every later host and search, and stopped and
     * nulled in onDestroy.
     */
    private RequestQueue searchQueue;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Everything in onCreate is wrapped so that any Throwable is rethrown unchanged through
        // sneakyThrow, without being declared.
        try {
            super.onCreate(savedInstanceState);
            activity = this;

            setContentView(R.layout.activity_manually_select_location);

            if(getActionBar()!=null)
            {
                getActionBar().hide();
            }
            // A RuntimeException from the Places setup is caught below and only printed, so the
            // screen still opens. An Error gets past catch(Exception) and is rethrown by the outer
            // handler.
            try {
                String apiKey = PrefsStore.getValue(activity, ApiKeyNames.GOOGLE_PLACED_SDK_KEY);
                // Initialization runs once per process. Later visits skip it and only create a new
                // client.
                if (!PlacesInitializer.isInitialized()) {
                    Context applicationContext = getApplicationContext();
                    try {
                        PlacesInitializer.initialize(applicationContext, apiKey);
                    } catch (Error | RuntimeException e) {
                        og0.b(e);
                        throw e;
                    }
                }
                placesClient = PlacesInitializer.createClient(activity);
                adClient = UniqueId.create();
            } catch (Exception e) {
                e.printStackTrace();
            }
            prefs = PrayerSettings.getInstance(this);

            // Settings are loaded before languageType is read, so the mapping below sees the
            // stored value.
            PrayerSettings.loadSettings();
            // The chain is not in numeric order: 24–32 are tested before 17–23. Unknown values
            // fall back to "en". For example, 2 gives "in", 22 gives "fil" and 40 gives "en".
            if (PrayerSettings.languageType == 0) {
                language = "en";
            } else if (PrayerSettings.languageType == 1) {
                language = "ar";
            } else if (PrayerSettings.languageType == 2) {
                language = "in";
            } else if (PrayerSettings.languageType == 3) {
                language = "ms";
            } else if (PrayerSettings.languageType == 4) {
                language = "bn";
            } else if (PrayerSettings.languageType == 5) {
                language = "tr";
            } else if (PrayerSettings.languageType == 6) {
                language = "fr";
            } else if (PrayerSettings.languageType == 7) {
                language = "ru";
            } else if (PrayerSettings.languageType == 8) {
                language = "ur";
            } else if (PrayerSettings.languageType == 9) {
                language = "fa";
            } else if (PrayerSettings.languageType == 10) {
                language = "de";
            } else if (PrayerSettings.languageType == 11) {
                language = "it";
            } else if (PrayerSettings.languageType == 12) {
                language = "es";
            } else if (PrayerSettings.languageType == 13) {
                language = "pt";
            } else if (PrayerSettings.languageType == 14) {
                language = "nl";
            } else if (PrayerSettings.languageType == 15) {
                language = "az";
            } else if (PrayerSettings.languageType == 16) {
                language = "bs";
            } else if (PrayerSettings.languageType == 24) {
                language = "ro";
            } else if (PrayerSettings.languageType == 25) {
                language = "pl";
            } else if (PrayerSettings.languageType == 26) {
                language = "hi";
            } else if (PrayerSettings.languageType == 27) {
                language = "ml";
            } else if (PrayerSettings.languageType == 28) {
                language = "ha";
            } else if (PrayerSettings.languageType == 29) {
                language = "sw";
            } else if (PrayerSettings.languageType == 30) {
                language = "ta";
            } else if (PrayerSettings.languageType == 31) {
                language = "te";
            } else if (PrayerSettings.languageType == 32) {
                language = "kn";
            } else if (PrayerSettings.languageType == 17) {
                language = "uz";
            } else if (PrayerSettings.languageType == 18) {
                language = "uk";
            } else if (PrayerSettings.languageType == 19) {
                language = "ja";
            } else if (PrayerSettings.languageType == 20) {
                language = "ko";
            } else if (PrayerSettings.languageType == 21) {
                language = "th";
            } else if (PrayerSettings.languageType == 22) {
                language = "fil";
            } else if (PrayerSettings.languageType == 23) {
                language = "zh";
            } else {
                language = "en";
            }

            searchText = (EditText) findViewById(R.id.txtSearch);
            // Focus changes on the search box are handled by a LocationFocusChangeListener that
            // holds this activity.
            searchText.setOnFocusChangeListener(new LocationFocusChangeListener(this));
            ((ImageView) findViewById(R.id.imgSearch)).setColorFilter(getResources().getColor(R.color.black_555555));
            resultsRecycler = (RecyclerView) findViewById(R.id.recyclerView);
            rlHome = (RelativeLayout) findViewById(R.id.rlHome);
            RelativeLayout rlNoAd = (RelativeLayout) findViewById(R.id.rlNoAd);
            rlLike = (RelativeLayout) findViewById(R.id.rllike);
            rlLock = (RelativeLayout) findViewById(R.id.rllock);
            rlAboutUs = (RelativeLayout) findViewById(R.id.rlaboutus);
            RelativeLayout rlRateus = (RelativeLayout) findViewById(R.id.rlRateus);
            // INVISIBLE still keeps the rate-us view's space in the layout, unlike the GONE views
            // below.
            rlRateus.setVisibility(View.INVISIBLE);
            rlBackView = (RelativeLayout) findViewById(R.id.rlbackview);
            TextView lbltitle = findViewById(R.id.lbltitle);
            lbltitle.setText(getResources().getString(R.string.strsearchyourcity));
            rlHome.setVisibility(View.VISIBLE);
            rlLike.setVisibility(View.GONE);
            rlLock.setVisibility(View.GONE);
            rlAboutUs.setVisibility(View.GONE);

            rlHome.setOnClickListener(this);
            rlBackView.setOnClickListener(this);
            
            // Ensure UI follows selected language/locale direction
            rlMain = (RelativeLayout) findViewById(R.id.relativeLayout45);
            // All the direction work is skipped if either view is missing from the layout.
            if (rlMain != null && rlBackView != null) {
                boolean isRTL = false;
                
                // Use PrayerSettings language type for RTL detection
                if (prefs != null) {
                    int langType = PrayerSettings.languageType;
                    // RTL languages: Arabic (1), Urdu (8), Persian/Farsi (9)
                    isRTL = (langType == 1) || (langType == 8) || (langType == 9);
                }
                
                // Apply RTL direction to main container
                int directionCode = isRTL ? android.util.LayoutDirection.RTL : android.util.LayoutDirection.LTR;
                rlMain.setLayoutDirection(directionCode);
                if (rlMain != null) {
                    if (rlMain.getChildCount() > 0) {
                        // Only the first child gets the direction explicitly; the named containers
                        // below are set separately.
                        View contentLayout = rlMain.getChildAt(0);
                        if (contentLayout != null) {
                            contentLayout.setLayoutDirection(directionCode);
                        }
                    }
                    
                    int[] containerIds = new int[]{
                            R.id.actionBarMainRow,
                            R.id.startActionsContainer,
                            R.id.endActionsContainer
                    };
                    for (int containerId : containerIds) {
                        View container = findViewById(containerId);
                        if (container != null) {
                            container.setLayoutDirection(directionCode);
                        }
                    }
                }
            
                // For RTL languages the back button goes to the right and the home button to the left
                ViewGroup.LayoutParams backViewParams = rlBackView.getLayoutParams();
                if (backViewParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backViewParams;
                    // Existing horizontal rules are cleared first. If both ALIGN_PARENT_LEFT and
                    // ALIGN_PARENT_RIGHT stayed set, RelativeLayout would stretch the view between
                    // both edges.
                    applyRtlLayoutRules(backParams);
                    if (isRTL) {
                        backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    } else {
                        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    }
                    rlBackView.setLayoutParams(backParams);
                }
                
                // The home button takes the edge opposite the back button: left in RTL and right
                // in LTR.
                if (rlHome != null) {
                    ViewGroup.LayoutParams homeParams = rlHome.getLayoutParams();
                    if (homeParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams homeLayoutParams = (RelativeLayout.LayoutParams) homeParams;
                        applyRtlLayoutRules(homeLayoutParams);
                        if (isRTL) {
                            homeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        } else {
                            homeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        }
                        rlHome.setLayoutParams(homeLayoutParams);
                    }
                }
                
                // This runs after the RTL direction is applied, so ImageViews are switched back to
                // LTR while their containers stay mirrored.
                setLayoutDirectionRecursive(rlMain);
                // The layout params were replaced, so a new layout pass is requested for the new
                // rules to take effect.
                rlBackView.requestLayout();
                rlMain.requestLayout();
                rlMain.invalidate();
            }
        } catch (Throwable e) {
            // The method never returns, because it always throws; the throw keyword only satisfies
            // the compiler.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        // T is erased at runtime, so the cast does nothing and a checked exception leaves the
        // method without a throws clause.
        throw (T) ex;
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void setupResultsList(final ManuallySelectLocation manuallySelectLocation) {
        // Compact mode stays on unless the API key flag is stored and locationStatus is "No". For
        // example, a stored key with status "Yes" gives true.
        boolean nat = true;
        if (PrefsStore.getValue(manuallySelectLocation.activity, ApiKeyNames.GOOGLE_API_BOOLEAN_KEY) != null) {
            if ("No".equals(manuallySelectLocation.locationStatus)) {
                nat = false;
            }
        }

        CitySearchAdapter madapter = new CitySearchAdapter();
        madapter.inflater = LayoutInflater.from(manuallySelectLocation);
        // The adapter gets the same list reference, not a copy. Each successful search makes a new
        // list and a new adapter.
        madapter.cities = manuallySelectLocation.locationResults;
        madapter.manualLocationScreen = manuallySelectLocation;
        madapter.compactMode = nat;
        manuallySelectLocation.resultsRecycler.setAdapter(madapter);
        RecyclerView recycler = manuallySelectLocation.resultsRecycler;
        recycler.setLayoutManager(new LinearLayoutManager(manuallySelectLocation.getApplicationContext()));
        // The results list is forced LTR even when the rest of the screen is RTL.
        manuallySelectLocation.resultsRecycler.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Recursion moves serverIndex forward one host at a time. For example, with three hosts, host
     * 0 is blocked and skipped, host 1 errors, host 2 replies with a status, and index 3 shows the
     * failure toast.
     */
    public final void searchGeoNames(final int serverIndex, final String query, final String language) {
        final String[] hosts = GeoNamesUtils.serverUrls();
        // Skip hosts that are currently blocked
        if (serverIndex < hosts.length && GeoNamesUtils.isBlocked(activity, hosts[serverIndex])) {
            android.util.Log.w("RESPONSE", "geonames limit: skip " + GeoNamesUtils.stripScheme(hosts[serverIndex]));
            searchGeoNames(serverIndex + 1, query, language);
            return;
        }
        // Every host has been tried or skipped: the dialog is dismissed if it is showing and the
        // user gets a failure toast.
        if (serverIndex >= hosts.length) {
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissProgressDialog();
            }
            android.util.Log.w("RESPONSE", "geonames unreachable on every host");
            android.widget.Toast.makeText(this, R.string.loc_search_failed, android.widget.Toast.LENGTH_LONG).show();
            return;
        }
        String host = hosts[serverIndex];
        StringBuilder url = TextJoiner.join(host, "/searchJSON?name_startsWith=");
        String encodedQuery;
        // A null query becomes an empty name_startsWith value.
        if (query == null) {
            encodedQuery = "";
        } else {
            try {
                encodedQuery = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset Java always supports, so this fallback to the raw text is not
                // expected to run.
                encodedQuery = query;
            }
        }
        url.append(encodedQuery).append("&featureClass=P&orderby=relevance&maxRows=50&username=");
        // The username is looked up per host, so each server gets its own account name.
        String username = GeoNamesUtils.userName(activity, host);
        String encodedUsername = "";
        if (username != null) {
            try {
                encodedUsername = URLEncoder.encode(username, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedUsername = username;
            }
        }
        url.append(encodedUsername).append("&lang=");
        String lang;
        // A null or whitespace-only language falls back to "en".
        if (language != null && !language.trim().isEmpty()) {
            lang = language;
        } else {
            lang = "en";
        }
        try {
            lang = URLEncoder.encode(lang, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        String finalUrl = url.append(lang).toString();
        // The URL is logged only through NetworkUtils.redact, since it carries the username.
        android.util.Log.e("GEO_NAMES_API", "GEO_NAMES_SEARCH_CALLED " + NetworkUtils.redact(finalUrl));
        StringRequest stringRequest = new StringRequest(
                finalUrl,
                response -> {
                    try {
                        JSONObject res = new JSONObject(response);
                        // GeoNames reports errors and limits in a "status" object;
                        // block this host and try the next one.
                        if (res.has("status")) {
                            org.json.JSONObject inner = res.optJSONObject("status");
                            // The host is blocked using the status "value", or 0 when "status" is
                            // not an object.
                            GeoNamesUtils.blockFor(inner != null ? inner.optInt("value", 0) : 0, activity, hosts[serverIndex]);
                            android.util.Log.w("RESPONSE", "geonames status on "
                                    + GeoNamesUtils.stripScheme(hosts[serverIndex]) + ": " + inner);
                            searchGeoNames(serverIndex + 1, query, language);
                            return;
                        }
                        new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
                        // locationResults is reset before parsing. On a JSONException (a missing
                        // "geonames" array, or a missing name or coordinate in one city), the adapter isn't
                        // rebuilt, so the list on screen stays as it was and no other host is
                        // tried.
                        locationResults = new ArrayList<>();
                        JSONArray array = res.getJSONArray("geonames");
                        android.util.Log.e("GEONAMES..",array+"" );
                        for (int i = 0; i < array.length(); i++) {
                            LocalizedStrings result = new LocalizedStrings();
                            JSONObject city = array.getJSONObject(i);
                            // getString makes name, lat and lng required. optString returns an
                            // empty string for a missing admin area, country or code.
                            result.third = city.getString("name");
                            result.sixth = city.getString("lat");
                            result.first = city.getString("lng");
                            result.fifth = city.optString("adminName1");
                            result.fourth = city.optString("countryName");
                            result.second = city.optString("countryCode");
                            locationResults.add(result);
                            android.util.Log.e("GeoName",locationResults.toString());
                        }
                        // The list is rebound only after every city has parsed.
                        setupResultsList(ManuallySelectLocation.this);
                        dismissProgressDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                    }

                }, error -> {
                    // Network failures, including the 5000 ms timeout, move on to the next host
                    // without blocking this one.
                    android.util.Log.w("RESPONSE", "geonames failed on " + hosts[serverIndex] + ": " + error);
                    searchGeoNames(serverIndex + 1, query, language);
                });
        if (searchQueue == null) {
            // It is built on the application context so the queue does not depend on this
            // activity's lifetime.
            searchQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // A 5000 ms timeout with no retries: a slow host moves the search on to the next one.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        searchQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // CLEAR_TASK drops the whole back stack, so HomeScreen becomes the only activity.
        if (id == R.id.rlHome) {
            Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (id == R.id.rlbackview) {
            onBackPressed();
        }
    }


    public final void dismissProgressDialog() {
        // Dismissing a dialog whose window is already detached can throw IllegalArgumentException,
        // so that case is ignored along with the destroyed check.
        if (progressDialog != null && !isDestroyed()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (searchQueue != null) {
            // The queue is stopped so queued requests stop being dispatched once the screen is
            // gone. Nulling it lets a new queue be created if a search runs again.
            searchQueue.stop();
            searchQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            // finish runs after the back-press ad closes, or right away if no ad is shown.
            InterstitialAdManager.pendingCloseCallback = () -> finish();
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Forces every ImageView under the given view to left-to-right
     */
    public static void setLayoutDirectionRecursive(View view) {
        if (view == null) {
            return;
        }
        
        // Images keep left-to-right
        if (view instanceof android.widget.ImageView) {
            view.setLayoutDirection(android.util.LayoutDirection.LTR);
            return;
        }
        
        // Recursively set for all children
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Every descendant is visited. Views that are neither ImageViews nor ViewGroups are
            // left as they are, so they keep their inherited or explicit direction.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setLayoutDirectionRecursive(child);
            }
        }
    }

    /**
     * Both the parent-alignment and the sibling-relative START/END/LEFT/RIGHT rules go through
     * LayoutRules.removeRules. onCreate calls this before adding its own ALIGN_PARENT rule.
     */
    public static void applyRtlLayoutRules(RelativeLayout.LayoutParams params) {
        // After both calls, the ALIGN_PARENT rule that onCreate adds is the only horizontal anchor
        // left on the view.
        LayoutRules.removeRules(params,
                RelativeLayout.ALIGN_PARENT_START,
                RelativeLayout.ALIGN_PARENT_END,
                RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.ALIGN_PARENT_RIGHT);

        LayoutRules.removeRules(params,
                RelativeLayout.START_OF,
                RelativeLayout.END_OF,
                RelativeLayout.LEFT_OF,
                RelativeLayout.RIGHT_OF);
    }


}
