/*
 * Opens the "url" entry of a parameter map in the in-app web screen when a view is clicked.
 * Nothing starts when that entry is an empty string.
 */
package com.PriteDex;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

public final class OpenUrlListener implements View.OnClickListener {
    public final EventsView.EventAdapter host;
    public final Map params;

    public OpenUrlListener(EventsView.EventAdapter host, Map params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {

        if (!params.get("url").equals("")) {
            // The adapter's owner serves as the Context that builds the intent and starts the
            // activity.
            Context context = host.owner;
            String url = params.get("url").toString();
            if (url != null) {
                Intent intent = new Intent(context, InAppWeb.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        }

    }
}
