package com.PriteDex;

/** Sets a row's time text and then posts the follow-up task, or sets the note
 *  when there is no time text. */
public final class DelayedTextSetter implements Runnable {
    public final PrayerRowController owner;
    public final int index;
    public final String text, subtitle;
    public DelayedTextSetter(PrayerRowController owner, int index,
                      String text, String subtitle) {
        this.owner = owner;
        this.index = index;
        this.text = text;
        this.subtitle = subtitle;
    }
    @Override
    public void run() {
        PrayerRowController o = owner;
        int i = index;
        // Does nothing unless the row's text is ellipsized.
        if (!o.isTextEllipsized(i)) return;
        String t = text, d = subtitle;
        if (t != null) {
            o.timeViews[i].setText(t);
            // The follow-up task is posted on the name view 120 ms after the time text is set.
            o.nameViews[i].postDelayed(new NativeAdInsertTask(o, i, d), 120L);
        } else o.setNote(i, d);
    }
}
