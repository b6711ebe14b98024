/*
 * Switches the two-way toggle to its Arabic tab. It shows arabicText with amaticFont, swaps the
 * labels' colors and shows the Arabic font panel in place of the font list. It also disables the
 * title and footer fields.
 */
package app.cardlisteners;

import android.graphics.Color;
import android.text.Html;
import android.view.View;

import app.common.AppPrefs;
import app.cards2.CardTextView;

import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class SelectSecondTabListener implements View.OnClickListener {
    public final CardEditActivity activity;

    public SelectSecondTabListener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sticker gets the plain-text form of the parsed HTML, while the title field below
        // gets the styled text.
        this.activity.textSticker.setText(String.valueOf(Html.fromHtml(AppPrefs.arabicText)));
        CardTextView.setFontTypeface(this.activity.amaticFont);
        this.activity.segmentLayout.setBackgroundResource(R.drawable.unselectbg);
        this.activity.languageLabel.setTextColor(Color.parseColor("#ffffff"));
        this.activity.arabicLabel.setTextColor(Color.parseColor("#444343"));
        this.activity.titleEditText.setText(Html.fromHtml(AppPrefs.arabicText));
        this.activity.arabicFontLayout.setVisibility(View.VISIBLE);
        this.activity.fontListView.setVisibility(View.GONE);
        // These fields stay disabled until SelectFirstTabListener enables them again.
        this.activity.footerEditText.setEnabled(false);
        this.activity.titleEditText.setEnabled(false);
    }
}
