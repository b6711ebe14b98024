/*
 * Starts page audio playback after a fetch that PageDownloadTask posts to
 * AudioFocusManager.mainHandler. Playback starts only when the request is still current, the
 * activity is not finishing and the fetch succeeded.
 */
package app.quran.ui;

import android.app.Activity;

import java.io.File;

public final class DelayedPageOpen implements Runnable {
   public final int page;
   public final Activity activity;
   public final boolean downloaded;
   public final File file;
   public final int[] highlight;
   public final int flags;
   public final int requestCode;
   public final int mode;
   public final AudioFocusManager.TapCallback callback;

   public DelayedPageOpen(int page, Activity activity, boolean downloaded, File file, int[] highlight, int flags, int requestCode, int mode, AudioFocusManager.TapCallback callback) {
      this.page = page;
      this.activity = activity;
      this.downloaded = downloaded;
      this.file = file;
      this.highlight = highlight;
      this.flags = flags;
      this.requestCode = requestCode;
      this.mode = mode;
      this.callback = callback;
   }

   @Override
   public final void run() {
      // The page field acts as the request token. It is compared with AudioFocusManager.generation
      // as read when run executes, and it is passed as startPlayback's last argument.
      int generation = AudioFocusManager.generation;
      int page = this.page;
      // Results of a superseded request are dropped.
      if(page == generation) {
         Activity activity = this.activity;
         // A finishing activity or a failed download leaves nothing to play, so the task ends
         // without any effect.
         if(!activity.isFinishing() && this.downloaded) {
            AudioFocusManager.startPlayback(activity, this.file, this.highlight, this.flags, this.requestCode, this.mode, this.callback, page);
         }
      }

   }
}
