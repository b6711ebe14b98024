package app.models;

/** One page of the Quran reader's page list (AppPrefs.pageList); no member is read yet. */
public final class PageItem {
}
