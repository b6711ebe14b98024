/*
 * Selects the second segment tab, which shows the stored Hijri date string. The sticker and title
 * field are filled from CardSettings.hijriDate, and the panel background and label colours mark
 * tab 2 as active. The font-list selection is applied before updateCardText refreshes the card.
 * Unlike tab 3, the date stays editable and the font list stays enabled.
 */
package app.cards.handlers;

import android.graphics.Color;
import android.text.Html;

import app.adapters.FontNameAdapter;
import app.cards2.CardSettings;
import app.cards2.CardTextView;
import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class CardEditSegmentTab2ClickListener implements android.view.View.OnClickListener {
    public final CardEditActivity activity;
    public CardEditSegmentTab2ClickListener(CardEditActivity activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) {
        activity.textSticker.setText(String.valueOf(Html.fromHtml(CardSettings.hijriDate)));
        // The null typeface set here is overwritten below, so the font used at the end of this
        // method is always the selected one.
        CardTextView.setFontTypeface(null);
        activity.multiLanguagePanel.setBackgroundResource(R.drawable.sagmenttab2);
        activity.language2Label.setTextColor(Color.parseColor("#444343"));
        activity.language1Label.setTextColor(Color.parseColor("#ffffff"));
        activity.language3Label.setTextColor(Color.parseColor("#ffffff"));
        activity.titleEditText.setText(Html.fromHtml(CardSettings.hijriDate));
        CardTextView.setFontTypeface(activity.fontProvider.getTypeface(FontNameAdapter.selectedIndex));
        activity.updateCardText();
        activity.fontListView.setEnabled(true);
        activity.titleEditText.setEnabled(true);
    }
}
