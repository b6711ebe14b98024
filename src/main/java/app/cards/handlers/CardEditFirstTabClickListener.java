/*
 * Switches the card editor to its editable-text tab. The sticker preview and the title field are
 * loaded from the stored card text. The segment background and the label colours mark this tab as
 * active. The font chosen in the font list is then applied and the card is refreshed. Finally the
 * font list and the title field are re-enabled, undoing the lock that the second-tab handler
 * applies.
 */
package app.cards.handlers;

import android.graphics.Color;
import android.text.Html;

import app.adapters.FontNameAdapter;
import app.cards2.CardSettings;
import app.cards2.CardTextView;
import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class CardEditFirstTabClickListener implements android.view.View.OnClickListener {
    public final CardEditActivity activity;
    public CardEditFirstTabClickListener(CardEditActivity activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) {
        // Html.fromHtml parses the stored markup, and String.valueOf then drops the styling, so
        // the sticker gets plain characters.
        activity.textSticker.setText(String.valueOf(Html.fromHtml(CardSettings.cardsText)));
        activity.segmentLayout.setBackgroundResource(R.drawable.selectbg);
        activity.languageLabel.setTextColor(Color.parseColor("#444343"));
        activity.arabicLabel.setTextColor(Color.parseColor("#ffffff"));
        activity.titleEditText.setText(Html.fromHtml(CardSettings.cardsText));
        // The typeface is set before updateCardText runs, so the refresh can use the font at
        // FontNameAdapter.selectedIndex.
        CardTextView.setFontTypeface(activity.fontProvider.getTypeface(FontNameAdapter.selectedIndex));
        activity.updateCardText();
        activity.fontListView.setEnabled(true);
        activity.titleEditText.setEnabled(true);
    }
}
