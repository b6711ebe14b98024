/*
 * Dialog button handler that finishes the AlkhafReminder activity and then dismisses the dialog,
 * without opening the surah the way OpenSurahClick does.
 */
package app.settings2;

import android.content.DialogInterface;

import com.PriteDex.AlkhafReminder;

public final class FinishReminderClick implements DialogInterface.OnClickListener {

    public final AlkhafReminder reminder;

    public FinishReminderClick(AlkhafReminder alkhafReminder) {
        this.reminder = alkhafReminder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.reminder.finish();
        dialogInterface.dismiss();
    }
}
