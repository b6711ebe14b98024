package callbacks;

/** Callback types that app classes implement; CardEditAdListener is an AdCallback. */
public interface Callbacks {
    interface AdCallback {
    }
}
