/*
 * Opens a single-choice category dialog for the cardsDetail screen. Tapping a row only records it
 * in pendingCategory. OK copies that value into selectedCategory, updates the label, saves it
 * under the "cardsPosition" preference and reloads the cards. Cancel just closes the dialog and
 * leaves selectedCategory unchanged.
 */
package app.cardlisteners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.common.AppPrefs;

import com.Solnodex.Activityy.cardsDetail;
import com.SydaTro.IslamicCalFree.R;

public final class CategoryPickerListener implements View.OnClickListener {
    public final cardsDetail detail;
    public final TextView categoryView;

    public CategoryPickerListener(cardsDetail detail, TextView categoryView) {
        this.detail = detail;
        this.categoryView = categoryView;
    }

    @Override
    public void onClick(View v) {
        // Reset the pending choice to the current one first. Pressing OK without touching a row
        // then keeps the current category instead of reusing a row picked in an earlier, cancelled
        // dialog.
        this.detail.pendingCategory = this.detail.selectedCategory;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.detail);
        builder.setTitle(this.detail.getResources().getString(R.string.strcategories))
                .setSingleChoiceItems(this.detail.categoryNames, this.detail.selectedCategory, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        detail.pendingCategory = which;
                    }
                }).setPositiveButton(this.detail.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                detail.selectedCategory = detail.pendingCategory;
                // pendingCategory comes from a row index of categoryNames or from
                // selectedCategory, so it is used directly as the array index.
                categoryView.setText(String.valueOf(detail.categoryNames[detail.selectedCategory]));
                // The same index is stored and committed before loadCards runs, so the saved
                // position matches the cards that are shown.
                AppPrefs.editor.putInt("cardsPosition", detail.pendingCategory);
                AppPrefs.editor.commit();
                detail.loadCards();
                dialog.dismiss();
            }
        }).setNegativeButton(this.detail.getResources().getString(R.string.cancel), new CancelDialogListener());
        builder.create();
        builder.show();
    }
}
