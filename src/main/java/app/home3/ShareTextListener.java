/*
 * Shares a title and body as plain text through the system chooser, with a footer from
 * ShareTextBuilder appended.
 */
package app.home3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.share.ShareTextBuilder;

import com.SydaTro.IslamicCalFree.R;

public final class ShareTextListener implements View.OnClickListener {
    
    public final TextView titleView;
    public final TextView bodyView; 
    public final Activity activity;
    
    public ShareTextListener(TextView titleView, TextView bodyView, Activity activity) {
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            Activity activity = this.activity;
            try {
                // A null view adds nothing. Title "A" and body "B" give "A", a blank line, "B", a
                // blank line, then the footer. trim() then removes the blank lines left at either
                // end when the title is null or the body or footer is empty.
                String shareText = (titleView == null
                                ? "" : titleView.getText() + "\n\n")
                        + (bodyView == null
                                ? "" : bodyView.getText()) + "\n\n"
                        + ShareTextBuilder.getShareFooter(activity);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, shareText.trim());
                activity.startActivity(Intent.createChooser(i,
                        activity.getString(R.string.popmenu_share)));
            } catch (Exception ignored) {}
    }
}
