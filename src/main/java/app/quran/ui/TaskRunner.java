/*
 * Runnable that dispatches on kind to one deferred action, casting the stored target to the type
 * that kind requires; a mismatched pair fails with ClassCastException. The actions range from
 * toasts and activity launches to a widget refresh and a blurred card background. Any kind below 0
 * or above 6 refreshes a book page.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjHubActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.CoverRenderer;
import com.Garvalix.QuranShareStudio;
import com.Mirefen.v2.ZakatHomeActivity;
import com.Mirefen.v2.ZakatV2Activity;
import com.utils.BookViewQuran;
import com.utils.tracker.TrackerActivity;
import com.utils.widgets.PrayerTrackerWidget;
import app.daily.DailyCardView;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds a kind 1 runner around the given target.
     */
    public TaskRunner(com.facebook.f_2.b_2 target, long start, long end) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                QuranShareStudio s = (QuranShareStudio) target;
                Toast.makeText(s, s.getString(R.string.ads_failed_to_show),
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                ((com.facebook.f_2.e_2) target).a();
                break;
            case 2:
                TrackerActivity t = (TrackerActivity) target;
                // Lowers the tracker's month offset by one before the content is redrawn.
                t.fastMonthOffset -= 1;
                t.refreshContent();
                break;
            case 3:
                PrayerTrackerWidget.renderAll((Context) target);
                break;
            case 4:
                HajjHubActivity h = (HajjHubActivity) target;
                h.startActivity(new Intent(h.getApplicationContext(), UpgradeInAppActivity.class));
                break;
            case 5:
                DailyCardView d = (DailyCardView) target;
                {
                    ImageView bgImage = d.backgroundImage;
                    int left = 0;
                    int top = 0;
                    // Walk up to the list item, summing this view's offset within it.
                    View root;
                    // If the parent chain holds no RecyclerView, the walk stops at the topmost
                    // View parent instead.
                    for (root = d; root.getParent() instanceof View && !(root.getParent() instanceof RecyclerView); root = (View) root.getParent()) {
                        left += root.getLeft();
                        top += root.getTop();
                    }

                    // Skips drawing when the card has no parent to measure against or is not laid
                    // out yet, because a zero width or height would make createBitmap throw.
                    if (root != d && d.getWidth() > 0 && d.getHeight() > 0 && root.getWidth() > 0) {
                        try {
                            Bitmap bmp = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bmp);
                            // The whole background is drawn at root size but shifted by -left and
                            // -top, so only the slice behind this card lands in the bitmap. For
                            // example, a card at 0,120 inside its item shows the background from
                            // y=120 downward.
                            canvas.translate((float) (-left), (float) (-top));
                            CoverRenderer.drawBackground(canvas, root.getWidth(), root.getHeight(), d.artIndex);
                            bgImage.setImageBitmap(bmp);
                            // Blurs the slice with a 14dp radius on both axes, and CLAMP extends
                            // the edge pixels so the border does not fade.
                            bgImage.setRenderEffect(android.graphics.RenderEffect.createBlurEffect(d.dpToPx(14.0F), d.dpToPx(14.0F), android.graphics.Shader.TileMode.CLAMP));
                            // The earlier bitmap is recycled only after the new one is set on the
                            // view, and the new one is stored so the next pass can free it.
                            if (d.artBitmap != null && !d.artBitmap.isRecycled()) {
                                d.artBitmap.recycle();
                            }

                            d.artBitmap = bmp;
                        } catch (Throwable ignored) {
                        }
                    }
                }
                break;
            case 6:
                ZakatV2Activity z = (ZakatHomeActivity) target;
                // The upgrade screen is started from the runnable handed to showAdThen, so when it
                // opens depends on that method.
                z.showAdThen(() -> z.startActivity(new Intent(z, com.EllaVik.UpgradeInAppActivity.class)));
                break;
            default:
                ((BookViewQuran) target).refreshPage();
                break;
        }
    }
}
