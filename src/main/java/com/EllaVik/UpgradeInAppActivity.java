/*
 * Shows the upgrade screen with three plans (1 = monthly on the easy card, 2 = yearly on the most
 * card and the default, 3 = one-time on the best card), fills in their store prices and trial
 * offer, and starts the purchase flow for the chosen plan. onCreate finds the views, builds
 * billingClient with a purchase-update listener, and then checkInternetConnection either starts
 * the billing connection or shows a retry dialog. Display state flows one way: refreshPlanState
 * sets the status text and card enablement and calls updateTrialUi, which decides trialSelected
 * and the trial labels and calls updatePrices, which restyles cards, prices, badge and renewal
 * copy in the V2 layout. selectedPlan, trialSelected and trialStarted are shared between these
 * methods, onClick and the purchase listener. A purchase starts only when the static product
 * details and the offer fields for the selected plan are non-null; otherwise onClick shows a
 * toast.
 */
package com.EllaVik;

import app.quran.ui.SwitchTask;
import app.quran.ui.DeferredActionRunnable;

import dramerex.StringJoin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ClickActionListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import runnables.ActivityRunnable;

import app.widget.tasks.DayNames;
import app.widget.tasks.DeferredUiTask;

import collect.ImmutableList;
import collect.SingletonList;

import app.scheduling.LocaleUtils;

