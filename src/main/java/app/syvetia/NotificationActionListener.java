/*
 * Click handler on a notification detail screen. With a target intent, it marks the item clicked
 * locally and sends a tracking request, then opens the intent. Without one, it closes the screen
 * with a result code.
 */
package app.syvetia;

import android.content.Intent;
import android.view.View;

import com.Melletix.NotificationDetailedActivity;

import app.homebox.BoxDatabaseHelper;
import app.settings.AppUtils;

public final class NotificationActionListener implements View.OnClickListener {
    public final NotificationDetailedActivity activity;
    public final Intent intent;
    public final int position;

    /**
     * `position` indexes the activity's notifications list and must be valid when clicked.
     */
    public NotificationActionListener(NotificationDetailedActivity activity, Intent intent, int position) {
        this.activity = activity;
        this.intent = intent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int position = this.position;
        Intent intent = this.intent;
        NotificationDetailedActivity activity = this.activity;
        if (intent != null) {
            // Marking and reporting share one try, so a failure in either is only printed and the
            // intent still opens.
            try {
                activity.favoriteStore.getClass();
                BoxDatabaseHelper.markClicked(activity.notificationType, activity.notifications.get(position).id);
                String id = activity.notifications.get(position).id;
                LinkReadResponseListener responseListener = new LinkReadResponseListener();
                LinkErrorListener errorListener = new LinkErrorListener();
                LinkClickRequest request = new LinkClickRequest(responseListener, errorListener, id);
                // Queued asynchronously, so the intent starts without waiting for the server's
                // reply.
                AppUtils.addToRequestQueue(request, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.startActivity(intent);
            return;
        }
        // No intent: the caller receives result code 10112 before this activity finishes.
        activity.setResult(10112);
        activity.finish();
    }
}
