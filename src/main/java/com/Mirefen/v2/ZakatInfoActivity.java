/*
 * Shows one explanatory Zakat topic, chosen by the "zv2_topic" intent extra, as a stack of cards
 * inside a scroll view. onCreate resolves the topic through a chain of fallbacks, then builds the
 * header with a share button. It adds a description card, a gold and silver threshold card only
 * for the nisab topic, optional counting and difference cards, and a list of tappable sources.
 * createHighlightedRow and createInfoRow are the card and row builders that this content uses.
 */
package com.Mirefen.v2;

import dramerex.ListTailAndLog;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.calendar.hijri.CalendarFormat;
import app.listeners.MultiClickListener;
import app.quran.ui.BackClickListener2;
import app.text.TextJoiner;

import com.SydaTro.IslamicCalFree.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import zakat.ui.ZakatPrefs;

public class ZakatInfoActivity extends ZakatV2Activity {
    /**
     * Assigned in onCreate; it stays null only on the path that finishes the activity.
     */
    public ZakatInfoLoader.Topic topic;

    /**
     * The left label takes the remaining width through the weighted params, which pushes the bold
     * value to the end of the row.
     */
    public final LinearLayout createInfoRow(String leftText, String rightText) {
        LinearLayout row = createRow();
        row.setPadding(0, scaledDp(5.0f), 0, scaledDp(5.0f));
        TextView leftTextView = createText(leftText, 12.0f, subtitleColor, false);
        row.addView(leftTextView, ZakatV2Activity.createWeightedParams());
        TextView rightTextView = createText(rightText, 12.5f, textColor, true);
        row.addView(rightTextView);
        return row;
    }

    public final LinearLayout createHighlightedRow(String title, String body, boolean showIcon) {
        LinearLayout container = createCard();
        // showIcon adds no icon; when true it swaps the card background for
        // roundedBackground(accentColor, highlightColor, 16, 1) and draws the title in hintColor
        // instead of onSurfaceColor.
        if (showIcon) {
            container.setBackground(roundedBackground(accentColor, highlightColor, 16.0f, 1.0f));
        }
        container.setPadding(scaledDp(12.0f), scaledDp(10.0f), scaledDp(12.0f), scaledDp(12.0f));
        TextView titleTextView = createCaption(title, 10.0f, showIcon ? hintColor : onSurfaceColor);
        LinearLayout.LayoutParams titleParams = createMatchWidthParams();
        setMargins(titleParams, 0.0f, 0.0f, 0.0f, 4.0f);
        container.addView(titleTextView, titleParams);
        TextView bodyTextView = createText(body, 12.0f, subtitleColor, false);
        bodyTextView.setLineSpacing(scaledDp(3.0f), 1.0f);
        // Selectable body text lets readers copy the explanation.
        bodyTextView.setTextIsSelectable(true);
        container.addView(bodyTextView);
        return container;
    }

