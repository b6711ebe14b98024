// Held out: Cronet's connection opener (a URL opened through the engine's connector), merged into
// SettingsActionHandler; the program builds no Cronet engine.
package app.briviren.ui;

import java.net.URL;

import vn.w_2;

public final class SettingsActionHandlerInternals implements w_2.a_2 {

    public final Object target;
    public final Object arg;

    public SettingsActionHandlerInternals(Object target, Object arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public Object run() {
        try {
            vn.f_2 connector = (vn.f_2) target;
            URL url = (URL) arg;
            return connector.a.openConnection(url);
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, reaches the caller of run() unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
