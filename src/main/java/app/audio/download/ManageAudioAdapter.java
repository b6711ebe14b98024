/*
 * Drives the downloaded-audio management list by flattening a nested list of reciters and their
 * surah downloads into rows, each bound to one of four card layouts. rebuildRows walks the
 * reciters in order and adds a header row for each. An expanded reciter also gets one row per
 * surah and then a delete-all row, and a final translation row is added when searchQuery is
 * non-empty. The row type doubles as the view type, so holder creation and binding both follow it.
 * Changes to reciters, searchQuery or themeIndex show only after rebuildRows or a rebind.
 */
package app.audio.download;

import app.quran.ui.ThemeUtils;

import dramerex.BuilderAppend;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format2.ReminderUtils;
import app.zenvitra.DurationFormat;
import app.quran.ui.AudioStartTask;
import app.quran.ui.RemoveReciterStartTask;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.ManageAudio;
import com.Garvalix.QuranOptionsSheet;

import java.util.ArrayList;
import java.util.List;

import app.settings3.PrayerSettings;

public final class ManageAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are returned by getItemViewType as they stand, so they are also the
     * RecyclerView view type ids.
     */
    private static final int TYPE_RECITER = 0;
    private static final int TYPE_SURAH = 1;
    private static final int TYPE_DELETE_ALL = 2;
    private static final int TYPE_TRANSLATION = 3;

    // Reciter data model
    public static final class Reciter {
        public final String name;
        public final String englishName;
        public final String arabicName;
        /**
         * Shown in the header meta line and on the delete-all row; it is mutable, so callers
         * update it in place.
         */
        public long size;
        /**
         * Flipped by a header tap; rebuildRows reads it to decide whether the surah and delete-all
         * rows follow the header.
         */
        public boolean expanded;
        /**
         * Its size is the numerator of the "n/total" count in the header.
         */
        public final ArrayList<SurahItem> surahs = new ArrayList<>();
        public Reciter(String name, String englishName, String arabicName) {
            this.name = name;
            this.englishName = englishName;
            this.arabicName = arabicName;
        }
    }

    // Surah data model
    public static final class SurahItem {
        public final String number;
        public final String title;
        public final String subtitle;
        public final int iconRes;        // 0 = no icon (use text)
        public final long size;
        public SurahItem(String number, String title, String subtitle, int iconRes, long size) {
            this.number = number;
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
            this.size = size;
        }
    }

    // Flattened row model
    public static final class ListRow {
        public final int type;
        public final Reciter reciter;    // null only for TYPE_TRANSLATION
        public final SurahItem surah;    // non-null only for TYPE_SURAH
        public ListRow(int type, Reciter reciter, SurahItem surah) {
            this.type = type;
            this.reciter = reciter;
            this.surah = surah;
        }
    }

    public final List<Reciter> reciters;
    public final ArrayList<ListRow> rows = new ArrayList<>();
    /**
     * Denominator of the header count, e.g. 3 downloaded surahs show "3/114".
     */
    public int totalAyahCount = 114;
    /**
     * Passed to every ThemeUtils colour lookup during binding; a change shows only on rows bound
     * afterwards.
     */
    public int themeIndex;
    public final ManageAudio activity;
    /**
     * When non-empty, rebuildRows appends a translation row and this text becomes that row's
     * subtitle.
     */
    public String searchQuery = "";

    public ManageAudioAdapter(ArrayList<Reciter> reciters, ManageAudio activity) {
        // Stored as given and not copied, so later edits to the list appear only after
        // rebuildRows.
        this.reciters = reciters;
        this.activity = activity;
        // Fills rows before the first layout pass; getItemCount would otherwise report zero.
        rebuildRows();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than 0, 2 or 3 gets the surah layout, so TYPE_SURAH is also the
        // fallback.
        if (viewType == TYPE_RECITER) {
            View v = inflater.inflate(R.layout.manageaudio_reciter_row, parent, false);
            return new ReciterViewHolder(v);
        } else if (viewType == TYPE_DELETE_ALL) {
            View v = inflater.inflate(R.layout.manageaudio_deleteall_row, parent, false);
            return new DeleteAllViewHolder(v);
        } else if (viewType == TYPE_TRANSLATION) {
            View v = inflater.inflate(R.layout.manageaudio_translations_row, parent, false);
            return new TranslationViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.manageaudio_surah_row, parent, false);
            return new SurahViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListRow row = rows.get(position);
        // Dispatch uses the holder's class rather than row.type. The two agree because the holder
        // was created from the same row's view type.
        if (holder instanceof ReciterViewHolder) {
            bindReciter((ReciterViewHolder) holder, row);
        } else if (holder instanceof DeleteAllViewHolder) {
            bindDeleteAll((DeleteAllViewHolder) holder, row);
        } else if (holder instanceof TranslationViewHolder) {
            bindTranslation((TranslationViewHolder) holder, row);
        } else {
            bindSurah((SurahViewHolder) holder, row);
        }
    }

    // ── Reciter Row ──────────────────────────────────────────────────────

    private void bindReciter(ReciterViewHolder h, final ListRow row) {
        View cardRoot = h.itemView;

        // Letter avatar
        GradientDrawable avatarBg = new GradientDrawable();
        // The radius is 12 dp converted to pixels, e.g. a density of 2.0 gives 24 px.
        avatarBg.setCornerRadius(cardRoot.getResources().getDisplayMetrics().density * 12f);
        avatarBg.setColor(ThemeUtils.getSurfaceColor(themeIndex));
        h.indexLabel.setBackground(avatarBg);
        // A null or blank name falls back to "?", so substring(0, 1) never runs on an empty
        // string.
        String initial = row.reciter.name != null ? row.reciter.name.trim() : "";
        h.indexLabel.setText(initial.isEmpty() ? "?" : initial.substring(0, 1));
        h.indexLabel.setTextColor(ThemeUtils.getIconColor(themeIndex));

        // Card bg on root, NOT on avatar
        cardRoot.setBackgroundColor(ThemeUtils.getPanelColor(themeIndex));

        // Name + meta
        h.nameView.setTextColor(ThemeUtils.getSelectedColor(themeIndex));
        h.metaView.setTextColor(ThemeUtils.getHintColor(themeIndex));
        h.chevron.setColorFilter(ThemeUtils.getAccentColor(themeIndex), PorterDuff.Mode.SRC_IN);

        h.nameView.setText(row.reciter.name);
        String count = row.reciter.surahs.size() + "/" + totalAyahCount;
        String localCount;
        // Each ASCII digit code 48 to 57 is shifted by 2486, e.g. '3' (51) becomes 2537. The slash
        // and any other characters are kept unchanged.
        if (PrayerSettings.languageType == 4) {
            // Shift ASCII digits to Bengali digits
            StringBuilder digits = new StringBuilder(count.length());
            for (int i = 0; i < count.length(); i++) {
                int c = count.charAt(i);
                if (c >= 48 && c <= 57) {
                    c += 2486;
                }
                digits.append((char) c);
            }
            localCount = digits.toString();
        } else {
            localCount = ReminderUtils.localizeText(count);
        }
        StringBuilder meta = new StringBuilder();
        // The meta line reads "<englishName> — <count> — <formatted size>".
        BuilderAppend.append(meta, row.reciter.englishName, " \u2014 ", localCount, " \u2014 ");
        h.metaView.setText(meta.append(DurationFormat.format(row.reciter.size)).toString());
        // The chevron is turned over while expanded. It is set on every bind because holders are
        // recycled between reciters.
        h.chevron.setRotation(row.reciter.expanded ? 180f : 0f);

        h.itemView.setOnClickListener(v -> {
            row.reciter.expanded = !row.reciter.expanded;
            // Rebuilds the adapter the activity keeps in its adapter field, which calls
            // notifyDataSetChanged and rebinds every row, not just this header.
            activity.adapter.rebuildRows();
        });
    }

    // ── Delete All Row ───────────────────────────────────────────────────
    private void bindDeleteAll(DeleteAllViewHolder h, final ListRow row) {
        View cardRoot = h.itemView;
        TextView size = h.sizeView;

        // Card root background
        cardRoot.setBackgroundColor(ThemeUtils.getBorderColor(themeIndex));

        // Pill — border outline only, warm red, NO fill
        int warnTint = 0xFFC0392B;
        GradientDrawable pillBg = new GradientDrawable();
        float density = cardRoot.getResources().getDisplayMetrics().density;
        // A fixed 100 px radius is larger than half of a normal pill height, which gives fully
        // rounded ends.
        pillBg.setCornerRadius(100f);
        pillBg.setColor(Color.TRANSPARENT);
        // Stroke width is the density rounded, but never below 1 px, e.g. 2.75 gives 3 and 0.4
        // gives 1.
        pillBg.setStroke(Math.max(1, Math.round(density)), warnTint);
        h.pillView.setBackground(pillBg);

        // Warm red text + icon
        h.titleView.setTextColor(warnTint);
        size.setTextColor(warnTint);
        h.iconView.setColorFilter(warnTint, PorterDuff.Mode.SRC_IN);

        // This row carries its reciter, so it shows the reciter's total size, not the size of one
        // surah.
        size.setText(DurationFormat.format(row.reciter.size));

        cardRoot.setOnClickListener(v -> {
            Reciter r = row.reciter;
            // The title, message and button text come from strings. The message ends with the
            // Arabic question mark U+061F for right-to-left languages and with "?" otherwise. The
            // AudioStartTask for this reciter is passed as the dialog's task.
            activity.showDeleteDialog(
                    activity.getString(R.string.manage_audio_delete_all),
                    activity.getString(R.string.strdeletemesaage) + " " + r.name + " (" +
                            DurationFormat.format(r.size) + ")" + (ManageAudio.isRtlLanguage() ? "\u061F" : "?"),
                    activity.getString(R.string.manage_audio_delete_all),
                    new AudioStartTask(activity, r));
        });
    }

    // ── Surah Row ────────────────────────────────────────────────────────

    private void bindSurah(SurahViewHolder h, final ListRow row) {
        View cardRoot = h.itemView;
        TextView size = h.sizeView;
        ImageView arabic = h.arabicView;
        TextView ename = h.englishView;
        TextView num = h.nameView;

        // Card root background
        cardRoot.setBackgroundColor(ThemeUtils.getBorderColor(themeIndex));

        // Text colors
        num.setTextColor(ThemeUtils.getSelectedColor(themeIndex));
        ename.setTextColor(ThemeUtils.getHintColor(themeIndex));
        size.setTextColor(ThemeUtils.getHintColor(themeIndex));

        // Delete icon tint
        int warnTint = 0xFFC0392B;
        h.deleteIcon.setColorFilter(warnTint, PorterDuff.Mode.SRC_IN);

        SurahItem surah = row.surah;
        size.setText(DurationFormat.format(surah.size));

        // Show icon or text depending on surah type
        if (surah.iconRes != 0) {
            num.setVisibility(View.GONE);
            ename.setVisibility(View.GONE);
            arabic.setVisibility(View.VISIBLE);
            arabic.setImageResource(surah.iconRes);
        } else {
            arabic.setVisibility(View.GONE);
            num.setVisibility(View.VISIBLE);
            ename.setVisibility(View.VISIBLE);
            num.setText(surah.title);
            ename.setText(surah.subtitle);
        }

        h.deleteRow.setOnClickListener(v -> {
            Reciter r = row.reciter;
            SurahItem s = row.surah;
            // Surah number in the language's digits; left as is when not numeric
            String number = s.number;
            int parsed = 0;
            boolean isNumeric = true;
            // Numbers that Integer.parseInt rejects, such as " 7" with a space or an empty string,
            // are shown exactly as stored.
            try {
                parsed = Integer.parseInt(number);
            } catch (Exception e) {
                isNumeric = false;
            }
            if (isNumeric) {
                int languageType = PrayerSettings.languageType;
                if (languageType == 1) {
                    number = ReminderUtils.formatArabicIndic(parsed);
                } else if (languageType == 4) {
                    number = ReminderUtils.toBengaliDigits(parsed);
                } else if (languageType == 8 || languageType == 9) {
                    number = ReminderUtils.formatNumberInScript(parsed, languageType);
                } else {
                    // Re-formatting the parsed value drops leading zeros, e.g. "007" becomes "7".
                    number = String.valueOf(parsed);
                }
            }
            // Message order: "<delete text> <reciter> <deletedata text> <number> (<size>)"
            // followed by the language's question mark. The RemoveReciterStartTask gets both the
            // reciter and the surah.
            activity.showDeleteDialog(
                    activity.getString(R.string.tag_delete),
                    activity.getString(R.string.strdeletemesaage) + " " + r.name + " " +
                            activity.getString(R.string.deletedata) + " " + number + " (" +
                            DurationFormat.format(s.size) + ")" + (ManageAudio.isRtlLanguage() ? "\u061F" : "?"),
                    activity.getString(R.string.tag_delete),
                    new RemoveReciterStartTask(activity, r, s));
        });
    }

    private void bindTranslation(TranslationViewHolder h, final ListRow row) {
        View cardRoot = h.itemView;
        ImageView iconView = h.iconView;
        TextView subView = h.subView;

        // Card root bg
        cardRoot.setBackgroundColor(ThemeUtils.getPanelColor(themeIndex));

        // Icon bg — rounded with surface color
        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setCornerRadius(cardRoot.getResources().getDisplayMetrics().density * 12f);
        iconBg.setColor(ThemeUtils.getSurfaceColor(themeIndex));
        iconView.setBackground(iconBg);
        iconView.setColorFilter(ThemeUtils.getIconColor(themeIndex), PorterDuff.Mode.SRC_IN);

        // Text + arrow colors
        h.titleView.setTextColor(ThemeUtils.getSelectedColor(themeIndex));
        subView.setTextColor(ThemeUtils.getHintColor(themeIndex));
        // Shows the current query, which is non-empty whenever this row exists.
        subView.setText(searchQuery);
        h.arrowView.setColorFilter(ThemeUtils.getHintColor(themeIndex), PorterDuff.Mode.SRC_IN);

        // Opens the options sheet with the arguments 1, the activity and null.
        cardRoot.setOnClickListener(v -> QuranOptionsSheet.show(1, activity, null));
    }

    // ── Data / Expand/Collapse ───────────────────────────────────────────

    public void rebuildRows() {
        // Rows are rebuilt from scratch on each call. For example, reciter A expanded with two
        // surahs, reciter B collapsed and a query "x" give A, A-surah, A-surah, A-delete-all, B
        // and translation: six rows.
        rows.clear();
        for (int i = 0; i < reciters.size(); i++) {
            Reciter r = reciters.get(i);
            rows.add(new ListRow(TYPE_RECITER, r, null));
            if (r.expanded) {
                for (int j = 0; j < r.surahs.size(); j++) {
                    rows.add(new ListRow(TYPE_SURAH, r, r.surahs.get(j)));
                }
                // Added for every expanded reciter, even one with no surahs.
                rows.add(new ListRow(TYPE_DELETE_ALL, r, null));
            }
        }
        if (searchQuery.length() > 0) {
            rows.add(new ListRow(TYPE_TRANSLATION, null, null));
        }
        // A full data-set change rebinds all visible rows, with no item animations.
        notifyDataSetChanged();
    }

    // ── View Holders ─────────────────────────────────────────────────────

    public static final class ReciterViewHolder extends RecyclerView.ViewHolder {
        public final TextView indexLabel, nameView, metaView;
        public final ImageView chevron;

        public ReciterViewHolder(View v) {
            super(v);
            // Each id must exist in the inflated layout. Otherwise the field is null and binding
            // throws NullPointerException.
            indexLabel = v.findViewById(R.id.lblindex);
            nameView   = v.findViewById(R.id.lblRecitername);
            metaView   = v.findViewById(R.id.lblReciterMeta);
            chevron    = v.findViewById(R.id.imgChevron);
        }
    }

    public static final class SurahViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, englishView, sizeView;
        public final ImageView arabicView, deleteIcon;
        public final View deleteRow;
        public SurahViewHolder(View v) {
            super(v);
            nameView    = v.findViewById(R.id.lbltname);
            englishView = v.findViewById(R.id.lblename);
            sizeView    = v.findViewById(R.id.lblSize);
            arabicView  = v.findViewById(R.id.imgarabictext);
            deleteRow   = v.findViewById(R.id.rlDeleteSurah);
            deleteIcon  = v.findViewById(R.id.imgDeleteSurah);
        }
    }
    public static final class DeleteAllViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView, sizeView;
        public final ImageView iconView;
        public final View pillView;
        public DeleteAllViewHolder(View v) {
            super(v);
            sizeView  = v.findViewById(R.id.lblDeleteAllSize);
            titleView = v.findViewById(R.id.lblDeleteAllTitle);
            iconView  = v.findViewById(R.id.imgDeleteAll);
            pillView  = v.findViewById(R.id.llDeleteAllPill);
        }
    }
    public static final class TranslationViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView, arrowView;
        public final TextView titleView, subView;
        public TranslationViewHolder(View v) {
            super(v);
            iconView  = v.findViewById(R.id.imgManageAudioTransIcon);
            titleView = v.findViewById(R.id.tvManageAudioTransTitle);
            subView   = v.findViewById(R.id.tvManageAudioTransSub);
            arrowView = v.findViewById(R.id.imgManageAudioTransArrow);
        }
    }

}
