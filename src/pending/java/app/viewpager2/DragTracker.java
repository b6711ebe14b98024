/*
 * Plain holder for a ViewPager2 drag. The pager, a RecyclerView and a scroll helper are fixed at
 * construction. The velocity, pointer, x position, start position and timestamp fields start at
 * default values for other code to update.
 */
package app.viewpager2;

import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.c_2;

public final class DragTracker {
    public final RecyclerView recyclerView;
    public final ViewPager2 pager;

    public VelocityTracker velocityTracker;
    public int activePointerId;
    public float lastDragX;
    public int initialPosition;
    public long lastUpdateTime;

    public final c_2 scrollHelper;

    public DragTracker(ViewPager2 pager, c_2 scrollHelper, ViewPager2.k recyclerView) {
        this.pager = pager;
        this.scrollHelper = scrollHelper;
        this.recyclerView = recyclerView;
    }
}
