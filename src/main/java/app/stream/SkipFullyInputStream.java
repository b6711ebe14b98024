/*
 * Wrapper whose skip keeps going until the requested count has been skipped or the stream ends.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkipFullyInputStream extends FilterInputStream {
    public SkipFullyInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final long skip(long toSkip) throws IOException {
        long remaining = toSkip;
        while (remaining > 0) {
            long skipped = this.in.skip(remaining);
            // When the inner skip makes no progress, reading one byte tells the end of the stream
            // apart from a stall; for example, skip(10) with 3 bytes left returns 3.
            if (skipped == 0) {
                if (read() < 0) {
                    break; // EOF
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
        return toSkip - remaining;
    }
}
