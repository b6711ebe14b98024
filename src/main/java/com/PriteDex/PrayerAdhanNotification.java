/*
 * Lists the five prayers whose adhan notification can be configured, with each row showing its
 * current adhan name, and opens SettingPrayerAdhan for the tapped prayer. onCreate binds the views
 * and mirrors them for the current language through applyLayoutDirection. When the prayer flag is
 * on or can't be read, it also regroups the rows into a themed card. Taps go through
 * openAdhanSettingsWithAd, which may show an interstitial first, and back navigation works the
 * same way. onResume reloads settings, refreshes the five labels and reapplies the direction, so
 * changes made on the settings screen show on return.
 */
package com.PriteDex;

import dramerex.LayoutRules;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.RemoteConfig;
import app.settings3.AdhanHelper;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

public class PrayerAdhanNotification extends Activity implements View.OnClickListener {
    /**
     * Zero is used for margins and padding, and also as the "no subtitle" id passed to
     * configureRow.
     */
    public static final int zeroValue = 0;
    public PrayerSettings appHelper;
    public TextView ishaLabel;
    public TextView maghribLabel;
    public TextView asrLabel;
    public TextView dhuhrLabel;
    public TextView fajrLabel;
    public RelativeLayout asrLayout;
    public RelativeLayout backButtonLayout;
    public RelativeLayout dhuhrLayout;
    public RelativeLayout fajrLayout;
    public ImageView decorImage;
    public RelativeLayout ishaLayout;
    public RelativeLayout actionBarLayout;
    public LinearLayout nativeAdContainer;
    public RelativeLayout maghribLayout;
    public RelativeLayout secondaryLayout;
    public AdView adView;
    public TextView titleText;

    /**
     * Called from onCreate once the views are bound and again on every resume; it needs
     * actionBarLayout, backButtonLayout and titleText to be non-null. RTL is chosen only when
     * appHelper exists and languageType is 1, 8 or 9.
     */
    public final void applyLayoutDirection() {
        boolean isRtl = false;
        if (appHelper != null) {
            int themeChoice = PrayerSettings.languageType;
            isRtl = (themeChoice == 1 || themeChoice == 8 || themeChoice == 9);
        }
        int direction = isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        actionBarLayout.setLayoutDirection(direction);
        backButtonLayout.setLayoutDirection(direction);
        titleText.setLayoutDirection(direction);
        if (decorImage != null) decorImage.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // The back button sits on the right with a right margin in RTL and on the left with a left
        // margin otherwise; in LTR the margins are (nd4dp, top, 0, bottom).
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backButtonLayout.getLayoutParams();
        clearAlignRules(backParams);
        backParams.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT, -1);
        int margin4 = getResources().getDimensionPixelSize(R.dimen.nd4dp);
        backParams.setMargins(isRtl ? zeroValue : margin4,
                backParams.topMargin,
                isRtl ? margin4 : zeroValue,
                backParams.bottomMargin);
        backButtonLayout.setLayoutParams(backParams);

