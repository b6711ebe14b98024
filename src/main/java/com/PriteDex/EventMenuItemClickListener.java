/*
 * Handles the edit and delete items of an event's popup menu. Edit looks up the event by the row
 * map's "id", fills a bottom sheet with its date, name and importance, and wires listeners that
 * share one-element arrays for the picked date and importance, so the save listener sees what the
 * picker and the switch changed. Delete asks for confirmation and hands the row position and id to
 * the Yes button's listener. Handled items return true and others false.
 */
package com.PriteDex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Map;

// Event popup menu item listener: edits or deletes an event.
public final class EventMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Gives access to the owning EventsView and to the context used for the sheet.
     */
    public final EventsView.EventAdapter holder;
    /**
     * The row's map; both actions need its "id" entry.
     */
    public final Map eventData;
    /**
     * Row position, passed to the delete listener.
     */
    public final int position;

    public EventMenuItemClickListener(EventsView.EventAdapter vh,
                               Map eventData, int position) {
        this.holder = vh;
        this.eventData = eventData;
        this.position = position;
    }

    @Override public final boolean onMenuItemClick(MenuItem item) {
        EventsView.EventAdapter thisOuter = this.holder;
        EventsView eventsView = thisOuter.owner;
        int itemId = item.getItemId();
        Map map = this.eventData;

        // Any item that is neither delete nor edit returns false, leaving it unhandled.
        if (itemId != R.id.action_delete) {
            if (itemId == R.id.action_edit) {
                // A missing "id" throws NullPointerException, and a non-numeric one throws
                // NumberFormatException.
                int eventId = Integer.parseInt(map.get("id").toString());

                HashMap<String, Object> detail =
                        eventsView.dataHelper.getEventById(eventsView, eventId);
                Context ctx = thisOuter.context;
                BottomSheetDialog bsd = new BottomSheetDialog(ctx, R.style.BottomSheetDialog);

                // One-element arrays let the listeners built below change a value they all share,
                // which a captured local variable could not do.
                boolean[] hijri = new boolean[1];
                // Any non-null "isHijri" value counts as Hijri, even a Boolean false.
                hijri[0] = detail.get("isHijri") != null;

                // The same array goes to the date picker and the save listener, so both use one
                // date slot.
                final String[] editDate = {""};
                View v = LayoutInflater.from(ctx).inflate(R.layout.edit_event, null);

                TextView tvDate = (TextView) v.findViewById(R.id.textview_pick_Edit);
                tvDate.setText(detail.get("EventDate").toString());
                tvDate.setOnClickListener(new DatePickerClickListener(thisOuter, editDate, hijri, tvDate));

                EditText etName = (EditText) v.findViewById(R.id.edit_text_edit);
                etName.setText(detail.get("EventName").toString());

                ImageView btnCancel = (ImageView) v.findViewById(R.id.cancel_botttom);
                ImageView btnSave = (ImageView) v.findViewById(R.id.image_right_bottom);

                // Boolean.TRUE.equals treats null or any non-Boolean value as not important.
                boolean isIMP = Boolean.TRUE.equals(detail.get("isIMP"));
                final boolean[] imp = new boolean[1];
                imp[0] = isIMP;

                ImageView swImp = (ImageView) v.findViewById(R.id.image_switch_onof);
                // Only the on state sets a drawable; the off state keeps the layout's own image.
                if (isIMP) swImp.setImageDrawable(eventsView.getResources().getDrawable(R.drawable.switchon));
                swImp.setOnClickListener(new ToggleSwitchListener(thisOuter, imp, swImp));
                btnCancel.setOnClickListener(new DismissSheetListener(bsd));
                btnSave.setOnClickListener(new EventEditClickListener(thisOuter, etName, eventId, editDate, imp, bsd));

                bsd.setContentView(v);
                bsd.show();
                return true;
            }
            return false;
        }
        // Delete passes the id as a string, whereas edit parses it to an int.
        String eventId = map.get("id").toString();
        AlertDialog.Builder b = new AlertDialog.Builder(eventsView);
        b.setTitle(eventsView.getResources().getString(R.string.delete_event));
        b.setMessage(eventsView.getResources().getString(R.string.dyou));
        b.setPositiveButton(eventsView.getResources().getString(R.string.yes),
                new DeleteEventListener(thisOuter, position, eventId));
        b.setNegativeButton(eventsView.getResources().getString(R.string.no),
                new app.settings3.DismissClickListener());
        b.create().show();
        return true;
    }
}
