/*
 * Redraws the given widget ids by kind: kind 0 passes them to MoonWidgetRenderer.renderWidgets
 * with true, and every other kind passes them to the next-prayer widget updater.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.utils.widgets.MoonWidgetLarge;
import com.utils.widgets.SimpleNextPrayerWidget;

public final class WidgetUpdateTask implements Runnable
{
	/**
	 * Only 0 has its own branch; any other value updates the next-prayer widgets.
	 */
	public final int kind;
	public final Context context;
	public final AppWidgetManager manager;
	public final int[] appWidgetIds;

	public WidgetUpdateTask(Context ctx, AppWidgetManager mgr, int[] ids, int kind)
	{
		this.kind = kind;
		context = ctx;
		manager = mgr;
		appWidgetIds = ids;
	}

	@Override
	public void run()
	{
		switch (kind)
		{
		case 0:
		{
			int initial2 = MoonWidgetLarge.DEFAULT_VALUE;
			MoonWidgetRenderer.renderWidgets(context, manager, appWidgetIds, true);
			return;
		}
		default:
			SimpleNextPrayerWidget.updateNextPrayerWidgets(context, manager, appWidgetIds);
			return;
		}
	}
}
