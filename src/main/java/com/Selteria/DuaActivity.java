/*
 * Shows the dua category list. On a fresh start with the feature enabled, it may hand off to
 * DuaHomeActivity and close. Otherwise it prepares the bundled duas database, fills a two-row list
 * and loads a banner when nothing was purchased. Picking a row, or arriving with "type" and
 * "position" extras, writes the chosen category (header, table name, flags) into
 * AppSettings.prefsEditor before rabbanaDuas is started. Interstitials go through the static
 * InterstitialAdManager.pendingCloseCallback, which is set before each show attempt and continues
 * the action once the ad closes.
 */
package com.Selteria;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Selteria.v2.DuaHomeActivity;
import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import com.utils.hadithintroduction;

import app.favorites.DuaNumberAdapter;
import app.dua.AdClosedListener;
import app.dua.DuaDbHelper;
import features.FeatureGate;
import app.settings3.BannerAdHelper;
import app.settings3.BundledDbs;
import app.settings3.DuaTextUpdater;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings.AppSettings;
import ad_utils.AppUtils;

public class DuaActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Row labels for the list: index 0 is the Rabbana header and index 1 the Prophet header,
     * matching the positions handled in onItemClick and openDuaSection.
     */
    public String[] duaNames=null;
    public ListView listView=null;
    public RelativeLayout backButton=null;
    public RelativeLayout moreAppsButton=null;
    public RelativeLayout noAdsButton=null;
    public LinearLayout actionBarMainRow=null;
    public LinearLayout startActionsContainer=null;
	public LinearLayout endActionsContainer=null;
    public View actionBarCenterContainer=null;
    public TextView duaTitleLabel=null;

    public PrayerSettings settings;
    public AdView bannerAD;
	public RelativeLayout infoButton;


	/**
	 * Stores the category for selectedType (0 is tbl_data with isRabbnaDua true, 1 is
	 * tbl_prophetDuas) and opens rabbanaDuas with the given extras plus needToOpenDuaDetail=true.
	 * Any other value writes nothing but still starts rabbanaDuas. getbundle is modified in place
	 * and must be non-null; onCreate passes the intent extras only after checking two of them
	 * exist.
	 */
	public final void openDuaSection(int selectedType, Bundle getbundle)
	{
		switch(selectedType)
		{
			case 0:
				// commit() writes synchronously, so the category is stored before startActivity
				// runs below.
				AppSettings.prefsEditor
						.putString("duaNames", getResources().getString(R.string.rabnaduaheader))
						.putString("tableName", "tbl_data")
						.putBoolean("isRabbnaDua", true)
						.putInt("duasno", 0)
						.commit();
				break;
			case 1:
				AppSettings.prefsEditor
						.putString("duaNames", getResources().getString(R.string.prophetheader))
						.putString("tableName", "tbl_prophetDuas")
						.putInt("duasno", 1)
						.putBoolean("isRabbnaDua", false)
						.commit();
				break;
			default:
				break;
		}
		Intent intent = new Intent(this, rabbanaDuas.class);
		getbundle.putBoolean("needToOpenDuaDetail", true);
		intent.putExtras(getbundle);
		startActivity(intent);
	}

	@Override
	public final void attachBaseContext(Context base) {
		// The base context is wrapped with the app language before any resources are resolved, so
		// the getString calls in this screen use that language.
		super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
	}

	@Override
	public final void onCreate(Bundle b) {
		super.onCreate(b);
		// On a fresh start with the feature enabled, forward to DuaHomeActivity with the same
		// extras; if forwarding fails, the old screen opens.
		boolean tcpartner = false;
		if(b == null && FeatureGate.isEnabled()) {
			try {
				Intent handover = new Intent(this, DuaHomeActivity.class);
				Intent originIntent = getIntent();
				if(originIntent != null && originIntent.getExtras() != null)
					handover.putExtras(originIntent.getExtras());
				startActivity(handover);
				overridePendingTransition(0, 0);
				tcpartner = true;
			} catch(Throwable t) {
				Log.e("DuaHome", "forward failed, the old screen opens", t);
			}
		}
		// After a successful handover this activity closes without inflating its own layout.
		if(tcpartner) { finish(); return; }

		// Runs before DuaDbHelper is constructed further down.
		BundledDbs.copyDuasDb(this);
		DuaTextUpdater.refreshInBackground(this);

		setContentView(R.layout.duamain);
		
		duaNames = new String[] {
			getResources().getString(R.string.rabnaduaheader),
			getResources().getString(R.string.prophetheader)
		};
		
		
		
		// getInstance comes before the static loadSettings, and purchased is read only after
		// loading.
		settings = PrayerSettings.getInstance(this);
		PrayerSettings.loadSettings();
		boolean isdonated = PrayerSettings.purchased;
		
		AppSettings.loadSettings(this);
		// The created helper is not stored.
		new DuaDbHelper(this);


		backButton = (RelativeLayout) findViewById(R.id.rlback);
		moreAppsButton = (RelativeLayout) findViewById(R.id.rlmoreapps);
		infoButton=(RelativeLayout) findViewById(R.id.rlinfo);
		LinearLayout llForNative = (LinearLayout) findViewById(R.id.llForNative);
		noAdsButton=(RelativeLayout) findViewById(R.id.rlNoAds);
		actionBarMainRow = (LinearLayout) findViewById(R.id.actionBarMainRow);
		startActionsContainer = (LinearLayout) findViewById(R.id.startActionsContainer);
		actionBarCenterContainer = findViewById(R.id.actionBarCenterContainer);
		endActionsContainer = (LinearLayout) findViewById(R.id.endActionsContainer);
		duaTitleLabel = (TextView) findViewById(R.id.lbldua);
		// The info button is hidden.
		if (infoButton != null)
			infoButton.setVisibility(View.GONE);
		// Runs once the action bar views have been looked up; it returns early if any of the four
		// containers is missing.
		applyLayoutDirection();

		listView=(ListView)findViewById(R.id.listviewduas);
		

		// DuaNumberAdapter receives its labels and inflater through public fields before it is
		// attached to the list.
		DuaNumberAdapter adapter = new DuaNumberAdapter();
		adapter.duas = duaNames;
		adapter.inflater = LayoutInflater.from(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if(noAdsButton!=null)noAdsButton.setOnClickListener(this);
		if(backButton!=null)backButton.setOnClickListener(this);
		if(moreAppsButton!=null)moreAppsButton.setOnClickListener(this);
		if(infoButton!=null)infoButton.setOnClickListener(this);

		View rlDuaSearch = findViewById(R.id.rlDuaSearch);
		if(rlDuaSearch != null)rlDuaSearch.setOnClickListener(this);
		
		
		LinearLayout llForAD = (LinearLayout) findViewById(R.id.llForNative);
		// Without a purchase, the ad area is shown and a collapsible banner tagged duas_old is
		// loaded; otherwise it is hidden and bannerAD stays null, which onDestroy checks.
		if (isdonated == false) {

			llForAD.setVisibility(View.VISIBLE);
			FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
			bannerAD = BannerAdHelper.loadCollapsibleBanner(this, bannerContainer, "duas_old");

		}
		else
		{
			llForAD.setVisibility(View.GONE);
		}

		// A malformed "type" extra leaves the plain list visible instead of crashing the screen.
		String type = this.getIntent().getStringExtra("type");
	    // Both "type" and "position" must be present. type is trimmed before parsing, so " 1 "
	    // opens the Prophet section.
	    if(type != null && this.getIntent().getStringExtra("position") != null)
		{
	    	try
			{
				openDuaSection(Integer.parseInt(type.trim()), this.getIntent().getExtras());
			}
			catch(NumberFormatException exception)
			{
				Log.e("DuaActivity", "ignoring a bad \"type\" extra: " + type);
			}
		}
	
	}
	@Override
	public final void onResume() {
		super.onResume();
		// Reloading on every resume lets a purchase or language change made on another screen
		// update the No Ads button and the bar direction on return.
		if (settings == null)
			settings = PrayerSettings.getInstance(this);
		PrayerSettings.loadSettings();
		applyLayoutDirection();
	}

	public final void applyLayoutDirection() {
		if (noAdsButton != null)
			noAdsButton.setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);
		if (actionBarMainRow == null || startActionsContainer == null
				|| actionBarCenterContainer == null || endActionsContainer == null)
			return;
		// Language types 1, 8 and 9 are laid out right to left.
		boolean rtl = PrayerSettings.languageType == 1
				|| PrayerSettings.languageType == 8
				|| PrayerSettings.languageType == 9;
		// The row and the action containers stay LTR; for RTL languages the containers are
		// added in mirrored order and only the centre follows the language direction.
		actionBarMainRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		startActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		endActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		actionBarCenterContainer.setLayoutDirection(rtl
				? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
		if (duaTitleLabel != null) {
			duaTitleLabel.setLayoutDirection(rtl
					? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
			duaTitleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}

		// The casts require each container's current params to be LinearLayout.LayoutParams.
		LinearLayout.LayoutParams startLp = (LinearLayout.LayoutParams) startActionsContainer.getLayoutParams();
		LinearLayout.LayoutParams centerLp = (LinearLayout.LayoutParams) actionBarCenterContainer.getLayoutParams();
		LinearLayout.LayoutParams endLp = (LinearLayout.LayoutParams) endActionsContainer.getLayoutParams();
		// The start container is a fixed 50 dp converted to pixels: at density 2.0 it is 100 px,
		// and at 2.625 it is round(131.25) = 131 px.
		int actionContainerWidth = Math.round(50 * getResources().getDisplayMetrics().density);
		startLp.width = actionContainerWidth;
		startLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		startLp.weight = 0;
		endLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		endLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		endLp.weight = 0;
		// Width 0 with weight 1 gives the centre all the width left after the fixed start and
		// wrap-content end containers, keeping the title between them.
		centerLp.width = 0;
		centerLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		centerLp.weight = 1;
		// In RTL the start container is placed on the right, so its content hugs the right edge,
		// and the end container, now on the left, hugs the left edge.
		if (rtl) {
			startActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			endActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		else {
			startActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			endActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		// The row is reordered by removing and re-adding its children. This runs on every resume,
		// and a view that still has a parent cannot be added again, so the row is cleared first.
		actionBarMainRow.removeAllViews();
		if (rtl) {
			actionBarMainRow.addView(endActionsContainer, endLp);
			actionBarMainRow.addView(actionBarCenterContainer, centerLp);
			actionBarMainRow.addView(startActionsContainer, startLp);
		}
		else {
			actionBarMainRow.addView(startActionsContainer, startLp);
			actionBarMainRow.addView(actionBarCenterContainer, centerLp);
			actionBarMainRow.addView(endActionsContainer, endLp);
		}
		if (duaTitleLabel != null)
			duaTitleLabel.setGravity(Gravity.CENTER);
		actionBarMainRow.requestLayout();
	}

	// Closes the screen; when it was opened from Firebase, HomeScreen is started first.
	public final void finishAndReturn() {
		// The pending callback is cleared first so a stored ad close callback cannot run
		// finishAndReturn a second time.
		InterstitialAdManager.pendingCloseCallback = null;
		String fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");
		if (fromActivity != null && !fromActivity.equals("") && !fromActivity.isEmpty())
		{
			if (fromActivity.equals("Firebase"))
			{
				Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
				// NEW_TASK with CLEAR_TASK drops the existing task, so HomeScreen becomes the root
				// of a fresh task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
			finish();
		}
		else
			finish();
	}

	// The back key and the back arrow both land here; without a purchase an ad may be shown
	// first and the screen closes once it is dismissed.
	@Override
	public final void onBackPressed() {
		// Only ensures the settings singleton exists; loadSettings is not called, so purchased
		// holds the value from the last load.
		PrayerSettings.getInstance(this);
		if(!PrayerSettings.purchased)
		{
			// Set before the ad is tried. If an ad is shown, its close goes through
			// finishAndReturn(), so HomeScreen is started on both paths.
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public void onAdClosed() {
					DuaActivity.this.finishAndReturn();
				}
			};
			// A false result means no ad was shown, so the screen closes at once; finishAndReturn
			// then clears the callback set above.
			if(!InterstitialAdManager.tryShowOnBackPress(this, this))
			{
				finishAndReturn();
			}
		}
		else
		{
			finishAndReturn();
		}
	};

	@Override
	public final void onDestroy() {
		// The banner exists only when one was loaded in onCreate.
		if (bannerAD != null)
			bannerAD.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The search row returns early; every other id goes through each of the checks below in
		// turn.
		if(id == R.id.rlDuaSearch) {
			startActivity(new Intent(this, DuaSearchActivity.class));
			return;
		}
		if(id == backButton.getId())
		{
			onBackPressed();
		}
		if(id == moreAppsButton.getId())
		{
			try
			{
				// A device without a store app raises ActivityNotFoundException, which is shown as
				// a toast instead of crashing the screen.
				AppUtils.openPlayStoreDeveloper(this);
			}
			catch (android.content.ActivityNotFoundException anfe)
			{
				Toast.makeText(this,getString(R.string.no_app_to_handle),Toast.LENGTH_LONG).show();
				anfe.printStackTrace();
			}
		}

		if(id == infoButton.getId())
		{
			// As in onBackPressed, the info page opens from the close callback when an ad is
			// shown, or directly below when none is. Both paths build the same intent, with
			// infopage set to the duainfo title and quranview "No".
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public void onAdClosed() {
					Context context = DuaActivity.this;
					String title = context.getResources().getString(R.string.duainfo);
					Intent i = new Intent(context, hadithintroduction.class);
					i.putExtra("infopage", title);
					i.putExtra("quranview", "No");
					context.startActivity(i);
				}
			};
			if(!InterstitialAdManager.tryShowInterstitial(this, this))
			{
				String title = this.getResources().getString(R.string.duainfo);
				Intent i = new Intent(this, hadithintroduction.class);
				i.putExtra("infopage", title);
				i.putExtra("quranview", "No");
				startActivity(i);
			}
		}
		
		if(id == noAdsButton.getId())
		{
			Intent i = new Intent(getApplicationContext(),UpgradeInAppActivity.class);
	        startActivity(i);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Settings are loaded before AppSettings.prefsEditor is used below.
		AppSettings.loadSettings(this);
		// Positions match duaNames. Any other position writes nothing and opens rabbanaDuas with
		// the category stored earlier.
		switch(position)
		{
		case 0:
			AppSettings.prefsEditor
					.putString("duaNames", getResources().getString(R.string.rabnaduaheader))
					.putString("tableName", "tbl_data")
					.putBoolean("isRabbnaDua", true)
					.putInt("duasno", 0)
					.commit();
			break;
		case 1:
			AppSettings.prefsEditor
					.putString("duaNames", getResources().getString(R.string.prophetheader))
					.putString("tableName", "tbl_prophetDuas")
					.putInt("duasno", 1)
					.putBoolean("isRabbnaDua", false)
					.commit();
			break;
		}
		// When no interstitial is shown, rabbanaDuas is started directly instead.
		InterstitialAdManager.pendingCloseCallback = new AdClosedListener(this);
		if(!InterstitialAdManager.tryShowInterstitial(this, this))
		{
			startActivity(new Intent(this, rabbanaDuas.class));
		}
	}
}
