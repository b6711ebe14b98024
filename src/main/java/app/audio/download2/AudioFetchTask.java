/*
 * Downloads one ayah's mp3 into targetDir, taking the URL from localBaseDir and localSuffix or
 * from the server base, depending on that ayah's entry in ayahOffsets. Tasks that share the
 * cancelled flag, the two counters and the expiry affect one another. A DownloadException, or more
 * than three counted failures, sets the flag, and every task checks it before it starts and before
 * each attempt. A success bumps the completed counter and sends a capped percentage to the
 * ResultReceiver held in resultHolder.
 */
package app.audio.download2;

import dramerex.ListTailAndLog;
import dramerex.ZeroPadAndBuilder;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.credentials.playservices.q_2;

import app.settings3.Mp3Frame;

import com.pelmemex.DownloadUtil;
import com.pelmemex.FileDownloadService;
import com.google.android.gms.internal.play_billing.m5_2;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the audio file of one ayah, retrying once after an ordinary
 * error, and reports progress derived from the shared counter.
 */
public final class AudioFetchTask implements Runnable {
    public final AtomicBoolean cancelled;
    public final DownloadExpiry expiry;
    public final int surah, ayah;
    public final String folderName;
    public final String localBaseDir;

    public final String localSuffix;
    public final FileDownloadService.DownloadDetails serverConfig;
    public final boolean useOffset;
    public final int[] ayahOffsets;
    public final File targetDir;
    public final AtomicInteger completedCount;
    public final q_2 resultHolder;
    public final int totalCount;
    public final AtomicInteger failureCount;
    public final String authToken;

    public AudioFetchTask(AtomicBoolean cancelled, DownloadExpiry expiry, int surah, int ayah,
                   int[] ayahOffsets, String folderName, String localBaseDir,
                   String localSuffix, FileDownloadService.DownloadDetails serverConfig,
                   boolean useOffset, File targetDir, String authToken,
                   AtomicInteger completedCount, q_2 resultHolder,
                   int totalCount, AtomicInteger failureCount) {
        this.cancelled = cancelled;
        this.expiry = expiry;
        this.surah = surah;
        this.ayah = ayah;
        this.ayahOffsets = ayahOffsets;
        this.folderName = folderName;
        this.localBaseDir = localBaseDir;
        this.localSuffix = localSuffix;
        this.serverConfig = serverConfig;
        this.useOffset = useOffset;
        this.targetDir = targetDir;
        this.authToken = authToken;
        this.completedCount = completedCount;
        this.resultHolder = resultHolder;
        this.totalCount = totalCount;
        this.failureCount = failureCount;
    }

    @Override
    public void run() {
        // A cancelled or expired task does no work and is counted as neither done nor failed.
        if (cancelled.get() || expiry.isExpired()) return;
        int globalAyah = Mp3Frame.globalAyahIndex(surah, ayah);
        // globalAyah is treated as 1-based here, so globalAyah - 1 must be a valid index into
        // ayahOffsets.
        int offset = ayahOffsets[globalAyah - 1];
        String fileName = m5_2.c(folderName)
                .append(DownloadUtil.formatThreeDigits(ayah))
                .append(".mp3")
                .toString();

        String primaryUrl;
        // A positive offset picks the locally built URL; zero or a negative value picks the server
        // URL made from the reciter and the file name.
        if (offset > 0) {
            primaryUrl = Mp3Frame.ayahUrl(globalAyah, localBaseDir, localSuffix);
        } else {
            primaryUrl = ListTailAndLog
                    .append(new StringBuilder("https://audio-files.example/"),
                            serverConfig.reciter,
                            fileName);
        }
        // The increment comes after the URL is chosen, so the choice above sees the table value;
        // with useOffset, an entry of 5 reaches download as 6.
        if (offset > 0 && useOffset) offset++;

        File saveTarget = new File(targetDir, fileName);

        final int attempts = 2;
        // There are at most two attempts, and the loop also stops once the shared flag is set or
        // the expiry passes.
        for (int attempt = 0; attempt < attempts && !cancelled.get() && !expiry.isExpired(); attempt++) {
            try {
                DownloadUtil.download(primaryUrl, saveTarget, offset, authToken, expiry);
                int done = completedCount.incrementAndGet();
                // Capped at 99 so this report never reads as complete: with totalCount 40, the
                // 10th success sends 25, and the 40th computes 100 but sends 99.
                int pct = Math.min(99, done * 100 / totalCount);
                Bundle pg = new Bundle();
                pg.putInt("download_progress", pct);
                ((ResultReceiver) resultHolder.target).send(100, pg);
                return;
            } catch (DownloadUtil.DownloadException e) {
                Log.w("QuranAudioFetch", ZeroPadAndBuilder.builder("fatal ", fileName, ": ").append(e.getMessage()).toString());
                // A DownloadException is not retried; setting the shared flag stops every task
                // that holds it.
                cancelled.set(true);
                return;
            } catch (Throwable t) {
                Log.w("QuranAudioFetch", "retry " + fileName + ": " + t);
            }
        }
        if (!expiry.isExpired()) {
            // Reached after both attempts fail or after cancellation ends the loop early; the
            // fourth such exit, counted across all sharing tasks, cancels the rest.
            if (failureCount.incrementAndGet() > 3) {
                cancelled.set(true);
            }
        }
    }
}
