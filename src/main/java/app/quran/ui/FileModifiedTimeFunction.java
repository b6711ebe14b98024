/*
 * Maps a File to File.lastModified(), which is milliseconds since the epoch, or 0 if the file does
 * not exist.
 */
package app.quran.ui;

import java.io.File;
import java.util.function.ToLongFunction;

public final class FileModifiedTimeFunction implements ToLongFunction<File> {
    @Override
    public long applyAsLong(File file) {
        return file.lastModified();
    }
}
