/*
 * Wraps one object and acts on it in different ways depending on which constructor built it. With
 * a Bundle, it reads notification fields by key, trying the "gcm.n." spelling and then the
 * "gcm.notification." spelling, and parses them into booleans, numbers, JSON arrays, light and
 * vibration settings and localized strings. With a TaskCompletionSource it forwards a location
 * task's outcome, and with other callbacks it delegates calls to them. With a cache key it hands
 * out and releases a reference-counted shared instance and schedules its destruction one second
 * after the last release. Every method casts wrapped to the type it expects, so calling one on the
 * wrong kind of wrapped object throws ClassCastException.
 */
package app.messaging;

import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.c2_2;
import com.google.android.gms.internal.firebase_auth_api.k3_2;
import com.google.android.gms.internal.firebase_auth_api.n2_2;
import com.google.android.gms.internal.firebase_auth_api.u2_2;
import com.google.android.gms.internal.firebase_auth_api.vn_2;
import com.google.android.gms.internal.firebase_auth_api.wn_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.internal.a40;
import com.google.android.libraries.places.internal.b40;
import com.google.android.libraries.places.internal.c40;
import com.google.android.libraries.places.internal.l10;
import com.google.android.libraries.places.internal.wz;
import com.google.android.libraries.places.internal.yy;
import com.google.android.libraries.places.internal.z30;

import app.callback.CallbackTarget;
import app.location.LocationServicesClient;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;

public final class NotificationParams implements n2_2, vn_2, l10, Continuation {
    public final Object wrapped;

    public NotificationParams(Object wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Reads the bundle directly and accepts only "1" under either the short or the legacy key; any
     * other value, or no value, gives false.
     */
    public static boolean hasNotificationEventFlag(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public static String stripNotificationPrefix(String str) {
        // Six is the length of "gcm.n.", so "gcm.n.title" becomes "title"; other keys come back
        // unchanged, which keeps the log messages short.
        return str.startsWith("gcm.n.") ? str.substring(6) : str;
    }

    public boolean getBoolean(String str) {
        String value = this.getParam(str);
        // "1" and any case-insensitive "true" count as true; null, empty or any other text gives
        // false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public Integer getInteger(String str) {
        String value = this.getParam(str);
        // An absent or empty value and an unparsable one all return null, the last with a warning,
        // so callers cannot tell them apart.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            }
            catch (NumberFormatException numberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + NotificationParams.stripNotificationPrefix(str) + "(" + value + ") into an int");
            }
        }
        return null;
    }

