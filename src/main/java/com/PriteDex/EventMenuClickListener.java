/*
 * Opens the popup menu for one event row when its view is clicked. The menu is anchored on the row
 * holder's web icon and inflated from the mymenu resource. The picked item goes to an
 * EventMenuItemClickListener built with the same adapter, event map and position.
 */
package com.PriteDex;

import android.view.View;
import android.widget.PopupMenu;

import com.SydaTro.IslamicCalFree.R;

import java.util.Map;

public final class EventMenuClickListener implements View.OnClickListener {
    public final EventsView.EventAdapter group;
    public final EventsView.EventAdapter.EventViewHolder child;
    public final Map values;
    public final int position;

    public EventMenuClickListener(EventsView.EventAdapter adapter, EventsView.EventAdapter.EventViewHolder holder, Map map, int groupPosition) {
        group = adapter;
        child = holder;
        values = map;
        position = groupPosition;
    }

    @Override
    public final void onClick(View v) {
        EventsView.EventAdapter a = group;
        int pos = position;
        PopupMenu popup = new PopupMenu(a.context, child.webIcon);
        popup.getMenuInflater().inflate(R.menu.mymenu, popup.getMenu());
        popup.setOnMenuItemClickListener(new EventMenuItemClickListener(a, values, pos));
        popup.show();
    }
}
