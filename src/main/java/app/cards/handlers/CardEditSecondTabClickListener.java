/*
 * Switches the card editor to its fixed-text tab, the counterpart of the first-tab handler. The
 * sticker and title field show CardSettings.arabicText, and the segment background and label
 * colours swap to mark this tab as active. The card is then refreshed, and the font list and title
 * field are disabled so the text cannot be edited here.
 */
package app.cards.handlers;

import android.graphics.Color;
import android.text.Html;

import app.cards2.CardSettings;
import app.cards2.CardTextView;
import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class CardEditSecondTabClickListener implements android.view.View.OnClickListener {
    public final CardEditActivity activity;
    public CardEditSecondTabClickListener(CardEditActivity activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) {
        activity.textSticker.setText(String.valueOf(Html.fromHtml(CardSettings.arabicText)));
        // The activity's fixed amaticFont replaces whatever the font list has selected.
        CardTextView.setFontTypeface(activity.amaticFont);
        activity.segmentLayout.setBackgroundResource(R.drawable.unselectbg);
        activity.languageLabel.setTextColor(Color.parseColor("#ffffff"));
        activity.arabicLabel.setTextColor(Color.parseColor("#444343"));
        activity.titleEditText.setText(Html.fromHtml(CardSettings.arabicText));
        activity.updateCardText();
        activity.fontListView.setEnabled(false);
        activity.titleEditText.setEnabled(false);
    }
}
