/*
 * Downloads files for the app on an IntentService worker thread and reports the outcome through a
 * ResultReceiver. A caller builds a ProgressReceiver with DownloadDetails and a DownloadListener
 * and calls start. The receiver launches the service with itself and the details as extras, then
 * turns the codes sent back into listener calls: 100 carries started, progress or completed keys,
 * 200 means failure and 300 means low storage. For a reciter request the service first tries a
 * parallel verse-by-verse fetch into a staging folder; otherwise, or when that fetch gives no
 * outcome, it streams details.url into a .part file, renames it and unzips it when isArchive is
 * set. A stop broadcast sets the volatile stopRequested flag and stamps lastBroadcastTime, and the
 * worker checks both. QuranSettings.isFirstRun chooses the unzip folder; the service sets it false
 * on completion, on low storage and in sendFailure.
 */
package com.pelmemex;

import app.audio.download2.AudioFetchTask;
import app.audio.download2.DownloadExpiry;
import app.audio.download2.NoOpTask;
import app.place.SystemServiceHelper;
import app.settings3.Mp3Frame;
import app.settings3.QuranSettings;

import dramerex.AffixJoin;

import android.app.Activity;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;

import androidx.credentials.playservices.q_2;

import com.google.android.gms.internal.play_billing.m5_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class FileDownloadService extends IntentService {

    public static final int NO_ERROR;
    /**
     * Set from details.url on each server download, and the connection is opened from it.
     */
    public URL serverUrl;
    /**
     * Raised by StopReceiver on the broadcast thread and read by the download loop on the worker
     * thread. It is volatile so the worker sees the change without locking, and it is reset to
     * false at the start of each intent.
     */
    public volatile boolean stopRequested = false;

    /**
     * Registered on the first intent and unregistered in onDestroy.
     */
    public StopReceiver stopReceiver;

    static {
        NO_ERROR = 0;
    }

    public FileDownloadService() {
        super("");
    }

    /**
     * Creates dir and any missing parents. It throws a RuntimeException when mkdirs reports
     * failure, so callers do not continue without the folder.
     */
    public static void ensureDirectory(File dir) {
        if (!dir.exists()) {
            String path = dir.getName();
            boolean success = dir.mkdirs();
            if (!success) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }
    }

    /**
     * Code 200 makes ProgressReceiver call onFailed and drop its listener. The translation flag is
     * cleared as on success, so a later audio download unpacks into the audio folder.
     */
    public static void sendFailure(ResultReceiver receiver) {
        QuranSettings.isFirstRun = Boolean.FALSE;
        Bundle bundle = new Bundle();
        bundle.putBoolean("download_failed", true);
        receiver.send(200, bundle);
    }

    /**
     * Elapsed-realtime stamp of the last sendStopBroadcast call. onHandleIntent treats a stamp at
     * or after its own start time as a stop, even if the broadcast did not reach StopReceiver.
     */
    public static volatile long lastBroadcastTime;

    /**
     * Stamps lastBroadcastTime before sending, so the time is recorded even when context is null
     * or the send throws. The intent is limited to this package and carries the DEFAULT category
     * that the service's filter requires.
     */
    public static void sendStopBroadcast(Context context) {
        lastBroadcastTime = SystemClock.elapsedRealtime();
        if (context != null) {
            try {
                Intent stopIntent = new Intent("com.SydaTro.IslamicCalFree.top");
                stopIntent.addCategory("android.intent.category.DEFAULT");
                stopIntent.setPackage(context.getPackageName());
                context.sendBroadcast(stopIntent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unpacks the archive into the first-run folder or the audio folder, chosen by
     * QuranSettings.isFirstRun. An archive whose path contains stored_media unpacks into its own
     * parent folder instead. Any failure closes the archive, deletes the archive file and
     * rethrows.
     */
    public static void unzipArchive(String zipFileLoc) throws Exception {
        String destinationDir;
        if (QuranSettings.isFirstRun.booleanValue()) {
            destinationDir = QuranSettings.quranDbVersion;
        } else {
            destinationDir = QuranSettings.audioFolderPath;
        }

        if (zipFileLoc.contains("stored_media")) {
            destinationDir = new File(zipFileLoc).getParentFile().getPath();
        }

        File zipFile = new File(zipFileLoc);
        // The canonical form resolves . and .. segments and links, so the check below compares
        // where each entry really lands.
        String destCanonical = new File(destinationDir).getCanonicalPath();

        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File entryFile = new File(destinationDir, entry.getName());
                String entryCanonical = entryFile.getCanonicalPath();
                // An entry passes only when its canonical path equals the destination or starts
                // with the destination plus a separator. The separator stops a sibling such as
                // /data/audio2 from passing for /data/audio. For destination /data/audio, an entry
                // named ../x resolves to /data/x and is refused.
                if (!entryCanonical.startsWith(destCanonical + File.separator)
                        && !entryCanonical.equals(destCanonical)) {
                    Log.e("Unzip", "refusing zip entry outside the target folder: " + entry.getName());
                    throw new Exception("Found Zip Path Traversal Vulnerability with " + entryCanonical);
                }
                // Overwritten for each entry, so after a full run it holds the name of the last
                // entry.
                QuranSettings.activeAudioFolder = entry.getName();
                extractEntry(zip, entry, destinationDir);
            }
        } catch (Exception ex) {
            Log.e("Unzip", "unzip failed for " + zipFileLoc, ex);
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ex2) {
                }
                // Cleared so the finally block does not close the archive a second time.
                zip = null;
            }
            // A broken archive is removed so it is not reused.
            zipFile.delete();
            throw ex;
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * Writes one entry under destinationDir. A directory entry only creates its folder. A file
     * entry gets any missing parent folders and is then copied byte by byte through buffered
     * streams. On a read or write error the partial output file is deleted and the error rethrown.
     */
    public static void extractEntry(ZipFile zip, ZipEntry entry, String destinationDir) throws IOException {
        if (entry.isDirectory()) {
            File dir = new File(destinationDir, entry.getName());
            ensureDirectory(dir);
            return;
        }
        File outFile = new File(destinationDir, entry.getName());
        outFile.setReadable(true, false);
        File parent = outFile.getParentFile();
        if (!parent.exists()) {
            ensureDirectory(outFile.getParentFile());
        }
        entry.toString();
        InputStream in = new BufferedInputStream(zip.getInputStream(entry));
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFile));
        int next;
        try {
            while ((next = in.read()) != -1) {
                out.write(next);
            }
        } catch (IOException ex) {
            try {
                out.close();
            } catch (IOException ex2) {
            }
            outFile.delete();
            throw ex;
        } finally {
            out.close();
            in.close();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            Log.e("Service:", "onDestroy: service stopped");
            super.onDestroy();
            // Unregistering throws when no receiver was registered, for example when no intent
            // ever ran, and the catch absorbs that.
            unregisterReceiver(stopReceiver);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        IntentFilter intentFilter = new IntentFilter("com.SydaTro.IslamicCalFree.top");
        intentFilter.addCategory("android.intent.category.DEFAULT");

        // From API 26 registration goes through SystemServiceHelper; later intents on the same
        // instance reuse this receiver.
        if (stopReceiver == null) {
            stopReceiver = new StopReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SystemServiceHelper.registerDownloadReceiver(this, stopReceiver, intentFilter);
            } else {
                registerReceiver(stopReceiver, intentFilter);
            }
        }
        // Clears a stop left from an earlier request so that it does not cancel this one.
        stopRequested = false;

        Bundle extras = intent.getExtras();
        if (extras == null)
            return;

        if (!extras.containsKey("downloader_receiver") || !extras.containsKey("download_details")) {
            return;
        }

        ResultReceiver receiver = extras.getParcelable("downloader_receiver");
        DownloadDetails details = extras.getParcelable("download_details");
        // Start time for DownloadExpiry and for the comparison with lastBroadcastTime.
        long startTime = SystemClock.elapsedRealtime();

        // Reciter audio is fetched verse by verse; if that neither completes nor fails,
        // the server file download below still runs.
        if (details != null && details.reciter != null && details.surah >= 1 && details.surah <= 114 && details.cacheDir != null && Mp3Frame.isReady(this)) {
            // Reached only for a reciter request with a surah from 1 to 114, a cache folder, and
            // Mp3Frame ready. Code 100 with download_started makes ProgressReceiver call
            // onStarted.
            Bundle started = new Bundle();
            started.putBoolean("download_started", true);
            receiver.send(100, started);
            DownloadExpiry expiry = new DownloadExpiry(this, startTime);
            q_2 callback = new q_2(this, receiver);

            // Verse-fetch outcome. -1 means nothing ran: the reciter is cached, there is no size
            // table, the surah is empty, or the start lies past its end. 0 is success, 1 expired,
            // 2 failed and 3 not enough space.
            int downloadResult = -1;
            String reciterPath = Mp3Frame.resolveReciterPath(details.reciter);
            // A null reciter path counts as cached, so the verse fetch is skipped.
            boolean alreadyCached = reciterPath == null || Mp3Frame.isCached(reciterPath);
            if (!alreadyCached) {
                int[] sizeTable = Mp3Frame.loadSizes(this, reciterPath);
                if (sizeTable == null) {
                    Log.w("QuranAudioFetch", "no .sz for " + reciterPath + " - S3");
                } else {
                    int surahIdx = details.surah;
                    int totalVerses = (surahIdx < 1 || surahIdx > 114) ? 0 : Mp3Frame.ayahCounts[surahIdx - 1];
                    if (totalVerses != 0) {
                        // A positive endVerse selects that single verse; otherwise the whole surah
                        // is fetched. For a surah of 7 verses, endVerse 5 gives range 5 to 5 and
                        // one file, while endVerse 0 gives 1 to 7.
                        int rangeStart = details.endVerse > 0 ? details.endVerse : 1;
                        int rangeEnd = details.endVerse > 0 ? details.endVerse : totalVerses;
                        if (rangeStart <= totalVerses) {
                            String targetDir = DownloadUtil.formatThreeDigits(surahIdx);
                            File surahDir = new File(details.cacheDir);
                            // Verses are fetched into a hidden staging folder beside finalDir and
                            // moved across only after every fetch succeeds.
                            File tempDir = new File(surahDir, AffixJoin.wrap(".", targetDir, ".cdn"));
                            File finalDir = new File(surahDir, targetDir);
                            boolean useHd = "mismatch".equals(Mp3Frame.getChecksumStatus(this));
                            String baseUrl = Mp3Frame.resolveBaseDir(this);
                            // Deletes every directory in surahDir whose 8-character name starts
                            // with a dot and ends in .cdn, before this run creates tempDir.
                            File[] orphans = surahDir.listFiles();
                            if (orphans != null) {
                                for (File orphan : orphans) {
                                    String name = orphan.getName();
                                    if (!orphan.isDirectory() || name.length() != 8 || !name.startsWith(".") || !name.endsWith(".cdn"))
                                        continue;
                                    DownloadUtil.deleteDirectory(orphan);
                                }
                            }
                            long totalSize = 0;
                            // Sums the expected bytes over the range from the size table, indexed
                            // by the verse's 1-based global number. A zero or negative size counts
                            // as 200000 bytes, so verses of 100000 and 0 bytes total 300000.
                            for (int v = rangeStart; v <= rangeEnd; v++) {
                                int bytes = sizeTable[Mp3Frame.globalAyahIndex(surahIdx, v) - 1];
                                totalSize += bytes > 0 ? (long) bytes : 200000L;
                            }
                            boolean spaceOk = false;
                            boolean spaceChecked = false;
                            try {
                                surahDir.mkdirs();
                                // Requires 10% headroom: 300000 expected bytes need at least
                                // 330000 available. A StatFs failure leaves spaceChecked false,
                                // which gives result 2 rather than 3.
                                spaceOk = new StatFs(surahDir.getPath()).getAvailableBytes() >= totalSize + totalSize / 10;
                                spaceChecked = true;
                            } catch (Throwable ignored) {
                            }
                            if (!spaceChecked) {
                                downloadResult = 2;
                            } else if (!spaceOk) {
                                Log.w("QuranAudioFetch", "not enough space for " + reciterPath + " " + targetDir + ": " + totalSize);
                                downloadResult = 3;
                            } else {
                                // An existing staging folder also counts as created, because
                                // mkdirs returns false for it.
                                boolean created = tempDir.mkdirs() || tempDir.isDirectory();
                                if (!created) {
                                    downloadResult = 2;
                                } else {
                                    int totalFiles = rangeEnd - rangeStart + 1;
                                    AtomicInteger downloaded = new AtomicInteger();
                                    AtomicInteger failed = new AtomicInteger();
                                    AtomicBoolean stopped = new AtomicBoolean();
                                    String version = "?";
                                    try {
                                        version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                    } catch (Throwable ignored) {
                                    }
                                    String userAgent = "IslamicCalendarPlus-Android/" + version;
                                    System.currentTimeMillis();
                                    // Three threads fetch verses in parallel. Each AudioFetchTask
                                    // is given the shared counters, the stopped flag, expiry and
                                    // callback.
                                    ExecutorService pool = Executors.newFixedThreadPool(3);
                                    ArrayList<Future<?>> futures = new ArrayList<Future<?>>();
                                    for (int v = rangeStart; v <= rangeEnd; v++) {
                                        futures.add(pool.submit(new AudioFetchTask(stopped, expiry, surahIdx, v, sizeTable, targetDir, baseUrl, reciterPath, details, useHd, tempDir, userAgent, downloaded, callback, totalFiles, failed)));
                                    }
                                    pool.shutdown();
                                    try {
                                        // Waits for each task in turn. A task exception, an
                                        // interruption or any other throwable sets stopped, and
                                        // the run then counts as failed.
                                        for (Future<?> future : futures) future.get();
                                        pool.awaitTermination(5, TimeUnit.SECONDS);
                                    } catch (Throwable ignored) {
                                        stopped.set(true);
                                    }
                                    // Success needs no stop, no failures and one download per
                                    // verse: for range 1 to 7, downloaded must equal 7.
                                    boolean ok = !stopped.get() && failed.get() <= 0 && downloaded.get() == totalFiles;
                                    // Expiry is checked first, so a timed-out run gives result 1
                                    // even if all files arrived. Every non-success branch deletes
                                    // the staging folder.
                                    if (expiry.isExpired()) {
                                        DownloadUtil.deleteDirectory(tempDir);
                                        downloadResult = 1;
                                    } else if (!ok) {
                                        DownloadUtil.deleteDirectory(tempDir);
                                        downloaded.get();
                                        failed.get();
                                        downloadResult = 2;
                                    } else if (!finalDir.isDirectory() && !finalDir.mkdirs()) {
                                        DownloadUtil.deleteDirectory(tempDir);
                                        downloadResult = 2;
                                    } else {
                                        boolean posted = true;
                                        for (int v = rangeStart; v <= rangeEnd; v++) {
                                            // Each file name is built from targetDir, the
                                            // formatted verse number and .mp3. The first failed
                                            // move stops the loop and makes the result 2.
                                            String mp3Name = m5_2.c(targetDir).append(DownloadUtil.formatThreeDigits(v)).append(".mp3").toString();
                                            if (!new File(tempDir, mp3Name).renameTo(new File(finalDir, mp3Name))) {
                                                Log.w("QuranAudioFetch", "could not move " + mp3Name);
                                                posted = false;
                                                break;
                                            }
                                        }
                                        if (!posted) {
                                            DownloadUtil.deleteDirectory(tempDir);
                                            downloadResult = 2;
                                        } else {
                                            DownloadUtil.deleteDirectory(tempDir);
                                            Bundle done = new Bundle();
                                            done.putInt("download_progress", 100);
                                            ((ResultReceiver) callback.target).send(100, done);
                                            if (details.endVerse > 0) {
                                                DownloadUtil.formatThreeDigits(details.endVerse);
                                            }
                                            System.currentTimeMillis();
                                            downloadResult = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Result 0 completes and 1 fails. Result 3 reports low storage. A stop flag, or a stop
            // broadcast stamped since startTime, fails. Anything else resets progress to 0 and
            // continues with the server download below.
            if (downloadResult == 0) {
                Bundle completed = new Bundle();
                completed.putBoolean("download_completed", true);
                receiver.send(100, completed);
                QuranSettings.isFirstRun = Boolean.FALSE;
                return;
            } else if (downloadResult == 1) {
                sendFailure(receiver);
                return;
            } else if (downloadResult == 3) {
                Bundle memory = new Bundle();
                memory.putBoolean("download_memory", true);
                QuranSettings.isFirstRun = Boolean.FALSE;
                receiver.send(300, memory);
                return;
            } else if (stopRequested || lastBroadcastTime >= startTime) {
                sendFailure(receiver);
                return;
            } else {
                Bundle reset = new Bundle();
                reset.putInt("download_progress", 0);
                receiver.send(100, reset);
            }
        }

        InputStream input = null;
        OutputStream output = null;
        try {
            // Reached directly for requests without a reciter, or after the verse fetch gave no
            // outcome.
            Log.e("getServerFilePath", "getServerFilePath " + details.url);
            serverUrl = new URL(details.url);
            URLConnection urlConnection = serverUrl.openConnection();
            urlConnection.connect();


            // getContentLength returns -1 when the length is unknown. The space check below then
            // passes, and both the progress updates and the length check are skipped.
            int fileLength = urlConnection.getContentLength();

            StatFs stat = new StatFs(getFilesDir().getPath());
            // Multiplying in long keeps large volumes from overflowing int: 4096-byte blocks times
            // 1,000,000 free blocks is 4,096,000,000 bytes. Space is measured on getFilesDir, not
            // on saveDir.
            long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
            if (fileLength >= bytesAvailable) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("download_memory", true);
                QuranSettings.isFirstRun = Boolean.FALSE;
                receiver.send(300, bundle);
                if (urlConnection instanceof HttpURLConnection) ((HttpURLConnection) urlConnection).disconnect();

                return;
            }

            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("download_started", true);
                receiver.send(100, bundle);
            }

            // The stream is read from the same connection that supplied the length.
            input = new BufferedInputStream(urlConnection.getInputStream());

            String folder = details.saveDir;
            File folderDir = new File(folder + "/");
            folderDir.mkdirs();

            // An archive outside stored_media goes to the isFirstRun folder plus quransura, and an
            // archive under stored_media goes to saveDir plus myZip. Any other file goes to
            // saveDir plus QuranSettings.lastSearchQuery. saveDir is concatenated directly, so any
            // separator must already end it.
            String pDate;
            if (details.isArchive) {
                if (!folder.contains("stored_media")) {
                    if (QuranSettings.isFirstRun.booleanValue()) {
                        pDate = QuranSettings.quranDbVersion;
                    } else {
                        pDate = QuranSettings.audioFolderPath;
                    }
                    pDate += "quransura";
                } else {
                    pDate = folder + "myZip";
                }
            } else {
                pDate = folder + QuranSettings.lastSearchQuery;
            }
            File targetFile = new File(pDate);
            // Data goes to a .part file that is renamed only after a complete download, so
            // targetFile is not overwritten by a partial one.
            File tempFile = new File(pDate + ".part");
            output = new FileOutputStream(tempFile);

            byte data[] = new byte[8192];
            long totalDownloaded = 0;
            long downloaded = 0;

            while (true) {
                int read = input.read(data);
                if (read == -1) {
                    break;
                }
                downloaded += read;

                if (fileLength > 0) {
                    // Long arithmetic keeps 100 * downloaded from overflowing int past about 21
                    // MB; 4096 of 8192 bytes gives 50.
                    int progress = (int) (100L * downloaded / fileLength);
                    Bundle bundle = new Bundle();
                    bundle.putInt("download_progress", progress);
                    receiver.send(100, bundle);
                }

                output.write(data, 0, read);
                // The stop flag is checked after each chunk is written, so at most one more read
                // of up to 8192 bytes happens after the flag is raised.
                if (stopRequested) {
                    break;
                }
            }

            totalDownloaded = downloaded;
            output.flush();
            output.close();
            input.close();

            if (stopRequested) {
                tempFile.delete();
                sendFailure(receiver);
                return;
            }

            // A known length that differs from the bytes received is treated as a failure; a
            // server that sends no length skips this check.
            if (fileLength > 0 && totalDownloaded != fileLength) {
                Log.e("FileDownloaderService", "short download: got " + totalDownloaded + " of " + fileLength);
                tempFile.delete();
                sendFailure(receiver);
                return;
            }

            // The old target is removed first so the rename does not depend on how the platform
            // treats an existing destination.
            targetFile.delete();
            if (!tempFile.renameTo(targetFile)) {
                tempFile.delete();
                sendFailure(receiver);
                return;
            }

            // unzipArchive picks its folder by the same rule as the path choice above, and a file
            // chosen by that rule is deleted afterwards.
            if (!stopRequested && details.isArchive) {
                unzipArchive(pDate);
                File quranFile;
                if (QuranSettings.isFirstRun.booleanValue()) {
                    quranFile = new File(QuranSettings.quranDbVersion + "/quransura");
                } else {
                    quranFile = new File(QuranSettings.audioFolderPath + "/quransura");
                }

                if(pDate.contains("stored_media")){
                    quranFile = new File(pDate);
                }

                quranFile.delete();
            }


            // Completion is sent only when no stop arrived; a stop raised after the rename leaves
            // the file in place and sends no result.
            if (!stopRequested) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("download_completed", true);
                receiver.send(100, bundle);

                QuranSettings.isFirstRun = false;
            }
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            sendFailure(receiver);
        }
    }

    /**
     * Only raises the flag; the worker thread acts on it at its next check.
     */
    public final class StopReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            stopRequested = true;
        }
    }

    /**
     * ProgressReceiver delivers these on its Handler's thread. After onCompleted, onFailed or
     * onOutOfMemory it drops the listener, so no further events follow.
     */
    public interface DownloadListener {
        void onStarted();

        void onProgress(int percent);

        void onCompleted();

        void onFailed();

        void onOutOfMemory();
    }

    /**
     * A DownloadListener under the other names the app's listeners give the same five events:
     * each event also reaches the spellings a listener implements, and the rest stay empty.
     * Cancelling is the caller's own action and is never reported by the service.
     */
    public interface DownloadCallback extends DownloadListener {
        default void onStarted() {}

        default void onProgress(int percent) { onDownloadProgress(percent); }

        default void onCompleted() {
            onComplete();
            onDownloadComplete();
            onDownloadCompleted();
            onFinished();
            onSuccess();
        }

        default void onFailed() {
            onDownloadFailed();
            onNoInternet();
        }

        default void onOutOfMemory() {
            onNoMemory();
            onLowStorage();
            onLowSpace();
        }

        default void onDownloadProgress(int percent) {}
        default void onComplete() {}
        default void onDownloadComplete() {}
        default void onDownloadCompleted() {}
        default void onFinished() {}
        default void onSuccess() {}
        default void onDownloadFailed() {}
        default void onNoInternet() {}
        default void onNoMemory() {}
        default void onLowStorage() {}
        default void onLowSpace() {}
        /**
         * None of the defaults above call these three.
         */
        default void onCancelled() {}
        default void onDownloadCancelled() {}
        default void onDownloadReset() {}
    }

    /**
     * Carries the results of one download from the service back to the caller; it is built with
     * create and launched with start.
     */
    public static final class ProgressReceiver extends ResultReceiver {
        public DownloadDetails details;
        public DownloadListener listener;

        /**
         * new Handler() binds to the calling thread's Looper, so create must run on a thread that
         * has one, and results arrive on that thread.
         */
        public static ProgressReceiver create(DownloadDetails details, DownloadListener listener) {
            Handler handler = new Handler();
            ProgressReceiver receiver = new ProgressReceiver(handler);
            receiver.details = details;
            receiver.listener = listener;
            return receiver;
        }

        @Override
        public final void onReceiveResult(int code, Bundle data) {
            super.onReceiveResult(code, data);
            if (listener == null) {
                return;
            }
            int noError = FileDownloadService.NO_ERROR;

            if (code == 100) {
                if (data.containsKey("download_started") && data.getBoolean("download_started")) {
                    listener.onStarted();
                    return;
                }

                if (data.containsKey("download_completed") && data.getBoolean("download_completed")) {
                    listener.onCompleted();
                    listener = null;
                    return;
                }

                if (data.containsKey("download_progress")) {
                    int progress = data.getInt("download_progress");
                    listener.onProgress(progress);
                    return;
                }
                return;
            }

            if (code == 300) {
                listener.onOutOfMemory();
                listener = null;
                return;
            }

            if (code == 200) {
                listener.onFailed();
                listener = null;
                return;
            }
        }

        /**
         * With a network, the service is started with this receiver and the details as extras,
         * under the keys onHandleIntent reads. Without one, code 200 goes to this receiver, so the
         * listener gets onFailed and the service never starts.
         */
        public final void start(Context context) {
            boolean activityContext = context instanceof Activity;
            boolean hasInternet = isNetworkAvailable(context);
            if (!hasInternet && activityContext) {
                context.toString();
                ((Activity) context).runOnUiThread(new NoOpTask());
            }

            if (hasInternet) {
                Intent intent = new Intent(context, FileDownloadService.class);
                intent.putExtra("downloader_receiver", this);
                intent.putExtra("download_details", details);
                context.startService(intent);
                return;
            }

            int noError = FileDownloadService.NO_ERROR;
            Bundle bundle = new Bundle();
            this.send(200, bundle);
        }

        /**
         * True only when an active network exists and reports connected; a null context or no
         * active network gives false. connectivity is the CONNECTIVITY_SERVICE name.
         */
        private boolean isNetworkAvailable(Context context) {
            if (context != null) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isConnected();
                }
                return false;
            }
            return false;
        }

        public ProgressReceiver(Handler handler) {
            super(handler);
        }
    }

    /**
     * Request passed to the service inside an Intent. The three-argument constructor leaves
     * reciter null and surah 0, so the verse fetch is skipped.
     */
    public static final class DownloadDetails implements Parcelable {
        public static final Parcelable.Creator<DownloadDetails> CREATOR = new Parcelable.Creator<DownloadDetails>() {
            @Override
            public final DownloadDetails createFromParcel(Parcel parcel) {
                // Fields are read in the exact order writeToParcel writes them; changing one side
                // without the other misreads every later field.
                DownloadDetails details = new DownloadDetails();
                details.isArchive = parcel.readByte() != 0;
                details.url = parcel.readString();
                details.saveDir = parcel.readString();
                details.reciter = parcel.readString();
                details.surah = parcel.readInt();
                details.endVerse = parcel.readInt();
                details.cacheDir = parcel.readString();
                return details;
            }

            @Override
            public final DownloadDetails[] newArray(int size) {
                return new DownloadDetails[size];
            }
        };
        public String url;
        public String saveDir;
        public boolean isArchive;
        public String reciter;
        public int surah;
        public int endVerse;
        public String cacheDir;

        public DownloadDetails(String url, String saveDir, boolean isArchive) {
            this.url = url;
            this.saveDir = saveDir;
            this.isArchive = isArchive;
        }

        public DownloadDetails() {
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (isArchive ? 1 : 0));
            dest.writeString(url);
            dest.writeString(saveDir);
            dest.writeString(reciter);
            dest.writeInt(surah);
            dest.writeInt(endVerse);
            dest.writeString(cacheDir);
        }
    }
}
