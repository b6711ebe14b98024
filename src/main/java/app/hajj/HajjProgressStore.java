/*
 * Keeps guide progress in the private "hajj_progress" preferences file. Sets of indices, such as
 * read steps per guide under "read_<guide>" and packed items under "packed", are written as
 * comma-separated strings by saveSet and parsed back into sorted sets by loadSet. The counting and
 * marking methods build on these two, while the last-guide, last-value and count methods handle
 * single values. Reads fall back to defaults, and writes are dropped, when preferences access
 * throws.
 */
package app.hajj;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zalbero.HajjHubActivity;

import java.util.TreeSet;

public final class HajjProgressStore {

    /**
     * Parses the whole stored set on each call, so checking many steps re-reads preferences each
     * time.
     */
    public static boolean isRead(BaseHajjActivity baseActivity, String str, int i) {
        return loadSet(baseActivity, "read_" + str).contains(i);
    }

    public static String getLastGuide(HajjHubActivity hajjHubActivity) {
        String str;
        try {
            str = hajjHubActivity.getApplicationContext().getSharedPreferences("hajj_progress", Context.MODE_PRIVATE).getString("last_guide", null);
            // Only "hajj" or "umrah" is returned; any other stored value, a missing key or a
            // failure gives null.
            if ("hajj".equals(str) || "umrah".equals(str)) {
                return str;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    public static int getLastValue(BaseHajjActivity baseActivity, String str) {
        int i;
        try {
            // Returns -1 both when "last_<guide>" was never saved and when reading fails.
            i = baseActivity.getApplicationContext().getSharedPreferences("hajj_progress", Context.MODE_PRIVATE).getInt("last_" + str, -1);
            return i;
        } catch (Throwable th) {
            return -1;
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        context = context.getApplicationContext();
        return context.getSharedPreferences("hajj_progress", Context.MODE_PRIVATE);
    }

    public static int countPacked(BaseHajjActivity baseActivity, int i) {
        // Counts only stored indices in [0, i); a stored "1,3,9" with i = 5 gives 2, so indices
        // past the current list size are ignored.
        int count = 0;
        for (Integer nv : loadSet(baseActivity, "packed")) {
            if (nv >= 0 && nv < i) {
                count++;
            }
        }
        return count;
    }

    public static int countRead(BaseHajjActivity baseActivity, String str, int i) {
        // The same bounded count over "read_<guide>": negative or out-of-range indices never raise
        // it.
        int count = 0;
        for (Integer nv : loadSet(baseActivity, "read_" + str)) {
            if (nv >= 0 && nv < i) {
                count++;
            }
        }
        return count;
    }

    // Stores the set as a comma-separated list.
    public static void saveSet(Context context, String str, TreeSet<Integer> treeSet) {
        // A set {2, 5, 7} becomes "2,5,7"; an empty set stores an empty string, which loadSet
        // reads back as an empty set.
        StringBuilder sb = new StringBuilder();
        for (Integer nv : treeSet) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(nv);
        }
        try {
            // apply writes asynchronously; a failure is swallowed and the previous value stays.
            getPrefs(context).edit().putString(str, sb.toString()).apply();
        } catch (Throwable th) {
        }
    }

    public static TreeSet<Integer> loadSet(Context context, String str) {
        String sv;
        TreeSet<Integer> treeSet = new TreeSet<>();
        try {
            // A missing key reads as an empty string and gives an empty set.
            sv = getPrefs(context).getString(str, "");
            if (sv != null && !sv.isEmpty()) {
                for (String split : sv.split(",")) {
                    try {
                        // Tokens are trimmed and unparsable ones are skipped, so "1, x,3" yields
                        // {1, 3}; the TreeSet also drops duplicates and keeps the indices sorted.
                        treeSet.add(Integer.parseInt(split.trim()));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        } catch (Throwable th) {
        }
        return treeSet;
    }

    public static void saveCount(int i, Context context, String str) {
        try {
            // Clamps the count to 0..7 before storing, so 9 becomes 7 and -2 becomes 0; commit
            // writes synchronously, unlike saveSet's apply.
            getPrefs(context).edit().putInt("count_" + str, Math.max(0, Math.min(7, i))).commit();
        } catch (Throwable th) {
        }
    }

    public static void markRead(BaseHajjActivity baseActivity, String str, int i, boolean z) {
        TreeSet<Integer> loadSet = loadSet(baseActivity, "read_" + str);
        Integer valueOf = Integer.valueOf(i);
        // add returns false for an index already present and remove returns false for one that is
        // absent, so preferences are written only when the set actually changed.
        if (z ? loadSet.add(valueOf) : loadSet.remove(valueOf)) {
            saveSet(baseActivity, "read_" + str, loadSet);
        }
    }
}
