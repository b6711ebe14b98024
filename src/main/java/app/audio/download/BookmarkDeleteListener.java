/*
 * Handles a bookmark row's delete button by showing a cancelable dialog with the removebookmark
 * message. Its yes button is wired to a ConfirmDeleteListener built around this object, and its
 * cancel button only dismisses. No data changes until yes is pressed, at which point
 * ConfirmDeleteListener reads the adapter and both positions from the public fields.
 */
package app.audio.download;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

public final class BookmarkDeleteListener implements View.OnClickListener {
    public final BookmarkAdapter adapter;
    public final int childPosition;
    public final int groupPosition;

    /**
     * i is the child position and i2 the group position, the order in which getChildView passes
     * them.
     */
    public BookmarkDeleteListener(BookmarkAdapter bookmarkAdapter, int i, int i2) {
        this.adapter = bookmarkAdapter;
        this.childPosition = i;
        this.groupPosition = i2;
    }

    @Override
    public void onClick(View view) {
        Context activityContext = adapter.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setMessage(activityContext.getResources().getString(R.string.removebookmark));
        builder.setCancelable(true);
        
        builder.setPositiveButton(activityContext.getResources().getString(R.string.yes), new ConfirmDeleteListener(this));
        
        builder.setNegativeButton(R.string.cancel, new CancelDeleteListener());
        
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
