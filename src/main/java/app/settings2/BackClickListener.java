/*
 * Finishes the Dateconverter activity held by this listener whenever the view it is attached to is
 * clicked.
 */
package app.settings2;

import android.view.View;

import com.PriteDex.Dateconverter;

public final class BackClickListener implements View.OnClickListener {
    public final Dateconverter converter;

    public BackClickListener(Dateconverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View v) {
        converter.finish();
    }
}
