/*
 * Creates one shared AgplNotifier when the class loads and exposes it through INSTANCE.
 */
package app.license;

public final class LicenseHolder {
    public static final LicenseHolder INSTANCE;

    public AgplNotifier notice;

    static {
        LicenseHolder holder = new LicenseHolder();
        holder.notice = new AgplNotifier();
        INSTANCE = holder;
    }
}
