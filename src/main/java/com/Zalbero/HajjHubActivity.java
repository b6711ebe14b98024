/*
 * Builds the Hajj and Umrah hub screen on top of BaseHajjActivity: onCreate sets up the header, a
 * width-capped scrolling column and the banner area, and loads both step lists. onResume then
 * clears and refills that column each time the screen comes back, so read and packed counts stay
 * current. In order, the column holds a resume card for the last opened step, two guide cards with
 * read progress, a timeline of Hajj days 8 to 13 when the calendar data is valid, and four tool
 * buttons. A back press reaches closeHub either directly or after an interstitial attempt, and
 * closeHub may relaunch the home screen before finishing.
 */
package com.Zalbero;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.calendar.hijri.CalendarFormat;
import app.hajj.AssetText;
import app.hajj.BaseHajjActivity;
import app.hajj.GuideClickListener;
import app.hajj.HajjProgressStore;
import app.hajj.HajjStepsLoader;
import app.hajj.ItemInfo;
import app.listeners.CallbackRouter;
import app.listeners.ItemClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.ShareClickListener;
import app.quran.ui.ActionClickListener4;
import app.quran.ui.BackClickListener2;
import app.quran.ui.DispatchClickListener;
import app.quran.ui.MenuClickListener;
import app.ramadan.listeners.TrackerStore;
import app.settings.AppSettings2;
import app.settings3.BannerAdHelper;

import app.share.ShareTextBuilder;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener5;
import com.PriteDex.HomeScreen;
import com.utils.InterstitialAdManager;

import java.util.ArrayList;
import java.util.Calendar;

import app.widget.StyledTextView;

public class HajjHubActivity extends BaseHajjActivity {

    public static final int DEFAULT_INDEX = 0;
    /** The "hajj_v2" remote flag: steps open in the v2 list screen rather than the old step screen. */
    public final boolean useV2Guide = app.config.RemoteConfig.getBoolean("hajj_v2", true);

    /**
     * Created once in onCreate and refilled by every onResume, so views added anywhere else are
     * lost on the next resume.
     */
    public LinearLayout contentLayout;

    // Data
    public ArrayList<ItemInfo> hajjItems;
    /**
     * Loaded in onCreate, which runs before any onResume, so onResume and buildGuideCard can index
     * them without a null check; the stored last-step index is checked against the size of the
     * chosen list.
     */
    public ArrayList<ItemInfo> umrahItems;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Header
        FrameLayout rightExtra = null;
        // The remove-ads button is only built for unpurchased users; when it stays null,
        // setupHeader receives no right-hand extra.
        if (!AppSettings2.isPurchased) {
            rightExtra = createIconButton(R.drawable.icon_block_ad, getString(R.string.remove_ads),
                    new MultiActionClickListener(this, 6));
        }
        setupHeader(getString(R.string.hajjUmrahGuide),
                createIconButton(R.drawable.hjv2_ic_info, getString(R.string.hj2_info_title),
                        new ShareClickListener(this, 6)),
                rightExtra);

