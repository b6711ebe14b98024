/*
 * A clickable text span that opens its URL with an ACTION_VIEW intent from the sheet builder's
 * activity. It is drawn as underlined text in the builder's subtitle color.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ExternalLinkSpan extends ClickableSpan {
    public final String url;
    public final AccountSheet.SheetBuilder helper;

    public ExternalLinkSpan(AccountSheet.SheetBuilder helper, String url) {
        this.helper = helper;
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        // Any exception from startActivity is ignored, such as when no app can handle the URL, so
        // the click just does nothing.
        try {
            helper.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
        ds.setColor(helper.subtitleColor);
    }
}
