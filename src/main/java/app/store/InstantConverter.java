/*
 * Converts an Instant to an OffsetDateTime at the UTC offset, keeping the same moment.
 */
package app.store;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public final class InstantConverter {
    public static OffsetDateTime toUtc(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }
}
