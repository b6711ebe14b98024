/*
 * Click handler for a dua's make-dua button. It shows a yes/no dialog titled with the app name and
 * passes the confirm to a MakeDuaConfirmListener for the same adapter and dua. When
 * AppSettings2.languageType is 0 the message is make_dua_for_this_; otherwise it is
 * make_dua_for_this.
 */
package app.dua2;

import android.view.View;

import app.settings.AppSettings2;
import app.settings.AppUtils;
import com.SydaTro.IslamicCalFree.R;
import app.model.Dua;

public final class MakeDuaClickListener implements View.OnClickListener {
    public final Dua dua;
    public final DuaAdapter adapter;

    public MakeDuaClickListener(DuaAdapter adapter, Dua dua) {
        this.adapter = adapter;
        this.dua = dua;
    }

    @Override
    public void onClick(View v) {
        String message = AppSettings2.languageType == 0
                ? adapter.context.getString(R.string.make_dua_for_this_) :
                adapter.context.getString(R.string.make_dua_for_this);
        AppUtils.createDialog(adapter.context, adapter.context.getString(R.string.app_name), message,
                adapter.context.getString(R.string.yes),
                adapter.context.getString(R.string.no),
                new MakeDuaConfirmListener(adapter, dua))
                .create().show();
    }
}
