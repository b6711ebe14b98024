/*
 * Reloads RuleRegistry from a JSON rules string in the fetched app settings and then sets
 * ProductSettings.enabled. It returns early, leaving the flag unset, when LogUtils reports
 * ProductSettings suppressed or when the identifiers' e field is true. A failing settings fetch is
 * passed to LogUtils.handleThrowable, and the flag is still set.
 */
package app.billing2;

import android.content.Context;

import com.facebook.internal.o_2;
import com.facebook.internal.p_2;

import app.guard.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogConfigLoader implements Runnable {

    @Override
    public final void run() {
        if (LogUtils.isSuppressed(ProductSettings.class)) {
            return;
        }
        try {
            Context context = com.facebook.e_2.a();
            com.facebook.internal.a_2 identifiers = com.facebook.internal.a_2.a_3.a(context);
            // A null lookup result counts as not disabled.
            boolean disabled = identifiers != null && identifiers.e;
            if (disabled) {
                return;
            }

            ProductSettings settings = ProductSettings.INSTANCE;
            if (!LogUtils.isSuppressed(settings)) {
                try {
                    // Reload the rules from the fetched app settings
                    o_2 appSettings = p_2.k(com.facebook.e_2.b(), false);
                    if (appSettings != null) {
                        String rules = appSettings.k;
                        if (rules != null) {
                            try {
                                // The rules are cleared before parsing, so a string that is not
                                // valid JSON leaves the registry empty.
                                RuleRegistry.getRules().clear();
                                RuleRegistry.Loader.load(new JSONObject(rules));
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.handleThrowable(settings, e);
                }
            }

            ProductSettings.enabled = true;
        } catch (Throwable e) {
            LogUtils.handleThrowable(ProductSettings.class, e);
        }
    }
}
