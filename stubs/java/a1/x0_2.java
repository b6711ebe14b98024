// Stand-in for Android Credential Manager.
package a1;

import java.util.ArrayList;
import java.util.List;

/** A credential request: the options a. */
public final class x0_2 {
    public static final class a_2 {
        private final List<Object> options = new ArrayList<>();

        /** Adds one credential option. */
        public a_2 a(Object option) {
            options.add(option);
            return this;
        }

        public x0_2 b() {
            return new x0_2(options);
        }
    }

    x0_2(List<Object> options) {
        if (options.isEmpty()) throw new IllegalArgumentException("credentialOptions should not be empty");
    }
}
