/*
 * Handles clicks through one listener keyed by an action code, casting the host activity and
 * payload to what that action expects. Action 0 shares a mosque as plain text through a chooser.
 * Action 1 opens a popup menu for a calendar event, anchored at the clicked view. Any other code
 * opens a URL in a custom tab. Launch failures are caught: sharing shows a no-app toast, and a
 * failed custom tab falls back to a plain view intent whose own failure is ignored.
 */
package app.nearby;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import app.calendar.hijri.EventMenuListener;

import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.hijri.EventRepository;
import com.PriteDex.hijri.EventsV2Activity;
import com.Mirefen.v2.ZakatFaqActivity;

public final class ShareOrOpenClickListener implements View.OnClickListener {
    public final int action;
    public final androidx.appcompat.app.AppCompatActivity host;
    public final Object payload;

    public ShareOrOpenClickListener(androidx.appcompat.app.AppCompatActivity host, Object payload, int action) {
        this.action = action;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object payload = this.payload;
        androidx.appcompat.app.AppCompatActivity host = this.host;
        switch (action) {
            case 0: {
                MosqueFinderActivity activity = (MosqueFinderActivity) host;
                MosqueEntry mosque = (MosqueEntry) payload;
                int i = MosqueFinderActivity.DEFAULT_STATE;
                // Throws NullPointerException for a null host before the try, so the catch below
                // never sees it.
                activity.getClass();
                try {
                    String title = mosque.title;
                    String addr = mosque.subtitle;
                    StringBuilder sb = new StringBuilder(title);
                    // subtitle is never null here, so only an empty address is skipped; a title
                    // with an empty address gives the title line, the map link line, a blank line,
                    // then the share text.
                    if (!addr.isEmpty()) {
                        sb.append('\n').append(addr);
                    }
                    sb.append('\n').append(MapLinks.buildSearchUri(mosque).toString());
                    // The share text is a resource string formatted with a fixed web address.
                    sb.append("\n\n").append(activity.getString(R.string.mf2_share_via, "https://app.example"));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, mosque.title);
                    share.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    activity.startActivity(Intent.createChooser(share, null));
                    return;
                } catch (android.content.ActivityNotFoundException | SecurityException e) {
                    Toast.makeText(activity, R.string.mf2_no_app, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 1: {
                EventsV2Activity activity2 = (EventsV2Activity) host;
                EventRepository.EventOccurrence event = (EventRepository.EventOccurrence) payload;
                EventRepository.HijriEvent target = event.event;
                // Gravity.END aligns the popup with the end edge of the clicked view.
                PopupMenu popup = new PopupMenu(activity2, view, Gravity.END);
                popup.getMenuInflater().inflate(R.menu.mymenu, popup.getMenu());
                // Menu choices act on the event definition, not on this dated occurrence.
                popup.setOnMenuItemClickListener(new EventMenuListener(activity2, target));
                popup.show();
                return;
            }
            default: {
                ZakatFaqActivity activity3 = (ZakatFaqActivity) host;
                String url = (String) payload;
                int[] iArr = ZakatFaqActivity.FAQ_IDS;
                try {
                    CustomTabsIntent.Builder intent = new CustomTabsIntent.Builder();
                    int tint = activity3.darkMode ? -15328744 : -14714296;
                    // OR with 0xFF000000 forces the alpha byte to fully opaque whatever tint
                    // holds.
                    intent.setToolbarColor(tint | 0xFF000000);
                    intent.setShowTitle(true);
                    intent.build().launchUrl(activity3, Uri.parse(url));
                    return;
                } catch (Exception e3) {
                    try {
                        activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return;
                    } catch (Exception e4) {
                        return;
                    }
                }
            }
        }
    }
}
