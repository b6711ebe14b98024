/*
 * Opens an info item's URL with an ACTION_VIEW intent when its row is tapped. The URL is trimmed
 * before parsing, and a null, empty or whitespace-only URL makes the tap do nothing.
 */
package mirefen.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.mirefen.model.InfoItem;

public final class LinkClickListener implements View.OnClickListener {

  public final InfoItem item;
  public final MirefenInfoAdapter adapter;

  public LinkClickListener(MirefenInfoAdapter adapter, InfoItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    if (item.url != null && !item.url.trim().isEmpty()) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url.trim()));
      adapter.activity.startActivity(intent);
    }
  }
}
