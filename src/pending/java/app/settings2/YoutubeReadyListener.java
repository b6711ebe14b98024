/*
 * Player-ready callback that reads a video id from config, key 22 when isMadina is "true" and 21
 * otherwise, uses a fixed id when that value is null or empty, stores the result in pendingUrl and
 * loads it from the start.
 */
package app.settings2;

import app.donation.ConfigValues;
import com.PriteDex.YoutubePlayerActivity;
import listeners.PlayerListenerAdapter;
import player.VideoPlayer;

public final class YoutubeReadyListener extends PlayerListenerAdapter {

    public final YoutubePlayerActivity activity;

    public YoutubeReadyListener(YoutubePlayerActivity youtubePlayerActivity) {
        this.activity = youtubePlayerActivity;
    }

    @Override
    public final void onReady(VideoPlayer youTubePlayer) {
        YoutubePlayerActivity youtubePlayerActivity = this.activity;
        // The string must equal "true" exactly; any other text, "True" included, takes the key 21
        // branch.
        if (youtubePlayerActivity.isMadina.equals("true")) {
            youtubePlayerActivity.pendingUrl = ConfigValues.getString(youtubePlayerActivity.self, 22);
        } else {
            youtubePlayerActivity.pendingUrl = ConfigValues.getString(youtubePlayerActivity.self, 21);
        }
        String str = youtubePlayerActivity.pendingUrl;
        // Both the null case and the empty case fall back to the fixed id for the same isMadina
        // branch.
        if (str == null || str.equals("")) {
            if (youtubePlayerActivity.isMadina.equals("true")) {
                youtubePlayerActivity.pendingUrl = "evjgWJBbC_U";
            } else {
                youtubePlayerActivity.pendingUrl = "VhzT7aCUvQs";
            }
        }
        // A start time of 0.0 seconds plays the video from the beginning.
        youTubePlayer.loadVideo(youtubePlayerActivity.pendingUrl, 0.0f);
    }
}
