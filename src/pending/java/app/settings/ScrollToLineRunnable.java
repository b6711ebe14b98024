/*
 * Scrolls a view through the ScrollHandler in callback so that a text position comes into sight.
 * With useLineOffset false, it adds the heights of the first heights[0] views to the static
 * DigitUtils.count, appends every view's height to DigitUtils.arabicIndices, then scrolls to the
 * top of the line holding offset plus that count. With useLineOffset true, it scrolls to the line
 * holding fallbackLine, adding no view heights. Both static fields are only added to here, never
 * reset.
 */
package app.settings;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.utils.AyahTextRenderer;
import com.utils.DigitUtils;

import java.util.ArrayList;

final public class ScrollToLineRunnable implements Runnable {
    public final boolean useLineOffset;
    /**
     * Only heights[0] is read: it is the number of leading views whose heights are summed and,
     * when it equals 1, the switch for the extra padding.
     */
    public final int[] heights;
    public final ArrayList views;
    public final TextView textView;
    public final int offset;
    public final DigitUtils.Holder callback;
    public final int fallbackLine;

    public ScrollToLineRunnable(boolean useLineOffset, int[] heights, ArrayList views, TextView textView, int offset, DigitUtils.Holder callback, int fallbackLine) {
        this.useLineOffset = useLineOffset;
        this.heights = heights;
        this.views = views;
        this.textView = textView;
        this.offset = offset;
        this.callback = callback;
        this.fallbackLine = fallbackLine;
    }
    @Override
    public void run(){
        Layout layout;
        TextView textView = this.textView;
        DigitUtils.Holder callback = this.callback;
        if (!this.useLineOffset) {

            // heights[0] must not exceed views.size(), or get throws; the sum goes on top of
            // whatever count already holds.
            for(int i = 0; i < this.heights[0]; ++i) {
                View view = (View)this.views.get(i);
                int count = DigitUtils.count;
                DigitUtils.count = count + view.getHeight();
            }

            // Each run appends one height for every view, not only the first heights[0].
            for(int i = 0; i < this.views.size(); ++i) {
                DigitUtils.arabicIndices.add(((View)this.views.get(i)).getHeight());

            }



            // getLayout is null before the TextView is laid out; then nothing scrolls, though
            // count and arabicIndices were already updated.
            if ((layout = textView.getLayout()) != null) {
                int line = layout.getLineForOffset(this.offset);
                int lineTop = layout.getLineTop(line);
                int total;

                if (this.heights[0] == 1) {
                    System.out.println("HEIHJMMMMM  "+ DigitUtils.count+"");
                    System.out.println("HEIHJMMMMM  "+lineTop);
                    total = lineTop + DigitUtils.count;
                    // Example: one leading view 120 px tall, count starting at 0 and a line top of
                    // 300 give 300 plus 120 plus 50, so the scroll goes to 470.
                    int padding = 50;
                    lineTop = total + padding;
                    ((AyahTextRenderer.ScrollHandler)callback).scrollTo(lineTop);
                } else {
                    System.out.println("HEIHJMMMMM  "+DigitUtils.count+ "");
                    System.out.println("HEIHJMMMMM  " + lineTop);
                    // Example: heights[0] of 2 with views of 100 and 80 px adds 180, so a line top
                    // of 300 scrolls to 480.
                    lineTop += DigitUtils.count;
                    ((AyahTextRenderer.ScrollHandler)callback).scrollTo(lineTop);

                }
            }

        } else {


            if ((layout = textView.getLayout()) != null) {
                // fallbackLine goes to getLineForOffset, so it is read as a character offset.
                int line = layout.getLineForOffset(this.fallbackLine);
                int lineTop = layout.getLineTop(line);
                System.out.println("SADASDASDASDSDSDAS");
                System.out.println(this.fallbackLine);
                System.out.println(lineTop);
                ((AyahTextRenderer.ScrollHandler)callback).scrollTo(lineTop);
            }
        }
    }
}
