package app.calendar;

/** A calendar computation that could not be completed. */
public class CalendarException extends Exception {
    public CalendarException(String message) {
        super(message);
    }

    public CalendarException(String message, Throwable cause) {
        super(message, cause);
    }
}
