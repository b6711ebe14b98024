/*
 * Selects the third segment tab, which shows the stored fixed text in a fixed font. The sticker
 * and title field take CardSettings.arabicText, and the panel background and label colours mark
 * tab 3 as active. The card is then refreshed. Unlike tabs 1 and 2, this tab locks both the font
 * list and the title field, so neither the text nor the font can change while it is shown.
 */
package app.cards.handlers;

import android.graphics.Color;
import android.text.Html;

import app.cards2.CardSettings;
import app.cards2.CardTextView;
import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class CardEditSegmentTab3ClickListener implements android.view.View.OnClickListener {
    public final CardEditActivity activity;
    public CardEditSegmentTab3ClickListener(CardEditActivity activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) {
        // cardText and editText below both get the Html.fromHtml form of fixedText.
        activity.textSticker.setText(Html.fromHtml(CardSettings.arabicText).toString());
        // The amaticFont is set before updateCardText, so the refresh uses it instead of the
        // font-list choice.
        CardTextView.setFontTypeface(activity.amaticFont);
        activity.multiLanguagePanel.setBackgroundResource(R.drawable.sagmenttab3);
        activity.language3Label.setTextColor(Color.parseColor("#444343"));
        activity.language1Label.setTextColor(Color.parseColor("#ffffff"));
        activity.language2Label.setTextColor(Color.parseColor("#ffffff"));
        activity.titleEditText.setText(Html.fromHtml(CardSettings.arabicText));
        activity.updateCardText();
        activity.fontListView.setEnabled(false);
        activity.titleEditText.setEnabled(false);
    }
}
