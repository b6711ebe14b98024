/*
 * Counts calls and, once a count passes a moving threshold, prints a notice to standard output,
 * but only when the version text reported by SearchQuery contains " (AGPL-version)". The notice
 * text is embedded as Base64 and decoded once in the static initializer, with an optional GZIP
 * step, into noticeBytes. All instances share these bytes. Each instance keeps its own counters,
 * and they are not synchronized.
 */
package app.license;

import dramerex.ZeroPadAndBuilder;
import dramerex.ShapeAndPrefs;

import codec.Base64Table;

import search.SearchQuery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

public final class AgplNotifier implements CallCounter {
    public static final byte[] noticeBytes;
    /**
     * Calls seen since the last time a threshold was passed. It is reset to zero each time one is
     * passed.
     */
    public int callCount = 0;
    /**
     * Number of times the notice has actually been printed. It decides which threshold comes next.
     */
    public int printCount = 0;
    public final int[] thresholds = { 10000, 5000, 1000 };
    /**
     * Starts equal to thresholds[0]. It is lowered to thresholds[1] after the first print and to
     * thresholds[2] after every later print.
     */
    public int nextThreshold = 10000;
    static {
        // Base64-decodes the text, then unzips it when it starts with the GZIP header
        byte[] encoded;
        // Tries UTF-8 first. On UnsupportedEncodingException it falls back to the platform default
        // charset, which gives the same bytes for Base64 text.
        try {
            encoded = "DQoNCllvdSBhcmUgdXNpbmcgaVRleHQgdW5kZXIgdGhlIEFHUEwuDQoNCklmIHRoaXMgaXMgeW91ciBpbnRlbnRpb24sIHlvdSBoYXZlIHB1Ymxpc2hlZCB5b3VyIG93biBzb3VyY2UgY29kZSBhcyBBR1BMIHNvZnR3YXJlIHRvby4NClBsZWFzZSBsZXQgdXMga25vdyB3aGVyZSB0byBmaW5kIHlvdXIgc291cmNlIGNvZGUgYnkgc2VuZGluZyBhIG1haWwgdG8gYWdwbEBpdGV4dHBkZi5jb20NCldlJ2QgYmUgaG9ub3JlZCB0byBhZGQgaXQgdG8gb3VyIGxpc3Qgb2YgQUdQTCBwcm9qZWN0cyBidWlsdCBvbiB0b3Agb2YgaVRleHQgb3IgaVRleHRTaGFycA0KYW5kIHdlJ2xsIGV4cGxhaW4gaG93IHRvIHJlbW92ZSB0aGlzIG1lc3NhZ2UgZnJvbSB5b3VyIGVycm9yIGxvZ3MuDQoNCklmIHRoaXMgd2Fzbid0IHlvdXIgaW50ZW50aW9uLCB5b3UgYXJlIHByb2JhYmx5IHVzaW5nIGlUZXh0IGluIGEgbm9uLWZyZWUgZW52aXJvbm1lbnQuDQpJbiB0aGlzIGNhc2UsIHBsZWFzZSBjb250YWN0IHVzIGJ5IGZpbGxpbmcgb3V0IHRoaXMgZm9ybTogaHR0cDovL2l0ZXh0cGRmLmNvbS9zYWxlcw0KSWYgeW91IGFyZSBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIGhvdyB0byBpbnN0YWxsIHlvdXIgbGljZW5zZSBrZXkgdG8gYXZvaWQgdGhpcyBtZXNzYWdlLg0KSWYgeW91J3JlIG5vdCBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIHRoZSBiZW5lZml0cyBvZiBiZWNvbWluZyBhIGN1c3RvbWVyLg0KDQo="
                    .getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = "DQoNCllvdSBhcmUgdXNpbmcgaVRleHQgdW5kZXIgdGhlIEFHUEwuDQoNCklmIHRoaXMgaXMgeW91ciBpbnRlbnRpb24sIHlvdSBoYXZlIHB1Ymxpc2hlZCB5b3VyIG93biBzb3VyY2UgY29kZSBhcyBBR1BMIHNvZnR3YXJlIHRvby4NClBsZWFzZSBsZXQgdXMga25vdyB3aGVyZSB0byBmaW5kIHlvdXIgc291cmNlIGNvZGUgYnkgc2VuZGluZyBhIG1haWwgdG8gYWdwbEBpdGV4dHBkZi5jb20NCldlJ2QgYmUgaG9ub3JlZCB0byBhZGQgaXQgdG8gb3VyIGxpc3Qgb2YgQUdQTCBwcm9qZWN0cyBidWlsdCBvbiB0b3Agb2YgaVRleHQgb3IgaVRleHRTaGFycA0KYW5kIHdlJ2xsIGV4cGxhaW4gaG93IHRvIHJlbW92ZSB0aGlzIG1lc3NhZ2UgZnJvbSB5b3VyIGVycm9yIGxvZ3MuDQoNCklmIHRoaXMgd2Fzbid0IHlvdXIgaW50ZW50aW9uLCB5b3UgYXJlIHByb2JhYmx5IHVzaW5nIGlUZXh0IGluIGEgbm9uLWZyZWUgZW52aXJvbm1lbnQuDQpJbiB0aGlzIGNhc2UsIHBsZWFzZSBjb250YWN0IHVzIGJ5IGZpbGxpbmcgb3V0IHRoaXMgZm9ybTogaHR0cDovL2l0ZXh0cGRmLmNvbS9zYWxlcw0KSWYgeW91IGFyZSBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIGhvdyB0byBpbnN0YWxsIHlvdXIgbGljZW5zZSBrZXkgdG8gYXZvaWQgdGhpcyBtZXNzYWdlLg0KSWYgeW91J3JlIG5vdCBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIHRoZSBiZW5lZml0cyBvZiBiZWNvbWluZyBhIGN1c3RvbWVyLg0KDQo="
                    .getBytes();
        }
        byte[] table = Base64Table.DECODE;
        int length = encoded.length;
        // Four Base64 characters encode at most three bytes, so this bounds the output. For
        // example, 8 characters give room for 6 bytes. Skipped characters and padding only make
        // the real length smaller.
        byte[] decoded = new byte[length * 3 / 4];
        byte[] quad = new byte[4];
        int quadLength = 0;
        int decodedLength = 0;
        boolean badInput = false;
        for (int i = 0; i < length; i++) {
            // Masks to seven bits so the lookup index stays within 0 to 127, whatever the input
            // byte.
            byte character = (byte) (encoded[i] & 0x7f);
            byte value = table[character];
            // Table values below -5 mark invalid characters. Decoding stops, and result later
            // stays null.
            if (value < -5) {
                System.err.println(ZeroPadAndBuilder.builder("Bad Base64 input character at ", i, ": ").append(encoded[i])
                        .append("(decimal)").toString());
                badInput = true;
                break;
            }
            if (value < -1) {
                // character to skip
                continue;
            }
            quad[quadLength++] = character;
            // Characters are collected until four are held, then the group is decoded as a whole.
            if (quadLength <= 3) {
                continue;
            }
            int count;
            // Padding decides the byte count. With "xx==" only the top 8 of 12 data bits are kept,
            // giving 1 byte. With "xxx=" 18 bits give 2 bytes. With no padding, 24 bits give 3
            // bytes. Each character contributes 6 bits, shifted by 18, 12, 6 and 0.
            if (quad[2] == '=') {
                decoded[decodedLength] = (byte) (((table[quad[0]] & 0xff) << 18 | (table[quad[1]] & 0xff) << 12) >>> 16);
                count = 1;
            } else if (quad[3] == '=') {
                int high = (table[quad[0]] & 0xff) << 18 | (table[quad[1]] & 0xff) << 12;
                int bits = (table[quad[2]] & 0xff) << 6 | high;
                decoded[decodedLength] = (byte) (bits >>> 16);
                decoded[decodedLength + 1] = (byte) (bits >>> 8);
                count = 2;
            } else {
                try {
                    int high = (table[quad[0]] & 0xff) << 18 | (table[quad[1]] & 0xff) << 12;
                    int bits = (table[quad[2]] & 0xff) << 6 | high | table[quad[3]] & 0xff;
                    decoded[decodedLength] = (byte) (bits >> 16);
                    decoded[decodedLength + 1] = (byte) (bits >> 8);
                    decoded[decodedLength + 2] = (byte) bits;
                    count = 3;
                } catch (Exception e) {
                    ShapeAndPrefs.printLine(new StringBuilder("").append(quad[0]).append(": "), table[quad[0]], System.out);
                    ShapeAndPrefs.printLine(new StringBuilder("").append(quad[1]).append(": "), table[quad[1]], System.out);
                    ShapeAndPrefs.printLine(new StringBuilder("").append(quad[2]).append(": "), table[quad[2]], System.out);
                    ShapeAndPrefs.printLine(new StringBuilder("").append(quad[3]).append(": "), table[quad[3]], System.out);
                    count = -1;
                }
            }
            decodedLength += count;
            // A padded group ends the input, so any characters after it are ignored.
            if (character == '=') {
                break;
            }
            quadLength = 0;
        }
        // Stays null when a bad character was found, and then noticeBytes is null too.
        byte[] result = null;
        if (!badInput) {
            result = new byte[decodedLength];
            System.arraycopy(decoded, 0, result, 0, decodedLength);
        }

        // GZIP_MAGIC is compared against the first two bytes read in little-endian order. At least
        // four bytes are required before decompression is attempted.
        if (result != null && result.length >= 4
                && GZIPInputStream.GZIP_MAGIC == ((result[0] & 0xff) | ((result[1] << 8) & 0xff00))) {
            InputStream stream = null;
            GZIPInputStream gin = null;
            ByteArrayOutputStream outputStream = null;
            byte[] read = new byte[2048];
            try {
                stream = new ByteArrayInputStream(result);
                gin = new GZIPInputStream(stream);
                outputStream = new ByteArrayOutputStream();
                int bytesRead;
                while ((bytesRead = gin.read(read)) >= 0) {
                    outputStream.write(read, 0, bytesRead);
                }
                // Replaced only after the whole stream is read. On IOException the Base64-decoded
                // bytes stay in result.
                result = outputStream.toByteArray();
            } catch (IOException e) {
                // the decoded bytes are kept as they are
            } finally {
                // Each close has its own try, so a failure closing one stream does not stop the
                // others from being closed.
                try {
                    outputStream.close();
                } catch (Exception ex) {
                }
                try {
                    gin.close();
                } catch (Exception ex) {
                }
                try {
                    stream.close();
                } catch (Exception ex) {
                }
            }
        }

        noticeBytes = result;
    }//end static block

    /**
     * Call once per counted operation. The old value of callCount is compared before it is
     * incremented, so with a threshold of 10000 the check first passes on the 10002nd call. After
     * a print, the next passes come after 5002 calls, and then after every 1002 calls. The counter
     * is reset each time the threshold is passed, even when nothing is printed.
     */
    public final void maybeShowNotice() {
        if (this.callCount++ > this.nextThreshold) {
            // indexOf must be greater than zero, so the marker has to appear after the start of
            // the version text, not at position 0.
            if (((String) SearchQuery.getInstance().versionText).indexOf(" (AGPL-version)") > 0) {
                this.printCount++;
                if (this.printCount == 1) {
                    this.nextThreshold = thresholds[1];
                } else {
                    this.nextThreshold = thresholds[2];
                }
                // Builds the string with the platform default charset.
                System.out.println(new String(AgplNotifier.noticeBytes));
            }
            this.callCount = 0;
        }
    }
}
