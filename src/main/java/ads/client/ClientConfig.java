package ads.client;

import com.google.android.gms.internal.ads.in;

/** The ads client's configuration. There is no flag server, so each flag reads its default value. */
public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();

    public final Flags flags = new Flags();

    private ClientConfig() {
    }

    /** The flag values. */
    public static final class Flags {
        public Object read(in flag) {
            return flag.defaultValue;
        }
    }
}
