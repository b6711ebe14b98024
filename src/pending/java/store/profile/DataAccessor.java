package store.profile;

import java.util.Objects;

/**
 * Struct used for getting the value in different representation like either
 * String or array buffer
 */
public final class DataAccessor {
	public final DataChunk[] chunks;
	public final String text;
	// 0 = String, 1 = ArrayBuffer
	public final int mode;
	public final byte[] bytes;
	/**
	 * Constructs a DataAccessor with a string type value.
	 */
	public DataAccessor(String text, DataChunk[] chunks) {
		this.text = text;
		this.bytes = null;
		this.chunks = chunks;
		mode = 0;
	}

	/**
	 * Constructs a DataAccessor with a bytes type value.
	 */
	public DataAccessor(byte[] bytes, DataChunk[] chunks) {
		this.text = null;
		// Only the bytes form rejects null. The text form accepts a null text.
		this.bytes = Objects.requireNonNull(bytes);
		this.chunks = chunks;
		mode = 1;
	}

	/**
	 * The message names the stored mode first. For example, a text accessor checked with 1 reports
	 * "String expected, but got ArrayBuffer". Codes other than 0 and 1 print as "Unknown".
	 */
	public final void assertMode(int mode) {
		if (mode != this.mode) {
			throw new IllegalStateException(
					"Wrong data accessor type detected. "
							+ (this.mode != 0 ? this.mode != 1 ? "Unknown" : "ArrayBuffer" : "String")
							+ " expected, but got "
							+ (mode != 0 ? mode != 1 ? "Unknown" : "ArrayBuffer" : "String"));
		}
	}
}
