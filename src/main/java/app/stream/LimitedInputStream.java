/*
 * InputStream that forwards reads, skips, mark, reset and close to a BufferedInputStream. The one
 * exception is available(), which reports the number fixed at construction.
 */
package app.stream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final BufferedInputStream source;
    public final int remaining;

    public LimitedInputStream(BufferedInputStream source, int remaining) {
        this.source = source;
        this.remaining = remaining;
    }

    @Override
    public final int available() {
        // remaining is never changed by reads or skips, so this value stays the same for the life
        // of the stream; for example, a stream built with 100 still returns 100 after 40 bytes are
        // read.
        return this.remaining;
    }

    @Override
    public final void close() throws IOException {
        // Closing this stream also closes the wrapped stream.
        source.close();
    }

    @Override
    public final void mark(int readLimit) {
        source.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public final int read() throws IOException {
        return source.read();
    }

    @Override
    public final void reset() throws IOException {
        source.reset();
    }

    @Override
    public final long skip(long n) throws IOException {
        return source.skip(n);
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return source.read(buffer);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }
}
