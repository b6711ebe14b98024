/*
 * Stored as a public static array of records whose fields are final and set once; callers pick a
 * track by its position in the array. Both entries name Creative Commons terms, one a
 * public-domain dedication and one a share-alike license, and keep the license and source as plain
 * link strings.
 */
package app.settings3;

/**
 * Title, author, license and source of the bundled adhan recordings.
 */
public final class AdhanSources {

    public static final class AdhanTrack {
        public final String title;
        public final String author;
        public final String license;
        public final String licenseUrl;
        public final String sourceUrl;

        public AdhanTrack(String title, String author, String license, String licenseUrl, String sourceUrl) {
            this.title = title;
            this.author = author;
            this.license = license;
            this.licenseUrl = licenseUrl;
            this.sourceUrl = sourceUrl;
        }
    }

    /**
     * The array reference and its slots can still be reassigned; only the records inside are
     * fixed.
     */
    public static final AdhanTrack[] tracks = new AdhanTrack[] {
        new AdhanTrack(
            "Beautiful adhan",
            "Sky-listener",
            "CC0 1.0",
            "https://creativecommons.org/publicdomain/zero/1.0/",
            "https://commons.wikimedia.org/wiki/File:Beautiful_adhan.ogg"
        ),
        new AdhanTrack(
            "The Adhan - Muslim Call to Prayer - Sami Noor",
            "Rivermoon",
            "CC BY-SA 4.0",
            "https://creativecommons.org/licenses/by-sa/4.0/",
            "https://commons.wikimedia.org/wiki/File:The_Adhan_-_Muslim_Call_to_Prayer_-_Sami_Noor.mp3"
        ),
    };
}
