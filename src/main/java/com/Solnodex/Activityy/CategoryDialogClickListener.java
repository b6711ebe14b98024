/*
 * Opens a single-choice dialog of the activity's category names when the title is tapped. A tapped
 * item is only held in the activity's pendingCategory. OK copies it to selectedCategory, relabels
 * the title, stores it under "cardsPosition" and reloads the card list. Cancel just dismisses,
 * leaving selectedCategory as it was.
 */
package com.Solnodex.Activityy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.cards2.CardSettings;

import be.AmountFormatter;

import com.SydaTro.IslamicCalFree.R;

public final class CategoryDialogClickListener implements View.OnClickListener {
    public final cardsDetail activity;
    public final TextView titleView;

    public CategoryDialogClickListener(cardsDetail cardsDetailVar, TextView textView) {
        this.activity = cardsDetailVar;
        this.titleView = textView;
    }

    @Override
    public final void onClick(View view) {
        // Seeds the pending choice with the current one, so OK without a tap keeps the category
        // instead of reusing a choice left by an earlier, cancelled dialog.
        this.activity.pendingCategory = this.activity.selectedCategory;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The current selectedCategory is passed as the pre-checked item, so the list opens on the
        // category on screen.
        builder.setTitle(this.activity.getResources().getString(R.string.strcategories)).setSingleChoiceItems(this.activity.categoryNames, this.activity.selectedCategory, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Records the tap only; nothing is applied or saved until OK.
                CategoryDialogClickListener.this.activity.pendingCategory = which;
            }
        }).setPositiveButton(this.activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                CategoryDialogClickListener categoryDialogClickListener = CategoryDialogClickListener.this;
                categoryDialogClickListener.activity.selectedCategory = categoryDialogClickListener.activity.pendingCategory;
                AmountFormatter.setAmountLabel(categoryDialogClickListener.titleView, categoryDialogClickListener.activity.categoryNames[categoryDialogClickListener.activity.selectedCategory], new StringBuilder(""));
                // After the assignment above pending and selected are equal, so the stored value
                // is the category now shown.
                CardSettings.prefsEditor.putInt("cardsPosition", categoryDialogClickListener.activity.pendingCategory);
                CardSettings.prefsEditor.commit();
                // Rebuilds the list from the table that matches the new selectedCategory.
                categoryDialogClickListener.activity.loadCards();
                dialog.dismiss();
            }
        }).setNegativeButton(this.activity.getResources().getString(R.string.cancel), new CancelDialogClickListener());
        builder.show();
    }
}
