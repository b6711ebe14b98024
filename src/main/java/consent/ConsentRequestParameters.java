package consent;

/**
 * Parameters of a consent information request (consent_sdk.zzj.e): the debug settings, or null.
 */
public final class ConsentRequestParameters {
    public final DebugSettings debugSettings;

    public ConsentRequestParameters(ParametersBuilder builder) {
        this.debugSettings = builder.debugSettings;
    }

    public static final class ParametersBuilder {
        public DebugSettings debugSettings;
    }
}
