/*
 * Selects the first of three segments in the multi-language panel. It shows savedCardsText in the
 * sticker and title, sets the panel background to sagmenttab1 and makes the first label dark and
 * the other two white. It then applies the default asset font, shows the font list and makes both
 * text fields editable. Each of the three segment listeners sets all three label colors, so only
 * the selected label is dark.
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

public final class SelectSegmentTab1Listener implements View.OnClickListener {
    public final CardEditActivity activity;

    public SelectSegmentTab1Listener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.textSticker.setText(String.valueOf(Html.fromHtml(AppPrefs.savedCardsText)));
        // The typeface is cleared here and replaced a few lines below, so the font in effect at
        // the end is the default asset one.
        CardTextView.setFontTypeface(null);
        this.activity.multiLanguagePanel.setBackgroundResource(R.drawable.sagmenttab1);
        this.activity.language1Label.setTextColor(Color.parseColor("#444343"));
        this.activity.language2Label.setTextColor(Color.parseColor("#ffffff"));
        this.activity.language3Label.setTextColor(Color.parseColor("#ffffff"));
        this.activity.titleEditText.setText(Html.fromHtml(AppPrefs.savedCardsText));

        // fontFiles is indexed with DEFAULT_FONT_INDEX to get the asset file name, and a new
        // Typeface is created from it on each click.
        Typeface defaultFont = Typeface.createFromAsset(this.activity.getAssets(), this.activity.fontFiles.get(Constants.DEFAULT_FONT_INDEX));
        CardTextView.setFontTypeface(defaultFont);

        this.activity.arabicFontLayout.setVisibility(View.GONE);
        this.activity.fontListView.setVisibility(View.VISIBLE);

        this.activity.footerEditText.setEnabled(true);
        this.activity.titleEditText.setEnabled(true);
    }
}
