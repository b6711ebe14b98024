/*
 * Saves edits to an existing custom event when a bottom-sheet button is clicked. After checking
 * the name, it updates that event's row with the name, an optional date and the important flag. It
 * then shows a confirmation, reloads the custom events, selects the second tab and closes the
 * sheet. The date and flag come in one-element arrays that the sheet can change before the click.
 */
package com.PriteDex;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

public final class SaveEventListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final EventsView.EventAdapter host;
    public final EditText nameInput;
    public final int eventId;
    public final String[] dateHolder;
    public final boolean[] importantFlag;

    public SaveEventListener(EventsView.EventAdapter host, EditText nameInput, int eventId, String[] dateHolder, boolean[] importantFlag, com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.host = host;
        this.nameInput = nameInput;
        this.eventId = eventId;
        this.dateHolder = dateHolder;
        this.importantFlag = importantFlag;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        // A name that is empty or made only of whitespace is rejected.
        if (nameInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(host.owner, "Pls Fill The Event Name", Toast.LENGTH_SHORT).show();
        } else {
            EventsView.EventAdapter adapter = host;
            SQLiteDatabase db2 = adapter.owner.dataHelper.getWritableDatabase();
            ContentValues row = new ContentValues();
            row.put("event_name", nameInput.getText().toString());
            String eventDate = dateHolder[0];
            // A blank date leaves the stored date unchanged instead of clearing it.
            if (!eventDate.trim().isEmpty()) {
                row.put("date", eventDate);
            }
            row.put("is_imp", importantFlag[0] ? 1 : 0);
            db2.update("custom_event", row, "id=?", new String[]{String.valueOf((long) eventId)});
            // Calling run() runs the Runnable directly on the clicking thread, so the toast,
            // refresh and tab change finish before the sheet is dismissed.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(host.owner, host.owner.getResources().getString(R.string.event_edited), Toast.LENGTH_SHORT).show();

                    EventsView.refreshCustomEvents(host.owner);
                    host.owner.tabLayout.getTabAt(1).select();
                }
            }).run();
            sheet.dismiss();
        }
    }
}
