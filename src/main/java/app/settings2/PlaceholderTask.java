package app.settings2;

public final class PlaceholderTask implements Runnable {
    // Only reads the static table, which loads ImportExportPage.
    @Override public final void run() { final Object[][] countries = ImportExportPage.categories; }
}
