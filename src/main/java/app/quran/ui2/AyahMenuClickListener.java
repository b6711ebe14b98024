/*
 * Builds and shows the action menu for one ayah row. The dialog has four entries, and the first
 * two labels switch on the item's bookmark and tag flags. A tap on an entry goes to
 * MenuItemClickListener, and cancel goes to DismissListener.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import model.AyahItem;

public final class AyahMenuClickListener implements View.OnClickListener
{

    public final SurahDetailAdapter adapter;
    public final int position;

    public AyahMenuClickListener(final SurahDetailAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View vv)
    {

        ArrayList<AyahItem> items = adapter.items;
        final int pos = position;
        final AyahItem it = items.get(position);
        // setItems reports the tapped index to MenuItemClickListener, so reordering these four
        // entries changes which action each index means there.
        final CharSequence[] diapo = new CharSequence[4];
        AlertDialog.Builder b;

        // Only the exact string "1" shows the unbookmark label. Any other value shows bookmark,
        // and a null flag throws NullPointerException.
        if (it.isBookmark.equals("1"))
        {
            diapo[0] = adapter.context.getResources().getString(R.string.popmenu_useHadith_unbookmark);
        } else
        {
            diapo[0] = adapter.context.getResources().getString(R.string.popmenu_useHadith_bookmark);
        }
        if (it.isTagged.equals("1"))
        {
            diapo[1] = adapter.context.getResources().getString(R.string.untag);
        } else
        {
            diapo[1] = adapter.context.getResources().getString(R.string.tag);
        }
        diapo[2] = adapter.context.getResources().getString(R.string.Note);
        diapo[3] = adapter.context.getResources().getString(R.string.popmenu_share);
        b = new AlertDialog.Builder(adapter.context);
        b.setTitle(adapter.context.getResources().getString(R.string.selectaction));
        b.setItems(diapo, new MenuItemClickListener(adapter, pos, it));
        b.setNegativeButton(adapter.context.getResources().getString(R.string.cancel), new DismissListener());
        b.create().show();

    }
}
