/*
 * Swipe listener bound to a detail screen; SwipeTouchListener's fling handler casts itself to this
 * class to reach the detail field, so flings navigate only through this subclass.
 */
package app.hajj;

import com.Zalbero.hajjviewdetail;

public final class DetailSwipeListener extends SwipeTouchListener {
    public final hajjviewdetail detail;

    public DetailSwipeListener(hajjviewdetail detail, hajjviewdetail detail2) {
        super(detail2);
        this.detail = detail;
    }
}
