/*
 * Lets the user choose between the Gregorian and Hijri prayer calendars and mirrors the screen for
 * right-to-left languages. onCreate loads PrayerSettings, finds the header and row views, arranges
 * them with applyLayoutDirection, checks the box that matches the stored calendarType and makes
 * the rows click targets. onResume reloads the settings and applies the direction again, so a
 * language changed elsewhere takes effect. A tap on a row goes through selectCalendar, which
 * leaves only one box checked and saves "0" or "1". Non-purchasers get a banner ad and may see an
 * interstitial when leaving.
 */
package com.PriteDex;

import dramerex.LayoutRules;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

public class PrayerCalendarType extends Activity implements View.OnClickListener {
    public RelativeLayout backView;
    public TextView titleLabel;
    public RelativeLayout gregorianLayup;
    public RelativeLayout hijriLayup;
    public CheckBox gregorianCheckBox;
    public CheckBox hijriCheckBox;
    /**
     * Set in onCreate. applyLayoutDirection and onResume check it for null, but the language
     * itself is read from the static PrayerSettings.languageType.
     */
    public PrayerSettings settings;
    public LinearLayout nativeAdLayout;
    /**
     * Created only for non-purchasers. onDestroy destroys it and clears the reference.
     */
    public AdView adView;
    public RelativeLayout headerLayout;
    public RelativeLayout typeContainer;

    // ========== RTL HELPER METHODS ==========

    public static void applyDirectionRules(RelativeLayout.LayoutParams params) {
        // Every params object passes through here before its new horizontal rules are added.
        // applyLayoutDirection runs again on every onResume, and the XML may already place the
        // view, so older rules must not stack with new ones.
        LayoutRules.removeRules(params, 20, 21, 16, 17);
        LayoutRules.removeRules(params, 9, 11, 0, 1);
    }

    /**
     * Mirrors one option row. It looks up the row, its checkbox container and its label by id, and
     * gives all three the chosen direction. It then pins the checkbox container to the far edge
     * and stretches the label from the near edge up to the checkbox. If any of the ids is not
     * found, the row is left as it is.
     */
    public final void layoutRow(int rowId, int checkboxId, int textId, boolean isRtl) {
        RelativeLayout row = findViewById(rowId);
        RelativeLayout checkboxContainer = findViewById(checkboxId);
        TextView textView = findViewById(textId);

        if (row == null || checkboxContainer == null || textView == null) return;

        int dir = isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        row.setLayoutDirection(dir);
        checkboxContainer.setLayoutDirection(dir);
        textView.setLayoutDirection(dir);

        // Position checkbox at the far side of the row (left in RTL, right in LTR)
        RelativeLayout.LayoutParams checkParams = (RelativeLayout.LayoutParams) checkboxContainer.getLayoutParams();
        applyDirectionRules(checkParams);
        checkParams.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        checkboxContainer.setLayoutParams(checkParams);

        // Position text label next to checkbox with proper padding
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        applyDirectionRules(textParams);

        // Padding values in dp
        int startMarginDp = 15;  // Space from row edge
        int endMarginDp = 8;     // Space between checkbox and text
        int startMargin = dpToPx(startMarginDp);
        int endMargin = dpToPx(endMarginDp);

        // In RTL the label is tied to the right edge and placed right of the checkbox, so it fills
        // the gap between them. LTR is the mirror image, using LEFT_OF. Either way, checkboxId
        // must name a sibling in the same RelativeLayout.
        if (isRtl) {
            textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            textParams.addRule(RelativeLayout.RIGHT_OF, checkboxId);
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // In RTL: left = endMargin (space from checkbox), right = startMargin (from row edge)
            textView.setPadding(endMargin, textView.getPaddingTop(),
                    startMargin, textView.getPaddingBottom());
        } else {
            textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            textParams.addRule(RelativeLayout.LEFT_OF, checkboxId);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // In LTR: left = startMargin (from row edge), right = endMargin (space from checkbox)
            textView.setPadding(startMargin, textView.getPaddingTop(),
                    endMargin, textView.getPaddingBottom());
        }
        // TEXT_ALIGNMENT_GRAVITY makes the label follow the LEFT or RIGHT gravity set just above,
        // instead of an inherited start/end alignment.
        textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);

