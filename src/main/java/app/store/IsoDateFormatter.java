/*
 * Formats only the date part of a LocalDateTime as yyyy-MM-dd, dropping the time of day.
 */
package app.store;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class IsoDateFormatter {
    public static String toIsoDate(LocalDateTime localDateTime) {
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }
}
