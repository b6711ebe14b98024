/*
 * Handles the two items of a custom event's popup menu. Each one opens an AlertDialog whose
 * positive button writes to a CustomEventStore that is opened for that one change and closed in a
 * finally block. The activity is then asked to reload its list.
 */
package app.calendar.hijri;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.settings3.CustomEventStore;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.EventRepository;
import com.PriteDex.hijri.EventsV2Activity;

import java.util.Map;

/**
 * Edit and delete actions of a custom event's popup on the events screen. Edit renames the event
 * and keeps its date and important flag; delete asks first. The list reloads after either change.
 */
public final class EventMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final EventsV2Activity activity;
    public final EventRepository.HijriEvent event;

    public EventMenuListener(EventsV2Activity activity, EventRepository.HijriEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // The item counts as handled (true) as soon as the yes/no dialog is shown, before the user
        // answers.
        if (itemId == R.id.action_delete) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.delete_event)
                    .setMessage(R.string.dyou)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        CustomEventStore store = new CustomEventStore(activity);
                        try {
                            store.deleteEvent(event.id);
                        } finally {
                            store.close();
                        }
                        // The reload runs only after the store has been closed.
                        activity.reloadEvents();
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
            return true;
        }
        if (itemId == R.id.action_edit) {
            // The edit field starts filled with the current title.
            final EditText name = new EditText(activity);
            name.setText(event.title);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.editnotetitle)
                    .setView(name)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        String title = name.getText().toString().trim();
                        // An empty or blank title changes nothing and skips the reload; the dialog
                        // still closes on the positive button.
                        if (title.isEmpty()) {
                            return;
                        }
                        CustomEventStore store = new CustomEventStore(activity);
                        try {
                            // The stored row is read only to carry over its important flag.
                            // Boolean.TRUE.equals makes a missing or non-Boolean "isIMP" count as
                            // not important.
                            Map stored = store.getEventById(activity, (int) event.id);
                            // A blank date keeps the stored one.
                            store.updateEvent(event.id, title, "", Boolean.TRUE.equals(stored.get("isIMP")));
                        } finally {
                            store.close();
                        }
                        activity.reloadEvents();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        // Any other menu item is reported as not handled.
        return false;
    }
}
