/*
 * Opens MirefenCalculation to edit an existing saved record when its row is tapped. Both extras
 * are strings: "isupdate" carries the text "true", and "zid" is the record id joined to an empty
 * string, so a null id arrives as the text "null".
 */
package mirefen.ui;

import android.content.Intent;
import android.view.View;

import com.Mirefen.MirefenCalculation;

import app.mirefen.model.CalculationRecord;

public final class EditClickListener implements View.OnClickListener {

  public final CalculationRecord item;
  public final MirefenSavedAdapter adapter;

  public EditClickListener(MirefenSavedAdapter adapter, CalculationRecord item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
  	Intent i = new Intent(adapter.activity, MirefenCalculation.class);
		i.putExtra("isupdate", "true");
		i.putExtra("zid", item.id + "");
		adapter.activity.startActivity(i);
  }
}
