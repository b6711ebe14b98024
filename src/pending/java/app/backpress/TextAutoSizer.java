/*
 * A Runnable whose behaviour depends on kind. Kind 0 runs PanelHost.handleRun, kind 1 shrinks a
 * list of TextViews to one shared text size, and any other kind calls onSuccess, including the
 * listener constructor, which sets kind 2. For kind 1 the size only ever decreases, never below
 * 70% of the first view's size, and a single final size is applied to every view.
 */
package app.backpress;

import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;

import operations.Operation;
import operations.OperationHandle;

public final class TextAutoSizer implements Runnable {
    public final int kind;
    public final Object target;

    public TextAutoSizer(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    public TextAutoSizer(final Operation.SuccessListener listener, final OperationHandle handle) {
        super();
        kind = 2;
        target = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PanelHost.handleRun((PanelHost) target);
                break;
            }

            case 1: {
                final ArrayList<TextView> tvs = (ArrayList<TextView>) target;
                try {
                    float orig = tvs.get(0).getTextSize();
                    final float minS = orig * 0.7f;
                    // Every view is measured with a copy of the first view's paint, so all views
                    // are taken to share its typeface.
                    final TextPaint tp = new TextPaint(tvs.get(0).getPaint());
                    float textS = orig;
                    // Shrink one shared text size until the widest word of every view fits.
                    for (final TextView tv : tvs) {
                        // Views with no width yet, such as ones not laid out, and views with null
                        // text are skipped.
                        final int w = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
                        final CharSequence text = tv.getText();
                        if (w > 0 && text != null) {
                            // textS carries over from one view to the next, so it ends at the
                            // smallest size any view needed. With a 40 px start the floor is 28
                            // px, reached after 24 steps of 0.5 px.
                            while (textS > minS) {
                                tp.setTextSize(textS);
                                final String[] words = text.toString().split("\\s+");
                                float mx = 0.0f;
                                for (final String word : words) {
                                    final float wordWidth = tp.measureText(word);
                                    mx = Math.max(mx, wordWidth);
                                }
                                if (mx <= w) {
                                    break;
                                }
                                textS -= 0.5f;
                            }
                        }
                    }
                    // Nothing is written if every view already fit at the original size.
                    if (textS < orig) {
                        for (final TextView tv2 : tvs) {
                            // The size is in pixels, matching what getTextSize returned.
                            tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(textS, minS));
                        }
                        break;
                    }
                    break;
                }
                catch (final Exception ex) {
                    break;
                }
            }

            default: {
                ((Operation.SuccessListener) target).onSuccess();
                break;
            }
        }
    }
}
