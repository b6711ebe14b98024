/*
 * Opens the Recitations screen for the sura that BookViewQuran currently shows, using that
 * activity as the Intent's Context, and then cancels the dialog. The sura number is passed as a
 * string extra named suraid; for example, sura 18 is sent as "18".
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.Garvalix.Recitations;
import com.utils.BookViewQuran;

public final class OpenRecitationsListener implements DialogInterface.OnClickListener {
    public final BookViewQuran quranView;

    public OpenRecitationsListener(BookViewQuran bookViewQuran) {
        this.quranView = bookViewQuran;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StringBuilder sb = new StringBuilder("PASSING <<< ");
        sb.append(this.quranView.currentSura);
        System.out.println(sb.toString());
        Intent intent = new Intent(this.quranView, Recitations.class);
        intent.putExtra("suraid", String.valueOf(this.quranView.currentSura));
        this.quranView.startActivity(intent);
        dialogInterface.cancel();
    }
}
