package app.model;

public final class DownloadItem {
    public String name;
    public String url;
    public String fileName;
    public String filePath;
    /**
     * Boxed Boolean; unboxing a null value throws NullPointerException.
     */
    public Boolean isDownloaded;
}
