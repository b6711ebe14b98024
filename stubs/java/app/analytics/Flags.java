// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

/** The settings that the deferred deep link fetch reads. */
public final class Flags {
    /** Whether the advertising ID is read only with ad storage consent. */
    public static final Flag AD_DEFERRED = new Flag("measurement.ad_id_consent_fix", Boolean.TRUE);
    /** How long a fetched advertising ID is kept, in milliseconds. */
    public static final Flag RETRY_DELAY = new Flag("measurement.ad_id_cache_time", 10000L);
}
