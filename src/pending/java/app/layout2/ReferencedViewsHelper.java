/*
 * Constraint-layout helper that reads two boolean flags from its XML attributes and, each time its
 * progress is set, resolves its referenced ids into views of its parent.
 */
package app.layout2;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.b_2;

import styles.Styleables;

public final class ReferencedViewsHelper extends b_2 implements AnimatedLayout.Listener {

    public boolean ignoreTouch;
    public boolean skipFocus;
    public View[] referencedViews;

    /**
     * Attribute index 1 sets ignoreTouch and index 0 sets skipFocus. Flags that are not present
     * keep their current values, and the array is recycled after use.
     */
    @Override
    public final void g(AttributeSet attrs) {
        super.g(attrs);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.helperAttrs);
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = typedArray.getIndex(i);
                if (attr == 1) {
                    ignoreTouch = typedArray.getBoolean(attr, ignoreTouch);
                } else if (attr == 0) {
                    skipFocus = typedArray.getBoolean(attr, skipFocus);
                }
            }
            typedArray.recycle();
        }
    }

    public float progress;

    public float getProgress() {
        return progress;
    }

    /**
     * When c is positive the parent must be a ConstraintLayout, or the cast throws. The h array is
     * reused while its length equals c and is replaced otherwise, and any id in b with no matching
     * child leaves a null entry. referencedViews then points at that same array, not a copy.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (c > 0) {
            ConstraintLayout parent = (ConstraintLayout) getParent();
            if (this.h == null || this.h.length != c) {
                this.h = new View[c];
            }
            // Resolve the referenced ids to the parent's child views
            for (int i = 0; i < c; i++) {
                int id = b[i];
                View view = parent.getViewById(id);
                this.h[i] = view;
            }
            referencedViews = h;
            for (View ignored : referencedViews) {
            }
        } else {
            ViewGroup parent = (ViewGroup) getParent();
            int cc = parent.getChildCount();
            for (int j = 0; j < cc; j++) {
                View child = parent.getChildAt(j);
            }
        }
    }

    protected ReferencedViewsHelper() {
        super(null);
    }

}