        // Scrollable content
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);

        contentLayout = createVerticalLayout();
        contentLayout.setPadding(0, 0, 0, scaledPx(12));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Tablets cap the column at scaledPx(560) but never wider than the screen; phones use the
        // full width. For example, if scaledPx(560) is 1120 px on a 1600 px wide tablet, the
        // column is 1120 px and centred.
        int pageWidth = Math.min(tablet ? scaledPx(560) : screenWidth, screenWidth);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        scrollView.addView(contentLayout, contentParams);
        bodyLayout.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Load guide data
        hajjItems = HajjStepsLoader.loadSteps(this, "hajj");
        // Both lists must be loaded before onResume builds the resume and guide cards from them.
        umrahItems = HajjStepsLoader.loadSteps(this, "umrah");

        // Ad area: hidden for purchased users, banner otherwise
        LinearLayout llForNative = findViewById(R.id.llForNative);
        if (AppSettings2.isPurchased) {
            llForNative.setVisibility(View.GONE);
        } else {
            // Only the unpurchased branch tints the ad strip for dark mode, since purchased users
            // never see it.
            if (darkMode) {
                int darkThemeColor = 0xFF1A1D1B;
                llForNative.setBackgroundColor(darkThemeColor);
            }
            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
            // The returned banner is kept in adView; the name "hajj_hub" is passed as this
            // screen's placement key.
            adView = BannerAdHelper.loadCollapsibleBanner(this, adContainer, "hajj_hub");
        }
    }

    @Override
    public final void onBackPressed() {
            if (AppSettings2.isPurchased) {
                closeHub();
            } else {
                // The close callback is installed before the ad attempt so that it is already in
                // place if the interstitial shows and is later dismissed.
                InterstitialAdManager.pendingCloseCallback = new CallbackRouter(this, 1);
                boolean adShown = InterstitialAdManager.tryShowOnBackPress(this, this);
                // When no ad is shown, nothing else will close the screen, so it closes here at
                // once.
                if (!adShown) {
                    closeHub();
                }
            }

    }

    public final void closeHub() {
        // The static field would otherwise keep a router that holds this finished activity.
        InterstitialAdManager.pendingCloseCallback = null; // Clean up callback
        // When opened from a notification, start the home screen in a fresh task before finishing.
        String fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");
        // equals is called on the literal, so a missing extra (null) simply skips the relaunch and
        // only finishes.
        if ("Firebase".equals(fromActivity)) {
            Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume runs on every return to the screen; without clearing, each resume would append
        // a second copy of every section.
        contentLayout.removeAllViews();

        // --- Continue mission (resume to the last step you opened) ---
        String lastGuide = HajjProgressStore.getLastGuide(this);

        // A null result means no step has been opened yet, so no resume card is shown.
        if (lastGuide != null) {
            // Only "umrah" selects the Umrah list; any other stored value falls back to the Hajj
            // list.
            ArrayList<ItemInfo> items = "umrah".equals(lastGuide) ? umrahItems : hajjItems;
            int lastIdx = HajjProgressStore.getLastValue(this, lastGuide);
            // A stored index outside the current list, for example after a list got shorter, hides
            // the card instead of throwing.
            if (lastIdx >= 0 && lastIdx < items.size()) {
                LinearLayout card = createHorizontalLayout();
                GradientDrawable cardBg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFF132B25, 0xFF1D4A3D});
                cardBg.setCornerRadius(scaledPx(16));
                card.setBackground(createRippleBackground(cardBg));
                card.setPadding(scaledPx(12), scaledPx(11), scaledPx(12), scaledPx(11));

                // The image key arrays are checked separately because their lengths need not match
                // the step lists; a missing key falls back to the "kaaba" thumbnail.
                String[] imageKey = "umrah".equals(lastGuide) ? AssetText.ITEM_KEYS_SHORT : AssetText.ITEM_KEYS;
                String key = (lastIdx >= 0 && lastIdx < imageKey.length) ? imageKey[lastIdx] : null;
                if (key == null) key = "kaaba";
                card.addView(buildThumbnail(key, 54, 54, 12));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                lp.setMarginStart(scaledPx(10));
                lp.setMarginEnd(scaledPx(10));
                LinearLayout texts = createVerticalLayout();

                TextView arrow = createBodyText(getString(R.string.hj2_continue), 9.5f, accentColor);
                fitSingleLine((StyledTextView) arrow);
                texts.addView(arrow, createMatchWrapParams());

                int total = items.size();
                // Steps are shown 1-based, so a stored index of 3 appears as step 4.
                String stepLabel = ShareTextBuilder.stepLabel(lastIdx + 1, items.get(lastIdx).title);
                TextView title = createStyledText(stepLabel, 14.5f, 0xFFFFFFFF, true);
                title.setMaxLines(2);
                texts.addView(title);

                // The count of read steps is bounded by total, and both numbers go through
                // local-digit conversion before being formatted into the line after the guide
                // title.
                String progress = getGuideTitle(lastGuide) + " \u2014 " + getString(R.string.hj2_n_of_m_read,
                        CalendarFormat.toLocalDigits(HajjProgressStore.countRead(this, lastGuide, total)), CalendarFormat.toLocalDigits(total));
                texts.addView(createStyledText(progress, 10.5f, 0xFFB0C8C0, false));
                card.addView(texts, lp);

                TextView resume = createStyledText(getString(R.string.hj2_continue), 11.5f, 0xFF2B2208, true);
                resume.setBackground(createRoundedBackground(accentColor, 0, 99, 0));
                resume.setPadding(scaledPx(12), scaledPx(7), scaledPx(12), scaledPx(7));
                fitSingleLine((StyledTextView) resume);
                int screenW = getResources().getDisplayMetrics().widthPixels;
                // The pill is capped at 30% of the screen width, e.g. 324 px on a 1080 px screen,
                // so a long label cannot squeeze out the text column.
                resume.setMaxWidth(Math.round(screenW * 0.30f));
                card.addView(resume);

                // One listener serves both the card and the pill, so a tap on either opens the
                // same guide at lastIdx.
                GuideClickListener open = new GuideClickListener(this, lastGuide, lastIdx);
                card.setOnClickListener(open);
                resume.setOnClickListener(open);
                card.setContentDescription(getString(R.string.hj2_continue) + ". " + stepLabel);

                LinearLayout.LayoutParams cardLp = createMatchWrapParams();
                setMargins(cardLp, 10, 10, 10, 0);
                contentLayout.addView(card, cardLp);
            }
        }

        // --- Guides (Hajj + Umrah cards) ---
        LinearLayout cards = createHorizontalLayout();
        cards.setGravity(Gravity.TOP);
        cards.addView(buildGuideCard("hajj", "kaaba-day"), buildWeightParams(0));
        // The 8 dp start margin separates the second card; both cards take weight 1, so they split
        // the row evenly.
        cards.addView(buildGuideCard("umrah", "kaaba"), buildWeightParams(8));
        LinearLayout.LayoutParams cardsLp = createMatchWrapParams();
        setMargins(cardsLp, 10, 10, 10, 0);
        contentLayout.addView(cards, cardsLp);

        // --- Your Hajj timeline ---
        HijriCalc.HajjInfo info = HijriCalc.getHajjInfo(this);
        // Both values are read before the validity check but are used only inside it.
        int daysUntilArafah = info.daysFromStart;
        int nowHajjDay = info.hajjDay;
        if (info.valid) {
            LinearLayout tl = createVerticalLayout();
            tl.setBackground(createRippleBackground(createRoundedBackground(cardColor, edgeColor, 16, 1)));
            tl.setPadding(scaledPx(12), scaledPx(10), scaledPx(12), scaledPx(10));

            LinearLayout head = createHorizontalLayout();
            head.addView(createIcon(14, R.drawable.hjv2_ic_cal, accentColor));
            TextView tlTitle = createBodyText(getString(R.string.hj2_season_title, CalendarFormat.toLocalDigits(info.hijriYear)), 10f, accentColor);
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLp.setMarginStart(scaledPx(6));
            head.addView(tlTitle, titleLp);
            tl.addView(head);

            String big;
            // A positive hajjDay means the date falls on a Hajj day: 8, 9 and 10 get their own
            // titles, and any other positive day shares the day-11 title.
            if (nowHajjDay > 0) {
                String ritual;
                switch (nowHajjDay) {
                    case 8: ritual = getString(R.string.hj2_day8_title); break;
                    case 9: ritual = getString(R.string.hj2_day_of_arafah); break;
                    case 10: ritual = getString(R.string.hj2_eid_al_adha); break;
                    default: ritual = getString(R.string.hj2_day11_title); break;
                }
                big = getString(R.string.hj2_today_is, ritual);
            } else if (daysUntilArafah == 1) {
                big = getString(R.string.hj2_arafah_tomorrow);
            } else {
                // Counts other than 1 go through the plural resource; the whole formatted string
                // is then passed through TrackerStore.toLocalDigits.
                String s = getResources().getQuantityString(R.plurals.hj2_arafah_in, daysUntilArafah, CalendarFormat.toLocalDigits(daysUntilArafah));
                big = TrackerStore.toLocalDigits(s);
            }
            TextView tlBig = createStyledText(big, 13.5f, headerTextColor, true);
            LinearLayout.LayoutParams bigLp = createMatchWrapParams();
            setMargins(bigLp, 0, 4, 0, 0);
            tl.addView(tlBig, bigLp);

            // Expected date of the day of Arafah
            Calendar arafahDate = info.getDayCalendar(9);
            // getDayCalendar may return null, and then the expected-date line is left out.
            if (arafahDate != null) {
                tl.addView(createStyledText(getString(R.string.hj2_expected_from, CalendarFormat.formatWeekdayDate(arafahDate, true)), 10.5f, subtitleColor, false));
            }

            // Indexed by i in the loop below, so entry 0 labels day 8 and entry 5 labels day 13;
            // its six entries must match the loop bound.
            int[] nameRes = {
                    R.string.hj2_place_mina, R.string.hj2_place_arafah, R.string.hj2_eid, R.string.hj2_place_mina, R.string.hj2_place_mina, R.string.hj2_place_mina
            };
            LinearLayout days = createHorizontalLayout();
            // Outside the Hajj days the strip highlights the day of Arafah (9). During them it
            // highlights today, e.g. hajjDay 11 lights cell index 3; a hajjDay above 13 lights no
            // cell.
            int highlightDay = nowHajjDay > 0 ? nowHajjDay : 9;
            for (int i = 0; i < 6; i++) {
                int dayNum = i + 8;
                boolean active = (dayNum == highlightDay);
                LinearLayout cell = createVerticalLayout();
                cell.setGravity(Gravity.CENTER);
                cell.setBackground(createRoundedBackground(active ? 0xFF1F7A48 : surfaceColor, active ? 0xFF1F7A48 : edgeColor, 10, 1));
                cell.setPadding(0, scaledPx(4), 0, scaledPx(4));
                cell.addView(createCenteredText(CalendarFormat.toLocalDigits(dayNum), 13, active ? 0xFFFFFFFF : headerTextColor, true));
                TextView nTv = createCenteredText(getString(nameRes[i]), 9f, active ? 0xFFCFEBDA : subtitleColor, false);
                fitSingleLine((StyledTextView) nTv);
                cell.addView(nTv, createMatchWrapParams());
                // Zero width with weight 1 gives the six cells equal widths; only cells after the
                // first get a 4 dp start gap.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (i > 0) lp.setMarginStart(scaledPx(4));
                days.addView(cell, lp);
            }
            LinearLayout.LayoutParams daysLp = createMatchWrapParams();
            setMargins(daysLp, 0, 8, 0, 0);
            tl.addView(days, daysLp);
            tl.setOnClickListener(new DispatchClickListener(this, 9));
            LinearLayout.LayoutParams tlLp = createMatchWrapParams();
            setMargins(tlLp, 10, 10, 10, 0);
            contentLayout.addView(tl, tlLp);
        }

        // --- Tools ---
        contentLayout.addView(createSectionTitle(getString(R.string.hj2_tools)));

        LinearLayout tools1 = createHorizontalLayout();
        // Each row holds two equal-weight buttons, and the second has a 6 dp start margin as its
        // gap.
        tools1.addView(buildToolButton(R.drawable.hjv2_ic_loop, getString(R.string.hj2_tawaf), getString(R.string.hj2_tawaf_sub),
                new ActionClickListener5(this, 4)), buildWeightParams(0));
        tools1.addView(buildToolButton(R.drawable.hjv2_ic_walk, getString(R.string.hj2_sai), getString(R.string.hj2_sai_sub),
                new ActionClickListener4(this, 5)), buildWeightParams(6));
        LinearLayout.LayoutParams tools1Lp = createMatchWrapParams();
        setMargins(tools1Lp, 10, 4, 10, 0);
        contentLayout.addView(tools1, tools1Lp);

        // The checklist size 13 is passed to countPacked and also shown as the total, so both
        // literals must change together.
        int packed = HajjProgressStore.countPacked(this, 13);
        LinearLayout tools2 = createHorizontalLayout();
        tools2.addView(buildToolButton(R.drawable.hjv2_ic_bag, getString(R.string.hj2_packing), getString(R.string.hj2_n_of_m, CalendarFormat.toLocalDigits(packed), CalendarFormat.toLocalDigits(13)),
                new BackClickListener2(this, 4)), buildWeightParams(0));
        tools2.addView(buildToolButton(R.drawable.hjv2_ic_hands, getString(R.string.hj2_duas), getString(R.string.hj2_duas_sub),
                new MenuClickListener(this, 8)), buildWeightParams(6));
        LinearLayout.LayoutParams tools2Lp = createMatchWrapParams();
        setMargins(tools2Lp, 10, 6, 10, 0);
        contentLayout.addView(tools2, tools2Lp);
    }

    /**
     * Builds one tappable row with an icon chip and a two-line text column, both lines squeezed to
     * a single line, and gives the whole row one spoken label.
     */
    public final LinearLayout buildToolButton(int iconRes, String title, String subtitle, View.OnClickListener onClick) {
        LinearLayout row = createHorizontalLayout();
        row.setBackground(createRippleBackground(createRoundedBackground(surfaceColor, edgeColor, 14, 1)));
        row.setPadding(scaledPx(10), scaledPx(9), scaledPx(10), scaledPx(9));
        // The minimum height uses dpToPx, while the other sizes in the row go through scaledPx.
        row.setMinimumHeight(dpToPx(48));

        FrameLayout chip = new FrameLayout(this);
        chip.setBackground(createRoundedBackground(secondaryColor, 0, 10, 0));
        chip.addView(createIcon(17, iconRes, iconTint),
                new FrameLayout.LayoutParams(scaledPx(17), scaledPx(17), Gravity.CENTER));
        LinearLayout.LayoutParams chipLp = new LinearLayout.LayoutParams(scaledPx(30), scaledPx(30));
        row.addView(chip, chipLp);

        LinearLayout col = createVerticalLayout();
        TextView tTitle = createStyledText(title, 11.5f, headerTextColor, true);
        fitSingleLine((StyledTextView) tTitle);
        col.addView(tTitle, createMatchWrapParams());
        TextView tSub = createStyledText(subtitle, 9.5f, subtitleColor, false);
        fitSingleLine((StyledTextView) tSub);
        col.addView(tSub, createMatchWrapParams());

        // The text column takes all width left after the fixed 30 dp chip.
        LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        colLp.setMarginStart(scaledPx(8));
        row.addView(col, colLp);
        row.setOnClickListener(onClick);
        row.setContentDescription(title + ". " + subtitle);
        return row;
    }


    // ---- Hub-specific UI builders ----

    public final LinearLayout.LayoutParams buildWeightParams(float startDp) {
        // Zero width with weight 1 shares the row equally among children built this way; startDp
        // adds the gap before this child.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.setMarginStart(scaledPx(startDp));
        return lp;
    }

    /**
     * Builds a guide card for "hajj" or "umrah" from the matching step list and the stored read
     * count; tapping it starts ItemClickListener with that type.
     */
    public final LinearLayout buildGuideCard(String type, String image) {
        LinearLayout card = createVerticalLayout();
        card.setBackground(createRippleBackground(createRoundedBackground(surfaceColor, edgeColor, 16, 1)));
        // Clipping to the rounded outline trims the full-width hero image to the card's corners.
        card.setClipToOutline(true);

        // A width of -1 selects MATCH_PARENT in buildThumbnail; the thumbnail's own background is
        // then cleared so that only the card's shape shows.
        ImageView hero = buildThumbnail(image, -1, 78, 0);
        hero.setBackground(null);
        card.addView(hero);

        LinearLayout body = createVerticalLayout();
        body.setPadding(scaledPx(10), scaledPx(8), scaledPx(10), scaledPx(10));
        body.addView(createStyledText(getGuideTitle(type), 13.5f, headerTextColor, true));
        ArrayList<ItemInfo> items = "umrah".equals(type) ? umrahItems : hajjItems;
        int total = items.size();
        body.addView(createStyledText(getString(R.string.hj2_n_steps, CalendarFormat.toLocalDigits(total)), 10.5f, subtitleColor, false));

        int read = HajjProgressStore.countRead(this, type, total);
        // An empty list gives 0 rather than dividing by zero; 3 read of 12 gives 0.25.
        float fraction = total == 0 ? 0f : (float) read / total;
        View progress = createProgressBar(fraction);
        // The cast assumes createProgressBar already set LinearLayout.LayoutParams on the bar, so
        // the margins can be changed in place.
        LinearLayout.LayoutParams progLp = (LinearLayout.LayoutParams) progress.getLayoutParams();
        setMargins(progLp, 0, 6, 0, 0);
        body.addView(progress, progLp);

        card.addView(body);
        card.setOnClickListener(new ItemClickListener(this, type, 2));
        // The spoken label repeats the read count because the progress bar itself carries no text.
        card.setContentDescription(getGuideTitle(type) + ". "
                + getString(R.string.hj2_n_of_m_read, CalendarFormat.toLocalDigits(read), CalendarFormat.toLocalDigits(total)));
        return card;
    }

    /**
     * A negative widthDp means match the parent's width; any other value is scaled like the
     * height.
     */
    public final ImageView buildThumbnail(String image, float widthDp, float heightDp, float cornerDp) {
        ImageView thumb = new ImageView(this);
        int resId = resForThumb(image);
        // An unknown key gives 0, so no image is set and only the cream rounded background shows.
        if (resId != 0) thumb.setImageResource(resId);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setBackground(createRoundedBackground(0xFFF6F1E4, 0, cornerDp, 0));
        thumb.setClipToOutline(true);
        // Thumbnails are decorative; the cards that hold them set their own content descriptions.
        thumb.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        int w = (widthDp < 0) ? ViewGroup.LayoutParams.MATCH_PARENT : scaledPx(widthDp);
        // LinearLayout params are set here, so callers must add the thumbnail to a LinearLayout.
        thumb.setLayoutParams(new LinearLayout.LayoutParams(w, scaledPx(heightDp)));
        return thumb;
    }

    private int resForThumb(String image) {
        // A switch on a String throws on null; every caller passes a non-null key, and the resume
        // card falls back to "kaaba" first.
        switch (image) {
            case "meeqat": return R.drawable.hjv2_thumb_meeqat;
            case "ihram": return R.drawable.hjv2_thumb_ihram;
            case "tawaf": return R.drawable.hjv2_thumb_tawaf;
            case "sai": return R.drawable.hjv2_thumb_sai;
            case "hair": return R.drawable.hjv2_thumb_hair;
            case "mina": return R.drawable.hjv2_thumb_mina;
            case "arafah": return R.drawable.hjv2_thumb_arafah;
            case "muzdalifah": return R.drawable.hjv2_thumb_muzdalifah;
            case "jamarat": return R.drawable.hjv2_thumb_jamarat;
            case "items": return R.drawable.hjv2_thumb_items;
            case "kaaba": return R.drawable.hjv2_thumb_kaaba;
            case "kaaba-day": return R.drawable.hjv2_thumb_kaaba_day;
            default: return 0;
        }
    }

    public final String getGuideTitle(String type) {
        // Only "umrah" picks the Umrah title; any other value, null included, gets the Hajj title.
        return getString("umrah".equals(type) ? R.string.umrahguide : R.string.hajjguide);
    }
}
