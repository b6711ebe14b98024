/*
 * Shows the activity's card designs as square thumbnail cells. onCreateViewHolder builds each cell
 * as a FrameLayout with the image at child 0 and a PRO badge at child 1, and onBindViewHolder
 * finds both by that index order. The design list, bitmap cache and executor all belong to the
 * activity, so the item count and thumbnails follow its state. The selection and pro flags are
 * fixed when the adapter is built, so a change to either needs a new adapter.
 */
package com.Solnodex.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;



import app.cards3.BitmapRenderRunnable;
import app.cards3.ClickDispatchListener;
import app.cards3.StatusBarTheme;

public final class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CardStudioActivity activity;
    /**
     * Pixel size added to the 9dp cell frame, and also passed to the thumbnail render task.
     */
    public final int gap;
    public final boolean proUnlocked;
    /**
     * Compared with each design id on bind; the match gets the selection ring.
     */
    public final String selectedId;

    public CardListAdapter(CardStudioActivity activity, int gap, boolean proUnlocked, String selectedId) {
        this.activity = activity;
        this.gap = gap;
        this.proUnlocked = proUnlocked;
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        // Each cell is square: for example, with a gap of 100 px each side is dpToPx(9) + 100 px.
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(activity.dpToPx(9.0f) + this.gap, activity.dpToPx(9.0f) + this.gap));
        // The 4.5dp padding on each side adds up to about the 9dp added to the cell size, so the
        // image area comes out close to gap pixels square.
        frameLayout.setPadding(activity.dpToPx(4.5f), activity.dpToPx(4.5f), activity.dpToPx(4.5f), activity.dpToPx(4.5f));
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clipping to the outline makes the image follow the rounded corners of its background.
        imageView.setClipToOutline(true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(activity.dpToPx(11.0f));
        gradientDrawable.setColor(StatusBarTheme.colorDivider);
        imageView.setBackground(gradientDrawable);
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(viewGroup.getContext());
        textView.setText("PRO");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7.5f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(-12965376);
        textView.setPadding(activity.dpToPx(4.0f), activity.dpToPx(1.0f), activity.dpToPx(4.0f), activity.dpToPx(1.0f));
        gradientDrawable = new GradientDrawable();
        // The radius is far larger than the badge's height, so its ends come out fully rounded.
        gradientDrawable.setCornerRadius(1000.0f);
        gradientDrawable.setColor(-1591984);
        textView.setBackground(gradientDrawable);
        // The badge is pinned to the top end corner.
        FrameLayout.LayoutParams bg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        bg.setMargins(activity.dpToPx(3.0f), activity.dpToPx(3.0f), activity.dpToPx(3.0f), activity.dpToPx(3.0f));
        frameLayout.addView(textView, bg);
        return new CardViewHolder(frameLayout);
    }

    @Override
    public int getItemCount() {
        return activity.designs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CardArt.Design design = activity.designs.get(position);
        FrameLayout frameLayout = (FrameLayout) holder.itemView;
        // Index 1 is the badge because onCreateViewHolder added it second.
        View badge = frameLayout.getChildAt(1);
        // The badge shows only for a pro design while pro is locked.
        badge.setVisibility((!design.isPro || this.proUnlocked) ? View.GONE : View.VISIBLE);
        // Holders are recycled, so the ring must be set or cleared on every bind. Otherwise a cell
        // could keep the ring from a design it showed before.
        if (design.designId.equals(this.selectedId)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(activity.dpToPx(13.0f));
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setStroke(activity.dpToPx(3.0f), -12671644);
            frameLayout.setBackground(gradientDrawable);
        } else {
            frameLayout.setBackground(null);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(design.designName);
        // Uses the same test as the badge, so the description says PRO exactly when the badge
        // shows. For example, isPro true with proUnlocked false gives "Name (PRO)".
        boolean showPro = design.isPro && !this.proUnlocked;
        CharSequence charSequence = " (PRO)";
        if (!showPro) {
            charSequence = "";
        }
        stringBuilder.append(charSequence);
        frameLayout.setContentDescription(stringBuilder.toString());
        frameLayout.setOnClickListener(new ClickDispatchListener(0, this, design));
        ImageView imageView = (ImageView) frameLayout.getChildAt(0);
        String str = design.designId;
        imageView.setTag(str);
        // The cache is keyed by design id, the same value stored in the view's tag.
        Bitmap bitmap = activity.bitmapCache.get(str);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Clearing the image keeps a recycled view from showing an earlier design's thumbnail
            // while the new one renders.
            imageView.setImageDrawable(null);
            Context appContext = activity.getApplicationContext();
            // Render the thumbnail off the main thread.
            activity.executor.execute(new BitmapRenderRunnable(this, appContext, design, this.gap, str, imageView));
        }
    }
}
