/*
 * Mutable record of one downloadable file: location fields, sura and ayas strings, and download,
 * playback and missing flags.
 */
package app.model;

public final class DownloadItem {
    public String name;
    public String url;
    public String fileName;
    public String filePath;
    public Boolean isDownloaded;

    public boolean playing;
    public String indexId;
    public String sura;
    public String ayas;
    public String isRed;
    public Boolean missing;
}
