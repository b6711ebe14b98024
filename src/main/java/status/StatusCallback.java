package status;

/**
 * Receives a status value; PageSwitchRunnable reports its value here in every mode but 0.
 */
public interface StatusCallback {
    void onStatus(int value);
}