import billing.ConsumeRequest;
import v5.PurchaseInfo;
import v5.PurchaseUpdateListener;
import app.format.CalendarText;
import app.config.RemoteConfig;
import app.cards3.ActionListener;
import app.format2.ReminderUtils;
import app.settings3.GiftPackPrefs;
import app.settings3.HomeCardsPrefs;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.RestoreUtility;
import app.settings3.SubscriptionPeriods;
import app.settings3.UpgradePromptHelper;
import upgrade.ConnectionCancelListener;
import upgrade.ConnectionRetryListener;
import upgrade.PlanCardStyle;
import upgrade.PlayStoreCancelListener;
import upgrade.PlayStoreRetryListener;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UpgradeInAppActivity extends BaseActivity implements View.OnClickListener {
    public ImageView closeImage;
    public View giftView;
    public LinearLayout bestLayout, mostLayout, easyLayout;
    public TextView tryFreeButton;
    /**
     * Static, so one value is shared by every instance of this activity in the process and
     * outlives any one of them; onClick and updatePrices treat null as not loaded yet.
     */
    public static com.android.billingclient.api.e_2 yearlyProductDetails;
    public static com.android.billingclient.api.e_2 monthlyProductDetails;
    public static com.android.billingclient.api.e_2 oneTimeProductDetails;

    public com.android.billingclient.api.b_2 billingClient;
    /**
     * Reset to false at the start of onCreate; no other line in this class reads it.
     */
    public boolean initialized = false;
    public TextView restoreButton, statusLabel, statusText;
    public TextView mostBadgeText;
    public TextView popularLabel;
    public TextView trialTermsText;
    public TextView monthlyPriceText, yearlyPriceText, oneTimePriceText;
    public ProgressBar monthlyProgress, yearlyProgress, oneTimeProgress;
    public ImageView easyRadioImage, mostRadioImage, bestRadioImage;
    public TextView yearlySubText;
    public TextView oneTimeSubText;
    /**
     * Guards the AND_Trial_Shown event so updateTrialUi sends it at most once per activity
     * instance, however often the UI is refreshed.
     */
    public boolean trialShown = false;
    /**
     * Written only by updateTrialUi: true when getTrialDays() is above zero and the yearly plan
     * (2) is selected. onClick uses it to choose the trial offer, and updatePrices uses it to keep
     * the trial CTA text.
     */
    public boolean trialSelected = false;
    /**
     * Set when the CTA is tapped on the yearly plan (true only when the trial offer was chosen)
     * and cleared for the monthly plan. The purchase listener reads it to tag a yearly purchase as
     * a trial start.
     */
    public boolean trialStarted = false;
    /**
     * Plan ids: 1 monthly (easy card), 2 yearly (most card), 3 one-time (best card). It starts at
     * 2, so a CTA tap without any card tap targets the yearly plan.
     */
    public int selectedPlan = 2;
    /**
     * Taken from remote config in onCreate. It picks the layout, and when false, updatePrices
     * returns at once and selectPlan and refreshPlanState use background drawables instead of card
     * styling.
     */
    public boolean useV2Layout = false;

    /** Trial offer of the yearly subscription; null = no trial. */
    public com.android.billingclient.api.e_2.d_2 trialOfferDetails;
    /** Yearly subscription base offer. */
    public com.android.billingclient.api.e_2.d_2 yearlyOfferDetails;
    /** Monthly subscription base offer. */
    public com.android.billingclient.api.e_2.d_2 monthlyOfferDetails;

    /**
     * Static helper: the builder uses ctx, while the strings and the retry/cancel listeners are
     * bound to activity. The dialog is not cancelable, so the user must choose retry or cancel.
     */
    public static void showPlayStoreErrorDialog(UpgradeInAppActivity activity, Context ctx) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(R.string.noconnection_playstoretitle);
            builder.setCancelable(false);
            builder.setMessage(activity.getResources().getString(R.string.noconnection_playstore));
            // add the buttons
            builder.setPositiveButton(activity.getResources().getString(R.string.retry),
                    new PlayStoreRetryListener(activity));
            builder.setNegativeButton(activity.getResources().getString(R.string.cancel),
                    new PlayStoreCancelListener(activity));
            builder.show();
        } catch (Exception e) {
        }
    }

    /** ASCII digits -> the current language's digits (unchanged for other languages). */
    public static String toLocalDigits(String text) {
        // Null input yields an empty string, so callers can pass possibly null prices straight
        // through.
        if (text == null) return "";
        // Language type 1 goes through formatArabicIndicText, 8 and 9 through
        // formatStringInScript, 4 through toBengaliDigitsText; any other type returns the text as
        // given.
        int type = PrayerSettings.languageType;
        if (type == 1) return ReminderUtils.formatArabicIndicText(text);
        if (type == 8 || type == 9) return ReminderUtils.formatStringInScript(text);
        if (type == 4) return ReminderUtils.toBengaliDigitsText(text);
        return text;
    }

    /** Styles a plan card and its radio image as selected or not. */
    public static void updatePlanSelection(View card, ImageView radio, boolean selected) {
        // A null card (a view missing from the current layout) is skipped, so the radio image is
        // not styled either.
        if (card == null) return;
        PlanCardStyle.styleCard(card, selected);
        PlanCardStyle.styleRadio(radio, selected);
        // Dim disabled cards that are not selected.
        card.setAlpha((!card.isEnabled() && !selected) ? 0.55f : 1f);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Honour the in-app language toggle for this Activity instance.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    public final void checkInternetConnection() {
        // Billing is started only when the active network reports Wi-Fi, cellular or Ethernet
        // transport; any other case, including no service or no capabilities, falls through to the
        // dialog.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                startBillingConnection();
                return;
            }
        }
        // Non-cancelable dialog; the retry and cancel buttons are handled by
        // ConnectionRetryListener and ConnectionCancelListener bound to this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.txt_noInternet_connection);
        builder.setMessage(getResources().getString(R.string.device_isnot_connected));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.retry),
                new ConnectionRetryListener(this));

        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new ConnectionCancelListener(this));
        builder.show();
    }

    public final void startBillingConnection() {
        // Hands a BillingSetupListener bound to this activity to billingClient, so billingClient
        // must already be built (onCreate does this before calling checkInternetConnection).
        billingClient.e(new BillingSetupListener(this));
        try {
            // Posts a DeferredActionRunnable (mode 2) 30 seconds later on the calling thread's
            // Handler; an exception while posting is ignored and the connection request above
            // still stands.
            new Handler().postDelayed(new DeferredActionRunnable(this, 2), 30000);
        } catch (Exception e) {

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = false;
        // Remote switch between the v2 and the classic upgrade layout.
        boolean v2;
        // Defaults to the V2 layout both when the key is absent and when reading remote config
        // throws.
        try { v2 = RemoteConfig.getBoolean("upgrade_page_v2", true); }
        catch (Exception e) { v2 = true; }
        useV2Layout = v2;
        setContentView(useV2Layout ? R.layout.activity_upgrade_in_app_v2
                : R.layout.activity_upgrade_in_app);
        // Edge-to-edge handling is applied to the root content view for either layout; only the V2
        // layout also gets PlanCardStyle applied to the whole view tree.
        LocaleUtils.applyEdgeToEdge(findViewById(android.R.id.content));
        if (useV2Layout) {
            PlanCardStyle.apply(this, findViewById(android.R.id.content));
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen_name", "UpgradeInAppActivity");
        mFirebaseAnalytics.a("AND_UpgradeInAppActivity", params);
        // Only an open that is not an automatic offer records when the page was last seen.
        if (!getIntent().getBooleanExtra("upgrade_auto_offer", false)) {
            getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit()
                    .putLong("upgrade_last_seen_at", System.currentTimeMillis()).apply();
        }
        try {
            // Any Throwable from the Ramadan check or from the heading lookup is swallowed,
            // leaving the heading text from the layout.
            if (UpgradePromptHelper.isRamadanUpgradeActive()) {
                TextView heading = (TextView) findViewById(R.id.lblWhyNotSupport);
                if (heading != null) heading.setText(R.string.support_our_work_ramadan);
            }
        } catch (Throwable ignored) {
        }
        // Gift packs and prayer settings are loaded before any view is filled, because the proof
        // text and refreshPlanState below read PrayerSettings.languageType and the payment flags.
        GiftPackPrefs.getInstance(getApplicationContext()).loadGiftPacks();
        PrayerSettings.getInstance(this).loadSettings();
        closeImage = (ImageView) findViewById(R.id.imgClose);
        giftView = findViewById(R.id.imgGift);
        bestLayout = (LinearLayout) findViewById(R.id.layoutBest);
        mostLayout = (LinearLayout) findViewById(R.id.layoutMost);
        easyLayout = (LinearLayout) findViewById(R.id.layoutEasy);
        tryFreeButton = (TextView) findViewById(R.id.lblTryFreeFor7Days);
        restoreButton = (TextView) findViewById(R.id.lblRestore);
        statusText = (TextView) findViewById(R.id.lblStatus);
        statusLabel = (TextView) findViewById(R.id.lblTxtStatus);
        mostBadgeText = (TextView) findViewById(R.id.lblMost);
        popularLabel = (TextView) findViewById(R.id.lblPopular);
        trialTermsText = (TextView) findViewById(R.id.lblTrialTerms);

        monthlyPriceText = (TextView) findViewById(R.id.lblMonthlyRs);
        yearlyPriceText = (TextView) findViewById(R.id.lblYearlyRs);
        oneTimePriceText = (TextView) findViewById(R.id.lblOneTimeRs);

        monthlyProgress = (ProgressBar) findViewById(R.id.progressMonthly);
        yearlyProgress = (ProgressBar) findViewById(R.id.progressYearly);
        oneTimeProgress = (ProgressBar) findViewById(R.id.progressOneTime);

        easyRadioImage = (ImageView) findViewById(R.id.imgRadioEasy);
        mostRadioImage = (ImageView) findViewById(R.id.imgRadioMost);
        bestRadioImage = (ImageView) findViewById(R.id.imgRadioBest);

        TextView monthlySubText = (TextView) findViewById(R.id.lblMonthlySub);
        yearlySubText = (TextView) findViewById(R.id.lblYearlySub);
        oneTimeSubText = (TextView) findViewById(R.id.lblOneTimeSub);

        // The social-proof line is optional: layouts without lblUpgradeProof skip the whole block.
        TextView proofText = (TextView) findViewById(R.id.lblUpgradeProof);
        if (proofText != null) {
            int type = PrayerSettings.languageType;
            // store_* remote-config values are Western digits -> localize.
            Locale rc = Locale.US;
            double storeRating = 4.6;
            // A comma is turned into a dot before parsing, so "4,7" reads as 4.7. Values outside 1
            // to 5, or unparsable ones, keep 4.6; the number is then formatted with Locale.US to
            // one decimal before its separator and digits are localized.
            try {
                double parsed = Double.parseDouble(
                        RemoteConfig.getString("store_rating", "4.6").replace(',', '.'));
                if (parsed >= 1d && parsed <= 5d) storeRating = parsed;
            } catch (Exception e) { /* ignore */ }
            String score = CalendarText.localizeDecimalSeparator(type,
                    String.format(rc, "%.1f", storeRating));
            int storeInstallsM = 1;
            try {
                // Accepted range is 1 to 1000; anything outside it, or a read failure, keeps 1.
                int parsed = RemoteConfig.getInt(1, "store_installs_m");
                if (parsed >= 1 && parsed <= 1000) storeInstallsM = parsed;
            } catch (Exception e) { /* ignore */ }
            int installsK = storeInstallsM;
            // For language types 8, 4, 26, 27, 30, 31 and 32 the value is multiplied by ten before
            // going into upgrade_installs, e.g. a remote value of 5 is shown as 50; other types
            // show 5.
            if (type == 8 || type == 4 || type == 26 || type == 27
                    || type == 30 || type == 31 || type == 32) installsK *= 10;
            String installs = getString(R.string.upgrade_installs,
                    toLocalDigits(String.valueOf(installsK)));
            proofText.setText(getString(R.string.upgrade_proof, toLocalDigits(score), installs));
        }

        // Must run after the view lookups above, since refreshPlanState and the
        // updateTrialUi/updatePrices chain it triggers dereference statusText, statusLabel, the
        // plan layouts and tryFreeButton.
        refreshPlanState();

        // Close, gift, plan cards, CTA and restore all route through this activity's onClick,
        // which switches on the view id.
        closeImage.setOnClickListener(this);
        giftView.setOnClickListener(this);
        View sendGiftText = findViewById(R.id.lblSendGift);
        if (sendGiftText != null) sendGiftText.setOnClickListener(this);
        // Gift label with a leading gift emoji.
        String giftCta = "\uD83C\uDF81  " + getString(R.string.gift_send);
        if (giftView instanceof TextView) ((TextView) giftView).setText(giftCta);
        if (sendGiftText instanceof TextView) ((TextView) sendGiftText).setText(giftCta);
        bestLayout.setOnClickListener(this);
        mostLayout.setOnClickListener(this);
        easyLayout.setOnClickListener(this);
        tryFreeButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);

        View termsLink = findViewById(R.id.lblUpgradeTerms);
        if (termsLink != null) {
            // Terms and privacy links are wired only if the layout has them; each
            // ClickActionListener gets the URI string resource and mode 1.
            termsLink.setOnClickListener(new ClickActionListener(this, R.string.uri_terms_and_condition, 1));
        }
        View privacyLink = findViewById(R.id.lblUpgradePrivacy);
        if (privacyLink != null) {
            privacyLink.setOnClickListener(new ClickActionListener(this, R.string.uri_privacy_policy, 1));
        }

        Context applicationContext = getApplicationContext();
        com.android.billingclient.api.a_2.a_3 builder = new com.android.billingclient.api.a_2.a_3(applicationContext);
        builder.a = new DayNames();
        // Receives purchase updates from billingClient; in every branch it ends with either a
        // refresh of the plan state or a cancel toast.
        builder.c = new PurchaseUpdateListener() {
            @Override
            public void onPurchasesUpdated(com.android.billingclient.api.d_2 billingResult, List<PurchaseInfo> purchases) {
                // Processing needs both a zero result code in billingResult.a and a non-null list;
                // anything else, including a null list with code 0, shows the payment-cancel
                // toast.
                if (billingResult.a == 0 && purchases != null) {
                    if (purchases.size() != 0) {
                        for (PurchaseInfo purchase : purchases) {
                            // A missing purchaseState defaults to 1; state 4 is treated as pending
                            // and only shows the pending toast, so it is not acknowledged or
                            // consumed here.
                            if (purchase.json.optInt("purchaseState", 1) != 4) {
                                // A trial start is recorded only when trialStarted was set by the
                                // CTA tap and this purchase contains the yearly product id; a
                                // plain yearly purchase does not log it.
                                boolean isTrialPurchase =
                                        trialStarted && purchase.getProducts().contains(
                                                "com.sydatro.islamiccalfree.pro.yearly");
                                if (isTrialPurchase) {
                                    logTrialEvent("AND_Trial_Started");
                                }

                                System.out.println("PRINTTING");
                                System.out.println(!purchase.isAcknowledged());

                                String purchaseToken = purchase.getPurchaseToken();
                                // A null token throws out of the listener, so any later purchases
                                // in the same list are not handled and refreshPlanState is not
                                // reached.
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                ConsumeRequest consumeParams = new ConsumeRequest();
                                consumeParams.purchaseToken = purchaseToken;
                                // Every non-pending purchase in the list goes through this request
                                // whatever its product, and ActionListener receives the purchase
                                // itself.
                                billingClient.a(consumeParams, new ActionListener(UpgradeInAppActivity.this, purchase));
                            } else {
                                Toast.makeText(UpgradeInAppActivity.this, getString(R.string.pending), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    com.android.billingclient.api.e_2 productDetails = UpgradeInAppActivity.monthlyProductDetails;
                    // Runs for an empty list as well, so the status text and card states are
                    // recomputed after every successful update.
                    refreshPlanState();
                } else {
                    Toast.makeText(UpgradeInAppActivity.this, getString(R.string.payment_cancel_message), Toast.LENGTH_LONG).show();
                }
            }
        };
        // billingClient is assigned only here, after the listener is in place;
        // checkInternetConnection then starts the connection that uses it.
        billingClient = builder.a();
        checkInternetConnection();

        TextView manageSubsButton = (TextView) findViewById(R.id.lblmanagesubs);

        // Manage-subscriptions is shown only when some payment is on record; refreshPlanState
        // updates this visibility later.
        manageSubsButton.setVisibility(PrayerSettings.hasAnyPayment() ? View.VISIBLE : View.GONE);
        manageSubsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Play Store subscriptions page scoped to this app's package through an
                // ACTION_VIEW intent.
                String url = "https://play.google.com/store/account/subscriptions" + "?package=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate stopped before billingClient was built;
        // b() is called only when E() returns true.
        if (billingClient != null && billingClient.E()) {
            billingClient.b();
        }
    }

    @Override
    public void onClick(View v) {
        // Close and gift return early; plan cards only change selection; restore and the CTA are
        // the branches that reach billing.
        int itemId = v.getId();

        if (itemId == R.id.imgClose) {
            finish();
            return;
        }

        // Both the gift image and the send-gift label open ProLockVersion.
        if (itemId == R.id.imgGift || itemId == R.id.lblSendGift) {
            Intent i = new Intent(UpgradeInAppActivity.this,
                    ProLockVersion.class);
            startActivity(i);
            return;
        }

        if (itemId == R.id.layoutBest) {
            selectPlan(3);
            return;
        }
        if (itemId == R.id.layoutMost) {
            selectPlan(2);
            return;
        }
        if (itemId == R.id.layoutEasy) {
            selectPlan(1);
            return;
        }

        if (itemId == R.id.lblRestore) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Restore runs only with a connected active network and a built billingClient;
            // otherwise the tap does nothing and shows nothing.
            if (connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isConnected() && billingClient != null) {
                RestoreUtility.startBillingConnection(this);
                // Three seconds after RestoreUtility starts its connection, a SwitchTask (mode 2)
                // runs on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new SwitchTask(this, 2), 3000);
            }
        } else if (itemId == R.id.lblTryFreeFor7Days) {
            boolean selectedTrial;
            String offerToken;
            // One-time plan: the flow params carry only the product details, with no offer token;
            // trialStarted is left as it was.
            if (selectedPlan == 3 && oneTimeProductDetails != null) {
                com.android.billingclient.api.c_2.b_2.a_2 paramsBuilder = new com.android.billingclient.api.c_2.b_2.a_2();
                paramsBuilder.b(oneTimeProductDetails);
                SingletonList productList = ImmutableList.of(paramsBuilder.a());
                com.android.billingclient.api.c_2.a_2 flowBuilder = com.android.billingclient.api.c_2.a();
                flowBuilder.a = new ArrayList<>(productList);
                com.android.billingclient.api.c_2 flowParams = flowBuilder.a();
                billingClient.c(this, flowParams);
            } else if (selectedPlan == 2 && yearlyProductDetails != null && yearlyOfferDetails != null) {
                // Yearly: the trial offer while the trial is selected, else the base offer.
                com.android.billingclient.api.e_2.d_2 offer = trialOfferDetails != null && trialSelected ? trialOfferDetails : yearlyOfferDetails;
                // Reference comparison: true only when the trial offer object was picked above,
                // and that value becomes trialStarted for the purchase listener.
                selectedTrial = offer == trialOfferDetails;
                trialStarted = selectedTrial;
                if (selectedTrial) logTrialEvent("AND_Trial_Tapped");
                offerToken = offer.b;

                com.android.billingclient.api.c_2.b_2.a_2 paramsBuilder = new com.android.billingclient.api.c_2.b_2.a_2();
                paramsBuilder.b(yearlyProductDetails);
                // An empty or null offer token stops the purchase with IllegalArgumentException
                // before billingClient is called.
                if (TextUtils.isEmpty(offerToken)) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                paramsBuilder.b = offerToken;
                SingletonList productList = ImmutableList.of(paramsBuilder.a());
                com.android.billingclient.api.c_2.a_2 flowBuilder = com.android.billingclient.api.c_2.a();
                flowBuilder.a = new ArrayList<>(productList);
                com.android.billingclient.api.c_2 flowParams = flowBuilder.a();
                billingClient.c(this, flowParams);

            } else if (selectedPlan == 1 && monthlyProductDetails != null && monthlyOfferDetails != null) {
                trialStarted = false; // no trial on the monthly plan
                offerToken = monthlyOfferDetails.b;

                com.android.billingclient.api.c_2.b_2.a_2 paramsBuilder = new com.android.billingclient.api.c_2.b_2.a_2();
                paramsBuilder.b(monthlyProductDetails);
                if (TextUtils.isEmpty(offerToken)) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                paramsBuilder.b = offerToken;
                SingletonList productList = ImmutableList.of(paramsBuilder.a());
                com.android.billingclient.api.c_2.a_2 flowBuilder = com.android.billingclient.api.c_2.a();
                flowBuilder.a = new ArrayList<>(productList);
                com.android.billingclient.api.c_2 flowParams = flowBuilder.a();
                billingClient.c(this, flowParams);

            } else {
                // Reached when the selected plan's product details or offer are still null, e.g.
                // billing has not returned yet, or the one-time plan is selected with no one-time
                // details.
                Toast.makeText(getApplicationContext(), "Purchase details not loaded properly! Please come back again to have details loaded properly.", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Auto-sizes every TextView (recursively) whose tag == "fit" so its text
     * fits the view's width.
     */
    public final void fitTaggedTextViews(ViewGroup group) {
        // Recurses into every nested ViewGroup; a ViewGroup's own tag is not checked, only
        // TextViews tagged "fit".
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                fitTaggedTextViews((ViewGroup) child);
            } else if (child instanceof TextView && "fit".equals(child.getTag())) {
                TextView tv = (TextView) child;
                // Before layout the width is 0, so the available width is zero or negative and
                // fitTextSize returns without changes.
                int availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
                fitTextSize(tv, availableWidth);
            }
        }
    }

    /**
     * Remembers each TextView's first-seen text size in pixels as its design size; entries are
     * added once and never removed.
     */
    public final HashMap<TextView, Float> textSizeCache = new HashMap<TextView, Float>();

    /** Shrinks the text (down to 70% of its original size) until it fits maxWidthPx. */
    public final void fitTextSize(TextView tv, int maxWidthPx) {
        // No width or no text: the view keeps its current size and nothing is cached.
        if (maxWidthPx <= 0 || tv.getText() == null) return;
        // Always start from the original design size, so a narrower container
        // never leaves a text stuck small after the card grows back.
        Float base = textSizeCache.get(tv);
        if (base == null) {
            base = tv.getTextSize();
            textSizeCache.put(tv, base);
        }
        float size = base;
        Paint paint = new Paint(tv.getPaint());
        String text = tv.getText().toString();
        paint.setTextSize(size);
        // Shrinks by 5% per step while the text is too wide and the size is above 70% of base.
        // Example with base 40 px: 40, 38, 36.1, 34.3, 32.6, 30.9, 29.4, 27.9, so the last step
        // can end just below 28 px.
        while (paint.measureText(text) > maxWidthPx && size > base * 0.7f) {
            size *= 0.95f;
            paint.setTextSize(size);
        }
        // Only touch the view when the size actually changes (avoids re-layout loops).
        if (Math.abs(size - tv.getTextSize()) > 0.5f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /** Logs a trial funnel event for the yearly product. */
    public final void logTrialEvent(String name) {
        // Any failure while building or sending the event is swallowed, so analytics never
        // interrupts the trial or purchase flow that calls it.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", "com.sydatro.islamiccalfree.pro.yearly");
            // Without a trial offer the event still goes out, with an empty offer_id and
            // trial_days 0.
            bundle.putString("offer_id", trialOfferDetails != null && trialOfferDetails.a != null ? trialOfferDetails.a : "");
            bundle.putInt("trial_days", trialOfferDetails != null ? SubscriptionPeriods.trialDays(trialOfferDetails) : 0);
            FirebaseAnalytics.getInstance(this).a(name, bundle);
        } catch (Throwable ignored) { }
    }

    public final void updatePrices() {
        // Runs only for the V2 layout with its price, badge and CTA views present; the classic
        // layout keeps the texts set by updateTrialUi.
        if (!useV2Layout || monthlyPriceText == null || mostBadgeText == null || tryFreeButton == null) return;

        // 1) Highlight the selected plan card.
        updatePlanSelection(easyLayout, easyRadioImage, selectedPlan == 1);
        updatePlanSelection(mostLayout, mostRadioImage, selectedPlan == 2);
        // Card styling follows selectedPlan; disabled cards that are not selected are dimmed by
        // updatePlanSelection.
        updatePlanSelection(bestLayout, bestRadioImage, selectedPlan == 3);

        // 2) Localized store prices.
        com.android.billingclient.api.e_2.b_2 monthlyPhase = SubscriptionPeriods.firstPricingPhase(monthlyOfferDetails);
        com.android.billingclient.api.e_2.b_2 yearlyPhase = SubscriptionPeriods.firstPricingPhase(yearlyOfferDetails);

        if (monthlyPhase != null) {
            monthlyPriceText.setText(toLocalDigits(com.google.android.gms.common.internal.b_2.b(monthlyPhase.a)));
        }
        if (yearlyPhase != null) {
            String yearlyText = yearlyPhase.a;
            yearlyPriceText.setText(toLocalDigits(com.google.android.gms.common.internal.b_2.b(yearlyText)));
            // Monthly equivalent of the yearly price, computed from the micros and
            // formatted like the store's price string. Skipped when the grouping
            // separator is the same character as the decimal separator.
            String perMonthOnly = null;
            // ym is the yearly price in micros; the monthly equivalent is computed only when it is
            // positive and the price string has a digit.
            long ym = yearlyPhase.b;
            if (yearlyText != null && ym > 0) {
                // s and e span from the first digit to just past the last one, so a currency
                // symbol or code on either side is kept aside; in "$59.99", s = 1 and e = 6.
                int s = -1, e = -1;
                for (int i = 0; i < yearlyText.length(); i++) {
                    if (Character.isDigit(yearlyText.charAt(i))) {
                        if (s < 0) s = i;
                        e = i + 1;
                    }
                }
                if (s >= 0) {
                    String num = yearlyText.substring(s, e);
                    char decSep = '.';
                    int fracLen = 0; // 0 = whole shown / 2 = cents shown
                    int nlen = num.length();
                    // Two digits after a '.' or ',' in third-to-last position count as cents:
                    // "59.99" gives separator '.', fracLen 2 and whole part "59", while "1,299"
                    // has '2' there and is read as whole units.
                    if (nlen >= 3) {
                        char c = num.charAt(nlen - 3);
                        if ((c == '.' || c == ',') && Character.isDigit(num.charAt(nlen - 1))
                                && Character.isDigit(num.charAt(nlen - 2))) {
                            decSep = c;
                            fracLen = 2;
                            num = num.substring(0, nlen - 3);
                        }
                    }
                    // The first non-digit left in the whole part is taken as the grouping
                    // separator; "1,299" gives ',', and a plain "59" leaves it unset so no
                    // grouping is added.
                    char group = '\0';
                    for (int i = 0; i < num.length(); i++) {
                        char c = num.charAt(i);
                        if (!Character.isDigit(c)) {
                            group = c;
                            break;
                        }
                    }
                    boolean leadingComma = group == decSep && fracLen == 2;
                    if (!leadingComma) {
                        // Example: ym 59,990,000 gives perMonth 4,999,166.67, divided by 10,000 it
                        // rounds to 500 cents, so units 5, frac 0 and the text "5.00".
                        double perMonth = ym / 12.0;
                        long cents = Math.round(perMonth / 10000d);
                        long units = cents / 100;
                        long frac = cents % 100;
                        // With no cents shown, the half-up rounding happens here: 10,825 cents
                        // becomes 108 since 25 is under 50, while 10,850 would become 109.
                        String whole = Long.toString(fracLen == 0 && frac >= 50 ? units + 1 : units);
                        StringBuilder grouped = new StringBuilder();
                        for (int i = 0; i < whole.length(); i++) {
                            // Inserts the separator before each remaining group of three digits:
                            // "1234" becomes "1,234".
                            if (i > 0 && group != '\0' && (whole.length() - i) % 3 == 0) {
                                grouped.append(group);
                            }
                            grouped.append(whole.charAt(i));
                        }
                        if (fracLen == 2) {
                            grouped.append(decSep);
                            if (frac < 10) grouped.append('0');
                            grouped.append(frac);
                        }
                        // The computed number replaces the original digit span, so "$59.99"
                        // becomes "$5.00" with the surrounding symbol and spacing kept.
                        perMonthOnly = yearlyText.substring(0, s) + grouped + yearlyText.substring(e);
                    }
                }
            }
            if (perMonthOnly != null && yearlySubText != null) {
                yearlySubText.setText(getString(R.string.upgrade_per_month, toLocalDigits(perMonthOnly)));
                yearlySubText.setVisibility(View.VISIBLE);
            }
        }
        if (oneTimeProductDetails != null && oneTimeProductDetails.a() != null) {
            oneTimePriceText.setText(toLocalDigits(com.google.android.gms.common.internal.b_2.b(oneTimeProductDetails.a().a)));
        }

        // Unit labels under each price, in the current language.
        String unit = getString(R.string.upgrade_per_month, "").trim();
        TextView lblMonthlyUnit = (TextView) findViewById(R.id.lblMonthlyUnit);
        if (lblMonthlyUnit != null) lblMonthlyUnit.setText(unit);
        String unit2 = getString(R.string.upgrade_per_year, "").trim();
        TextView lblYearlyUnit = (TextView) findViewById(R.id.lblYearlyUnit);
        if (lblYearlyUnit != null) lblYearlyUnit.setText(unit2);
        String oneTimeWord = getString(R.string.one_time).trim();
        TextView lblOneTimeUnit = (TextView) findViewById(R.id.lblOneTimeUnit);
        if (lblOneTimeUnit != null) lblOneTimeUnit.setText(oneTimeWord);
        if (oneTimeSubText != null) oneTimeSubText.setVisibility(View.GONE);

        // 3) Badge: the trial days when a trial applies, otherwise the yearly saving.
        popularLabel.setVisibility(View.GONE);

        // Trial days take priority over the saving badge and replace the badge text set by
        // updateTrialUi.
        int mostTrialDays = getTrialDays();
        if (mostTrialDays > 0) {
            Object[] trialDaysArgs = { toLocalDigits(String.valueOf(mostTrialDays)) };
            mostBadgeText.setText(getResources().getQuantityString(R.plurals.trial_badge_days, mostTrialDays, trialDaysArgs)
                    + " " + getResources().getQuantityString(R.plurals.trial_badge_free, mostTrialDays));
            mostBadgeText.setVisibility(View.VISIBLE);
        } else {
            int discountPct = 0;
            if (monthlyPhase != null && yearlyPhase != null) {
                long m = monthlyPhase.b;
                String mCurrency = monthlyPhase.c;
                long y = yearlyPhase.b;
                String yCurrency = yearlyPhase.c;
                // A saving is shown only when both prices are positive and in the same currency.
                if (m > 0 && y > 0 && mCurrency != null && mCurrency.equals(yCurrency)) {
                    // Example: monthly 4,990,000 and yearly 29,990,000 micros give 12 × monthly =
                    // 59,880,000 and floor((1 − 0.5008) × 100) = 49%. A yearly price of 57,000,000
                    // gives 4%, which falls under the 5% floor and hides the badge.
                    double yearlyAtMonthly = m * 12.0;
                    if (y < yearlyAtMonthly) {
                        discountPct = (int) Math.floor((1.0 - (double) y / yearlyAtMonthly) * 100.0);
                        if (discountPct < 5) discountPct = 0; // Noise floor.
                    }
                }
            }
            if (discountPct > 0) {
                int type = PrayerSettings.languageType;
                String pctValue = toLocalDigits(String.valueOf(discountPct));
                String percentText;
                // Language types 1 and 9 put the value before the Arabic-script percent sign, type
                // 5 puts "%" before the value, and all others put "%" after it.
                if (type == 1 || type == 9) {
                    percentText = StringJoin.join(pctValue, "\u066A"); // Arabic-script percent sign.
                } else if (type == 5) {
                    percentText = StringJoin.join("%", pctValue);
                } else {
                    percentText = StringJoin.join(pctValue, "%");
                }
                mostBadgeText.setText(getString(R.string.upgrade_save, percentText));
                mostBadgeText.setVisibility(View.VISIBLE);
            } else {
                mostBadgeText.setVisibility(View.GONE);
            }
        }
        mostBadgeText.setTextColor(0xFF3A2A00); // Dark badge text.

        // Re-fit texts to the actual card widths.
        View plansContainer = findViewById(R.id.llUpgradePlans);
        // Posted to the container's queue so it runs after the current layout work instead of
        // inside this call.
        if (plansContainer != null) {
            plansContainer.post(new DeferredUiTask(1, this, plansContainer));
        }

        // 4) CTA and renewal copy for the selected plan. While the trial is
        //    selected, the label and trial terms set in updateTrialUi() stay.
        if (!trialSelected) {
            tryFreeButton.setText(R.string.strcontinue);
            String renewPrice;
            int renewRes;
            if (selectedPlan == 1) {
                renewPrice = monthlyPhase == null ? null : monthlyPhase.a;
                renewRes = R.string.upgrade_renews_month;
            } else if (selectedPlan == 3) {
                renewPrice = oneTimeProductDetails != null && oneTimeProductDetails.a() != null
                        ? oneTimeProductDetails.a().a : null;
                renewRes = R.string.upgrade_once_note;
            } else {
                renewPrice = yearlyPhase == null ? null : yearlyPhase.a;
                renewRes = R.string.upgrade_renews_year;
            }
            // A price that is not loaded yet gives an empty line rather than a template with a
            // missing value.
            trialTermsText.setText(renewPrice == null ? "" : getString(renewRes, toLocalDigits(renewPrice)));
        }
        // The terms line is made visible in either case, including when updateTrialUi hid it for a
        // non-trial plan.
        trialTermsText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivity", "====>yes");
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each return to the foreground recomputes the status, card states and price texts, e.g.
        // after a purchase or restore finished elsewhere.
        refreshPlanState();
    }

    public final void selectPlan(int plan) {
        selectedPlan = plan;
        // The classic layout marks the selection with the selected_red background; the V2 layout
        // is styled later by updatePrices through updateTrialUi.
        if (!useV2Layout) {
            easyLayout.setBackgroundResource(plan == 1 ? com.SydaTro.IslamicCalFree.R.drawable.selected_red : 0);
            mostLayout.setBackgroundResource(plan == 2 ? com.SydaTro.IslamicCalFree.R.drawable.selected_red : 0);
            bestLayout.setBackgroundResource(plan == 3 ? com.SydaTro.IslamicCalFree.R.drawable.selected_red : 0);
        }
        // Needed because trialSelected depends on selectedPlan, and the CTA text and terms line
        // change with it.
        updateTrialUi();
    }

    /**
     * Trial days shown on the most-popular plan for this install.
     * Suppressed when the user already holds trial/purchased entitlement.
     */
    public final int getTrialDays() {
        // Any existing purchase or payment hides the trial entirely, whatever offer the store
        // returned.
        if (Boolean.TRUE.equals(PrayerSettings.purchased)
                || PrayerSettings.hasAnyPayment() || PrayerSettings.isPurchased()) {
            return 0;
        }
        // Remote switch that hides the trial UI.
        boolean trialEnabled = true;
        // Remote switch; a read failure keeps the trial enabled.
        try { trialEnabled = RemoteConfig.getBoolean("trial_offer_enable", true); }
        catch (Throwable ignored) { }
        if (!trialEnabled) return 0;
        // Days come from the store's trial offer when one is loaded; without one, only the debug
        // preview below can return a non-zero value.
        if (trialOfferDetails != null) {
            return SubscriptionPeriods.trialDays(trialOfferDetails);
        }
        // Debug builds only: force the trial UI (badges, terms line, CTA text), e.g.
        //   adb shell setprop debug.trial.preview 1
        // Purchases stay gated on trialOfferDetails (null).
        boolean debug = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debug && isTrialPreviewOn()) return 7;
        return 0;
    }

    // Reads the debug.trial.preview system property through reflection.
    @android.annotation.SuppressLint("PrivateApi")
    private static boolean isTrialPreviewOn() {
        try {
            // Reflection on the SystemProperties class; any failure to find or call get returns
            // false, so release behaviour depends only on the FLAG_DEBUGGABLE check in
            // getTrialDays.
            Class<?> sp = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method get = sp.getMethod("get", String.class, String.class);
            return "1".equals(((String) get.invoke(null, "debug.trial.preview", "0")).trim());
        } catch (Exception e) {
            return false;
        }
    }

    public final void refreshPlanState() {
        // Status priority: one-time purchase, then monthly, then either yearly flag, then free. If
        // none of the branches match, the label keeps its previous text.
        boolean purchased = PrayerSettings.isPurchased();
        if (purchased) {
            statusText.setText(getString(R.string.one_time));
            statusText.setTextColor(getResources().getColor(R.color.green));
        } else if (PrayerSettings.monthlyPayment) {
            statusText.setText(getString(R.string.monthly));
            statusText.setTextColor(getResources().getColor(R.color.green));
        } else if (PrayerSettings.yearlyPayment || PrayerSettings.yearlyV2Payment) {
            statusText.setText(getString(R.string.yearly));
            statusText.setTextColor(getResources().getColor(R.color.green));
        } else if (!PrayerSettings.purchased) {
            statusText.setText(getString(R.string.free));
            statusText.setTextColor(Color.RED);
        }
        // With a one-time purchase every plan card and the CTA are disabled and non-clickable, so
        // onClick's purchase branches cannot be reached from the screen.
        if (purchased) {
            easyLayout.setClickable(false);
            bestLayout.setClickable(false);
            mostLayout.setClickable(false);
            easyLayout.setEnabled(false);
            mostLayout.setEnabled(false);
            bestLayout.setEnabled(false);
            // Nothing left to buy: best offer stays selected, visually locked.
            if (useV2Layout) {
                // In the V2 layout the best card is marked through selectedPlan and styled later
                // by updatePrices, rather than through a background drawable.
                selectedPlan = 3;
            } else {
                easyLayout.setBackgroundResource(0);
                mostLayout.setBackgroundResource(0);
                bestLayout.setBackgroundResource(R.drawable.selected_red);
            }
            tryFreeButton.setClickable(false);
            tryFreeButton.setEnabled(false);
            if (!useV2Layout) tryFreeButton.setBackgroundResource(R.drawable.gray_rounded_btn);
        } else {
            tryFreeButton.setClickable(true);
            tryFreeButton.setEnabled(true);
            easyLayout.setClickable(true);
            bestLayout.setClickable(true);
            mostLayout.setClickable(true);
            easyLayout.setEnabled(true);
            mostLayout.setEnabled(true);
            bestLayout.setEnabled(true);
            if (!useV2Layout) tryFreeButton.setBackgroundResource(R.drawable.green_rounded_btn);
        }
        // The colon side depends on language type 1 and on connectivity together: a connected
        // session with a type other than 1 gives "Status :", and each of the other three
        // combinations puts ": " before the word instead.
        if (!NetworkUtils.isConnected()) {
            if (PrayerSettings.languageType != 1) {
                statusLabel.setText(": " + getString(R.string.status));
            } else {
                statusLabel.setText(getString(R.string.status) + " :");
            }
        } else if (PrayerSettings.languageType != 1) {
            statusLabel.setText(getString(R.string.status) + " :");
        } else {
            statusLabel.setText(": " + getString(R.string.status));
        }
        TextView manageSubsButton = (TextView) findViewById(R.id.lblmanagesubs);
        // Null check here, unlike in onCreate, since this method also runs from the purchase
        // listener and onResume.
        if (manageSubsButton != null) {
            manageSubsButton.setVisibility(PrayerSettings.hasAnyPayment() ? View.VISIBLE : View.GONE);
        }
        updateTrialUi();
    }

    public final void updateTrialUi() {
        // May be called off the main thread; run again on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new ActivityRunnable(this, 2));
            return;
        }
        // Skips the label work if any of these views is missing from the layout, but updatePrices
        // still runs at the end.
        if (mostBadgeText != null && popularLabel != null && trialTermsText != null && tryFreeButton != null) {
            int trialDays = getTrialDays();
            // The trial applies only while the yearly plan is selected.
            trialSelected = trialDays > 0 && selectedPlan == 2;
            // Record the trial days; 0 once the yearly offers are known without a trial.
            if (trialOfferDetails != null) {
                // Stores the trial days once the trial offer is known, or 0 once only the yearly
                // offers are known; when neither is loaded, nothing is recorded.
                HomeCardsPrefs.recordTrialDays(this, trialDays);
            } else if (yearlyOfferDetails != null) {
                HomeCardsPrefs.recordTrialDays(this, 0);
            }
            // No trial: default labels, and the terms line is hidden; in the V2 layout
            // updatePrices then sets the CTA and shows the terms line again.
            if (trialDays <= 0) {
                mostBadgeText.setText(R.string.most);
                popularLabel.setText(R.string.popular);
                popularLabel.setTextColor(getResources().getColor(R.color.black));
                popularLabel.setTypeface(null, Typeface.NORMAL);
                tryFreeButton.setText(R.string.try_free_for_7_days);
                trialTermsText.setVisibility(View.GONE);
            } else {
                Object[] trialDaysArgs = { toLocalDigits(String.valueOf(trialDays)) };
                mostBadgeText.setText(getResources().getQuantityString(R.plurals.trial_badge_days, trialDays, trialDaysArgs));
                popularLabel.setText(getResources().getQuantityString(R.plurals.trial_badge_free, trialDays));
                popularLabel.setTextColor(getResources().getColor(R.color.green));
                popularLabel.setTypeface(null, Typeface.BOLD);
                if (selectedPlan == 2) {
                    // The yearly plan is selected -> trial CTA and the trial terms line.
                    tryFreeButton.setText(getResources().getQuantityString(R.plurals.trial_button, trialDays, toLocalDigits(String.valueOf(trialDays))));
                    // Renewal price order: the trial offer's last billing period, then the first
                    // pricing phase of the yearly base offer, then a fixed price string used only
                    // when no yearly offer is loaded.
                    String renewPrice = trialOfferDetails != null ? SubscriptionPeriods.lastBillingPeriod(trialOfferDetails) : null;
                    if (renewPrice == null) {
                        // Fall back to the yearly price.
                        if (yearlyOfferDetails != null) {
                            com.android.billingclient.api.e_2.b_2 yearlyPhase = SubscriptionPeriods.firstPricingPhase(yearlyOfferDetails);
                            if (yearlyPhase != null) {
                                renewPrice = yearlyPhase.a;
                            }
                        } else {
                            renewPrice = "\u20B91,299.00";
                        }
                    }
                    trialTermsText.setText(getResources().getQuantityString(R.plurals.trial_terms, trialDays, toLocalDigits(String.valueOf(trialDays)), toLocalDigits(renewPrice)));
                    trialTermsText.setVisibility(View.VISIBLE);
                } else {
                    // Another plan is selected: default label, no trial terms.
                    tryFreeButton.setText(R.string.try_free_for_7_days);
                    trialTermsText.setVisibility(View.GONE);
                }
                // Sends AND_Trial_Shown the first time a positive trial is displayed in this
                // instance, whichever plan is selected.
                if (!trialShown) {
                    trialShown = true;
                    logTrialEvent("AND_Trial_Shown");
                }
            }
        }
        // Always ends by refreshing prices, so every path through refreshPlanState or selectPlan
        // also restyles the V2 cards.
        updatePrices();
    }
}
