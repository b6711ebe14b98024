/*
 * Switches the card editor's two-way toggle to its first tab. It shows savedCardsText in the
 * sticker and title field, recolors both labels and applies the font at
 * Constants.DEFAULT_FONT_INDEX. It also shows the font list instead of the Arabic font panel and
 * re-enables text editing. SelectSecondTabListener reverses each of these steps.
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

public final class SelectFirstTabListener implements View.OnClickListener {
    public final CardEditActivity activity;

    public SelectFirstTabListener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf drops the spans that Html.fromHtml produced, so the sticker gets plain
        // text while the title field keeps the styled text.
        this.activity.textSticker.setText(String.valueOf(Html.fromHtml(AppPrefs.savedCardsText)));
        this.activity.segmentLayout.setBackgroundResource(R.drawable.selectbg);
        this.activity.languageLabel.setTextColor(Color.parseColor("#444343"));
        this.activity.arabicLabel.setTextColor(Color.parseColor("#ffffff"));
        this.activity.titleEditText.setText(Html.fromHtml(AppPrefs.savedCardsText));

        // A new Typeface is loaded from the asset file named at DEFAULT_FONT_INDEX in fontFiles
        // each time this is clicked.
        Typeface defaultFont = Typeface.createFromAsset(this.activity.getAssets(), this.activity.fontFiles.get(Constants.DEFAULT_FONT_INDEX));
		CardTextView.setFontTypeface(defaultFont);
		
		this.activity.arabicFontLayout.setVisibility(View.GONE);
		this.activity.fontListView.setVisibility(View.VISIBLE);
		
		this.activity.footerEditText.setEnabled(true);
		this.activity.titleEditText.setEnabled(true);
    }
}
