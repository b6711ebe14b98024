/*
 * Runs one piece of deferred work chosen by kind, with first and second cast differently per
 * branch. Kind 0 redraws every prayer time widget. Kind 1 selects a tasbih entry in the adapter's
 * database, then opens the counter screen. Any other kind passes a payload to each listener of a
 * repository.
 */
package app.widget.tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.Lansalor.Activityy.LansalorCounter;
import com.utils.widgets.PrayerTimeWidgetProvider;
import com.utils.widgets.WidgetMinuteTick;

import app.home.HomeAdapter;
import app.storage.TasbihDatabase;
import app.tasbih.TasbihEntry;
import events.EventPayload;
import events.EventRepository;
import listeners.EventListener;

/**
 * Runnable that, by kind, refreshes the prayer time widgets, opens the lansalor counter, or
 * delivers an event payload to every listener of a repository.
 */
public final class DeferredWidgetTask implements Runnable
{
	public final int kind;
	public final Object first;
	public final Object second;

	public DeferredWidgetTask(int kind, Object a, Object b)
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
			// The prayer time widget ids are queried at run time.
			int[] ids = WidgetMinuteTick.getWidgetIds(ctx, mgr, PrayerTimeWidgetProvider.class);
			PrayerTimeWidgetProvider.updateWidgets(ctx, mgr, ids);
			return;
		}
		case 1:
		{
			HomeAdapter.CardsClickListener listener = (HomeAdapter.CardsClickListener) first;
			TasbihEntry entry = (TasbihEntry) second;
			HomeAdapter adapter = listener.adapter;
			TasbihDatabase helper = adapter.helper;
			// The entry is selected only when both it and the database are present, but the
			// counter opens in every case.
			if (entry != null && helper != null)
			{
				helper.selectEntry(entry);
			}
			adapter.context.startActivity(new Intent(adapter.context, LansalorCounter.class));
			return;
		}
		default:
		{
			EventRepository repo = (EventRepository) first;
			EventPayload payload = (EventPayload) second;
			EventRepository.EventRepositoryState s = repo.state;
			// Each listener receives the repository state's instance and the same payload, in the
			// order getListeners returns them.
			for (EventListener l : s.getListeners())
			{
				l.onEvent(s.getInstance(), payload);
			}
			return;
		}
		}
	}
}
