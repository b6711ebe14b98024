/*
 * Drags a card overlay, or resizes it from its scale handle, choosing between the two by the
 * touched view's tag. Every touch first hides DraggableViewGroup's border and scale handle, clears
 * OverlayBase.interactionLocked, sets PrefsHolder.selectionMode to 1 and shows ResizableOverlay's
 * static border and scale handle. The drag and resize state lives on the card. keepInParent runs
 * after each drag step and when a resize is released.
 */
package app.draggable;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.cards2.CardTextView;
import app.settings3.PrefsHolder;

public final class ResizeTouchListener implements View.OnTouchListener {

    public final CardTextView card;
    public ResizeTouchListener(CardTextView card) {
        this.card = card;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        DraggableViewGroup.borderView.setVisibility(View.GONE);
        DraggableViewGroup.scaleImageView.setVisibility(View.GONE);
        OverlayBase.interactionLocked = false;
        PrefsHolder.selectionMode = 1;
        if (v.getTag().equals("DraggableViewGroup1")) {
            ResizableOverlay.controlFrame.setVisibility(View.VISIBLE);
            ResizableOverlay.imageViewScale.setVisibility(View.VISIBLE);
        } else {
            ResizableOverlay.controlFrame.setVisibility(View.VISIBLE);
            ResizableOverlay.imageViewScale.setVisibility(View.VISIBLE);
        }
        // Group tags drag and the iv_scale tag resizes; events on any other tag are consumed with
        // no effect.
        if(v.getTag().equals("DraggableViewGroup1") || (v.getTag().equals("DraggableViewGroup2")))
        {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {

                    // Raw screen coordinates are used because the card moves under the finger,
                    // which would shift view-relative coordinates.
                    card.dragStartX = event.getRawX();
                    card.dragStartY = event.getRawY();

                    return true;
                }
                case MotionEvent.ACTION_MOVE: {

                    // Moves by the change since the previous event, then resets the start point: a
                    // raw X of 100, then 110, then 125 moves the card right by 10px and then by
                    // 15px.
                    float dX = event.getRawX() - card.dragStartX;
                    float dY = event.getRawY() - card.dragStartY;
                    card.setX(card.getX() + dX);
                    card.setY(card.getY() + dY);
                    ResizableOverlay.keepInParent(card);
                    card.dragStartX = event.getRawX();
                    card.dragStartY = event.getRawY();
                    return true;
                }
            }
        }
        else if(!(v.getTag().equals("iv_scale")))
        {

        }
        else
        {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    float initX = card.getX();
                    float initY = card.getY();
                    card.lastTouchX = event.getRawX();
                    card.lastTouchY = event.getRawY();

                    int w1 = card.getLayoutParams().width;
                    int h1 = card.getLayoutParams().height;

                    // The pivot is the card centre offset by the parent's position. pivotY also
                    // adds the status bar height, when the platform defines it, so it lines up
                    // with getRawY, which counts from the top of the screen.
                    card.pivotX = ((View) card.getParent()).getX() + card.getX() + ((float) card.getWidth() / 2f);
                    int resourceId = card.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    double statusBarHeight = 0;
                    if (resourceId > 0) {
                        statusBarHeight = card.getResources().getDimensionPixelSize(resourceId);
                    }
                    card.pivotY = ((View) card.getParent()).getY() + card.getY() + statusBarHeight + ((float) card.getHeight() / 2f);


                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    ResizableOverlay.keepInParent(card);
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    // angle1 is the direction of this move step, and angle2 is the direction from
                    // the pivot to the previous touch point.
                    double angle1 = Math.atan2(event.getRawY() - card.lastTouchY,
                            event.getRawX() - card.lastTouchX);
                    double angle2 = Math.atan2(card.lastTouchY - card.pivotY,
                            card.lastTouchX - card.pivotX);

                    double oldDistToPivot = Math.sqrt(
                            Math.pow(card.lastTouchX - card.pivotX, 2)
                            + Math.pow(card.lastTouchY - card.pivotY, 2)
                    );

                    double newDistToPivot = Math.sqrt(
                            Math.pow(event.getRawX() - card.pivotX, 2)
                                    + Math.pow(event.getRawY() - card.pivotY, 2)
                    );

                    // Angle in degrees between the drag direction and the line from the centre.
                    double angleDiff = Math.abs(angle1 - angle2) * 180 / Math.PI;
                    // The raw difference can reach 360, so it is folded into 0..180; for example,
                    // 300 becomes 60.
                    if (angleDiff > 180) {
                        angleDiff = 360 - angleDiff;
                    }

                    // Shrinking needs both sides above half of 330dp, which is 495px at 480dpi.
                    // The check runs before the subtraction, so one step can end just under that
                    // limit.
                    int minWidth = ResizableOverlay.dpToPx(330, card.getContext());
                    // Grow when dragged outwards along that line, shrink when dragged inwards.
                    if (newDistToPivot > oldDistToPivot
                            && (angleDiff < 25 || Math.abs(angleDiff - 180) < 25)) {
                        // Both sides change by the larger axis movement, rounded: a step of 12px
                        // right and 5px up adds 12 to width and height. Only steps within 25
                        // degrees of the pivot line, in either direction, count.
                        double offset = Math.round(Math.max(Math.abs((event.getRawX()
                                - card.lastTouchX)), Math.abs((event.getRawY() - card.lastTouchY))));
                        card.getLayoutParams().width += offset;
                        card.getLayoutParams().height += offset;
                    } else if (newDistToPivot < oldDistToPivot
                            && (angleDiff < 25 || Math.abs(angleDiff - 180) < 25)
                            && (card.getLayoutParams().width > minWidth / 2 && card.getLayoutParams().height > minWidth / 2)) {
                        double offset = Math.round(Math.max(Math.abs((event.getRawX()
                                - card.lastTouchX)), Math.abs((event.getRawY() - card.lastTouchY))));
                        card.getLayoutParams().width -= offset;
                        card.getLayoutParams().height -= offset;
                    }

                    double angle = Math.atan2(event.getRawY() - card.pivotY,
                            event.getRawX() - card.pivotX);

                    double originalRotate = card.getRotation();

                    // The current point becomes the reference for the next move's angles and
                    // distances.
                    card.lastTouchX = event.getRawX();
                    card.lastTouchY = event.getRawY();

                    card.postInvalidate();
                    card.requestLayout();
                    return true;
                }
            }
        }
        // Every event is reported as consumed, including ACTION_UP after a drag.
        return(true);
    }
}
