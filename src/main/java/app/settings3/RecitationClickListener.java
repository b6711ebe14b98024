/*
 * Dialog button handler that opens the Recitations screen for the player's current surah. It
 * passes the id as a string extra named "suraid", then cancels the dialog.
 */
package app.settings3;

import android.content.DialogInterface;
import android.content.Intent;

import com.Garvalix.Recitations;

public final class RecitationClickListener implements DialogInterface.OnClickListener {

    public RecitationClickListener(AudioPlayer tp) { this.t = tp; }

    public final AudioPlayer t;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        System.out.println("PASSING " + t.suraId);
        Intent i = new Intent(t.bookView, Recitations.class);
        i.putExtra("suraid", String.valueOf(t.suraId));
        t.bookView.startActivity(i);
        dialog.cancel();
    }

}
