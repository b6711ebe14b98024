package store.profile;

import java.util.Objects;
import java.util.Set;

/**
 * Data type representing the key of a profile.
 */
public final class ProfileKey {
	public final String primary;
	public final Set<String> values;
	public final String secondary;

	/**
	 * Constructs a {@code ProfileKey} object with the given {@code primary} and {@code secondary} keys.
	 *
	 * @param primary The primary key.
	 * @param secondary The secondary key.
	 * @param values The values.
	 */
	public ProfileKey(String primary, String secondary, Set<String> values) {
		this.primary = primary;
		this.secondary = secondary;
		// The set is stored as given, not copied. Changing it later changes equals and hashCode,
		// which breaks lookups of a key held in a hash-based collection.
		this.values = values;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof ProfileKey)) return false;

		ProfileKey other = (ProfileKey) obj;
		// Any field may be null, and Objects.equals treats two nulls as equal. Sets compare by
		// contents.
		return Objects.equals(primary, other.primary) && Objects.equals(secondary, other.secondary)
				&& Objects.equals(values, other.values);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(primary, secondary, values);
	}
}
