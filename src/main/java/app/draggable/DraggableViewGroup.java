/*
 * Frame layout that wraps a main view from a subclass with a blue border, a resize handle at the
 * bottom-right and a flip handle at the top-left, and lets the user drag it and resize it by
 * touch. One TouchListener serves both the group and the resize handle and tells them apart by
 * view tag. Drags move the group by the raw-coordinate change between events, resizes grow or
 * shrink its layout size, and keepWithinParent clamps the position afterwards. The border and both
 * handles live in static fields, so each new instance's initViews replaces them and
 * setControlItemsHidden acts on the most recent set.
 */
package app.draggable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.settings3.PrefsHolder;

public abstract class DraggableViewGroup extends FrameLayout {
    public static ImageView scaleImageView;
    public static ImageView flipImageView;
    public static BorderView borderView;
    public Rect borderRect;
    /**
     * Raw screen position of the previous drag event on the group, -1 until the first ACTION_DOWN.
     */
    public float dragStartRawX;
    public float dragStartRawY;
    /**
     * Raw screen position of the previous resize-handle event; the next move is compared with it
     * to get the step size and direction.
     */
    public float touchDownRawX;
    public float touchDownRawY;
    /**
     * Center of the group in screen pixels, set on ACTION_DOWN on the resize handle and used as
     * the pivot for every move until the next down.
     */
    public double centerX;
    public double centerY;
    public TouchListener touchListener;

