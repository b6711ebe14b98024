/*
 * Runs one piece of deferred work chosen by kind, with first and second cast to different types in
 * each branch. Kind 0 looks up the simple widget ids and redraws them. Kind 1 refits the upgrade
 * screen's texts. Any other kind delivers a cancellation to a request callback.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.SimpleWidgetProvider;
import com.utils.widgets.WidgetMinuteTick;

import org.chromium.net.UrlResponseInfo;

// Runnable that, by kind, refreshes the simple widgets, refits the texts of the upgrade
// screen or reports a cancelled request to its callback.
public final class DeferredUiTask implements Runnable
{
	public final int kind;
	public final Object first;
	public final Object second;

	public DeferredUiTask(int kind, Object a, Object b)
	{
		this.kind = kind;
		first = a;
		second = b;
	}

	@Override
	public void run()
	{
		switch (kind)
		{
		case 0:
		{
			Context ctx = (Context) first;
			AppWidgetManager mgr = (AppWidgetManager) second;
			// Ids are looked up fresh on each run rather than passed in.
			int[] ids = WidgetMinuteTick.getWidgetIds(ctx, mgr, SimpleWidgetProvider.class);
			SimpleWidgetProvider.updateWidgets(ctx, mgr, ids, true);
			return;
		}
		case 1:
		{
			UpgradeInAppActivity activity = (UpgradeInAppActivity)first;
			View contentView = (View)second;

            // Nothing is fitted once the activity is finishing or when the content view cannot
            // hold children.
            if (!activity.isFinishing() && contentView instanceof ViewGroup) {
                activity.fitTaggedTextViews((ViewGroup)contentView);
                if (activity.mostBadgeText != null && activity.mostBadgeText.getParent() instanceof View) {
                    View pill = (View)activity.mostBadgeText.getParent();
                    // A 4 dp allowance is converted to pixels, then taken from the pill width
                    // along with the badge paddings. At density 3, with a pill of 300 px and
                    // paddings of 20 px each, this gives 300 - 12 - 40 = 248 px.
                    int maxWidth = Math.round(4.0F * activity.getResources().getDisplayMetrics().density);
                    maxWidth = pill.getWidth() - maxWidth - activity.mostBadgeText.getPaddingLeft() - activity.mostBadgeText.getPaddingRight();
                    activity.fitTextSize(activity.mostBadgeText, maxWidth);
                }
            }
			return;
		}
		default:
		{
			org.chromium.net.impl.i_2.b_2 callback = (org.chromium.net.impl.i_2.b_2) first;
			UrlResponseInfo info = (UrlResponseInfo) second;
			org.chromium.net.impl.i_2 request = callback.this$0;
			try
			{
				// An Exception from onCanceled is passed to i_2.a with the request and
				// "onCanceled". Because of that catch, callback.d() and the decrement below still
				// run.
				callback.a.onCanceled(request, info);
			}
			catch (Exception e)
			{
				org.chromium.net.impl.i_2.a(request, "onCanceled", e);
			}
			callback.d();
			request.s.e.decrementAndGet();
			return;
		}
		}
	}
}
