/*
 * Runs one deferred action, chosen by an integer code, against a stored target: rebinding a
 * journey card, building a reset confirmation dialog, opening the Hajj screen, collapsing a
 * toolbar, pre-rendering card backgrounds to disk, or clicking a view. There is no branch for code
 * 1, so 1 and any other unlisted code reach the default branch, which treats the target as a View
 * and ignores null.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.briviren.ui.DialogClickListener;
import app.home.HomeAdapter;
import app.quran.ui.DialogDismissListener3;
import app.settings3.QuranSettings;

import com.ZalreLia.v2.FontSizeDialogs;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjView;
import com.Garvalix.CoverRenderer;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Melletix.v2.DailyCardActivity;
import com.utils.BookViewQuran;
import com.utils.myday.MyJourneyActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(Object object, int i) {
        this.type = i;
        this.target = object;
    }

    @Override
    public final void run() {
        // Loop counter for the background rendering in code 5; the other branches leave it
        // untouched.
        int index = 0;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                MyJourneyActivity journeyActivity = (MyJourneyActivity) obj;
                int[] iArr = MyJourneyActivity.badgeCrestIcons;
                journeyActivity.bindKhatamCard();
                return;
            case 2:
                LansalorCounterV2Activity lansalorActivity = (LansalorCounterV2Activity) obj;
                int i = LansalorCounterV2Activity.ZERO_INDEX;
                // Any failure while building or showing the dialog is swallowed, so the prompt
                // simply does not appear.
                try {
                    // The helper returns a two-element array: the dialog at 0 and, at 1, the
                    // LinearLayout body that the rows below are appended to in display order.
                    Object[] oArrCreateDialog = FontSizeDialogs.createDialog(lansalorActivity, R.drawable.ic_tsb_reset);
                    Dialog dialog = (Dialog) oArrCreateDialog[0];
                    LinearLayout body = (LinearLayout) oArrCreateDialog[1];
                    FontSizeDialogs.addHeader(lansalorActivity, body, lansalorActivity.getString(R.string.reset));
                    FontSizeDialogs.addCenteredText(lansalorActivity, body, lansalorActivity.getString(R.string.tsb_reset_body));
                    // The reset button gets DialogClickListener code 2 with the counter activity
                    // and the dialog; the cancel button gets DialogDismissListener3 with the same
                    // dialog.
                    FontSizeDialogs.addPrimaryButton(lansalorActivity, body, lansalorActivity.getString(R.string.reset), 28).setOnClickListener(new DialogClickListener(2, lansalorActivity, dialog));
                    FontSizeDialogs.addSecondaryButton(lansalorActivity, body, lansalorActivity.getString(R.string.cancel)).setOnClickListener(new DialogDismissListener3(dialog, 1));
                    dialog.show();
                } catch (Throwable unused_ex) {
                }
                return;
            case 3:
                Context context2 = ((HomeAdapter) obj).context;
                context2.startActivity(new Intent(context2, (Class<?>) HajjView.class));
                return;
            case 4:
                // The expanded action view, if any, is collapsed.
                ((Toolbar) obj).collapseActionView();
                return;
            case 5:
                DailyCardActivity dailyCardActivity = (DailyCardActivity) obj;
                int i2 = DailyCardActivity.INITIAL_PAGE;
                dailyCardActivity.getClass();
                File file = new File(dailyCardActivity.getFilesDir(), "IslamicShareDirectory");
                // mkdirs creates the folder when it is absent and leaves an existing one as it is,
                // so repeated runs overwrite the same file names.
                file.mkdirs();
                // Pre-render the 24 card backgrounds as PNG files
                while (index < 24) {
                    // Each bitmap is 1080 x 2400 at 4 bytes per pixel, about 10.4 MB, and is
                    // recycled at the end of its pass, so only one is held at a time.
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888);
                    CoverRenderer.drawBackground(new Canvas(bitmapCreateBitmap), 1080, 2400, index);
                    // A write failure for one index is swallowed and the loop goes on; the
                    // partial file is then removed, so that file is left missing.
                    File bgFile = new File(file, "daily_bg_" + index + ".png");
                    boolean saved = false;
                    try (FileOutputStream fileOutputStream = new FileOutputStream(bgFile)) {
                        // PNG is lossless, so the quality value 100 is ignored; compress returning
                        // false is handled the same way as an exception.
                        saved = bitmapCreateBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } catch (Throwable unused) {
                        saved = false;
                    }
                    if (!saved) {
                        bgFile.delete();
                    }
                    bitmapCreateBitmap.recycle();
                    index = index + 1;
                }
                return;
            default:
                View view = (View) obj;
                QuranSettings quranSettings = BookViewQuran.quranSettings;
                // A null target is a no-op; otherwise the view's click behaviour runs as if the
                // user had tapped it.
                if (view != null) {
                    view.performClick();
                    return;
                }
                return;
        }
    }
}
