/*
 * Uses the held BookViewQuran both as the Intent's Context and as the caller of startActivity.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.TajweedGuideAcitivity;
import com.utils.BookViewQuran;

/**
 * OnClickListener that launches TajweedGuideAcitivity.
 */
public final class TajweedGuideClickListener implements View.OnClickListener {
    public final BookViewQuran quranView;

    public TajweedGuideClickListener(BookViewQuran quranView) {
        this.quranView = quranView;
    }

    @Override
    public final void onClick(View view) {
        BookViewQuran quranView = this.quranView;
        quranView.startActivity(new Intent(quranView, TajweedGuideAcitivity.class));
    }
}
