/*
 * Checked error used to fail a request's task; it carries a message and an optional cause.
 */
package app.prayer.ipc;

public final class RequestException extends Exception {
    public RequestException(String str, Throwable th) {
        super(str, th);
    }
}
