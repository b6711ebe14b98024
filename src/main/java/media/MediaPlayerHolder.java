package media;

import android.media.MediaPlayer;

/** A media player, kept with the value that it was prepared for. */
public final class MediaPlayerHolder {
    public MediaPlayer player;
    public Object value;
}
