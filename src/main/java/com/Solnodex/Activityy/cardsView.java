/*
 * Shows a grid of eight card categories under a custom action bar, with a banner ad for users who
 * have not purchased. onCreate may hand the request to a cards gallery and close at once.
 * Otherwise it builds the action bar, fills the grid's adapter and attaches the layout listener
 * that sizes the grid. It may also open a card's detail screen straight away from an intent flag.
 * Purchase state and language are read from static PrayerSettings fields. onResume reloads them
 * and reapplies the action bar layout, and back presses may go through an interstitial ad first.
 */
package com.Solnodex.Activityy;

import ad_utils.AppUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Solnodex.v2.CardExporter;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import app.cards3.CardsUtilKt;

import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;

import app.cards.handlers.CardsViewBackClickListener;
import app.cards.handlers.CardsViewUpgradeClickListener;

import app.adapters.CardListAdapter;

import app.cards.CardDatabaseHelper;
import app.cards2.CardSettings;

public class cardsView extends Activity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set only when the banner is loaded for a user who has not purchased; onDestroy releases and
     * clears it.
     */
    public AdView bannerAd;
    public LinearLayout nativeAdContainer;

    /**
     * ColumnsUpdater reads this grid for its size, padding, spacing and column count, and sets its
     * column count.
     */
    public GridView cardsGrid;
    public RelativeLayout moreAppsLayout;

    /**
     * Stays null when the activity has no action bar, which makes updateActionBarLayout return at
     * once.
     */
    public View actionBarView;
    public PrayerSettings appSettings;

    /**
     * Accepts null, so ids that are absent from the inflated action bar layout are simply skipped.
     */
    public static void hideView(View root) {
        if (root != null) root.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the top row so the title area fills the space between two fixed 50 dp action areas,
     * and swaps their sides for right-to-left languages. It is called from onCreate and onResume,
     * so purchase and language changes are reapplied each time the screen returns.
     */
    public final void updateActionBarLayout() {
        if (actionBarView == null) {
            return;
        }

        View noAdArea = (RelativeLayout) actionBarView.findViewById(R.id.rlNoAd);
        if (noAdArea != null) {
            // The upgrade area shows only while the app has not been purchased.
            noAdArea.setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);
        }

        LinearLayout topRow = actionBarView.findViewById(R.id.actionBarMainRow);
        LinearLayout startActionsContainer = actionBarView.findViewById(R.id.startActionsContainer);
        View centerContainer = actionBarView.findViewById(R.id.actionBarCenterContainer);
        LinearLayout endActionsContainer = actionBarView.findViewById(R.id.endActionsContainer);
        TextView titleView = actionBarView.findViewById(R.id.lbltitle);
        // Nothing is rearranged when any container is missing; the LayoutParams casts below also
        // require these views to sit in a LinearLayout.
        if (topRow == null || startActionsContainer == null || centerContainer == null || endActionsContainer == null) {
            return;
        }

        // Language types 1, 8 and 9 lay the title area out right-to-left
        boolean isRtl = PrayerSettings.languageType == 1
                || PrayerSettings.languageType == 8
                || PrayerSettings.languageType == 9;
        // The outer rows are pinned left-to-right so that the child order chosen below, not the
        // system direction, decides which side each area sits on; only the center area and the
        // title follow the language.
        actionBarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        topRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        startActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        endActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        centerContainer.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        if (titleView != null) {
            titleView.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startActionsContainer.getLayoutParams();
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) centerContainer.getLayoutParams();
        LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) endActionsContainer.getLayoutParams();
        // 50 dp in pixels; for example, density 3 gives 150 px for each side area.
        int actionAreaWidthPx = Math.round(50 * getResources().getDisplayMetrics().density);
        startParams.width = actionAreaWidthPx;
        startParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        startParams.weight = 0f;
        endParams.width = actionAreaWidthPx;
        endParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        endParams.weight = 0f;
        // Width 0 with weight 1 gives the center whatever is left after the two fixed side areas.
        centerParams.width = 0;
        centerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        centerParams.weight = 1f;

        // In both branches each side area's content hugs the outer edge of the row, since the side
        // each container lands on is swapped below.
        if (isRtl) {
            startActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            endActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            startActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            endActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        // Children are removed and added back with the params set above so their order can flip;
        // in right-to-left mode the end area comes first, on the left.
        topRow.removeAllViews();
        if (isRtl) {
            topRow.addView(endActionsContainer, endParams);
            topRow.addView(centerContainer, centerParams);
            topRow.addView(startActionsContainer, startParams);
        } else {
            topRow.addView(startActionsContainer, startParams);
            topRow.addView(centerContainer, centerParams);
            topRow.addView(endActionsContainer, endParams);
        }

        if (titleView != null) {
            titleView.setGravity(Gravity.CENTER);
        }
        // Both the row and the whole bar are asked to lay out again, because the children and
        // their params changed after inflation.
        topRow.requestLayout();
        actionBarView.requestLayout();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so resources load in the app's chosen language; the right-to-left
        // choice in updateActionBarLayout comes from PrayerSettings.languageType instead.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    /** Leaves the cards for the home screen, closing the screens above it. */
    public final void exitToHome() {
        // Drops any finish callback left by onBackPressed before this screen goes away.
        com.utils.InterstitialAdManager.pendingCloseCallback = null;
        Intent home = new Intent(getApplicationContext(), com.PriteDex.HomeScreen.class);
        // With CLEAR_TOP and SINGLE_TOP an existing home screen in the task is reused, and the
        // activities above it are closed.
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
        finish();
    }

    @Override
    public final void onBackPressed() {
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            // A user who has not purchased may see an interstitial first, and the callback
            // finishes the screen when it closes; if no ad is shown, the screen finishes at once.
            com.utils.InterstitialAdManager.pendingCloseCallback = new com.utils.InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            };
            if (!com.utils.InterstitialAdManager.tryShowOnBackPress(this, this)) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cards gallery may take over the requested group; this screen then closes at once
        Intent hostIntent = getIntent();
        // A missing intent or extra passes a null group id to the gallery check.
        String cardsGroupId = hostIntent == null ? null : hostIntent.getStringExtra("cards_group");
        boolean launchedGallery = CardsUtilKt.openCardsGallery(this, cardsGroupId);
        if (launchedGallery) {
            // The transition animation is turned off for the handoff, so this screen is not seen
            // opening and closing.
            overridePendingTransition(0, 0);
        }
        if (launchedGallery) {
            finish();
            return;
        }

        // The content is inflated only after the gallery check, so nothing is built when the
        // screen closes at once.
        setContentView(R.layout.cardsview);

        CardExporter.startDebugExport(this);

        appSettings = PrayerSettings.getInstance(this);
        // Settings are loaded before the action bar and the ad branch read the static purchase
        // flag.
        appSettings.loadSettings();
        Typeface.createFromAsset(getAssets(), "card_fonts/Inter-ExtraLight.ttf");


        // ---- Custom ActionBar Setup ----
        ActionBar actionBar = getActionBar();


        if (actionBar != null) {

            actionBar.setDisplayShowHomeEnabled(false);

            actionBar.setDisplayShowTitleEnabled(false);


            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated without a parent; setCustomView attaches it below with MATCH_PARENT params.
            actionBarView = inflater.inflate(R.layout.calenderactionbar, null);

            TextView lbltitle = actionBarView.findViewById(R.id.lbltitle);
            RelativeLayout rlbackview = actionBarView.findViewById(R.id.rlbackview);
            RelativeLayout rlNoAd = actionBarView.findViewById(R.id.rlNoAd);

            // The shared action bar layout holds buttons for other screens; this screen keeps only
            // the title, back and upgrade areas.
            hideView(actionBarView.findViewById(R.id.rlHome));
            hideView(actionBarView.findViewById(R.id.btnhome));
            hideView(actionBarView.findViewById(R.id.rlprayercal));
            hideView(actionBarView.findViewById(R.id.rlRateus));
            hideView(actionBarView.findViewById(R.id.rlNoAdss));
            hideView(actionBarView.findViewById(R.id.rlNoAds));
            hideView(actionBarView.findViewById(R.id.rllike));

            hideView(actionBarView.findViewById(R.id.rllock));
            hideView(actionBarView.findViewById(R.id.rlaboutus));
            hideView(actionBarView.findViewById(R.id.rlQuranText));

            if (lbltitle != null)
                lbltitle.setText(getResources().getString(R.string.cardtitle));

            if (rlbackview != null) {
                rlbackview.setVisibility(View.VISIBLE);
                rlbackview.setOnClickListener(new CardsViewBackClickListener(this));
            }

            if (rlNoAd != null) {
                rlNoAd.setOnClickListener(new CardsViewUpgradeClickListener(this));
            }

            // Applied before the view becomes the custom view, so the first draw already has the
            // final order.
            updateActionBarLayout();

            actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // ---- Normal Layout Code ----

        boolean isPurchased = PrayerSettings.purchased;

        new CardDatabaseHelper(this);

        cardsGrid = (GridView) findViewById(R.id.gridviewcard);
        moreAppsLayout = (RelativeLayout) findViewById(R.id.rlmoreapps);
        nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);

        // Clicks on the more-apps area go to onClick.
        moreAppsLayout.setOnClickListener(this);

        Context applicationContext = getApplicationContext();

        // icons and titles are parallel arrays, so index i of each describes the same card; their
        // length of eight is the item count ColumnsUpdater turns into rows.
        Integer[] icons = new Integer[] {
                R.drawable.qurancards,
                R.drawable.hadithcards,
                R.drawable.dawahcards,
                R.drawable.swtcards,
                R.drawable.prophetcards,
                R.drawable.duacards,
                R.drawable.ramadancards,
                R.drawable.eidcards
        };

        String[] titles = new String[] {
                getResources().getString(R.string.card1),
                getResources().getString(R.string.card2),
                getResources().getString(R.string.card3),
                getResources().getString(R.string.card4),
                getResources().getString(R.string.card5),
                getResources().getString(R.string.card6),
                getResources().getString(R.string.card7),
                getResources().getString(R.string.card8)
        };

        CardListAdapter adapter = new CardListAdapter();
        adapter.images = icons;
        // Both are zero until the first ColumnsUpdater run; its results are at least 140 dp and
        // 100 dp, so they differ and trigger a refresh.
        adapter.rowHeight = 0;
        adapter.iconSize = 0;
        adapter.context = applicationContext;
        adapter.cardsList = this;
        // The inflater comes from the application context, like the adapter's context above.
        adapter.inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.titles = titles;

        cardsGrid.setAdapter(adapter);
        cardsGrid.addOnLayoutChangeListener(new LayoutChangeListener(this, adapter));

        // The native ad container and banner appear only for users who have not purchased.
        if (!isPurchased) {

            nativeAdContainer.setVisibility(View.VISIBLE);

            FrameLayout placeholder =
                    findViewById(R.id.fl_adplaceholder);

            // The returned view is kept so onDestroy can release it.
            bannerAd = BannerAdHelper.loadBanner(
                    this, placeholder, false, true, null);

        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

        // A non-empty flagTypeOfBox opens a card's detail screen on top at once; only "203" and
        // "204" map to a position, and any other value opens nothing.
        String intent = getIntent().getStringExtra("flagTypeOfBox");

        if (intent != null && intent.length() > 0) {

            Intent i = new Intent(cardsView.this, cardsDetail.class);
            Bundle b = new Bundle();

            int position = -1;
            // Settings are loaded first so that prefsEditor is ready when the position is stored.
            CardSettings.loadSettings(this);


            // 6 and 7 are indexes into the arrays above, so "203" picks the seventh card
            // (ramadancards) and "204" the eighth (eidcards).
            if (intent.equals("203")) position = 6;
            else if (intent.equals("204")) position = 7;

            if (position != -1) {
                // commit writes synchronously, so the stored position is saved before the detail
                // screen starts.
                CardSettings.prefsEditor.putInt("cardsPosition", position);
                CardSettings.prefsEditor.commit();

                b.putInt("cardsno", position);
                // The detail screen receives the card index together with a flag saying it was
                // opened from this box entry rather than from the grid.
                b.putBoolean("isFromBox", true);
                i.putExtras(b);
                startActivity(i);
            }
        }
    }





    @Override
    public void onClick(View v) {
        try {
            // In the shown code the only view using this listener is the more-apps area, so each
            // click opens the developer's store page; if no app can handle it, a long toast is
            // shown instead.
            AppUtils.openPlayStoreDeveloper(this);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_app_to_handle), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // The banner is destroyed before super.onDestroy and the field is cleared, so it is
        // released at most once.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {

        super.onResume();
        // Reloading on each resume picks up settings changed while the screen was in the
        // background, and updateActionBarLayout then shows or hides the upgrade area and swaps
        // sides to match.
        if (appSettings == null) appSettings = PrayerSettings.getInstance(this);
        appSettings.loadSettings();
        updateActionBarLayout();

    }



}
