package app.settings2;

import android.view.View;
import android.widget.PopupMenu;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.EventsView;

import java.util.Map;

/**
 * Opens the popup menu for one event, anchored on the row's web icon. The event map and
 * position are passed to EventMenuListener, which handles the chosen item.
 */
public final class CityMenuClickListener implements View.OnClickListener {
    public final EventsView.EventAdapter holder;
    public final EventsView.EventAdapter.EventViewHolder itemHolder;
    public final Map eventMap;
    public final int position;

    public CityMenuClickListener(EventsView.EventAdapter ea, EventsView.EventAdapter.EventViewHolder vh, Map e, int pos) {
        this.holder = ea;
        this.itemHolder = vh;
        this.eventMap = e;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        EventsView.EventAdapter ea = this.holder;
        PopupMenu pm = new PopupMenu(ea.context, itemHolder.webIcon);
        pm.getMenuInflater().inflate(R.menu.mymenu, pm.getMenu());
        pm.setOnMenuItemClickListener(new EventMenuListener(ea, eventMap, position));
        pm.show();
    }
}
