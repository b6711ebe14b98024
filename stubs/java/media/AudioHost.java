// Stand-in for gRPC's call status.
package media;

public final class AudioHost {
    /** The unknown status, with no message. */
    public static final AudioHost DEFAULT = new AudioHost(null);

    private AudioHost(String message) {
    }

    /** The same status with the given message. */
    public AudioHost withMessage(String message) {
        return new AudioHost(message);
    }
}
