/*
 * RecyclerView adapter that shows dua items in one of two layouts. The layout is fixed by the
 * viewType given to the constructor, not chosen per item. For viewType 1 each row is a request
 * cell with a make-dua button; for any other value it is the user's own dua cell with status, edit
 * and delete controls. Every holder is a DuaRequestViewHolder; in the second mode it only wraps a
 * MyDuaViewHolder, which carries the views. Row listeners receive this adapter, read its items,
 * context, prefs and helper, and change items before calling notifyDataSetChanged.
 */
package app.dua2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.syvetia.DuaRequestFragment;
import app.homebox.DuaDatabase;
import app.settings.AppSettings2;
import com.SydaTro.IslamicCalFree.R;
import app.model.Dua;

import java.util.ArrayList;

public final class DuaAdapter extends RecyclerView.Adapter {

    /**
     * Source of the rows. The delete listener removes entries from it, and the make-dua listener
     * changes fields on its Dua objects in place.
     */
    public ArrayList<Dua> items;

    /**
     * Layout mode for the whole list: 1 selects request cells, and any other value selects own-dua
     * cells. onCreateViewHolder uses this field and ignores its own viewType argument.
     */
    public final int viewType;

    /**
     * Set from an Activity. ShowDialogClickListener casts it to AppCompatActivity and
     * DuaResponseListener casts it to Activity.
     */
    public final Context context;

    public final DuaDatabase duaDb;

    /**
     * MakeDuaConfirmListener increments numberOfMakeDua here and saves it through this object.
     */
    public final AppSettings2 prefs;

    /**
     * Given to each EditDuaFragment as its saveListener when a row is edited.
     */
    public final DuaRequestFragment helper;

    public DuaAdapter(ArrayList<Dua> items,
                      DuaDatabase duaDb,
                      Activity context,
                      int viewType,
                      AppSettings2 prefs,
                      DuaRequestFragment helper) {
        this.items = items;
        this.viewType = viewType;
        this.context = context;
        this.duaDb = duaDb;
        this.prefs = prefs;
        this.helper = helper;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class MyDuaViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView descriptionView;
        public final TextView statusView;
        public final LinearLayout editLayout;
        public final LinearLayout deleteLayout;

        public MyDuaViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.lblTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.lblDescription);
            statusView = (TextView) itemView.findViewById(R.id.lblStatus);
            editLayout = (LinearLayout) itemView.findViewById(R.id.layoutEdit);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.layoutDelete);
        }
    }

    /**
     * Holder used for both layouts. The View constructor fills the request-cell fields. The
     * MyDuaViewHolder constructor leaves those fields null and sets only myDuaHolder.
     */
    public final class DuaRequestViewHolder extends RecyclerView.ViewHolder {

        public TextView subTitleView;
        public TextView titleView;
        public TextView descriptionView;
        public LinearLayout makeDuaLayout;
        public TextView actionButtonText;
        public TextView makeDuaText;
        public ImageView actionIcon;

        public DuaRequestViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.lblTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.lblDescription);
            makeDuaLayout = (LinearLayout) itemView.findViewById(R.id.layoutMakeDua);
            actionButtonText = (TextView) itemView.findViewById(R.id.lblActionButton);
            makeDuaText = (TextView) itemView.findViewById(R.id.lblMakeDua);
            subTitleView = (TextView) itemView.findViewById(R.id.lblSubTitle);
            actionIcon = (ImageView) itemView.findViewById(R.id.imgViewActionButtonIcon);
        }

        public MyDuaViewHolder myDuaHolder;

        /**
         * Reuses the wrapped holder's itemView, so RecyclerView still tracks a single holder per
         * row.
         */
        public DuaRequestViewHolder(MyDuaViewHolder myDuaHolder) {
            super(myDuaHolder.itemView);
            this.myDuaHolder = myDuaHolder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DuaRequestViewHolder viewHolder;
        View view;
        if (this.viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dua_request_cell, parent, false);
            viewHolder = new DuaRequestViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_dua_cell, parent, false);
            viewHolder = new DuaRequestViewHolder(new MyDuaViewHolder(view));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DuaRequestViewHolder myHolder = (DuaRequestViewHolder) holder;
        Dua dua = items.get(position);
        Context context = this.context;
        if (viewType == 1) {
            // isAppDua "1" marks an app-issued dua. Its title becomes the app name and the city,
            // country subtitle is hidden.
            myHolder.titleView.setText(dua.isAppDua.equals("1") ?
                    context.getString(R.string.app_name) : dua.title);

            if (!dua.isAppDua.equals("1")) {
                myHolder.subTitleView.setVisibility(View.VISIBLE);
                myHolder.subTitleView.setText(dua.city + ", " + dua.country);
            } else {
                myHolder.subTitleView.setVisibility(View.GONE);
            }
            myHolder.descriptionView.setText(dua.description);
            myHolder.actionButtonText.setText(dua.prayCount + " " + context.getString(R.string.people_made_dua));

            // isPrayDone "0" means the user has not prayed for this dua yet, so the button stays
            // live. Otherwise the button shows done, and an EmptyClickListener replaces any
            // listener the recycled view still held.
            if (dua.isPrayDone.equals("0")) {
                myHolder.makeDuaText.setText(context.getString(R.string.make_dua_for_this));
                myHolder.makeDuaLayout.setOnClickListener(new MakeDuaClickListener(this, dua));
            } else {
                myHolder.makeDuaText.setText(context.getString(R.string.done));
                myHolder.makeDuaLayout.setOnClickListener(new EmptyClickListener());
            }
        } else {
            MyDuaViewHolder myDuaHolder = myHolder.myDuaHolder;
            myDuaHolder.titleView.setText(dua.title);
            myDuaHolder.descriptionView.setText(dua.description);

            // The comparison ignores case, so the first check alone matches any casing of
            // "pending". Any status other than pending or active, including an empty string, is
            // shown as expired in red.
            if (dua.status.equalsIgnoreCase("pending") || dua.status.equalsIgnoreCase("Pending")) {
                myDuaHolder.statusView.setText(context.getString(R.string.pending));
                myDuaHolder.statusView.setTextColor(context.getResources().getColor(
                        R.color.blue_light));
            } else if (dua.status.equalsIgnoreCase("Active")) {
                myDuaHolder.statusView.setText(context.getString(R.string.active));
                myDuaHolder.statusView.setTextColor(context.getResources().getColor(
                        R.color.LightGreen));
            } else {
                myDuaHolder.statusView.setText(context.getString(R.string.expired));
                myDuaHolder.statusView.setTextColor(context.getResources().getColor(
                        R.color.red_alpha_95));
            }
            // Both listeners capture the bound position. notifyDataSetChanged after an edit or
            // delete rebinds the rows, so the positions stay current.
            myDuaHolder.editLayout.setOnClickListener(new ShowDialogClickListener(this, position));
            myDuaHolder.deleteLayout.setOnClickListener(new DeleteDuaClickListener(this, position));
        }
    }
}