        textView.setLayoutParams(textParams);
        row.requestLayout();
    }
    /**
     * Helper to convert dp to pixels
     */
    public final int dpToPx(int dp) {
        // Scales by screen density and rounds to the nearest pixel. For example, 15 dp at density
        // 1.5 is 22.5, which rounds to 23 px, and 8 dp at density 2.0 is 16 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }


    /**
     * Gives an image a 15 dp margin on the reading-start edge and zero on the opposite edge,
     * keeping the top and bottom margins. The parent must be a LinearLayout because the params are
     * cast to LinearLayout.LayoutParams. An id that is not found is ignored.
     */
    public final void setMarginForDirection(int imageViewId, boolean isRtl) {

        View imageView = findViewById(imageViewId);
        if (imageView == null) return;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        int marginFromEdge = dpToPx(15);

        if (isRtl) {
            // RTL: margin from RIGHT edge
            params.setMargins(0, params.topMargin, marginFromEdge, params.bottomMargin);
        } else {
            // LTR: margin from LEFT edge
            params.setMargins(marginFromEdge, params.topMargin, 0, params.bottomMargin);
        }

        imageView.setLayoutParams(params);
    }

    /**
     * Picks the direction from the stored language, then rearranges the header and both calendar
     * rows. isRtl stays false while settings is null.
     */
    public final void applyLayoutDirection() {
        // ========== USE SETTINGS FOR DIRECTION, NOT SYSTEM LANGUAGE ==========
        boolean isRtl = false;
        if (settings != null) {
            int langType = PrayerSettings.languageType;
            // Language types 1, 8 and 9 are right-to-left
            isRtl = (langType == 1 || langType == 8 || langType == 9);
        }

        // ========== HEADER LAYOUT ==========
        if (headerLayout != null && backView != null && typeContainer != null && titleLabel != null) {
            // 1 and 0 are View.LAYOUT_DIRECTION_RTL and LAYOUT_DIRECTION_LTR, the same values
            // layoutRow uses by name.
            headerLayout.setLayoutDirection(isRtl ? 1 : 0);
            backView.setLayoutDirection(isRtl ? 1 : 0);
            typeContainer.setLayoutDirection(isRtl ? 1 : 0);
            titleLabel.setLayoutDirection(isRtl ? 1 : 0);

            // Move back button to start (left in LTR, right in RTL)
            RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backView.getLayoutParams();
            applyDirectionRules(backParams);
            backParams.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

            // Add margin: in RTL, margin on RIGHT; in LTR, margin on LEFT
            int backButtonMargin = dpToPx(5);
            if (isRtl) {
                backParams.setMargins(0, backParams.topMargin, backButtonMargin, backParams.bottomMargin);
            } else {
                backParams.setMargins(backButtonMargin, backParams.topMargin, 0, backParams.bottomMargin);
            }
            backView.setLayoutParams(backParams);

            // Move type container to end (right in LTR, left in RTL)
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) typeContainer.getLayoutParams();
            applyDirectionRules(containerParams);
            containerParams.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            typeContainer.setLayoutParams(containerParams);

            // Update title position
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleLabel.getLayoutParams();
            applyDirectionRules(titleParams);
            // The title sits between the back button and relativeLayout86, which is typeContainer.
            // In RTL the back button is on the right, so the two neighbours swap sides. These
            // rules refer to sibling ids, so both views must stay in the same header
            // RelativeLayout as the title.
            if (isRtl) {
                titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayout86);
                titleParams.addRule(RelativeLayout.LEFT_OF, R.id.rlbackview);
            } else {
                titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.rlbackview);
                titleParams.addRule(RelativeLayout.LEFT_OF, R.id.relativeLayout86);
            }
            titleLabel.setLayoutParams(titleParams);
            titleLabel.setGravity(Gravity.CENTER);

            headerLayout.requestLayout();
        }

        // ========== CALENDAR OPTION ROWS ==========
        layoutRow(
                R.id.rlgregoriancal,
                R.id.relativeLayout87,
                R.id.textView65,
                isRtl
        );

        // Each call names a row, the RelativeLayout holding its checkbox, and its label. If the
        // ids are mismatched, a label is tied to the wrong checkbox.
        layoutRow(
                R.id.rlhijrical,
                R.id.relativeLayout88,
                R.id.textView66,
                isRtl
        );
        // These images are moved with margins rather than RelativeLayout rules, because
        // setMarginForDirection treats their parent as a LinearLayout.
        setMarginForDirection(R.id.imageView159, isRtl);
        setMarginForDirection(R.id.imageView160, isRtl);
    }

    /**
     * Unchecks both boxes before checking the chosen one, so only one stays checked. It then
     * stores type under "PrayerCalenderType". For example, a tap on the Hijri row unchecks
     * Gregorian and saves "1".
     */
    public final void selectCalendar(String type, CheckBox selectedCheckBox) {
        gregorianCheckBox.setChecked(false);
        hijriCheckBox.setChecked(false);
        selectedCheckBox.setChecked(true);
        settings.putString("PrayerCalenderType", type);
    }

    @Override
    public final void onBackPressed() {
        // getInstance is called before the static purchased flag is read.
        PrayerSettings.getInstance(this);
        if (PrayerSettings.purchased) {
            finish();
            return;
        }
        // The close callback is stored before the ad is tried, so an interstitial that shows and
        // is dismissed finishes this activity. If tryShowOnBackPress returns false, the activity
        // finishes at once.
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override public final void onAdClosed() { PrayerCalendarType.this.finish(); }
        };
        if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
            finish();
        }
    }

    @Override 
    public void onClick(View v) {
        int id = v.getId();
        // The header back button goes through onBackPressed, so it gets the same ad handling as
        // the system back key.
        if (id == backView.getId()) {
            onBackPressed();
        } else if (id == gregorianLayup.getId()) {
            selectCalendar("0", gregorianCheckBox);
        } else if (id == hijriLayup.getId()) {
            selectCalendar("1", hijriCheckBox);
        }
    }

    @Override 
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.prayercalendartype);
        this.settings = PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();

        // Get views for header
        this.headerLayout = findViewById(R.id.rlCalendarTypeHeader);
        this.typeContainer = findViewById(R.id.relativeLayout86);
        this.backView = (RelativeLayout) findViewById(R.id.rlbackview);
        this.titleLabel = (TextView) findViewById(R.id.lbltitle);
        this.titleLabel.setText(getResources().getString(R.string.caltype));
        this.gregorianLayup = (RelativeLayout) findViewById(R.id.rlgregoriancal);
        this.hijriLayup = (RelativeLayout) findViewById(R.id.rlhijrical);
        this.gregorianCheckBox = (CheckBox) findViewById(R.id.chkcalendartype1);
        this.hijriCheckBox = (CheckBox) findViewById(R.id.chkcalendartype2);
        // The boxes ignore taps. The whole row is the click target, and selectCalendar sets the
        // boxes.
        this.gregorianCheckBox.setClickable(false);
        this.hijriCheckBox.setClickable(false);

        // Apply RTL/LTR layout direction based on language
        applyLayoutDirection();

        // Replays the stored choice through selectCalendar, which also writes the same value back
        // to settings. A calendarType other than 0 or 1 leaves both boxes unchecked and writes
        // nothing.
        if (PrayerSettings.calendarType == 0) {
            selectCalendar("0", this.gregorianCheckBox);
        } else if (PrayerSettings.calendarType == 1) {
            selectCalendar("1", this.hijriCheckBox);
        }
        this.gregorianLayup.setOnClickListener(this);
        this.hijriLayup.setOnClickListener(this);
        this.backView.setOnClickListener(this);
        this.nativeAdLayout = (LinearLayout) findViewById(R.id.llForNative);
        // Purchasers get the ad area hidden (8 is View.GONE). Everyone else sees it (0 is
        // View.VISIBLE) and gets a banner placed in fl_adplaceholder.
        if (PrayerSettings.purchased) {
            this.nativeAdLayout.setVisibility(8);
        } else {
            this.nativeAdLayout.setVisibility(0);
            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            adView = BannerAdHelper.loadBanner(this, adPlaceholder, false, true, null);
        }
    }

    @Override 
    public final void onDestroy() {
        // Destroys the banner before the activity goes away and drops the reference, so it is
        // destroyed only once.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    @Override 
    public final void onResume() {
        super.onResume();
        // Reloading on each resume picks up a language changed on another screen. onResume also
        // runs right after onCreate, so a fresh start applies the direction twice.
        if (settings != null) {
            PrayerSettings.loadSettings();
            applyLayoutDirection();
        }
    }
}
