/*
 * Advances a play-all sequence when a track ends. For kind 0 the player keeps a primary and a
 * secondary track list. With only the primary list, a track replays while repeat is on and under
 * its limit, then the primary index moves on. With both lists, completions alternate between them,
 * and repeatCount and repeatReady step secondaryIndex back before the primary index advances. When
 * no position is left in either list, playback stops and the shared static player is released.
 */
package app.settings3;

import dramerex.ShapeAndPrefs;

import android.media.MediaPlayer;

import app.listeners.MyDayTracker;

import com.utils.PlayStateApplier;

/**
 * Shared completion handler. Kind 0 targets this package's AudioPlayer, and any other kind targets
 * the ZalreLia AudioPlayer.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int kind;

    public final Object target;

    public PlaybackCompletionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0: {
                AudioPlayer player = (AudioPlayer) target;
                PlayStateApplier applier = player.playStateApplier;
                var finished = player.playAllCallback;

                // Every completion is recorded before any branch, so repeats are recorded too.
                MyDayTracker.recordAct(player.bookView, 2);

                // With a single list and repeatLimit 3, the same track replays at counts 0, 1 and
                // 2, so it plays four times in all.
                if (player.repeatEnabled == true &&
                        player.repeatCount < player.repeatLimit &&
                        player.secondaryTracks.isEmpty()) {
                    player.repeatCount++;
                    player.playCurrent();
                    return;
                }

                if (player.secondaryTracks.isEmpty()) {
                    player.repeatCount = 0;
                }

                if (!player.secondaryTracks.isEmpty()) {
                    // With a secondary list, each completion flips playingPrimary, so the branches
                    // below alternate between the two lists.
                    player.playingPrimary = !player.playingPrimary;
                }

                if (player.playingPrimary && player.primaryIndex < player.primaryTracks.size()) {

                    if (player.secondaryTracks.isEmpty()) {
                        player.primaryIndex++;

                        // With no secondary list, secondaryIndex 0 already meets the size check of
                        // 0, so only the primary index decides whether play-all is finished.
                        if (player.primaryIndex >= player.primaryTracks.size() &&
                                player.secondaryIndex >= player.secondaryTracks.size()) {
                            player.playAllFinished = true;
                            player.primaryIndex = 0;
                            player.secondaryIndex = 0;
                            finished.onPlayAllFinished();
                        } else {
                            player.playCurrent();
                        }
                    } else {
                        ShapeAndPrefs.printLine(new StringBuilder("PLAY ALL NEXT "), player.primaryIndex, System.out);
                        ShapeAndPrefs.printLine(new StringBuilder("PLAY ALL NEXT "), player.secondaryIndex, System.out);
                        ShapeAndPrefs.printLine(new StringBuilder("PLAY ALL NEXT "), player.repeatLimit, System.out);
                        ShapeAndPrefs.printLine(new StringBuilder("PLAY ALL NEXT "), player.repeatCount, System.out);
                        System.out.println("PLAY ALL NEXT " + player.repeatReady);

                        // Trace with repeatLimit 2, count 0 and repeatReady true. This branch
                        // steps secondaryIndex back and sets count to 1. The next primary pass is
                        // not ready, so it falls to the last branch and count becomes 2. The pass
                        // after that matches count == limit and advances primaryIndex. Between
                        // these passes, the secondary branch moves secondaryIndex forward again.
                        if (player.repeatEnabled == true &&
                                player.repeatCount < player.repeatLimit &&
                                player.repeatReady) {
                            player.repeatReady = false;
                            player.repeatCount++;
                            player.secondaryIndex--;
                            player.playCurrent();
                        } else if (player.repeatCount == player.repeatLimit) {
                            player.repeatCount = 0;
                            player.repeatReady = true;
                            player.primaryIndex++;

                            if (player.primaryIndex >= player.primaryTracks.size() &&
                                    player.secondaryIndex >= player.secondaryTracks.size()) {
                                player.playAllFinished = true;
                                player.primaryIndex = 0;
                                player.secondaryIndex = 0;
                                finished.onPlayAllFinished();
                            } else {
                                player.playCurrent();
                            }
                        } else if (player.repeatCount > player.repeatLimit) {
                            System.out.println("DONE<<<<<<<JORDAN");
                            player.repeatCount = 0;
                            player.repeatReady = true;
                            player.primaryIndex++;
                            player.playCurrent();
                        } else {
                            player.repeatReady = false;
                            player.repeatCount++;
                            player.secondaryIndex--;
                            player.playCurrent();
                        }
                    }
                } else if (!player.playingPrimary && player.secondaryIndex < player.secondaryTracks.size()) {
                    // The secondary side only moves forward; all repeat state is handled on the
                    // primary side.
                    player.secondaryIndex++;
                    player.playCurrent();
                } else {
                    // Nothing is left to play. Playback stops, the play state is applied false
                    // then true around resetControls, and the static mediaPlayer is released and
                    // set to null.
                    player.stopPlayback();
                    applier.applyPlayState(false);
                    player.resetControls();
                    applier.applyPlayState(true);

                    if (AudioPlayer.mediaPlayer != null) {
                        AudioPlayer.mediaPlayer.release();
                        AudioPlayer.mediaPlayer = null;
                    }
                }
                break;
            }
            default: {
                ((com.ZalreLia.names.AudioPlayer) target).onTrackCompleted();
                break;
            }
        }
    }
}
