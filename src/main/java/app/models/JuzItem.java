package app.models;

/** One juz of the Quran reader's juz list (AppPrefs.juzList); no member is read yet. */
public final class JuzItem {
}
