// Stand-in for the Facebook SDK's utility helpers.
package v7;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Locale;

public final class FacebookUtils {
    /** The context's locale as language_country, or the default locale's when it has none. */
    public static String getLocaleString(Context context) {
        Locale locale = null;
        try {
            locale = context.getResources().getConfiguration().locale;
        } catch (RuntimeException ignored) {
        }
        if (locale == null) locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /** The lowercase hex digest of bytes by the named algorithm, or null if it is unknown. */
    public static String hash(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
