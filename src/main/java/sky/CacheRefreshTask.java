package sky;

import com.utils.living.LivingSceneView;
import com.utils.living.SkyUtils;

import java.util.ArrayList;

/**
 * Posted on the main thread after the cached sky palette changed: every living scene on screen
 * redraws its background and frame from the new palette.
 */
public final class CacheRefreshTask implements Runnable {
    @Override
    public final void run() {
        ArrayList<LivingSceneView> views;
        synchronized (SkyUtils.attachedViews) {
            views = new ArrayList<>(SkyUtils.attachedViews);
        }
        for (LivingSceneView view : views) {
            view.updateBackground();
            view.invalidate();
        }
    }
}
