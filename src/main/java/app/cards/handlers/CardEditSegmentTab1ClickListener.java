/*
 * Selects the first of three segment tabs in the card editor's multi-language panel. The sticker
 * and title field load the stored card text, and the panel background and the three label colours
 * mark tab 1 as active. The font-list choice is applied before updateCardText refreshes the card.
 * Editing and font choice are re-enabled for this tab.
 */
package app.cards.handlers;

import android.graphics.Color;
import android.text.Html;

import app.cards2.CardSettings;
import app.cards2.CardTextView;
import app.adapters.FontNameAdapter;
import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class CardEditSegmentTab1ClickListener implements android.view.View.OnClickListener {
    public final CardEditActivity activity;
    public CardEditSegmentTab1ClickListener(CardEditActivity activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) {
        activity.textSticker.setText(String.valueOf(Html.fromHtml(CardSettings.cardsText)));
        // This null typeface is only temporary: it is replaced below by the font-list selection
        // once the title text has been set.
        CardTextView.setFontTypeface(null);
        activity.multiLanguagePanel.setBackgroundResource(R.drawable.sagmenttab1);
        activity.language1Label.setTextColor(Color.parseColor("#444343"));
        activity.language2Label.setTextColor(Color.parseColor("#ffffff"));
        activity.language3Label.setTextColor(Color.parseColor("#ffffff"));
        activity.titleEditText.setText(Html.fromHtml(CardSettings.cardsText));
        CardTextView.setFontTypeface(activity.fontProvider.getTypeface(FontNameAdapter.selectedIndex));
        activity.updateCardText();
        activity.fontListView.setEnabled(true);
        activity.titleEditText.setEnabled(true);
    }
}
