package app.settings3;

/** What the page layout callbacks of a book page hold: the reader's page audio. */
public final class PageController {
    public final AudioPlayer player;

    public PageController(AudioPlayer player) {
        this.player = player;
    }
}
