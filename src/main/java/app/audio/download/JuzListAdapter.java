/*
 * Supplies the rows of a juz list to an Android list view, one row per AudioItem. Each row is
 * inflated from juzlistrow once and reused through a ViewHolder. On every bind the row's children
 * are re-added in an order that depends on whether the language type counts as right-to-left.
 * Tapping the row or its play box goes through openSurah, which starts QuranSurahDetail at that
 * item's surah and starting aya. The constructor loads QuranSettings before any row is built.
 */
package app.audio.download;

import app.quran.ui.ThemeViewHelper;
import app.quran.ui.ThemeUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;

import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.format2.ReminderUtils;
import app.model.AudioItem;
import app.host.AppContext;

public final class JuzListAdapter extends BaseAdapter {
    public final ArrayList<AudioItem> items;
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * The raw list is stored as given, not copied, so later changes to it show on the next bind.
     */
    public JuzListAdapter(AppContext context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        QuranSettings.getInstance(context);
        QuranSettings.loadSettings();
    }

    /**
     * The index is not bounds-checked, so an index outside the list throws. playall is sent as the
     * string "1" or "0", not as a boolean, and rowindex carries the list position so the detail
     * screen can tell which juz row was tapped.
     */
    public static void openSurah(JuzListAdapter adapter, int index, boolean playAll) {
        Context context = adapter.context;
        Intent intent = new Intent(context, QuranSurahDetail.class);
        ArrayList<AudioItem> items = adapter.items;
        intent.putExtra("suraid", items.get(index).sura);
        intent.putExtra("startaya", items.get(index).ayas);
        intent.putExtra("playall", playAll ? "1" : "0");
        intent.putExtra("tabselect", "juz");
        intent.putExtra("rowindex", index);
        context.startActivity(intent);
    }

    @Override
    public final int getCount() {
        // A null list is shown as an empty list rather than throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle, and its child views are
        // looked up once and cached in the tag.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.juzlistrow, parent, false);
            holder = new ViewHolder();
            holder.container = view.findViewById(R.id.relativeLayout61);
            holder.playBox = view.findViewById(R.id.rlplay);
            holder.playIcon = view.findViewById(R.id.play);
            holder.leftDivider = view.findViewById(R.id.imageView107);
            holder.textImage = view.findViewById(R.id.imageText);
            holder.juzLabel = view.findViewById(R.id.lbljuz);
            holder.rightBox = view.findViewById(R.id.relativeLayout62);
            holder.rightDivider = view.findViewById(R.id.imageView108);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // An out-of-range position or a null list returns the row unchanged, without binding any
        // data.
        if (this.items != null && position >= 0 && position < items.size()) {
            var isRtl = PrayerSettings.languageType == 1
                    || PrayerSettings.languageType == 8
                    || PrayerSettings.languageType == 9;
            // Forcing left-to-right on the row and its container means the order in which children
            // are added alone decides which side each one appears on.
            view.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
            if (holder.container != null) {
                holder.container.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
            }

            // All children are detached and re-added on each bind, because a recycled row may have
            // been laid out for the other direction.
            holder.container.removeAllViews();
            if (isRtl) {
                holder.container.addView(holder.rightBox);
                holder.container.addView(holder.juzLabel);
                holder.container.addView(holder.textImage);
                holder.container.addView(holder.leftDivider);
                holder.container.addView(holder.playBox);
            } else {
                holder.container.addView(holder.playBox);
                holder.container.addView(holder.leftDivider);
                holder.container.addView(holder.textImage);
                holder.container.addView(holder.juzLabel);
                holder.container.addView(holder.rightBox);
            }

            if (holder.juzLabel != null) {
                holder.juzLabel.setLayoutDirection(isRtl ? LinearLayout.LAYOUT_DIRECTION_RTL : LinearLayout.LAYOUT_DIRECTION_LTR);
            }

            holder.juzLabel.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
            // Padding mirrors with direction: 10 dp on the outer side and 4 dp on the inner side.
            // For example, at density 2.0 a left-to-right row gets 20 px on the left and 8 px on
            // the right.
            holder.juzLabel.setPadding(isRtl ? this.dpToPx(4) : this.dpToPx(10), holder.juzLabel.getPaddingTop(), isRtl ? this.dpToPx(10) : this.dpToPx(4), holder.juzLabel.getPaddingBottom());
            holder.juzLabel.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);

            // The cast assumes the right divider sits inside a RelativeLayout. Its 15 dp margin
            // moves to whichever side faces the label.
            RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams)holder.rightDivider.getLayoutParams();
            if (isRtl) {
                dividerParams.leftMargin = 0;
                dividerParams.rightMargin = this.dpToPx(15);
            } else {
                dividerParams.leftMargin = this.dpToPx(15);
                dividerParams.rightMargin = 0;
            }

