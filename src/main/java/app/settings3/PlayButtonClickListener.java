/*
 * Forwards a click to the book view's image_play child by calling performClick on it. When the
 * view has no such child, it does nothing.
 */
package app.settings3;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

public final class PlayButtonClickListener implements View.OnClickListener {
    public final BookViewQuran bookView;
    public PlayButtonClickListener(BookViewQuran bookView) {
        this.bookView = bookView;
    }

    @Override
    public final void onClick(View v) {
        View buttonPlay = this.bookView.findViewById(R.id.image_play);
        if (buttonPlay != null) {
            buttonPlay.performClick();
        }
    }
}
