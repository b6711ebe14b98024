/*
 * Downloads an MP3 over HTTP into a ".part" file next to the target, checks its size, and then
 * renames it onto the target. download opens the connection, maps status codes to exceptions, and
 * runs mp3Copy. mp3Copy checks the first ten bytes, drops a leading tag block, and counts every
 * byte it read. DownloadException marks failures for HTTP 403, 404 and 410, TLS errors, size
 * mismatches and non-MP3 bodies; other failures are plain IOExceptions. The file also holds
 * helpers for zero-padded numbers and for removing a flat directory.
 */
package com.pelmemex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.SSLException;

import app.settings3.Mp3Frame;
import app.audio.download2.DownloadExpiry;

public final class DownloadUtil {

    /**
     * Download mp3 through a temporary ".part" file. When {@code expectedBytes > 0} the
     * downloaded size must match it exactly; a known content length is always checked.
     */
    public static void download(
            String urlStr,
            File outFile,
            int expectedBytes,
            String userAgent,
            DownloadExpiry expiry
    ) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setConnectTimeout(10_000);
        conn.setReadTimeout(15_000);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("User-Agent", userAgent);
        File tmpFile = new File(outFile.getPath() + ".part");
        try {
            int code;
            try {
                code = conn.getResponseCode();
            } catch (SSLException e) {
                throw new DownloadException("tls " + e);
            }
            // 403, 404 and 410 raise DownloadException, while any other non-200 status raises a
            // plain IOException, so callers can tell the two apart by type.
            if (code == HttpURLConnection.HTTP_FORBIDDEN
                    || code == HttpURLConnection.HTTP_NOT_FOUND
                    || code == HttpURLConnection.HTTP_GONE) {
                throw new DownloadException("http " + code);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code);
            }
            long httpLen = conn.getContentLengthLong();
            // A content length of -1 (unknown) skips this early check.
            if (expectedBytes > 0
                    && httpLen >= 0
                    && httpLen != (long) expectedBytes) {
                throw new DownloadException(
                        "size " + httpLen + " != " + expectedBytes
                );
            }
            long n;
            try (
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(tmpFile)
            ) {
                n = mp3Copy(in, out, expiry);
            }
            // n counts skipped tag bytes too, so it is compared against the full transfer size,
            // not the file size.
            if (expectedBytes > 0) {
                if (expectedBytes <= 0
                        || n != (long) expectedBytes
                        || (httpLen >= 0 && n != httpLen)) {
                    throw new DownloadException(
                            "size " + n + " != " + expectedBytes
                    );
                }
            } else if (httpLen >= 0 && n != httpLen) {
                throw new IOException(
                        "short " + n + " of " + httpLen
                );
            }
            // This check follows the size checks, so a body that matches its declared length can
            // still fail here if it is under 1024 bytes.
            if (n < 1024 || tmpFile.length() < 1024) {
                throw new IOException("too small " + n);
            }
            // The old target is removed first so renameTo does not fail because a file already
            // exists there.
            outFile.delete();
            if (!tmpFile.renameTo(outFile)) {
                throw new IOException("rename");
            }
        } catch (IOException e) {
            // Any IOException, DownloadException included, removes the partial file before it is
            // rethrown.
            tmpFile.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    private static long mp3Copy(
            InputStream in,
            OutputStream out,
            DownloadExpiry expiry
    ) throws IOException {
        final int hdr = 10;
        byte[] head = new byte[hdr];
        int hn = 0;
        // The loop keeps reading until ten bytes arrive or the stream ends, so hn may be below 10
        // for a very short body.
        while (hn < hdr) {
            int m = in.read(head, hn, hdr - hn);
            if (m < 0) {
                break;
            }
            hn += m;
        }
        if (!Mp3Frame.looksLikeMp3(hn, head)) {
            throw new DownloadException("not an mp3");
        }
        // A leading block of toSkip bytes (header included) is left out of the output.
        long toSkip = Mp3Frame.leadingTagLength(hn, head);
        if (toSkip == 0) {
            out.write(head, 0, hn);
        } else {
            // Example: with toSkip 4106 and hn 10, 4096 bytes remain to skip, and a first
            // 16384-byte read writes only its last 12288 bytes.
            toSkip -= hn;
        }
        long total = hn;
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            // Expiry is checked only after a read returns data, so a blocked read waits for the
            // 15-second read timeout.
            if (expiry.isExpired()) {
                throw new IOException("stopped");
            }
            total += n;
            int start = 0;
            if (toSkip > 0) {
                start = (int) Math.min(toSkip, n);
                toSkip -= start;
            }
            if (n > start) {
                out.write(buf, start, n - start);
            }
        }
        return total;
    }

    public static String formatThreeDigits(int n) {
        // For example, 7 gives "007", and 1234 stays "1234", because the width is a minimum.
        return String.format(Locale.US, "%03d", n);
    }

    public static void deleteDirectory(File dir) {
        File[] entries = dir.listFiles();
        if (entries != null) {
            for (File entry : entries) {
                // Only plain files are removed, so any subdirectory makes the final delete fail
                // and leaves the directory in place.
                if (entry.isFile()) {
                    entry.delete();
                }
            }
        }
        dir.delete();
    }

    public static final class DownloadException extends IOException {

        public DownloadException(String message) {
            super(message);
        }
    }
}
