/*
 * Selects the middle segment of the multi-language panel and shows hijriDateText in the sticker
 * and title field. Otherwise it matches segment one: background sagmenttab2, its own label dark
 * and the others white, default asset font, font list shown and editing enabled.
 */
package app.cardlisteners;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;

import app.adapters.Constants;
import app.common.AppPrefs;
import app.cards2.CardTextView;

import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class SelectSegmentTab2Listener implements View.OnClickListener {
    public final CardEditActivity activity;

    public SelectSegmentTab2Listener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // hijriDateText is parsed as HTML; the sticker gets the plain string, and the title field
        // gets the styled text.
        this.activity.textSticker.setText(String.valueOf(Html.fromHtml(AppPrefs.hijriDateText)));
        // Cleared first, then overwritten below by the default asset font, which is the one left
        // in effect.
        CardTextView.setFontTypeface(null);
        this.activity.multiLanguagePanel.setBackgroundResource(R.drawable.sagmenttab2);
        this.activity.language2Label.setTextColor(Color.parseColor("#444343"));
        this.activity.language1Label.setTextColor(Color.parseColor("#ffffff"));
        this.activity.language3Label.setTextColor(Color.parseColor("#ffffff"));
        this.activity.titleEditText.setText(Html.fromHtml(AppPrefs.hijriDateText));

        Typeface defaultFont = Typeface.createFromAsset(this.activity.getAssets(), this.activity.fontFiles.get(Constants.DEFAULT_FONT_INDEX));
        CardTextView.setFontTypeface(defaultFont);

        this.activity.arabicFontLayout.setVisibility(View.GONE);
        // The font list and the Arabic font panel are always switched together, so only one of
        // them is visible.
        this.activity.fontListView.setVisibility(View.VISIBLE);

        this.activity.footerEditText.setEnabled(true);
        this.activity.titleEditText.setEnabled(true);
    }
}
