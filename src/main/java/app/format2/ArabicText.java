package app.format2;

import java.util.ArrayList;

/**
 * The pooling-container listeners tagged on one view; ReminderUtils.disposePoolingListeners
 * releases them when the view leaves its pool.
 */
public final class ArabicText {

    /** Told when the view it was added to is released from its pooling container. */
    public interface ReleaseListener {
        void onRelease();
    }

    public final ArrayList<ReleaseListener> listeners = new ArrayList<>();
}
