package app.settings3;

import com.utils.BookViewQuran;

/** What the page buttons of a book page hold: the reader's page turner. */
public final class AudioHost {
    public final BookViewQuran.PageHandler pageHandler;

    public AudioHost(BookViewQuran.PageHandler pageHandler) {
        this.pageHandler = pageHandler;
    }
}