            holder.rightDivider.setLayoutParams(dividerParams);
            holder.container.requestLayout();
            view.requestLayout();
            var item = items.get(position);
            // indexID, the juz number, is a string. It is parsed only for language types 1, 4, 8
            // and 9, where a non-numeric value throws NumberFormatException. Other languages show
            // it as is.
            var translatedItemsname = item.indexID;
            if (PrayerSettings.languageType == 1) {
                translatedItemsname = ReminderUtils.formatArabicIndic(Integer.parseInt(item.indexID));
            } else if (PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) {
                translatedItemsname = ReminderUtils.formatNumberInScript(Integer.parseInt(item.indexID), PrayerSettings.languageType);
            } else if (PrayerSettings.languageType == 4) {
                translatedItemsname = ReminderUtils.toBengaliDigits(Integer.parseInt(item.indexID));
            }

            // The label is the localized Juz string, a space, then the number. For example, an
            // indexID of "12" under a language type other than 1, 4, 8 or 9 appends "12"
            // unchanged.
            holder.juzLabel.setText(this.context.getResources().getString(R.string.Juz) + " " + translatedItemsname);

            // Both listeners are replaced on every bind, so a recycled view always opens the
            // position it currently shows. The play box starts playback of all ayas, while the row
            // itself opens without it.
            holder.playBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openSurah(JuzListAdapter.this, position, true);
                }
            });
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    openSurah(JuzListAdapter.this, position, false);
                }
            });

            // If setting the playing icon throws, the plain play icon is used instead.
            try {
                if (item.playing) {
                    holder.playIcon.setImageResource(R.drawable.audio_play);
                } else {
                    holder.playIcon.setImageResource(R.drawable.play1);
                }
            } catch (Exception ex) {
                holder.playIcon.setImageResource(R.drawable.play1);
            }

            // Theme colours are applied only with reader V2 enabled. Any failure is ignored and
            // leaves the layout's default colours.
            if (ThemeUtils.isReaderV2Enabled()) {
                try {
                    var mode = ThemeUtils.getThemeMode(view.getContext());
                    int bg = ThemeUtils.getPanelColor(mode);
                    view.setBackgroundColor(bg);
                    ThemeViewHelper.setTextColorById(view, R.id.lbljuz, ThemeUtils.getSelectedColor(mode));

                    // tint dividers if present
                    int[] dividerIds = new int[]{R.id.imageView107, R.id.imageView108};
                    for (var did : dividerIds) {
                        View dv = view.findViewById(did);
                        if (dv != null) dv.setBackgroundColor(ThemeUtils.getCardColor(mode));
                    }

                    var playView = view.findViewById(R.id.play);
                    if (playView instanceof ImageView) ((ImageView) playView).setColorFilter(ThemeUtils.getAccentColor(mode), PorterDuff.Mode.SRC_IN);
                    // The textView27 view is tinted only when it is an ImageView, so any other
                    // view type is left alone.
                    var txtView = view.findViewById(R.id.textView27);
                    if (txtView instanceof ImageView) ((ImageView) txtView).setColorFilter(ThemeUtils.getAccentColor(mode), PorterDuff.Mode.SRC_IN);
                } catch (Throwable ignored) {
                }
            }
        }

        return view;
    }

    /**
     * The result is rounded to the nearest pixel. For example, 15 dp at density 2.625 gives
     * 39.375, which rounds to 39 px.
     */
    public final int dpToPx(int dp) {
        return Math.round((float)dp * this.context.getResources().getDisplayMetrics().density);
    }

    /**
     * The holder caches the row's child views so that rebinding a recycled row needs no further
     * lookups.
     */
    public static final class ViewHolder {
        public LinearLayout container;
        public RelativeLayout playBox;
        public RelativeLayout rightBox;
        public ImageView playIcon;
        public TextView juzLabel;
        public ImageView textImage;
        public View leftDivider;
        public View rightDivider;
    }
}
