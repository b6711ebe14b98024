// Stand-in for the SwipyRefreshLayout library.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private boolean refreshing;
    private final int touchSlop;
    private float downY;
    private SwipyRefreshLayoutDirection pulling;
    private int triggerDistance = -1;

    /**
     * The attributes are passed on but not read, so a direction set in XML is ignored; the library
     * reads it from there.
     */
    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only sets the flag that stops new pulls being caught; unlike the library, no spinner is
     * shown or hidden.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** The spinner's colours: there is no spinner here. */
    public void setColorSchemeColors(int... colors) {
    }

    /** How far, in pixels, a pull must go to ask for a refresh. */
    public void setDistanceToTriggerSync(int distance) {
        this.triggerDistance = distance;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || getChildCount() == 0) return false;
        View child = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                if (dy > touchSlop && allows(SwipyRefreshLayoutDirection.TOP) && !child.canScrollVertically(-1)) {
                    pulling = SwipyRefreshLayoutDirection.TOP;
                } else if (dy < -touchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM) && !child.canScrollVertically(1)) {
                    pulling = SwipyRefreshLayoutDirection.BOTTOM;
                }
                return pulling != null;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Nothing follows the finger here, where the library drags its progress circle along with the
     * pull.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (pulling != null && action == MotionEvent.ACTION_UP) {
            // A pull counts once it passes the trigger distance, by default eight touch slops.
            int distance = triggerDistance > 0 ? triggerDistance : 8 * touchSlop;
            if (Math.abs(event.getY() - downY) > distance && listener != null) {
                refreshing = true;
                listener.onRefresh(pulling);
            }
            pulling = null;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = null;
        }
        return pulling != null || action == MotionEvent.ACTION_DOWN;
    }

    private boolean allows(SwipyRefreshLayoutDirection edge) {
        return direction == SwipyRefreshLayoutDirection.BOTH || direction == edge;
    }
}
