/*
 * Card overlay that wraps a text view with a drawn border, a resize handle at the bottom right and
 * a flip handle at the top left. One ResizeTouchListener drives the card and its resize handle.
 * The border and both handles are static, so initViews on any card replaces the set used by every
 * card, and setControlItemsHidden and getImageViewFlip act on the card built last. keepInParent
 * holds a card's text inside its parent after drags and resizes.
 */
package app.draggable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.cards2.CardTextView;

@SuppressLint("ViewConstructor")
public abstract class ResizableOverlay extends FrameLayout {

    public Rect bounds;

    /**
     * Raw touch point of the previous resize event; each move is measured from here.
     */
    public float lastTouchX;
    public float lastTouchY;

    /**
     * Raw touch point of the previous drag event; each move adds the difference to the card's
     * position.
     */
    public float dragStartX;
    public float dragStartY;

    /**
     * Card centre in raw screen coordinates, set when the resize handle is pressed.
     */
    public double pivotX;
    public double pivotY;

    /**
     * These stay null until initViews first runs, and setControlItemsHidden needs them set.
     */
    public static BorderView controlFrame;
    public static ImageView imageViewScale;
    public static ImageView imageViewFlip;

    public ResizableOverlay(Context context)
    {
        super(context);
    }

    /**
     * Builds the card's text, frame and handles as DraggableViewGroup.initViews builds its own, and
     * replaces the shared controls with this card's.
     */
    public final void initViews(CardTextView card) {
        Context context = getContext();
        controlFrame = new BorderView(card, context);
        imageViewScale = new ImageView(context);
        imageViewFlip = new ImageView(context);
        imageViewScale.setImageResource(R.mipmap.icon_resize);
        // ResizeTouchListener drags on the group's tag and resizes on "iv_scale".
        setTag("DraggableViewGroup1");
        controlFrame.setTag("iv_border");
        imageViewScale.setTag("iv_scale");
        imageViewFlip.setTag("iv_flip");
        // The handles are 30dp square, which is 90px at 480dpi. The main view and the border are
        // inset by half of that, 45px, so each handle is centred on a corner of the border.
        int handle = dpToPx(30, context);
        int margin = handle / 2;
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameParams.setMargins(margin, margin, margin, margin);
        LayoutParams scaleParams = new LayoutParams(handle, handle, Gravity.BOTTOM | Gravity.RIGHT);
        LayoutParams flipParams = new LayoutParams(handle, handle, Gravity.TOP | Gravity.LEFT);
        // The text view is shared by every card, so it leaves an earlier card first.
        View main = getMainView();
        if (main.getParent() != null) {
            ((ViewGroup) main.getParent()).removeView(main);
        }
        addView(main, mainParams);
        addView(controlFrame, frameParams);
        addView(imageViewScale, scaleParams);
        addView(imageViewFlip, flipParams);
        ResizeTouchListener listener = new ResizeTouchListener(card);
        setOnTouchListener(listener);
        imageViewScale.setOnTouchListener(listener);
        imageViewFlip.setOnClickListener(new NoOpClickListener());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public abstract View getMainView();

    /**
     * Returns the shared static handle, so every card returns the one built last.
     */
    public View getImageViewFlip() {return imageViewFlip;}

    public final class BorderView extends View
    {
        public final CardTextView card;
        public BorderView (CardTextView card, Context context)
        {
            super(context);
            this.card = card;
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Each edge is stepped back by its margin: with 45px margins on a 300px-wide card the
            // border spans 45 to 255, and the bounds span 0 to 210.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
            int dpMargin = params.leftMargin;
            card.bounds = new Rect();
            card.bounds.left = this.getLeft() - params.leftMargin;
            card.bounds.top = this.getTop() - params.topMargin;
            card.bounds.right = this.getRight() - params.rightMargin;
            card.bounds.bottom = this.getBottom() - params.bottomMargin;
            Paint paint = new Paint();
            paint.setStrokeWidth(2);
            paint.setColor(this.getResources().getColor(R.color.Blue));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(card.bounds, paint);
        }
    }

    public static int dpToPx(float dp, Context context) {
        // Scales by densityDpi over DENSITY_DEFAULT (160) and truncates, so 30dp is 90px at 480dpi
        // and 45px at 240dpi.
        return (int)((dp * ((float)context.getResources().getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT)));
    }

    // Clamps the card's position so that its visible text stays within the parent.
    public static void keepInParent(CardTextView card) {
        // A card with no View parent, or whose parent has no size yet, is left where it is.
        if (!(card.getParent() instanceof View)) {
            return;
        }

        View parent = (View)card.getParent();
        int containerWidth = parent.getWidth();
        int containerHeight = parent.getHeight();
        if (containerWidth <= 0 || containerHeight <= 0) {
            return;
        }

        float itemWidth = card.getWidth();
        float itemHeight = card.getHeight();
        float leftMargin = 0f;
        float topMargin = 0f;

        // For a laid-out TextView with text, the limits follow the text lines instead of the whole
        // card. leftMargin and topMargin become the offsets of the text's left and top edges
        // inside the card, and itemWidth and itemHeight become the offsets of its right and bottom
        // edges.
        View child = card.getChildCount() > 0 ? card.getChildAt(0) : null;
        if (child instanceof TextView) {
            TextView textView = (TextView)child;
            Layout layout = textView.getLayout();
            CharSequence text = textView.getText();
            if (layout != null && layout.getLineCount() > 0 && text.length() > 0) {
                float minX = Float.MAX_VALUE;
                float maxX = -Float.MAX_VALUE;
                // minX and maxX span the widest extent over all lines, because lines can start at
                // different x.
                for (int i = 0; i < layout.getLineCount(); i++) {
                    minX = Math.min(minX, layout.getLineLeft(i));
                    maxX = Math.max(maxX, layout.getLineRight(i));
                }
                leftMargin = textView.getLeft() + textView.getTotalPaddingLeft() + minX;
                itemWidth = textView.getLeft() + textView.getTotalPaddingLeft() + maxX;
                topMargin = textView.getTop() + textView.getTotalPaddingTop() + layout.getLineTop(0);
                itemHeight = textView.getTop() + textView.getTotalPaddingTop() + layout.getLineBottom(layout.getLineCount() - 1);
            }
        }

        float x = card.getX();
        float maxTranslateX = containerWidth - itemWidth;
        // Clamps x between -leftMargin and maxTranslateX in whichever order they fall. With a
        // 1000px parent and text edges at 20 and 320, the range is -20 to 680, so an x of 800
        // becomes 680. Text wider than the parent swaps the two limits, and x is still held
        // between them.
        x = Math.max(Math.min(-leftMargin, maxTranslateX), Math.min(Math.max(-leftMargin, maxTranslateX), x));
        card.setX(x);

        float y = card.getY();
        float maxTranslateY = containerHeight - itemHeight;
        y = Math.max(Math.min(-topMargin, maxTranslateY), Math.min(Math.max(-topMargin, maxTranslateY), y));
        card.setY(y);
    }

    /**
     * INVISIBLE hides the controls but keeps their space in the layout.
     */
    public static void setControlItemsHidden(boolean hide) {
        if (hide) {
            controlFrame.setVisibility(View.INVISIBLE);
            imageViewScale.setVisibility(View.INVISIBLE);
            imageViewFlip.setVisibility(View.INVISIBLE);
        } else {
            controlFrame.setVisibility(View.VISIBLE);
            imageViewScale.setVisibility(View.VISIBLE);
            imageViewFlip.setVisibility(View.VISIBLE);
        }
    }
}
