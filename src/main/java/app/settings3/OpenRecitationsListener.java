/*
 * On a dialog button press, opens the Recitations screen for the sura currently shown in the book
 * view, then cancels the dialog.
 */
package app.settings3;

import android.content.DialogInterface;
import android.content.Intent;

import com.Garvalix.Recitations;
import com.utils.BookViewQuran;

import java.io.PrintStream;

public final class OpenRecitationsListener implements DialogInterface.OnClickListener {
    public final BookViewQuran bookView;

    public OpenRecitationsListener(BookViewQuran bookView) {
        this.bookView = bookView;
    }

    @Override
    public final void onClick(DialogInterface dialog_interface, int which) {
        System.out.println("PASSING <<< ");
        PrintStream out = System.out;
        BookViewQuran bookView = this.bookView;
        out.println(bookView.currentSura);
        // The book view serves as the Context here, so it must be a live activity when the button
        // is pressed.
        Intent intent = new Intent(bookView, Recitations.class);
        // The sura number is sent as text, e.g. 36 becomes "36".
        intent.putExtra("suraid", String.valueOf(bookView.currentSura));
        bookView.startActivity(intent);
        dialog_interface.cancel();
    }
}
