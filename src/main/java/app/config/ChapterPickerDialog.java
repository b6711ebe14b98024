/*
 * Shows a NumberPicker of the 114 suras, each labelled with its number and the name read from
 * DatabaseHelper. Cancel and Done each get a listener holding this dialog: Cancel only dismisses
 * it, while Done jumps the reader in quranHost. The two-argument constructor must be used for
 * normal display, because onCreateDialog reads context and Done reads quranHost. Without a host,
 * onCreate closes the dialog at once. An optional listener is told whenever the dialog is
 * dismissed.
 */
package app.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.host.BaseDialogFragment;
import app.quran.ui.DatabaseHelper;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.common.internal.m0_2;
import com.utils.PickerResultListener;
import listeners.PickerListener;

public class ChapterPickerDialog extends BaseDialogFragment {
    public Context context;
    public PickerResultListener quranHost;

    public NumberPicker suraPicker;
    public PickerListener listener;

    public ChapterPickerDialog() {
    }

    public ChapterPickerDialog(Context context, PickerResultListener quranHost) {
        this.context = context;
        this.quranHost = quranHost;
    }

    @Override
    public final Dialog onCreateDialog() {
        // The layout is inflated with no parent because the AlertDialog becomes its container
        // through setView.
        View rootView = requireActivity().getLayoutInflater().inflate(R.layout.my_chpater, null);

        suraPicker = (NumberPicker) rootView.findViewById(R.id.suraPicker);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.V2AlertLegacyLight);

        builder.setView(rootView);

        suraPicker.setMinValue(1);
        suraPicker.setMaxValue(114);

        // Entry i-1 labels picker value i, so value 1 shows nums[0] and value 114 shows nums[113].
        String[] nums = new String[115];

        // Uses the context field from the constructor, not getContext(), so it must have been
        // supplied.
        DatabaseHelper quranDb = new DatabaseHelper(context);
        for (int i = 1; i <= 115; i++)
            nums[i - 1] = m0_2.a(i) + ". " + quranDb.getSuraName(String.valueOf(i));

        suraPicker.setDisplayedValues(nums);

        TextView doneView = (TextView) rootView.findViewById(R.id.textview_done);
        TextView cancelView = (TextView) rootView.findViewById(R.id.textview_cancel);
        cancelView.setOnClickListener(new DismissClickListener(this));
        doneView.setOnClickListener(new ChapterDoneClickListener(this));

        return builder.create();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The listener is optional; it is called after the base class finishes its own dismiss
        // handling.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a host to report the selection to, the dialog closes right away.
        if (quranHost == null) {
            // Turning off showsDialog before dismissing keeps the fragment from trying to show a
            // dialog it has no host for.
            showsDialog = false;
            dismissInternal(true, false);
        }
    }

    public ChapterPickerDialog(int i) {
    }
}
