package app.account;

import android.os.Handler;
import android.os.Looper;

import app.config.RemoteConfig;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

// Client for the mailer worker. Errors come back as JSON {"error": "..."}.
public final class AccountMailer {

    static final String BASE = "https://mailer.example/v1/";

    public interface ResultCallback {
        // Called on the main thread with the HTTP status, or -1 when the
        // request failed. message is the worker's error text, or null.
        void onResult(int code, String message);
    }

    /**
     * A single thread, so mailer requests run one at a time in submission order.
     */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor();
    public static final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    // On when the account_email_ses remote-config flag is set, or in a
    // debuggable build when the system property debug.account.email_ses
    // is "1".
    public static boolean isSesEnabled() {
        boolean on;
        try {
            // A failing config lookup counts as off.
            on = RemoteConfig.getBoolean(
                    "account_email_ses", false);
        } catch (Exception e) {
            on = false;
        }
        if (on) return true;
        try {
            fe.f_2 app = fe.f_2.d();
            app.a();
            android.content.Context context = app.a;
            boolean debug = (context.getApplicationInfo().flags
                    & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (!debug) return false;
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // counts as off.
            Class<?> props = Class.forName("android.os.SystemProperties");
            Object value = props.getMethod(
                    "get", String.class, String.class)
                    .invoke(null, "debug.account.email_ses", "");
            return "1".equals(value);
        } catch (Throwable e) {
            return false;
        }
    }

    // Posts to reset-email without an Authorization token.
    public static void sendResetEmail(String email, String lang, ResultCallback callback) {
        JSONObject body = new JSONObject();
        // A failed put leaves the body short rather than stopping the send.
        try {
            body.put("email", email);
            body.put("lang", lang);
        } catch (Exception ignored) {}
        // kind 0 selects the HTTP branch of MailerRequestTask. The null token means no
        // Authorization header.
        executor.execute(new MailerRequestTask("reset-email", null, body, callback, 0));
    }
}