    @Override 
    public final void onBackPressed() {
        showInterstitial();
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String topicId = getIntent().getStringExtra("zv2_topic");
        // Lookup order is the requested id in getInfo, then in getDefaultInfo, then "nisab" in
        // getInfo, then "nisab" in getDefaultInfo; the first non-null result is used.
        ZakatInfoLoader.Topic foundTopic = ZakatInfoLoader.loadTopic(topicId, ZakatInfoLoader.getInfo(this));
        if (foundTopic == null) {
            foundTopic = ZakatInfoLoader.loadTopic(topicId, ZakatInfoLoader.getDefaultInfo(this));
        }
        this.topic = foundTopic;
        if (this.topic == null) {
            ZakatInfoLoader.Topic fallbackTopic = ZakatInfoLoader.loadTopic("nisab", ZakatInfoLoader.getInfo(this));
            this.topic = fallbackTopic == null ? ZakatInfoLoader.loadTopic("nisab", ZakatInfoLoader.getDefaultInfo(this)) : fallbackTopic;
        }
        ZakatInfoLoader.Topic currentTopic = this.topic;
        // If even the nisab fallback is missing, the activity finishes before any layout is built.
        if (currentTopic == null) {
            finish();
            return;
        }
        setupHeader(currentTopic.title, createIconButton(R.drawable.dv2_ic_share, getString(R.string.zv2_share), new BackClickListener2(this, 6)));
        ScrollView scrollView = new ScrollView(this);
        LinearLayout contentLayout = createColumn();
        contentLayout.setPadding(0, scaledDp(10.0f), 0, scaledDp(20.0f));
        scrollView.addView(contentLayout);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // On tablets the scroll area is capped at 680dp and centered; narrower screens keep their
        // full width.
        if (this.isTablet) {
            scrollParams.width = Math.min(getResources().getDisplayMetrics().widthPixels, dpToPx(680.0f));
            scrollParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        this.bodyLayout.addView(scrollView, scrollParams);
        LinearLayout whatItIsCard = createHighlightedRow(getString(R.string.zv2_what_it_is), this.topic.description, false);
        contentLayout.addView(whatItIsCard);
        if ("nisab".equals(this.topic.topicId)) {
            String currency = ZakatPrefs.getSavedCurrency(this);
            // Rates are loaded for the user's saved currency, so the amounts below are formatted
            // in that same currency.
            ZakatState.PriceRates rates = PriceFetcher.loadRates(this, currency);
            // rateCurrency is used as the price date string; an empty value selects the no-price
            // message.
            String pricesDate = rates.rateCurrency;
            LinearLayout ratesContainer = createCard();
            ratesContainer.setPadding(scaledDp(12.0f), scaledDp(10.0f), scaledDp(12.0f), scaledDp(10.0f));
            TextView measuresTextView = createCaption(getString(R.string.zv2_two_measures), 10.0f, onSurfaceColor);
            LinearLayout.LayoutParams measuresParams = createMatchWidthParams();
            setMargins(measuresParams, 0.0f, 0.0f, 0.0f, 4.0f);
            ratesContainer.addView(measuresTextView, measuresParams);
            // Each threshold is the rate times a fixed weight, 85 for gold and 595 for silver, so
            // a goldRate of 60 gives 5100. When hasValidRates is false, both values show an em
            // dash instead.
            ratesContainer.addView(createInfoRow(getString(R.string.zv2_pure_gold, CalendarFormat.toLocalDigits(85)), rates.hasValidRates() ? formatCurrency(rates.goldRate * 85.0, currency, false) : "\u2014"));
            ratesContainer.addView(createInfoRow(getString(R.string.zv2_pure_silver, CalendarFormat.toLocalDigits(595)), rates.hasValidRates() ? formatCurrency(rates.silverRate * 595.0, currency, false) : "\u2014"));
            String statusText;
            if (pricesDate.isEmpty()) {
                statusText = getString(R.string.zv2_no_price);
            } else {
                // rates.isFresh picks which of the two status strings is used, and both take the
                // date as their argument.
                int statusRes = rates.isFresh ? R.string.zv2_old_prices : R.string.zv2_spot_prices;
                try {
                    // Reformats the stored year-month-day text for display; if parsing fails, the
                    // raw string is shown unchanged.
                    Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(pricesDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(parsed);
                    pricesDate = ZakatV2Activity.formatDate(cal);
                } catch (Exception e) {
                }
                statusText = getString(statusRes, pricesDate);
            }
            // The status sentence and the shop text are joined with a single space.
            StringBuilder joiner = TextJoiner.join(statusText, " ");
            String statusTextWithShop = joiner.append(getString(R.string.zv2_shop_lower)).toString();
            TextView statusTextView = createText(statusTextWithShop, 10.0f, onSurfaceColor, false);
            LinearLayout.LayoutParams statusParams = createMatchWidthParams();
            setMargins(statusParams, 0.0f, 4.0f, 0.0f, 0.0f);
            ratesContainer.addView(statusTextView, statusParams);
            contentLayout.addView(ratesContainer);
        }
        // The counting and difference cards appear only when their text is non-null and non-empty;
        // only the difference card uses the highlighted style.
        if (this.topic.countText != null && !this.topic.countText.isEmpty()) {
            contentLayout.addView(createHighlightedRow(getString(R.string.zv2_how_counted), this.topic.countText, false));
        }
        if (this.topic.differenceText != null && !this.topic.differenceText.isEmpty()) {
            contentLayout.addView(createHighlightedRow(getString(R.string.zv2_where_differ), this.topic.differenceText, true));
        }
        // sources is used without a null check here, unlike the two text fields above.
        if (!this.topic.sources.isEmpty()) {
            LinearLayout sourcesContainer = createCard();
            sourcesContainer.setPadding(scaledDp(12.0f), scaledDp(10.0f), scaledDp(12.0f), scaledDp(6.0f));
            TextView sourcesCaptionTextView = createCaption(getString(R.string.zv2_sources), 10.0f, onSurfaceColor);
            LinearLayout.LayoutParams sourcesCaptionParams = createMatchWidthParams();
            setMargins(sourcesCaptionParams, 0.0f, 0.0f, 0.0f, 2.0f);
            sourcesContainer.addView(sourcesCaptionTextView, sourcesCaptionParams);
            for (Object sourceObj : this.topic.sources) {
                // Each source is a String array whose first element is the visible label, followed
                // by a chevron character; the whole array is handed to the click listener.
                String[] source = (String[]) sourceObj;
                TextView sourceLink = createText(ListTailAndLog.append(new StringBuilder(), source[0], " \u203a"), 11.5f, onAccentColor, true);
                // The 44dp minimum height gives each link a comfortable tap target.
                sourceLink.setMinHeight(dpToPx(44.0f));
                sourceLink.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                sourceLink.setOnClickListener(new MultiClickListener(3, this, source));
                sourcesContainer.addView(sourceLink, createMatchWidthParams());
            }
            contentLayout.addView(sourcesContainer);
        }
        loadBannerAd();
    }
}
