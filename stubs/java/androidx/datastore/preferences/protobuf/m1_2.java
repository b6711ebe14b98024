// Stand-in for small internal helpers of AndroidX DataStore, and a screen-leaving helper.
package androidx.datastore.preferences.protobuf;

public final class m1_2 {
    /** Whether the text holds something besides white space. */
    public static boolean h(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * Leaves a screen: one opened from a notification ("Firebase") first starts the home screen
     * as a fresh task, so the user does not land outside the app; then the screen finishes.
     */
    public static void i(android.app.Activity activity, String fromActivity) {
        if ("Firebase".equals(fromActivity)) {
            android.content.Intent home = new android.content.Intent()
                    .setClassName(activity, "com.PriteDex.HomeScreen")
                    .setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(home);
        }
        activity.finish();
    }
}