        // The secondary block takes the side opposite the back button.
        if (secondaryLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) secondaryLayout.getLayoutParams();
            clearAlignRules(params);
            params.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            secondaryLayout.setLayoutParams(params);
        }

        actionBarLayout.requestLayout();
        actionBarLayout.invalidate();

        configureRow(R.id.rlfajradhan, R.id.textView65, R.id.lblfajradhan, R.id.relativeLayout87, R.id.imageView131, isRtl);
        // The shuruq row has no subtitle label, so zeroValue tells configureRow to skip it; this
        // row also has no click handler.
        configureRow(R.id.rlshuruqadhan, R.id.textView66, zeroValue, R.id.relativeLayout88, R.id.imageView158, isRtl);
        configureRow(R.id.rldhuhradhan, R.id.textView67, R.id.lbldhuhradhan, R.id.relativeLayout89, R.id.imageView161, isRtl);
        configureRow(R.id.rlasradhan, R.id.textView68, R.id.lblasradhan, R.id.relativeLayout90, R.id.imageView163, isRtl);
        configureRow(R.id.rlmaghribadhan, R.id.textView69, R.id.lblmaghrbadhan, R.id.relativeLayout91, R.id.imageView165, isRtl);
        configureRow(R.id.rlishaadhan, R.id.textView70, R.id.lblishaadhan, R.id.relativeLayout92, R.id.imageView167, isRtl);

        // Each of these six icons gets nd14dp on its leading side only. In the v2 look they are
        // hidden, but they are still adjusted here.
        setIconMargins(R.id.imageView159, isRtl);
        setIconMargins(R.id.imageView160, isRtl);
        setIconMargins(R.id.imageView162, isRtl);
        setIconMargins(R.id.imageView164, isRtl);
        setIconMargins(R.id.imageView166, isRtl);
        setIconMargins(R.id.imageView168, isRtl);
    }

    /**
     * Mirrors one prayer row: the container moves to the left edge in RTL and the right edge
     * otherwise, and the title and optional subtitle fill the space beside it. A row is left
     * unchanged if its row, title, container or icon view can't be found, and the icon always
     * stays LTR.
     */
    public final void configureRow(int rowId, int titleId, int subtitleId, int containerId, int iconId, boolean isRtl) {
        RelativeLayout row = (RelativeLayout) findViewById(rowId);
        TextView title = (TextView) findViewById(titleId);
        TextView subtitle = subtitleId != 0 ? (TextView) findViewById(subtitleId) : null;
        RelativeLayout container = (RelativeLayout) findViewById(containerId);
        ImageView icon = (ImageView) findViewById(iconId);
        if (row == null || title == null || container == null || icon == null) {
            return;
        }
        row.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        title.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        container.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        icon.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        if (subtitle != null) {
            subtitle.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }

        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        clearAlignRules(containerParams);
        containerParams.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        container.setLayoutParams(containerParams);

        // The title is vertically centred with nd14dp side padding; the subtitle sits at the top
        // with nd16dp.
        alignLabel(title, containerId, getResources().getDimensionPixelSize(R.dimen.nd14dp), Gravity.CENTER_VERTICAL, isRtl);
        if (subtitle != null) {
            alignLabel(subtitle, containerId, getResources().getDimensionPixelSize(R.dimen.nd16dp), Gravity.TOP, isRtl);
        }

        row.requestLayout();
        row.invalidate();
    }

    public final void setIconMargins(int iconId, boolean isRtl) {
        View icon = findViewById(iconId);
        if (icon == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        int gap = getResources().getDimensionPixelSize(R.dimen.nd14dp);
        params.setMargins(isRtl ? zeroValue : gap,
                params.topMargin,
                isRtl ? gap : zeroValue,
                params.bottomMargin);
        icon.setLayoutParams(params);
    }

    /**
     * Removes both the start/end and the left/right forms of the horizontal rules, so rules from
     * the XML or an earlier pass can't combine with the ones added afterwards. Since
     * applyLayoutDirection runs on every resume, sides chosen for an earlier language would
     * otherwise linger.
     */
    public static void clearAlignRules(RelativeLayout.LayoutParams params) {
        LayoutRules.removeRules(params, RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_END,
                RelativeLayout.ALIGN_START, RelativeLayout.ALIGN_END);
        LayoutRules.removeRules(params, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF);
    }

    /**
     * Stretches a label between the parent edge and the anchor view, on the side the language
     * reads from. In RTL it spans from the parent's right edge to the anchor's right side,
     * right-aligns its text and pads the right; LTR mirrors this. TEXT_ALIGNMENT_GRAVITY makes the
     * gravity set here govern alignment, and FIRST_STRONG lets each label's text pick its own
     * direction.
     */
    public static void alignLabel(TextView label, int anchorId, int sidePadding, int verticalGravity, boolean isRtl) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) label.getLayoutParams();
        clearAlignRules(params);
        if (isRtl) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            params.addRule(RelativeLayout.RIGHT_OF, anchorId);
            label.setGravity(verticalGravity | Gravity.RIGHT);
            label.setPadding(zeroValue, label.getPaddingTop(), sidePadding, label.getPaddingBottom());
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            params.addRule(RelativeLayout.LEFT_OF, anchorId);
            label.setGravity(verticalGravity | Gravity.LEFT);
            label.setPadding(sidePadding, label.getPaddingTop(), zeroValue, label.getPaddingBottom());
        }
        label.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        label.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        label.setLayoutParams(params);
    }

    /**
     * The extras come from onClick: "adhannotification" carries the prayer number "1" to "5",
     * "adhanname" a key such as "fajrAdhan", and "adhan" the localized prayer name.
     */
    public final void openAdhanSettings(String adhanName, String notificationId, String adhanId) {
        Intent intent = new Intent(getApplicationContext(), SettingPrayerAdhan.class);
        intent.putExtra("adhannotification", notificationId);
        intent.putExtra("adhanname", adhanName);
        intent.putExtra("adhan", adhanId);
        startActivity(intent);
    }

    /**
     * The callback is stored before asking for an ad, so the settings screen opens once the ad is
     * dismissed; if tryShowInterstitial returns false, it opens at once. The parameters are final
     * so the anonymous callback can use them.
     */
    public final void openAdhanSettingsWithAd(final String adhanName, final String notificationId, final String adhanId) {
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public void onAdClosed() {
                openAdhanSettings(adhanName, notificationId, adhanId);
            }
        };
        if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
            openAdhanSettings(adhanName, notificationId, adhanId);
        }
    }


    /**
     * Subscribers finish immediately. Otherwise finish is deferred to the ad's close callback, or
     * runs now when no ad is shown.
     */
    @Override
    public final void onBackPressed() {
        PrayerSettings prayerSettings = PrayerSettings.getInstance(this);
        boolean isSubscribed = PrayerSettings.purchased;
        if (isSubscribed) {
            finish();
        } else {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            };
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) finish();
        }
    }

    /**
     * Dispatches on view id, with fajr to isha mapped to prayer numbers 1 to 5. Ids matching none
     * of the registered views do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == backButtonLayout.getId()) {
            onBackPressed();
        } else if (id == fajrLayout.getId()) {
            openAdhanSettingsWithAd("fajrAdhan", "1", getResources().getString(R.string.fajr));
        } else if (id == dhuhrLayout.getId()) {
            openAdhanSettingsWithAd("dhuhrAdhan", "2", getResources().getString(R.string.dhur));
        } else {
            if (id == asrLayout.getId()) {
                openAdhanSettingsWithAd("asrAdhan", "3", getResources().getString(R.string.asr));
            } else if (id == maghribLayout.getId()) {
                openAdhanSettingsWithAd("maghribAdhan", "4", getResources().getString(R.string.maghrib));
            } else if (id == ishaLayout.getId()) {
                openAdhanSettingsWithAd("ishaAdhan", "5", getResources().getString(R.string.isha));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adhannotification);
        String[] adhanArr = getResources().getStringArray(R.array.adhanarr);
        appHelper = PrayerSettings.getInstance(this);
        appHelper.loadSettings();
        actionBarLayout = (RelativeLayout) findViewById(R.id.rlactionbarview);
        backButtonLayout = (RelativeLayout) findViewById(R.id.rlbackview);
        secondaryLayout = (RelativeLayout) findViewById(R.id.relativeLayout86);
        decorImage = (ImageView) findViewById(R.id.imageView155);
        nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);
        titleText = (TextView) findViewById(R.id.lbltitle);
        fajrLayout = (RelativeLayout) findViewById(R.id.rlfajradhan);
        dhuhrLayout = (RelativeLayout) findViewById(R.id.rldhuhradhan);
        asrLayout = (RelativeLayout) findViewById(R.id.rlasradhan);
        maghribLayout = (RelativeLayout) findViewById(R.id.rlmaghribadhan);
        ishaLayout = (RelativeLayout) findViewById(R.id.rlishaadhan);
        fajrLabel = (TextView) findViewById(R.id.lblfajradhan);
        dhuhrLabel = (TextView) findViewById(R.id.lbldhuhradhan);
        asrLabel = (TextView) findViewById(R.id.lblasradhan);
        maghribLabel = (TextView) findViewById(R.id.lblmaghrbadhan);
        ishaLabel = (TextView) findViewById(R.id.lblishaadhan);
        titleText.setText(getResources().getString(R.string.stradhannofi));
        applyLayoutDirection();

        // The restyle defaults to on and stays on if RemoteConfig throws. The block is wrapped so
        // that any failure is logged and the remaining steps are skipped, leaving the rows in
        // whatever state was reached.
        boolean v2Enabled = true;
        try { v2Enabled = RemoteConfig.isPrayerEnabled(); } catch (Throwable ignored) {}
        if (v2Enabled) {
            try {
                PrayerSettingsPage.applyTheme(this, actionBarLayout, decorImage, titleText);
                boolean dark = ThemeHelper.isDarkTheme(this);
                View divider = findViewById(R.id.imageView157);
                if (divider != null) {
                    divider.setBackgroundColor(dark ? 0xFF2A2E2B : 0xFFE6EAE7);
                }
                // The parent is read before any row is removed, because fajrLayout leaves it
                // inside the loop below.
                ViewGroup content = (ViewGroup) fajrLayout.getParent();
                int bg = ThemeHelper.isDarkTheme(this) ? 0xFF121212 : 0xFFF2F5F3;
                content.setBackgroundColor(bg);
                int[] hiddenIcons = { R.id.imageView159, R.id.imageView160, R.id.imageView162,
                        R.id.imageView164, R.id.imageView166, R.id.imageView168 };
                for (int id : hiddenIcons) {
                    View v = findViewById(id);
                    if (v != null) v.setVisibility(View.GONE);
                }
                LinearLayout card = new LinearLayout(this);
                card.setId(View.generateViewId());
                card.setOrientation(LinearLayout.VERTICAL);
                card.setBackground(PrayerSettingsPage.cardBackground(this));
                float dp = getResources().getDisplayMetrics().density;
                int[] rows = { R.id.rlfajradhan, R.id.rldhuhradhan, R.id.rlasradhan,
                        R.id.rlmaghribadhan, R.id.rlishaadhan };
                // Each row moves from the content view into the card in the order fajr, dhuhr,
                // asr, maghrib, isha, at 60dp high, and missing rows are skipped. A separator
                // precedes every row after the first, indented 16dp on the start side and at least
                // 1 px thick; at density 2.75 that is round(2.75) = 3 px.
                for (int i = 0; i < rows.length; i++) {
                    View row = findViewById(rows[i]);
                    if (row == null) continue;
                    content.removeView(row);
                    if (i > 0) {
                        View sep = new View(this);
                        sep.setBackgroundColor(dark ? 0xFF2A2E2B : 0xFFEEF1EF);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                Math.max(1, Math.round(dp)));
                        lp.setMarginStart(Math.round(16 * dp));
                        card.addView(sep, lp);
                    }
                    card.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            Math.round(60 * dp)));
                }
                // The card is placed below the divider with 12dp margins on the left, top and
                // right, which is 36 px at density 3.0.
                RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cp.addRule(RelativeLayout.BELOW, R.id.imageView157);
                int pad = Math.round(12 * dp);
                cp.setMargins(pad, pad, pad, 0);
                content.addView(card, cp);
                // Row titles become bold in a theme-dependent colour and subtitles take a muted
                // one; the id lists cover only the five clickable rows.
                int rowTitleColor = dark ? 0xFFE0E0E0 : 0xFF1B1B1B;
                int rowSubColor = dark ? 0xFF9AA39C : 0xFF6B7280;
                int[] titleIds = { R.id.textView65, R.id.textView67, R.id.textView68,
                        R.id.textView69, R.id.textView70 };
                for (int id : titleIds) {
                    TextView t = (TextView) findViewById(id);
                    if (t != null) {
                        t.setTextColor(rowTitleColor);
                        t.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                }
                int[] subIds = { R.id.lblfajradhan, R.id.lbldhuhradhan, R.id.lblasradhan,
                        R.id.lblmaghrbadhan, R.id.lblishaadhan };
                for (int id : subIds) {
                    TextView t = (TextView) findViewById(id);
                    if (t != null) t.setTextColor(rowSubColor);
                }
            } catch (Throwable e) { Log.e("PrayerAdhanNotification", "v2 look", e); }
        }

        // Listeners are attached after the restyle; the moved rows are the same view objects, so
        // the rows inside the card stay clickable.
        fajrLayout.setOnClickListener(this);
        dhuhrLayout.setOnClickListener(this);
        asrLayout.setOnClickListener(this);
        maghribLayout.setOnClickListener(this);
        ishaLayout.setOnClickListener(this);
        backButtonLayout.setOnClickListener(this);

        // Non-purchasers see the native ad container with a banner loaded into fl_adplaceholder.
        // Purchasers keep adView null, which onDestroy checks.
        if (!PrayerSettings.purchased) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            adView = BannerAdHelper.loadBanner(this,
                    (FrameLayout) findViewById(R.id.fl_adplaceholder),
                    false,
                    false,
                    null);

        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Relies on onCreate having set appHelper and the labels. Label indexes 0 to 4 follow fajr to
     * isha, and reapplying the direction picks up a language changed while the screen was away.
     */
    @Override
    public final void onResume() {
        super.onResume();
        appHelper.loadSettings();
        fajrLabel.setText(AdhanHelper.getAdhanName(this, 0));
        dhuhrLabel.setText(AdhanHelper.getAdhanName(this, 1));
        asrLabel.setText(AdhanHelper.getAdhanName(this, 2));
        maghribLabel.setText(AdhanHelper.getAdhanName(this, 3));
        ishaLabel.setText(AdhanHelper.getAdhanName(this, 4));
        applyLayoutDirection();
    }
}
