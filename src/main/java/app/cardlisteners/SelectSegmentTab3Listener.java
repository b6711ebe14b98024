/*
 * Selects the third, Arabic segment. It applies amaticFont, sets the background to sagmenttab3 and
 * makes its own label dark and the other two white. It shows the Arabic font panel in place of the
 * font list and disables both text fields.
 */
package app.cardlisteners;

import android.graphics.Color;
import android.text.Html;
import android.view.View;

import app.common.AppPrefs;
import app.cards2.CardTextView;

import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class SelectSegmentTab3Listener implements View.OnClickListener {
    public final CardEditActivity activity;

    public SelectSegmentTab3Listener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // As in the other tabs, the sticker and the title field are both given arabicText parsed
        // with Html.fromHtml.
        this.activity.textSticker.setText(String.valueOf(Html.fromHtml(AppPrefs.arabicText)));
        // Unlike segments one and two, no asset font is loaded afterwards, so amaticFont stays in
        // effect.
        CardTextView.setFontTypeface(this.activity.amaticFont);
        this.activity.multiLanguagePanel.setBackgroundResource(R.drawable.sagmenttab3);
        this.activity.language3Label.setTextColor(Color.parseColor("#444343"));
        this.activity.language1Label.setTextColor(Color.parseColor("#ffffff"));
        this.activity.language2Label.setTextColor(Color.parseColor("#ffffff"));
        this.activity.titleEditText.setText(Html.fromHtml(AppPrefs.arabicText));
        this.activity.arabicFontLayout.setVisibility(View.VISIBLE);

        this.activity.fontListView.setVisibility(View.GONE);
        // Both fields stay disabled until segment one or two is chosen, because those listeners
        // re-enable them.
        this.activity.footerEditText.setEnabled(false);
        this.activity.titleEditText.setEnabled(false);
    }
}
