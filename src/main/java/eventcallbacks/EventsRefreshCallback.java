package eventcallbacks;

import com.PriteDex.hijri.AddEventDialog;
import com.PriteDex.hijri.EventsV2Activity;

/** After the user saves an event, the events screen loads its events again. */
public final class EventsRefreshCallback implements AddEventDialog.SaveCallback {
    public final EventsV2Activity activity;

    public EventsRefreshCallback(EventsV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadEvents();
    }
}
