/*
 * Row click handler for the notification list. It starts NotificationDetailedActivity for a result
 * with request code 10112, passing the clicked position, the adapter's whole data list, the list
 * type as a string and the admin-message title. The adapter's context is cast to
 * AdminMessageListActivity, so it must be one.
 */
package app.dua2;

import android.content.Intent;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.AdminMessageListActivity;
import com.Melletix.NotificationDetailedActivity;

public final class DetailClickListener implements View.OnClickListener {
    public final int position;
    public final NotificationAdapter adapter;

    public DetailClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent nextScreen = new Intent(adapter.context, NotificationDetailedActivity.class);
        nextScreen.putExtra("SelectPos", position);
        nextScreen.putExtra("notiArrayList", adapter.data);
        nextScreen.putExtra("notificationType", adapter.type + "");
        nextScreen.putExtra("strTitle", adapter.context.getString(R.string.admin_message));
        ((AdminMessageListActivity) adapter.context).startActivityForResult(nextScreen, 10112);
    }
}
