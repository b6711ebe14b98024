package app.place;

import android.net.Uri;
import android.os.Parcelable;

/** One media item of a place: its image in four sizes, a video address, a title and a description. */
public abstract class MediaAssetsBase implements Parcelable {
    public final MediaAsset original;
    public final MediaAsset compressed;
    public final MediaAsset thumbnail;
    public final MediaAsset preview;
    public final Uri videoUri;
    public final String title;
    public final String description;

    public MediaAssetsBase(MediaAsset original, MediaAsset compressed, MediaAsset thumbnail,
            MediaAsset preview, Uri videoUri, String title, String description) {
        this.original = original;
        this.compressed = compressed;
        this.thumbnail = thumbnail;
        this.preview = preview;
        this.videoUri = videoUri;
        this.title = title;
        this.description = description;
    }
}
