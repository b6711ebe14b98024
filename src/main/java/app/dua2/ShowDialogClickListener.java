/*
 * Click handler for a dua's edit control. It opens an EditDuaFragment dialog for the Dua at its
 * position, with the adapter's helper as the save listener. It uses the support fragment manager,
 * so the adapter's context must be an AppCompatActivity.
 */
package app.dua2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dua3.EditDuaFragment;
import app.model.Dua;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final int position;
    public final DuaAdapter adapter;

    public ShowDialogClickListener(DuaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = (AppCompatActivity) adapter.context;
        FragmentManager fm = activity.getSupportFragmentManager();
        // A fragment already under "myCustomDialog" is removed before the new dialog is shown
        // with that same tag.
        Fragment prev = fm.findFragmentByTag("myCustomDialog");
        if (prev != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(prev);
            ft.commit();
        }

        Dua duaSelectedToEdit = adapter.items.get(position);
        EditDuaFragment editDuaDialog = new EditDuaFragment();
        editDuaDialog.duaItem = duaSelectedToEdit;
        editDuaDialog.saveListener = adapter.helper;
        // Shown under the same tag the lookup above searches for, so the next edit click finds
        // this dialog and removes it.
        editDuaDialog.show(activity.getSupportFragmentManager(), "myCustomDialog");
    }
}
