/*
 * Responds to a tap by building an ACTION_VIEW intent from the URL of the adapter's currentItem.
 * It stores the intent on the adapter and starts it with the adapter's context.
 */
package app.mirefen.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenLinkListener implements View.OnClickListener {

    public final LinkAdapter adapter;

    public OpenLinkListener(LinkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LinkAdapter adapter = this.adapter;
        adapter.intent = new Intent(Intent.ACTION_VIEW);
        adapter.intent.setData(Uri.parse(adapter.currentItem.url));
        adapter.context.startActivity(adapter.intent);
    }
}
