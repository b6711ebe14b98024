package app.calendar.hijri;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.PriteDex.hijri.AddEventDialog;
import com.SydaTro.IslamicCalFree.R;

import app.settings3.CustomEventStore;

/**
 * Saves the user's event from the add-event sheet: its name, its "HJ:" (Hijri) or "EN:" date and
 * whether it is marked, then closes the sheet and tells the caller. An empty name is refused.
 */
public final class AddEventListener implements View.OnClickListener {
    public final EditText name;
    public final Activity activity;
    public final String[] hijriDate;
    public final boolean[] repeat;
    public final Dialog dialog;
    public final AddEventDialog.SaveCallback onSaved;

    public AddEventListener(EditText name, Activity activity, String[] hijriDate, boolean[] repeat, Dialog dialog,
            AddEventDialog.SaveCallback onSaved) {
        this.name = name;
        this.activity = activity;
        this.hijriDate = hijriDate;
        this.repeat = repeat;
        this.dialog = dialog;
        this.onSaved = onSaved;
    }

    @Override
    public void onClick(View view) {
        String title = name.getText().toString().trim();
        if (title.isEmpty()) {
            name.setError(activity.getString(R.string.hv2_add_my_event));
            return;
        }
        CustomEventStore store = new CustomEventStore(activity);
        try {
            store.insertEvent(title, hijriDate[0], repeat[0]);
        } finally {
            store.close();
        }
        dialog.dismiss();
        if (onSaved != null) {
            onSaved.run();
        }
    }
}