    public DraggableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchDownRawX = -1;
        touchDownRawY = -1;
        dragStartRawX = -1;
        dragStartRawY = -1;
        // Created before initViews because initViews reads this field and attaches it to the group
        // and the resize handle; in the reverse order both would get null.
        touchListener = new TouchListener(this);
        // initViews calls getMainView while this constructor runs, before any subclass constructor
        // body or field initializer, so a subclass must be able to return its main view at this
        // point.
        initViews(context);
    }


    /**
     * Clamps the view's translation so its visible content stays inside the parent. It returns
     * without moving the view if the parent is not a View or has not been laid out yet (zero width
     * or height).
     */
    public static void keepWithinParent(DraggableViewGroup view) {
        if (!(view.getParent() instanceof View)) return;

        var p = (View) view.getParent();
        int pw = p.getWidth();
        int ph = p.getHeight();

        if (pw <= 0 || ph <= 0) return;

        float w = view.getWidth();
        float h = view.getHeight();

        // Without a laid-out text child, the bounds are the view's own edges
        float leftPadding = 0f, rightPadding = w;
        float topPadding = 0f, bottomPadding = h;

        View child;
        if (view.getChildCount() > 0) {
            child = view.getChildAt(0);
        } else {
            child = null;
        }
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            Layout layout = textView.getLayout();
            // Line extents exist only once the text has a layout; with no layout or empty text the
            // view's own edges are used.
            if (layout != null && layout.getLineCount() > 0 && textView.getText().length() > 0) {
                float minLineStart = Float.MAX_VALUE, maxLineEnd = -Float.MAX_VALUE;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    minLineStart = Math.min(minLineStart, layout.getLineLeft(i));
                    maxLineEnd = Math.max(maxLineEnd, layout.getLineRight(i));
                }
                // Line positions are in the layout's coordinates, so the child's offset and total
                // padding are added. The margins around the text may then leave the parent while
                // the text itself may not.
                leftPadding = textView.getLeft() + textView.getTotalPaddingLeft() + minLineStart;
                rightPadding = textView.getLeft() + textView.getTotalPaddingLeft() + maxLineEnd;
                topPadding = textView.getTop() + textView.getTotalPaddingTop() + layout.getLineTop(0);
                bottomPadding = textView.getTop() + textView.getTotalPaddingTop() + layout.getLineBottom(layout.getLineCount() - 1);
            }
        }

        // Keep the view within parent bounds
        view.setX(Math.max(Math.min(-leftPadding, pw - rightPadding), Math.min(Math.max(-leftPadding, pw - rightPadding), view.getX())));
        // Both lines clamp into the range between -start and parentSize - end, taking min and max
        // so the range stays valid when the content is larger than the parent. E.g. with no text
        // child, width 300 in a parent 1000 wide, the range is 0..700: X 850 becomes 700 and X -20
        // becomes 0.
        view.setY(Math.max(Math.min(-topPadding, ph - bottomPadding), Math.min(Math.max(-topPadding, ph - bottomPadding), view.getY())));
    }

    abstract public View getMainView();

    /**
     * Scales by densityDpi / 160 and truncates toward zero; at 480 dpi, 30 dp gives 90 px.
     */
    public static int dpToPx(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dp * scale);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Inner class so it can store the rectangle it draws in the outer borderRect.
     */
    public final class BorderView extends View {

        public BorderView(Context context) {
            super(context);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LayoutParams lp = (LayoutParams) getLayoutParams();
            int margin = lp.leftMargin;

            // Recomputed on every draw so it follows size changes. The view's left equals its left
            // margin inside the group, so subtracting the margins gives a rectangle from 0,0 to
            // the view's own width and height, in its canvas coordinates, provided the group has
            // no padding.
            borderRect = new Rect();
            borderRect.left = getLeft() - lp.leftMargin;
            borderRect.top = getTop() - lp.topMargin;
            borderRect.right = getRight() - lp.rightMargin;
            borderRect.bottom = getBottom() - lp.bottomMargin;

            Paint borderPaint = new Paint();
            // Two-pixel stroke with no fill, so the main view underneath stays visible.
            borderPaint.setStrokeWidth(2);
            borderPaint.setColor(getResources().getColor(R.color.Blue));
            borderPaint.setStyle(Paint.Style.STROKE);

            canvas.drawRect(borderRect, borderPaint);
        }
    }

    public DraggableViewGroup(Context context) {
        this(context, null);
    }

    public static final class FlipClickListener implements OnClickListener {
        public final void onClick(View view) {
        }
    }

    /**
     * Children are added in z-order, so the border draws over the main view and both handles draw
     * on top of it.
     */
    public final void initViews(Context context) {
        TouchListener tListener = touchListener;
        borderView = new BorderView(context);
        scaleImageView = new ImageView(context);
        flipImageView = new ImageView(context);

        var scaleIcon = scaleImageView;
        int iconResId = R.mipmap.icon_resize;
        scaleIcon.setImageResource(iconResId);

        // TouchListener compares against this tag to treat touches on the group as drags.
        setTag("DraggableViewGroup1");

        // add tags
        borderView.setTag("iv_border");
        scaleImageView.setTag("iv_scale");
        flipImageView.setTag("iv_flip");

        // Half of the 30 dp handle size. Content and border are inset by half a handle, so each
        // corner handle's center sits on a corner of the border.
        var margin = dpToPx(30, this.getContext()) / 2;

        var size = dpToPx(170f, this.getContext());
        // Set parameters for the DraggableViewGroup
        var _lp = new LayoutParams(size, 80);
        _lp.gravity = Gravity.CENTER;
        var v1 = _lp;

        // Set parameters for the main view
        var _lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        _lp2.setMargins(margin, margin, margin, margin);
        var v2 = _lp2;
        // Set parameters for the border view
        _lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        _lp.setMargins(margin, margin, margin, margin);
        var v3 = _lp;

        // Set parameters for the ImageViewscale
        _lp = new LayoutParams(dpToPx(30, this.getContext()), dpToPx(30, this.getContext()));
        _lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        var v4 = _lp;

        // Set parameters for the ImageViewflip
        _lp = new LayoutParams(dpToPx(30, this.getContext()), dpToPx(30, this.getContext()));
        _lp.gravity = Gravity.TOP | Gravity.RIGHT;
        var v5 = new LayoutParams(dpToPx(30, this.getContext()), dpToPx(30, this.getContext()));
        v5.gravity = Gravity.TOP | Gravity.LEFT;

        // Set the parameters for the DraggableViewGroup itself
        this.setLayoutParams(v1);

        // Add the views to the DraggableViewGroup with specified parameters
        var view = this.getMainView();

        // A view may have only one parent and addView throws if it already has one, so the main
        // view is first detached from any earlier parent.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(getMainView());
        }

        this.addView(this.getMainView(), v2);
        this.addView(borderView, v3);
        this.addView(scaleImageView, v4);
        this.addView(flipImageView, v5);

        // Set listeners for the views
        this.setOnTouchListener(tListener);
        scaleImageView.setOnTouchListener(tListener);
        flipImageView.setOnClickListener(new FlipClickListener());
    }


    public View getImageViewFlip() {
        return flipImageView;
    }

    /**
     * INVISIBLE rather than GONE keeps the controls in the layout, so hiding or showing them moves
     * nothing.
     */
    public static void setControlItemsHidden(boolean hidden) {
        if (hidden) {
            borderView.setVisibility(INVISIBLE);
            scaleImageView.setVisibility(INVISIBLE);
            flipImageView.setVisibility(INVISIBLE);
        } else {
            borderView.setVisibility(VISIBLE);
            scaleImageView.setVisibility(VISIBLE);
            flipImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Chooses between dragging the group and resizing it by the tag of the touched view.
     */
    public final class TouchListener implements OnTouchListener {
        final DraggableViewGroup outer;

        public TouchListener(DraggableViewGroup outer) {
            this.outer = outer;
        }

        public final boolean onTouch(View view, MotionEvent event) {
            // Every touch, whichever view it hits, first sets these shared statics and hides
            // ResizableOverlay's control frame and scale handle.
            PrefsHolder.selectionMode = 2;
            OverlayBase.interactionLocked = false;
            ResizableOverlay.controlFrame.setVisibility(View.GONE);
            ResizableOverlay.imageViewScale.setVisibility(View.GONE);

            if (view.getTag().equals("DraggableViewGroup1")) {
                borderView.setVisibility(View.VISIBLE);
                scaleImageView.setVisibility(View.VISIBLE);
            } else {
                borderView.setVisibility(View.VISIBLE);
                scaleImageView.setVisibility(View.VISIBLE);
            }
            // A tag of DraggableViewGroup2 is handled as a drag as well.
            if (view.getTag().equals("DraggableViewGroup1") || view.getTag().equals("DraggableViewGroup2")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Remember the touch position where the drag starts
                        outer.dragStartRawX = event.getRawX();
                        outer.dragStartRawY = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Calculate the change in position
                        float dx = event.getRawX() - outer.dragStartRawX;
                        float dy = event.getRawY() - outer.dragStartRawY;

                        // Update the view's position
                        outer.setX(outer.getX() + dx);
                        outer.setY(outer.getY() + dy);
                        keepWithinParent(outer);

                        // Update the starting position for the next move event
                        outer.dragStartRawX = event.getRawX();
                        outer.dragStartRawY = event.getRawY();
                    }
                }
                // Consuming ACTION_DOWN keeps the later events of the gesture coming to this
                // listener.
                return true;
            } else if (view.getTag().equals("iv_scale")) {
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN): {
                        float x1 = outer.getX();
                        float x2 = ((View) outer.getParent()).getX() + x1;
                        outer.touchDownRawX = event.getRawX();
                        outer.touchDownRawY = event.getRawY();
                        // The center is built in screen coordinates to match getRawX and getRawY:
                        // the parent's X plus the group's X plus half its width.
                        outer.centerX = x2 + outer.getWidth() / 2f;
                        double statusBarHeight = 0;
                        // Raw Y counts from the top of the screen, so the status bar height from
                        // the platform dimension resource is added; if the resource is not found
                        // it stays 0.
                        int resourceId = outer.getResources().getIdentifier("status_bar_height",
                                "dimen", "android");
                        if (resourceId > 0) {
                            statusBarHeight = outer.getResources().getDimensionPixelSize(resourceId);
                        }
                        float y1 = outer.getY();
                        double y2 = ((View) outer.getParent()).getY() + y1 + statusBarHeight;
                        outer.centerY = y2 + outer.getHeight() / 2f;
                        break;
                    }
                    case (MotionEvent.ACTION_MOVE): {
                        float f1 = event.getRawX();
                        float f2 = event.getRawY();
                        double nAngle_Moved;

                        // Angle between the drag direction and the line from the center to the handle, in degrees
                        double nAngle = Math.atan2(event.getRawY() - outer.touchDownRawY, event.getRawX() - outer.touchDownRawX) - Math.atan2(outer.touchDownRawY - outer.centerY, outer.touchDownRawX - outer.centerX);
                        nAngle_Moved = Math.abs(nAngle * 180.0 / Math.PI);
                        // The difference of two atan2 values lies between -360° and 360°, so its
                        // absolute value is folded into 0..180, the smaller angle between the two
                        // directions.
                        if (nAngle_Moved > 180) {
                            nAngle_Moved = 360 - nAngle_Moved;
                        }

                        double nOld_Dist = Math.sqrt(Math.pow((outer.touchDownRawX - outer.centerX), 2)
                                + Math.pow((outer.touchDownRawY - outer.centerY), 2));
                        double nNow_Dist = Math.sqrt(Math.pow((event.getRawX() - outer.centerX), 2)
                                + Math.pow((event.getRawY() - outer.centerY), 2));

                        // One step size for both sides, the larger axis move rounded; in the
                        // example max(12, 5) = 12.
                        double dr = Math.max(Math.abs(event.getRawX() - outer.touchDownRawX),
                                Math.abs(event.getRawY() - outer.touchDownRawY));
                        dr = Math.round(dr);

                        // Shrinking stops once the width reaches half of the 170 dp default or the
                        // height reaches 30 px.
                        int minWidth = dpToPx(170f, outer.getContext());

                        // Grow when the touch moved away from the center within 25° of the center
                        // line, either way along it. In the example the distance rises from 100 to
                        // about 112.1 and the angle is 22.6°, so width and height both grow by 12
                        // px. Moves across the line change nothing.
                        if (nNow_Dist > nOld_Dist && (nAngle_Moved < 25 || Math.abs(nAngle_Moved - 180) < 25)) {
                            var layoutParams = outer.getLayoutParams();
                            layoutParams.width = (int) (outer.getLayoutParams().width + dr);
                            layoutParams = outer.getLayoutParams();
                            layoutParams.height = (int) (outer.getLayoutParams().height + dr);

                        } else if (nNow_Dist < nOld_Dist && (nAngle_Moved < 25 || Math.abs(nAngle_Moved - 180) < 25) && outer.getLayoutParams().width > minWidth / 2 && outer.getLayoutParams().height > 30) {
                            var layoutParams = outer.getLayoutParams();
                            layoutParams.width = (int) (outer.getLayoutParams().width - dr);
                            layoutParams = outer.getLayoutParams();
                            layoutParams.height = (int) (outer.getLayoutParams().height - dr);
                        }
                        double nAngle_Offset = 0;
                        nAngle_Offset = Math.atan2(event.getRawY() - outer.centerY, event.getRawX() - outer.centerX);

                        float worksheetRotate = outer.getRotation();

                        // Each move is measured from the previous event, while the center stays
                        // where ACTION_DOWN put it.
                        outer.touchDownRawX = event.getRawX();
                        outer.touchDownRawY = event.getRawY();

                        outer.postInvalidate();
                        // The changed layout params only take effect after a layout pass.
                        outer.requestLayout();

                        break;
                    }
                    case (MotionEvent.ACTION_UP): {
                        // Clamping runs once here because moves on the resize handle change the
                        // size without clamping.
                        keepWithinParent(outer);

                    }
                }
            }
            // Events from other views are consumed as well.
            return true;
        }
    }

}
