/*
 * Responds to a tap on a history row by opening MirefenCalculation in update mode for that record,
 * with the update flag and the record id passed as string extras.
 */
package app.mirefen.ui;

import android.content.Intent;
import android.view.View;

import com.Mirefen.MirefenCalculation;

import app.mirefen.model.CalculationRecord;

public final class EditMirefenListener implements View.OnClickListener {

    public final MirefenHistoryAdapter adapter;
    public final CalculationRecord item;

    public EditMirefenListener(MirefenHistoryAdapter adapter, CalculationRecord data) {
        this.adapter = adapter;
        this.item = data;
    }

    @Override
    public void onClick(View v) {
        MirefenHistoryAdapter adapter = this.adapter;
        Intent intentEdit = new Intent(adapter.context, MirefenCalculation.class);
        intentEdit.putExtra("isupdate", "true");
        // Concatenating an empty string turns the id into text, so the receiving screen reads both
        // extras as strings.
        intentEdit.putExtra("zid",item.id+"");
        adapter.context.startActivity(intentEdit);
    }
}
