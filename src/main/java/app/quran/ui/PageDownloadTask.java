/*
 * Fetches one ayah audio file for a page tap, then hands the outcome to
 * AudioFocusManager.mainHandler. It first tries an indexed URL whose expected size comes from the
 * reciter's size table, then falls back to a plain URL. It trims the cache folder after a
 * successful download. A DelayedPageOpen is posted whether the fetch succeeded, failed or threw.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;

import dramerex.ErrorLogger;
import app.settings3.Mp3Frame;

import java.io.File;

public final class PageDownloadTask implements Runnable {
   public final Context context;
   public final AudioFocusManager.PageInfo pageInfo;
   public final int page;
   public final int sura;
   public final String suffix;
   public final File target;
   public final int requestCode;
   public final Activity activity;
   public final int[] highlight;
   public final int mode;
   public final AudioFocusManager.TapCallback callback;

   public PageDownloadTask(Context context, AudioFocusManager.PageInfo pageInfo, int page, int sura, String suffix, File target, int requestCode, Activity activity, int[] highlight, int mode, AudioFocusManager.TapCallback callback) {
      this.context = context;
      this.pageInfo = pageInfo;
      this.page = page;
      this.sura = sura;
      this.suffix = suffix;
      this.target = target;
      this.requestCode = requestCode;
      this.activity = activity;
      this.highlight = highlight;
      this.mode = mode;
      this.callback = callback;
   }

   @Override
   public final void run() {
      int page = this.page;
      int sura = this.sura;
      String suffix = this.suffix;
      File target = this.target;
      String subfolder = this.pageInfo.subfolder;
      boolean downloaded = false;

      try {
         File parent = target.getParentFile();
         // A missing folder that cannot be created ends the fetch without logging.
         if(parent == null || parent.isDirectory() || parent.mkdirs()) {
            String folder = Mp3Frame.resolveReciterPath(subfolder);
            Context context = this.context;
            int[] table;
            if(folder == null) {
               table = null;
            } else {
               table = Mp3Frame.loadSizes(context, folder);
            }

            // The size table is read from zero while the global index starts at 1, so index 1
            // reads table[0]. An index of 0 or less, or a missing table, gives an expected size of
            // 0.
            int index = Mp3Frame.globalAyahIndex(page, sura);
            int expectedSize;
            if(table != null && index > 0) {
               expectedSize = table[index - 1];
            } else {
               expectedSize = 0;
            }

            // Try the indexed URL first, then the fallback file.
            if(expectedSize > 0 && Mp3Frame.isReady(context) && !Mp3Frame.isUnknownFolder(folder)
                  && AudioFocusManager.downloadAudio(Mp3Frame.buildAudioUrl(index, Mp3Frame.resolveBaseDir(context), folder), target, expectedSize)) {
               // This is reached only when every check and the sized download succeed. A failure
               // at any point, including in the download itself, falls through to the fallback
               // fetch.
               AudioFocusManager.trimCache(parent);
               downloaded = true;
            } else {
               // The fallback passes an expected size of 0.
               boolean fetched = AudioFocusManager.downloadAudio("https://files.example/" + subfolder + suffix, target, 0);
               if(fetched) {
                  AudioFocusManager.trimCache(parent);
               }
               downloaded = fetched;
            }
         }
      } catch (Throwable e) {
         // Exceptions are logged and downloaded stays false, but the result is still posted below.
         ErrorLogger.log("fetch: ", e, "QuranWordTap");
      }

      // requestCode fills DelayedPageOpen's first slot, which is compared with
      // AudioFocusManager.generation. Page and sura fill its flags and requestCode slots.
      AudioFocusManager.mainHandler.post(new DelayedPageOpen(this.requestCode, this.activity, downloaded, target, this.highlight, page, sura, this.mode, this.callback));
   }
}
