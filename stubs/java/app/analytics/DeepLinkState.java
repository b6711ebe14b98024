// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

import java.util.concurrent.atomic.AtomicLong;

/** What the fetch keeps between runs: whether it is done, its retries and the advertising ID. */
public final class DeepLinkState {
    public final Object owner;
    public final Gate gate = new Gate();
    public final AtomicLong retryCount = new AtomicLong();
    public final Consent consent = new Consent();
    public String adId;
    public long adIdExpiry;
    public boolean limitTracking;

    public DeepLinkState(Object owner) {
        this.owner = owner;
    }

    /** Whether the link was fetched for good. */
    public static final class Gate {
        private boolean set;

        public boolean isSet() {
            return set;
        }

        public void mark(boolean value) {
            set = value;
        }
    }

    /** The storage kinds the user consented to. */
    public static final class Consent {
        public final java.util.EnumSet<ConsentType> granted = java.util.EnumSet.noneOf(ConsentType.class);

        public boolean isGranted(ConsentType type) {
            return granted.contains(type);
        }
    }

    public Consent getConsent() {
        return consent;
    }

    /** A new request is about to be made. */
    public void refreshRequest() {}
}
