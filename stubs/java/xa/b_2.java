// Stand-in for Android Credential Manager.
package xa;

/** The option that asks for a Google ID token for the server client id a. */
public final class b_2 {
    public static final class a_2 {
        private final String serverClientId;

        public a_2(String serverClientId) {
            this.serverClientId = serverClientId;
        }

        public b_2 a() {
            if (serverClientId == null || serverClientId.isEmpty()) {
                throw new IllegalArgumentException("serverClientId should not be empty");
            }
            return new b_2(serverClientId);
        }
    }

    b_2(String serverClientId) {
    }
}
