/*
 * Plays the names' audio through a single static MediaPlayer that this class's constructor
 * creates, with the instance as its completion listener. Playback runs through
 * NameLoader.displayList: currentIndex is a position in that list, and each item's audioFileName
 * plus ".aac" names its asset. playFile starts one track; onCompletion then either stops
 * (single-file or stop-after-track) or moves to the next item, wrapping to 0, and plays it.
 * playNext moves forward on request. Both update the list highlight and play icons through
 * NamesList and Description. The constructor must run before playFile, because the player is only
 * created there.
 */
package com.ZalreLia.Allahname;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.SydaTro.IslamicCalFree.R;

import calendar.CalendarSettings;

import java.io.IOException;

public final class NamesPlaybackService extends Service implements MediaPlayer.OnCompletionListener {

    public Context context;
    /**
     * Shared by all callers and replaced on every construction; the static methods use whichever
     * player was created last.
     */
    public static MediaPlayer player;
    /**
     * A zero-based position in NameLoader.displayList, not a record number.
     */
    public static int currentIndex = 0;
    /**
     * When true, the next completion stops after this track instead of moving on.
     */
    public static Boolean singleFile = false;

    public NamesPlaybackService(Context ctx) {
        super();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);

        NamesList prayerClass = new NamesList();

        context = ctx;
    }



    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * currentIndex and singleFile are set before the risky calls, so they change even if loading
     * fails. reset returns the player to the idle state, which setDataSource requires. prepare
     * runs synchronously before start. Any failure is only printed.
     */
    public static void playFile(AssetFileDescriptor afd, Boolean single, int pos) {
        try {
            currentIndex = pos;

            singleFile = single;
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();


            player.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a player that is currently playing is stopped; a paused player is left as it is.
     */
    public static void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.stop();
            System.out.println("STOPPING PLAY BACK");
        }
    }

    // Advances to the next name and plays its audio, keeping the single-file mode unless the play button is active
    public void playNext() {
        // Wraps to 0 after index 98 or after the last item of the displayed list.
        if (currentIndex <= 97 && currentIndex < NameLoader.displayList.size() - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
        NamesList.highlightPosition(currentIndex);
        try {
            System.out.println("LOOPING FILE");
            // The wrap above keeps currentIndex within the displayed list.
            NamesList.NameItem item = NameLoader.displayList.get(currentIndex);
            AssetFileDescriptor afd = context.getAssets().openFd(item.audioFileName + ".aac");
            if (currentIndex <= 99) {
                // When the play icon's tag is "playing", the next track continues the sequence;
                // otherwise only this one track plays.
                if (NamesList.playIcon.getTag().equals("playing")) {
                    playFile(afd, false, currentIndex);
                } else {
                    playFile(afd, true, currentIndex);
                }
            }
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Single-file mode or a pending stop-after-track plays one track, then clears the flag
        // and resets icons without advancing.
        if (singleFile || CalendarSettings.stopAfterTrack) {

            singleFile = false;
            System.out.println("SINGLE FILE");
           NamesList.resetPlayIcons();
            if (Description.playButton != null) {
                Description.playButton.setImageResource(R.drawable.play_all);
            }

        } else {
           NamesList.resetPlayIcons();

            System.out.println("INDEX::" + currentIndex);
            // For example, with 3 items, index 2 wraps to 0. With 120 items, index 97 goes to 98
            // and 98 wraps to 0.
            if (currentIndex == NameLoader.displayList.size() - 1) {
                currentIndex = 0;
            } else {
                if (currentIndex <= 97) {
                    currentIndex++;
                } else {
                    currentIndex = 0;
                }
            }
            try {

                System.out.println("SIZE <><<< " + String.valueOf(currentIndex));
                System.out.println("SIZE <><<< " + String.valueOf( String.valueOf(NameLoader.displayList.size())));

                // Guards against a list that a search has shrunk or emptied while audio was
                // playing. With an empty list, index 0 fails this check and nothing plays.
                if(currentIndex < NameLoader.displayList.size()) {
                    System.out.println("LOOPING FILE");

                   NamesList.NameItem item = NameLoader.displayList.get(currentIndex);

                    AssetFileDescriptor afd = context.getAssets().openFd(item.audioFileName + ".aac");
                    System.out.println("INDEX XXXXX: "+ currentIndex);
                    NamesList.highlightPosition(currentIndex);
                    if (currentIndex <= 99) {


                        playFile(afd, false, currentIndex);
                    }
                    afd.close();


                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The flag is only cleared when Description.playButton exists. Otherwise it stays set, and
        // the next completion also stops.
        if ( CalendarSettings.stopAfterTrack) {
            if (Description.playButton != null) {
                Description.playButton.setTag("1");
                Description.playButton.setImageResource(R.drawable.play_all);
                CalendarSettings.stopAfterTrack = false;
            }
        }
    }


}
