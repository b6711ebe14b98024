/*
 * Kind 0 refreshes every Ramadan widget through RamadanWidget.updateAll; any other kind only calls
 * ZakatReminder.armReminderIfOn.
 */
package app.widget.tasks;

import android.content.Context;

import com.Mirefen.v2.ZakatReminder;
import com.utils.widgets.RamadanWidget;

public final class RamadanOrZakatTask implements Runnable {
    public final Context context;
    public final int kind;

    public RamadanOrZakatTask(Context context, int n) {
        this.kind = n;
        this.context = context;
    }

    @Override
    public final void run() {
        int n = this.kind;
        Context context = this.context;
        switch (n) {
            default: {
                ZakatReminder.armReminderIfOn(context);
                return;
            }
            // Kind 0 exits the switch to reach the Ramadan update.
            case 0: 
        }
        RamadanWidget.updateAll(context);
    }
}
