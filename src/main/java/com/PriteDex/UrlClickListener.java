/*
 * Click listener that opens InAppWeb with the params map's "url" value as the "url" extra,
 * starting it from the owning EventAdapter's context. Nothing happens when the key is missing,
 * null or blank. The check trims the value, but the untrimmed string is what gets passed on.
 */
package com.PriteDex;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

public final class UrlClickListener implements View.OnClickListener {
    public final EventsView.EventAdapter owner;
    public final Map params;

    public UrlClickListener(EventsView.EventAdapter owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        Object urlObj = this.params.get("url");
        if (urlObj != null && !urlObj.toString().trim().isEmpty()) {
            Context context = this.owner.context;
            String url = urlObj.toString();
            if (url != null) {
                Intent webIntent = new Intent(context, InAppWeb.class);
                webIntent.putExtra("url", url);
                context.startActivity(webIntent);
            }
        }
    }
}
