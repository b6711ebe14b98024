/*
 * Groups small static helpers: widening an int or long array to long[], thin wrappers over Os
 * descriptor calls and MediaMetadataRetriever.setDataSource, and lowercase hex encoding.
 */
package app.util;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

public final class ConvertUtils {
    /**
     * An int[] is copied into a new long[]; a long[] is returned as the same instance; anything
     * else, null included, yields null.
     */
    public static long[] toLongArray(Serializable value) {
        if (value instanceof int[]) {
            int[] intArray = (int[]) value;
            long[] longArray = new long[intArray.length];
            for (int i = 0; i < intArray.length; i++) {
                longArray[i] = intArray[i];
            }
            return longArray;
        }
        return value instanceof long[] ? (long[]) value : null;
    }

    public static final class FileDescriptorOps {
        public static FileDescriptor dup(FileDescriptor fd) throws ErrnoException {
            return Os.dup(fd);
        }

        public static void close(FileDescriptor fd) throws ErrnoException {
            Os.close(fd);
        }

        /**
         * Callers need not catch ErrnoException, yet the original ErrnoException still propagates
         * unchanged.
         */
        public static long seek(FileDescriptor fd, long offset, int whence) {
            try {
                return Os.lseek(fd, offset, whence);
            } catch (ErrnoException e) {
                throw FileDescriptorOps.<RuntimeException>sneakyThrow(e);
            }
        }

        /** Rethrows a checked exception without declaring it. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site, so no throws clause is demanded,
            // and erasure makes the cast a no-op at runtime.
            throw (T) thrown;
        }
    }

    public static final class MediaSourceHelper {
        public static void setSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
            retriever.setDataSource(dataSource);
        }
    }

    /**
     * Each byte becomes two lowercase digits, negatives as their unsigned value, so bytes {10, -1}
     * give "0aff".
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            sb.append(String.format("%02x", data[i]));
        }
        return sb.toString();
    }
}
