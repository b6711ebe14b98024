/*
 * Keeps one random per-install token. The token is created when first needed, persisted in the
 * widget_token preferences and cached in a static field. attachToken adds it to outgoing widget
 * intents, and isValidToken compares it with the extra of an incoming intent. After the first
 * getToken call in a process, no preference read happens.
 */
package app.widget.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public final class WidgetTokenStore {
    /**
     * In this code only getToken writes it; it stays null until the first call.
     */
    public static String cachedToken;

    public static void attachToken(Context context, Intent intent) {
        intent.putExtra("com.SydaTro.IslamicCalFree.widget_token", WidgetTokenStore.getToken(context));
    }

    /**
     * Synchronized so that concurrent first calls in one process create and store a single token.
     */
    public static synchronized String getToken(Context context) {
        int n;
        SharedPreferences sharedPreferences;
        if (cachedToken != null) {
            return cachedToken;
        }
        context = context.getApplicationContext();
        sharedPreferences = context.getSharedPreferences("widget_token", Context.MODE_PRIVATE);
        String string2 = sharedPreferences.getString("token", null);
        // A missing value, or one shorter than 32 characters, is replaced by a new one.
        if (string2 == null || string2.length() < 32) {
            byte[] byArray = new byte[16];
            new SecureRandom().nextBytes(byArray);
            StringBuilder stringBuilder = new StringBuilder(32);
            for (n = 0; n < byArray.length; ++n) {
                // Masking with 255 avoids sign extension; for example, byte -1 becomes 255 and
                // prints as ff. Sixteen bytes give 32 hex characters.
                stringBuilder.append(String.format("%02x", byArray[n] & 255));
            }
            String string3 = stringBuilder.toString();
            // commit writes synchronously, so the token is saved before it is cached and returned.
            sharedPreferences.edit().putString("token", string3).commit();
            string2 = string3;
        }
        cachedToken = string2;
        return cachedToken;
    }

    public static boolean isValidToken(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        String token;
        try {
            // Any exception while reading the extra makes the intent count as invalid.
            token = intent.getStringExtra("com.SydaTro.IslamicCalFree.widget_token");
        }
        catch (Throwable throwable) {
            return false;
        }
        return token != null && token.equals(WidgetTokenStore.getToken(context));
    }
}
