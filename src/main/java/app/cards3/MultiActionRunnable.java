/*
 * Runs one of four actions, picked by kind, with owner, first and third cast to the types that
 * kind expects. Kind 0 renders and saves a card, then reports the result on the UI thread. Kind 1
 * refreshes Ramadan widgets. Kind 2 scrolls a zakat screen to a text view. Any other kind selects
 * a translation and then runs a completion callback. The second constructor is the only way to
 * build kind 1, because there the owner is a widget manager, not an activity.
 */
package app.cards3;

import dramerex.DialogCloseRunnable;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Solnodex.v2.CardRenderer;
import com.Solnodex.v2.CardStudioActivity;
import com.Garvalix.TranslationUtils;
import com.Mirefen.v2.ZakatV2Activity;
import com.utils.widgets.RamadanWidget;

import app.names.ui.FavoriteStore;

public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object third;

    public MultiActionRunnable(Activity owner, Object first, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.third = third;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // success stays false unless saveBitmap returns true, so a render or save failure reports
        // false.
        boolean success = false;
        Object third = this.third;
        Object first = this.first;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                CardStudioActivity cardStudioActivity = (CardStudioActivity) owner;
                Context context = (Context) first;
                CardRenderer.CardOptions cardOptions = (CardRenderer.CardOptions) third;
                int initialTab = CardStudioActivity.INITIAL_TAB;
                try {
                    Bitmap bitmap = CardRenderer.renderCard(context, 1080, cardOptions);
                    boolean saved = cardStudioActivity.saveBitmap(bitmap);
                    // The bitmap is recycled right after saving, because nothing else uses it and
                    // its pixel memory is released at once.
                    bitmap.recycle();
                    success = saved;
                } catch (Throwable t) {
                    Log.e("CardStudio", "save", t);
                }
                // The result toast is posted in both outcomes, on the UI thread.
                cardStudioActivity.runOnUiThread(new SaveResultToast(cardStudioActivity, success));
                return;
            }
            case 1: {
                RamadanWidget.updateWidgets((Context) first, (AppWidgetManager) owner, (int[]) third);
                return;
            }
            case 2: {
                ZakatV2Activity zakatV2Activity = (ZakatV2Activity) owner;
                ScrollView scrollView = (ScrollView) first;
                TextView textView = (TextView) third;
                int none = ZakatV2Activity.NONE;
                // The scroll puts the text view's top 60 scaled dp below the visible top, clamped
                // at zero. For example, if scaledDp(60) returns 150, a top of 400 scrolls to 250,
                // and a top of 100 gives -50, which clamps to 0.
                scrollView.scrollTo(0, Math.max(0, textView.getTop() - zakatV2Activity.scaledDp(60.0f)));
                return;
            }
            default: {
                Activity activity = (Activity) owner;
                TranslationUtils.TranslationInfo translationInfo = (TranslationUtils.TranslationInfo) first;
                DialogCloseRunnable onDone = (DialogCloseRunnable) third;
                // The translation table is stored before onDone runs, so the completion step sees
                // the new choice.
                FavoriteStore.selectTranslation(activity, translationInfo.tableId);
                onDone.run();
                return;
            }
        }
    }

    /**
     * This constructor fixes kind at 1. Here owner holds the AppWidgetManager, first holds the
     * context and third holds the widget ids.
     */
    public MultiActionRunnable(Context first, AppWidgetManager owner, int[] third) {
        this.kind = 1;
        this.first = first;
        this.owner = owner;
        this.third = third;
    }
}
