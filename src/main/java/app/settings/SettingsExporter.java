/*
 * Exports the app's settings files and restores them. run walks each listed SharedPreferences
 * file, skips null values and device-bound keys, tags each value with a type code and writes the
 * array to Settings.json. importSettings reads such an array back, picks the editor call by the
 * type code and commits only values that differ from the local ones. isDeviceBound filters both
 * directions.
 */
package app.settings;

import app.backup.BackupWriter;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backup section "Settings": every value of the app's settings files as one JSON array in
 * Settings.json, an object per value: {"v": format, "file", "key", "type", "value"}. Purchase and
 * trial state is device-bound and is neither written nor read back.
 */
public final class SettingsExporter implements BackupWriter.SectionAction {

    /**
     * The only files exported; importSettings also rejects rows that name any other file.
     */
    public static final String[] FILES = {"IslamicProSettings", "AppPreferences", "IslamicProQuran",
            "font_preferences", "TajweedPreferences", "settingss_pref"};

    public final BackupWriter task;
    public final int format;

    public SettingsExporter(BackupWriter task, int format) {
        this.task = task;
        this.format = format;
    }

    /**
     * Case-insensitive substring test: "isPremiumUser" lowers to "ispremiumuser", which contains
     * "premium", so it is excluded. Locale.US keeps the lowering independent of the device
     * language.
     */
    public static boolean isDeviceBound(String key) {
        String k = key.toLowerCase(Locale.US);
        return k.contains("purchase") || k.contains("payment") || k.contains("premium") || k.contains("trial")
                || k.contains("expir") || k.contains("licen") || k.contains("subscri");
    }

    @Override
    public final void run() throws FileNotFoundException {
        JSONArray out = new JSONArray();
        for (String file : FILES) {
            Map<String, ?> all = task.context.getSharedPreferences(file, Context.MODE_PRIVATE).getAll();
            for (Map.Entry<String, ?> e : all.entrySet()) {
                Object value = e.getValue();
                if (value == null || isDeviceBound(e.getKey())) continue;
                try {
                    JSONObject o = new JSONObject();
                    o.put("v", format);
                    o.put("file", file);
                    o.put("key", e.getKey());
                    // String sets become JSON arrays under type "set", and import rebuilds them as
                    // HashSets of strings.
                    if (value instanceof Set) {
                        o.put("type", "set");
                        o.put("value", new JSONArray((Set<?>) value));
                    } else {
                        // Type codes: b boolean, i int, l long, f float; anything else is s and is
                        // written as it is.
                        o.put("type", value instanceof Boolean ? "b" : value instanceof Integer ? "i"
                                : value instanceof Long ? "l" : value instanceof Float ? "f" : "s");
                        // A float is written as text, e.g. 0.75f as "0.75"; import parses it with
                        // optDouble and narrows it back to float.
                        o.put("value", value instanceof Float ? value.toString() : value);
                    }
                    out.put(o);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The file is replaced; a write error that PrintStream keeps inside is reported by
        // checkError and thrown as FileNotFoundException.
        PrintStream p = new PrintStream(new FileOutputStream(new File(task.backupPath + "/Settings.json"), false));
        p.append(out.toString());
        p.flush();
        p.close();
        if (p.checkError()) {
            throw new FileNotFoundException("write failed: Settings.json");
        }
    }

    /**
     * Puts each value back into its file, as the type it was written with, over the local value.
     * Returns how many values changed.
     */
    public static int importSettings(Context context, JSONArray rows) {
        HashSet<String> files = new HashSet<>();
        for (String f : FILES) files.add(f);
        int changed = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.optJSONObject(i);
            if (o == null) continue;
            String file = o.optString("file"), key = o.optString("key"), type = o.optString("type");
            // Rows that are not objects, name an unknown file, have an empty or device-bound key,
            // or lack a value are skipped and not counted.
            if (!files.contains(file) || key.isEmpty() || isDeviceBound(key) || !o.has("value")) continue;
            SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            // The local value is read before the edit so that unchanged values can be skipped.
            Object local = prefs.getAll().get(key);
            SharedPreferences.Editor ed = prefs.edit();
            Object value;
            switch (type) {
                case "b": value = o.optBoolean("value"); ed.putBoolean(key, (Boolean) value); break;
                case "i": value = o.optInt("value"); ed.putInt(key, (Integer) value); break;
                case "l": value = o.optLong("value"); ed.putLong(key, (Long) value); break;
                case "f": value = (float) o.optDouble("value"); ed.putFloat(key, (Float) value); break;
                case "set": {
                    JSONArray a = o.optJSONArray("value");
                    HashSet<String> set = new HashSet<>();
                    for (int k = 0; a != null && k < a.length(); k++) set.add(a.optString(k));
                    value = set;
                    ed.putStringSet(key, set);
                    break;
                }
                // Type "s" and any unknown code land here and are stored as strings.
                default: value = o.optString("value"); ed.putString(key, (String) value);
            }
            // equals also compares types: a stored Integer 3 against an imported Integer 3 skips
            // the row, but a Long 3 against an Integer 3 commits. Each changed row is committed on
            // its own and counted.
            if (value.equals(local)) continue;
            ed.commit();
            changed++;
        }
        return changed;
    }
}
