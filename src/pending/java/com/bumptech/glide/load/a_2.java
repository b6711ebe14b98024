/*
 * Runs a list of image header parsers over one input and returns the first answer any of them
 * gives. The stream methods mark the stream, let each parser read, and reset to the mark before
 * the next parser, so every parser starts from the same position. The buffer method calls y6.a_2.c
 * on the buffer after each parser. A null input gives -1 or UNKNOWN without consulting any parser.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f6.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import l6.z_2;

public final class a_2 {

    /**
     * Returns the first result other than -1 from parser.b, or -1 when every parser gives -1 or
     * the list is empty.
     */
    public static int a(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull b_2 byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }

        // A stream without mark support is wrapped in z_2 with the byte array pool before mark is
        // called.
        if (!is.markSupported()) {
            is = new z_2(is, byteArrayPool);
        }

        // 5242880 bytes is 5 MiB; a parser that reads past that many bytes from the mark may make
        // reset fail.
        is.mark(5242880);

        int result;
        final int size = parsers.size();

        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                result = parser.b(is, byteArrayPool);
            } finally {
                // Rewind so the next parser starts reading from the mark.
                is.reset();
            }

            // The reset in finally runs even when a parser throws, and the exception then
            // propagates without trying the later parsers.
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType b(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull b_2 byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new z_2(is, byteArrayPool);
        }

        is.mark(5242880);

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.c(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Rewind so the next parser starts reading from the mark.
                is.reset();
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Uses the same first-answer rule for a ByteBuffer, and y6.a_2.c runs on the buffer after
     * every parser, including one that throws.
     */
    @NonNull
    public static ImageHeaderParser.ImageType c(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable ByteBuffer buffer)
            throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.a(buffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                y6.a_2.c(buffer);
            }
        }


        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
