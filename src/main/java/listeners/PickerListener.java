package listeners;

import com.utils.PickerOpenClickListener;

/**
 * Hears the sura picker close, however it closes: the reader, whose controller input was switched
 * off while the picker showed, takes input again.
 */
public final class PickerListener {
    public final PickerOpenClickListener openListener;

    public PickerListener(PickerOpenClickListener openListener) {
        this.openListener = openListener;
    }

    public void onDismissed() {
        openListener.quran.onDialogClose();
    }
}
