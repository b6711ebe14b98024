/*
 * Click handler for a notification row's remove control. It shows a confirm dialog built by
 * AppUtils.createDialog. On confirm, it removes the item at its bound position first from the
 * adapter's store and then from adapter.data. The adapter's showActions flag picks between the
 * store's unfavorite and deleteItem, and both calls are keyed by the adapter's type and the item's
 * id.
 */
package app.dua2;

import android.content.DialogInterface;
import android.view.View;

import app.settings.AppUtils;
import com.SydaTro.IslamicCalFree.R;

public final class DeleteCellClickListener implements View.OnClickListener {

    public final int position;
    public final NotificationAdapter adapter;

    /**
     * position is the adapter index captured when the row was bound. The confirm handler reads and
     * removes data at that index, so it must still point at the same item when the user confirms.
     */
    public DeleteCellClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.createDialog(adapter.context, adapter.context.getString(R.string.tag_delete),
                adapter.context.getString(R.string.message_delete),
                adapter.context.getString(R.string.tag_delete),
                adapter.context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With actions shown the item is unfavorited instead of deleted; in both
                        // cases a storage failure is logged and the row is kept.
                        if (adapter.showActions) {
                            try {
                                String ItemID = adapter.data.get(position).id;
                                adapter.store.unfavorite(adapter.type, ItemID);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            try {
                                String ItemID = adapter.data.get(position).id;
                                adapter.store.deleteItem(adapter.type, ItemID);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Runs only after the storage call succeeded, so the row leaves the list
                        // together with the stored item.
                        adapter.data.remove(position);
                        // Rebinds every row, so each row's listeners get new positions after the
                        // later items shift down by one.
                        adapter.notifyDataSetChanged();
                    }
                }

        ).create().show();
    }
}
