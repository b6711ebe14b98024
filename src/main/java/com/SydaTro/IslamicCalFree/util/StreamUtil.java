/*
 * Reads an input stream to its end into memory and decodes the bytes as UTF-8, through a lazily
 * created shared instance.
 */
package com.SydaTro.IslamicCalFree.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream as UTF-8 text.
 */
public class StreamUtil {
	private static StreamUtil instance = null;

	public static synchronized StreamUtil getInstance() {
		if (instance == null) {
			instance = new StreamUtil();
		}
		return instance;
	}

	public String convertStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		try {
			// Copies in 4096-byte chunks until read returns -1. The finally block closes the
			// stream even if a read throws.
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		// Decoding only after all the bytes are in means no multi-byte character is split across
		// chunks.
		return out.toString("UTF-8");
	}
}
