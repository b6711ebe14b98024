package neterrors;

import org.chromium.net.CronetException;

/**
 * A request failure caused by an error of the system rather than of the network or the server.
 */
public final class NetworkSystemException extends CronetException {
    public NetworkSystemException(String message, Throwable cause) {
        super(message, cause);
    }
}
