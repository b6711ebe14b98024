/*
 * Runs one of three deferred UI actions, chosen by kind, and reads its inputs by casting the three
 * untyped fields. Kind 0 finishes a save: it clears the activity's saving flag and, if a file was
 * produced, offers that file through a share chooser. Kind 1 checks a count typed into a dialog
 * and passes it to the counter activity. Any other kind calls a dismiss listener unless a shared
 * flag is set. Each caller must place objects of the cast types in the matching positions, or run
 * throws ClassCastException.
 */
package app.quran.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranShareStudio;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import androidx.core.content.FileProvider;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                QuranShareStudio activity = (QuranShareStudio) first;
                File file = (File) second;
                String tosend = (String) third;
                // saving is cleared before the null check, so a save that produced no file still
                // releases the flag.
                activity.saving = false;
                // No chooser is launched when there is no file or when the activity is already
                // finishing.
                if (file != null && !activity.isFinishing()) {
                    try {
                        // The authority is the package name plus ".provider" and must match the
                        // app's declared FileProvider. Otherwise getUriForFile throws, and the
                        // catch below only logs the error.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, tosend);
                        // Setting the URI as ClipData together with FLAG_GRANT_READ_URI_PERMISSION
                        // lets the app the user picks open the content URI. EXTRA_STREAM alone may
                        // not carry that grant.
                        shareIntent.setClipData(ClipData.newRawUri("", uri));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.quran_share_title)));
                    } catch (Throwable t) {
                        Log.e("QuranShareStudio", "share", t);
                    }
                }
                break;
            }
            case 1: {
                LansalorCounterV2Activity counterActivity = (LansalorCounterV2Activity) first;
                EditText input = (EditText) second;
                Dialog dialog = (Dialog) third;
                String text = input.getText().toString();
                // Digits only, whitespace skipped; any other character or a too large value keeps -1.
                int count = -1;
                // The labeled block lets break parse leave the loop and skip the assignment in one
                // step, so count stays -1. Examples: " 12 " gives 12, "1 2" also gives 12, and
                // both "12a" and "100000" give -1.
                parse:
                {
                    if (text != null) {
                        boolean hasDigit = false;
                        int value = 0;
                        for (int i = 0; i < text.length(); i++) {
                            char ch = text.charAt(i);
                            if (!Character.isWhitespace(ch)) {
                                int digit = Character.digit(ch, 10);
                                if (digit < 0) {
                                    break parse;
                                }
                                value = value * 10 + digit;
                                // Stopping above 99999 keeps value far from int overflow, and any
                                // such value is already out of range.
                                if (value > 99999) {
                                    break parse;
                                }
                                hasDigit = true;
                            }
                        }
                        if (hasDigit) {
                            count = value;
                        }
                    }
                }
                // Zero, -1 and values above MAX_COUNT (such as 10000) set the range error and
                // leave the dialog open. Only 1 to 9999 dismisses the dialog and selects the
                // count.
                if (count < 1 || count > MAX_COUNT) {
                    input.setError(counterActivity.getString(R.string.lansalor_count_range));
                } else {
                    dialog.dismiss();
                    counterActivity.selectCounter(count);
                }
                break;
            }
            default: {
                // The one-element array is read only when run executes, so a flag set after this
                // runnable was built still suppresses the callback.
                final boolean[] flag = (boolean[]) first;
                final DialogInterface.OnDismissListener callback = (DialogInterface.OnDismissListener) second;
                final BottomSheetDialog dialog = (BottomSheetDialog) third;
                if (!flag[0]) {
                    callback.onDismiss(dialog);
                }
                break;
            }
        }
    }
    /**
     * Upper bound for the kind 1 count. It only has an effect while it stays below the 99999 cap
     * used during parsing.
     */
    static final int MAX_COUNT = 9999;
}
