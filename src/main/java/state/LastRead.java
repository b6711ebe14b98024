package state;

/**
 * The book reader's last position in this run: sura, ayah and page, 1-based. 0 means nothing was
 * read yet.
 */
public final class LastRead {
    public static int sura;
    public static int ayah;
    public static int page;

    private LastRead() {
    }
}
