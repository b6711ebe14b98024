/*
 * Dialog button handler that opens QuranSurahDetail at surah 18 from ayah 1, then finishes the
 * reminder activity and dismisses the dialog.
 */
package app.settings2;

import android.content.DialogInterface;
import android.content.Intent;

import com.PriteDex.AlkhafReminder;
import com.Garvalix.QuranSurahDetail;

public final class OpenSurahClick implements DialogInterface.OnClickListener {

    public final AlkhafReminder reminder;

    public OpenSurahClick(AlkhafReminder alkhafReminder) {
        this.reminder = alkhafReminder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AlkhafReminder alkhafReminder = this.reminder;
        Intent intent = new Intent(alkhafReminder.getApplicationContext(), QuranSurahDetail.class);
        // Every extra is passed as a string; rowindex 17 is one less than suraid 18.
        intent.putExtra("suraid", "18");
        intent.putExtra("startaya", "1");
        intent.putExtra("playall", "0");
        intent.putExtra("tabselect", "surah");
        intent.putExtra("rowindex", "17");
        alkhafReminder.startActivity(intent);
        // Finishing after startActivity leaves the surah screen in place of the reminder.
        alkhafReminder.finish();
        dialogInterface.dismiss();
    }
}
