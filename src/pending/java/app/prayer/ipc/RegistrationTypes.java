/*
 * Holds the two registration entries, register and unregister, which are built alike except for
 * the name; REGISTER is also the first element of types.
 */
package app.prayer.ipc;

public final class RegistrationTypes {
    public static final h9.d_2 REGISTER;
    public static final h9.d_2[] types;

    static {
        h9.d_2 register = new h9.d_2("register", -1, 1L, true);
        REGISTER = register;
        types = new h9.d_2[]{register, new h9.d_2("unregister", -1, 1L, true)};
    }
}
