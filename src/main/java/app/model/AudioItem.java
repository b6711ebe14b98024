/*
 * Mutable audio entry record: source url, local path, and download, playback and completion flags.
 */
package app.model;

public final class AudioItem {
    public String name;
    public String url;
    public String filePath;
    public Boolean isDownloaded;

    public boolean playing;
    public String indexID;
    public String sura;
    public String ayas;
    public Boolean completeFlag;
}
