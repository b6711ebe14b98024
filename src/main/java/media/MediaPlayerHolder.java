package media;

import android.media.MediaPlayer;

/** Holds a media player. */
public final class MediaPlayerHolder {
    public MediaPlayer player;
}
