/*
 * Confirm handler that records a make-dua. It updates the Dua in place, queues a DuaClickRequest,
 * saves the incremented make-dua count and today's date in the adapter's prefs, and then redraws
 * the list.
 */
package app.dua2;

import android.content.DialogInterface;

import app.settings.AppUtils;
import app.model.Dua;

import java.text.ParseException;
import java.util.Date;

public final class MakeDuaConfirmListener implements DialogInterface.OnClickListener {
    public final DuaAdapter adapter;
    public final Dua dua;

    public MakeDuaConfirmListener(DuaAdapter adapter, Dua dua) {
        this.adapter = adapter;
        this.dua = dua;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // App duas (isAppDua "1") keep their isPrayDone value, so their button stays active.
        if (!dua.isAppDua.equals("1")) {
            dua.isPrayDone = "1";
        }
        // prayCount is stored as text; for example "4" becomes "5". A non-numeric value throws
        // NumberFormatException before any request is queued.
        dua.prayCount = "" + (Integer.parseInt(dua.prayCount) + 1);

        String status = dua.isAppDua;
        String id = dua.id;
        DuaClickRequest request = new DuaClickRequest(new DuaResponseListener(adapter, status, id),
                new DuaErrorListener(), id);

        AppUtils.addToRequestQueue(request, adapter.context);
        int numberOfMakeDua = ++adapter.prefs.numberOfMakeDua;
        adapter.prefs.putIntPref(numberOfMakeDua, "NumberOfMakeDua");
        try {
            adapter.prefs.putStringPref("lastMakeDate", AppUtils.formatDate(new Date(), "dd/MM/yyyy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();
    }
}