    public JSONArray getJsonArray(String str) {
        String value = this.getParam(str);
        // Same contract as getInteger: null for an absent or empty value, and null plus a warning
        // for malformed JSON.
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONArray(value);
            }
            catch (JSONException jsonException) {
                Log.w("NotificationParams", "Malformed JSON for key " + NotificationParams.stripNotificationPrefix(str) + ": " + value + ", falling back to default");
            }
        }
        return null;
    }

    public int[] getLightSettings() {
        int color;
        // Expects exactly three entries: a color string that Color.parseColor accepts, then two
        // integers, so ["#FF0000", 100, 200] gives the parsed color, 100 and 200. A wrong length,
        // an unparsable color or the one rejected color value each log a warning and return null.
        JSONArray lightSettings = this.getJsonArray("gcm.n.light_settings");
        if (lightSettings == null) {
            return null;
        }
        int[] settings = new int[3];
        try {
            if (lightSettings.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            color = Color.parseColor(lightSettings.optString(0));
            if (color == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            settings[0] = color;
            // optInt returns 0 for non-numeric entries, so only the color is strictly checked.
            settings[1] = lightSettings.optInt(1);
            settings[2] = lightSettings.optInt(2);
            return settings;
        }
        catch (JSONException jsonException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + lightSettings + ". Skipping setting LightSettings");
            return null;
        }
        catch (IllegalArgumentException illegalArgumentException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + lightSettings + ". " + illegalArgumentException.getMessage() + ". Skipping setting LightSettings");
            return null;
        }
    }

    public Object[] getLocalizationArgs(String str) {
        // Reads key plus "_loc_args", so "gcm.n.body" reads "gcm.n.body_loc_args"; optString turns
        // every element into text, so numbers arrive as their string form.
        JSONArray argsArray = this.getJsonArray(str.concat("_loc_args"));
        if (argsArray == null) {
            return null;
        }
        String[] args = new String[argsArray.length()];
        for (int j = 0; j < args.length; ++j) {
            args[j] = argsArray.optString(j);
        }
        return args;
    }

    @Override
    public void f(c2_2 value) {
        // Casts the value and forwards it unchanged to the wrapped callback.
        k3_2 result = (k3_2)value;
        ((n2_2)this.wrapped).f(result);
    }

    public String getLocalizationKey(String str) {
        return this.getParam(str.concat("_loc_key"));
    }

    public Long getEventTime() {
        // Parsed as a long; an absent, empty or malformed value gives null, the last with a
        // warning.
        String value = this.getParam("gcm.n.event_time");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            }
            catch (NumberFormatException numberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + NotificationParams.stripNotificationPrefix("gcm.n.event_time") + "(" + value + ") into a long");
            }
        }
        return null;
    }

    /**
     * A literal value under key wins. Otherwise key plus "_loc_key" names a string resource in
     * packageName, which is formatted with the _loc_args values when they exist. A missing key, a
     * missing resource or too few format arguments return null, so the caller uses its default.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String value = this.getParam(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String locKey = this.getLocalizationKey(key);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int resourceId = resources.getIdentifier(locKey, "string", packageName);
        if (resourceId == 0) {
            Log.w("NotificationParams", NotificationParams.stripNotificationPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        Object[] args = this.getLocalizationArgs(key);
        if (args == null) {
            return resources.getString(resourceId);
        }
        try {
            return resources.getString(resourceId, args);
        }
        catch (MissingFormatArgumentException missingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for " + NotificationParams.stripNotificationPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.", missingFormatArgumentException);
            return null;
        }
    }

    // Falls back to the legacy "gcm.notification." prefix when the "gcm.n." key is absent.
    public String getParam(String key) {
        Bundle bundle = (Bundle)this.wrapped;
        String legacyKey = key;
        // The legacy key is tried only when the short key is absent and starts with "gcm.n."; when
        // neither exists, the original key is read and getString gives null.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.") && bundle.containsKey(legacyKey = key.startsWith("gcm.n.") ? key.replace("gcm.n.", "gcm.notification.") : key)) {
            key = legacyKey;
        }
        return bundle.getString(key);
    }

    public long[] getVibrateTimings() {
        JSONArray timings = this.getJsonArray("gcm.n.vibrate_timings");
        if (timings == null) {
            return null;
        }
        try {
            // At least two timings are required, so an empty or single-entry array logs a warning
            // and returns null; optLong gives 0 for non-numeric entries.
            if (timings.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = timings.length();
            long[] values = new long[length];
            int i = 0;
            while (i < values.length) {
                values[i] = timings.optLong(i);
                ++i;
            }
            return values;
        }
        catch (JSONException | NumberFormatException exception) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + timings + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    public Bundle getDataPayload() {
        Bundle source = (Bundle)this.wrapped;
        // Starts from a full copy and removes every key except those starting with "google.c.a."
        // and the key "from"; the wrapped bundle itself is left unchanged.
        Bundle payload = new Bundle(source);
        for (String key : source.keySet()) {
            if (key.startsWith("google.c.a.") || key.equals("from")) continue;
            payload.remove(key);
        }
        return payload;
    }

    @Override
    public Object then(Task task) {
        com.google.android.gms.common.api.a_2 api = LocationServicesClient.API;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.wrapped;
        // On success the result is cast to Location and set on the source; on failure the
        // exception, which must be non-null, is set instead. The trySet calls leave an already
        // completed source as it is.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult((Location) task.getResult());
            return null;
        }
        Exception exception = task.getException();
        Objects.requireNonNull(exception);
        taskCompletionSource.trySetException(exception);
        return null;
    }

    @Override
    public Object zza_3(String key) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Delegates to the wrapped object with a null second argument.
        return ((wn_2)this.wrapped).d(key, null);
    }

    // Hands out the shared instance for this key and cancels any pending destroy task.
    @Override
    public Object zza_4() {
        // Entries are keyed by the identity of the key, and the first call creates one from
        // key.zzb(). Cancelling with false does not interrupt a destroy that is already running,
        // and clearing entry.c lets a later release schedule a new one. Each call adds one to
        // entry.b, which a matching zzb call must take away.
        b40 key = (b40)this.wrapped;
        c40 cache = c40.c;
        Object instance;
        synchronized (cache) {
            IdentityHashMap entries = cache.a;
            a40 entry = (a40)entries.get(key);
            if (entry == null) {
                entry = new a40(key.zzb());
                entries.put(key, entry);
            }
            Future destroyTask = entry.c;
            if (destroyTask != null) {
                destroyTask.cancel(false);
                entry.c = null;
            }
            ++entry.b;
            instance = entry.a;
        }
        return instance;
    }

    @Override
    public void zza(String value) {
        ((n2_2)this.wrapped).zza(value);
    }

    // Releases one reference; the last release schedules the instance's destruction.
    @Override
    public void zzb(Object object) {
        // An unknown key throws IllegalArgumentException, and u2_2 checks that the object is the
        // instance that was handed out and that the count is still positive. When the count
        // reaches zero, the destroyer thread is created on first need and destruction is scheduled
        // one second later. For example, acquire, acquire, release, release schedules it once, on
        // the second release.
        b40 key = (b40)this.wrapped;
        c40 cache = c40.c;
        synchronized (cache) {
            a40 entry = (a40)cache.a.get(key);
            if (entry == null) {
                throw new IllegalArgumentException("No cached instance found for ".concat(String.valueOf(key)));
            }
            Object instance = entry.a;
            u2_2.d("Releasing the wrong instance", object == instance);
            u2_2.o("Refcount has already reached zero", entry.b > 0);
            if (--entry.b == 0) {
                u2_2.o("Destroy task already scheduled", entry.c == null);
                if (cache.b == null) {
                    cache.b = Executors.newSingleThreadScheduledExecutor(yy.c("grpc-shared-destroyer-%d"));
                }
                entry.c = cache.b.schedule(new wz(new z30(cache, entry, key, object)), 1L, TimeUnit.SECONDS);
            }
        }
    }

    public NotificationParams(com.google.android.gms.internal.firebase_auth_api.s_2 source, n2_2 callback) {
        this.wrapped = callback;
    }

    public NotificationParams(CallbackTarget target) {
        com.google.android.gms.common.internal.r_2.i(target);
        this.wrapped = target;
    }

    public NotificationParams(Bundle bundle) {
        // A null bundle fails at once with NullPointerException("data"); otherwise a shallow copy
        // is stored, so later changes to the caller's bundle do not show here.
        if (bundle == null) {
            throw new NullPointerException("data");
        }
        this.wrapped = new Bundle(bundle);
    }
}
