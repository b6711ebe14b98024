package app.cards.handlers;

import android.graphics.Color;
import android.text.Html;

import app.cards2.CardSettings;
import app.cards2.CardTextView;
import app.draggable.ResizableOverlay;
import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class CardEditSegmentTab3ClickListener implements android.view.View.OnClickListener {
    public final CardEditActivity activity;
    public CardEditSegmentTab3ClickListener(CardEditActivity activity) { this.activity = activity; }
    /**
     * Selects the third segment: the fixed text in fixedTypeface, shown read-only.
     */
    @Override
    public void onClick(android.view.View v) {
        ResizableOverlay.State state = ResizableOverlay.currentState;
        // cardText gets the raw fixedText here, while editText below gets its Html.fromHtml form.
        activity.cardText.setText(CardSettings.fixedText);
        CardTextView.setFontTypeface(activity.fixedTypeface);
        activity.segmentBackground.setBackgroundResource(R.drawable.sagmenttab3);
        activity.thirdSegmentLabel.setTextColor(Color.parseColor("#444343"));
        activity.firstSegmentLabel.setTextColor(Color.parseColor("#ffffff"));
        activity.secondSegmentLabel.setTextColor(Color.parseColor("#ffffff"));
        activity.editText.setText(Html.fromHtml(CardSettings.fixedText));
        activity.updateCardText();
        // Font choice and editing stay off until the first or second segment is chosen.
        activity.fontSelector.setEnabled(false);
        activity.editText.setEnabled(false);
    }
}
