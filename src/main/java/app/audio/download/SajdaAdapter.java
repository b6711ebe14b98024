/*
 * Binds a list of sajda entries to list rows and picks one of two row layouts based on a
 * reader-version flag. getView fills a holder-based row, formatting the numbers according to
 * PrayerSettings.languageType and coloring the reference red or black. getViewV2 builds a themed
 * row with a number badge, surah text from the meanings map and a tinted reference. In both
 * layouts, tapping a row opens QuranSurahDetail at that sura and ayah, through an inline listener
 * or through SajdaClickListener.
 */
package app.audio.download;

import app.host.AppContext;
import app.format2.ReminderUtils;
import app.model.DownloadItem;
import app.model.VerseTexts;
import app.quran.ui.ThemeUtils;
import app.quran.ui.ThemeViewHelper;
import app.settings3.PrayerSettings;
import app.text.TextJoiner;

import dramerex.FivePartJoin;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;
import java.util.HashMap;

public final class SajdaAdapter extends BaseAdapter {

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static final class ViewHolder {
        public TextView sajdaText;   // sajda title with its number
        public TextView indexText;
        public ImageView playButton;
    }

    /**
     * Rows to show; it must be set before the list calls getCount, and every position indexes
     * straight into it.
     */
    public ArrayList<DownloadItem> ayas;
    public AppContext context;
    /**
     * Starts null, so the owner must assign it before the first getView, because both row builders
     * inflate through it.
     */
    public LayoutInflater inflater = null;
    /**
     * Raw map from a sura value to a VerseTexts, read only by getViewV2; it may stay null, and
     * then every row's meaning is null.
     */
    public HashMap meanings;

    @Override public int getCount() { return ayas.size(); }
    @Override public Object getItem(int position) { return ayas.get(position); }
    /**
     * The position itself is the id, so ids change when items in ayas move.
     */
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The flag is read on every call, so a row built by one path can be handed back to the
        // other; each path checks the recycled view before reusing it.
        if (ThemeUtils.isReaderV2Enabled()) return getViewV2(position, convertView, parent);
        View vi = convertView;
        ViewHolder holder;

        // A recycled view without a ViewHolder tag, such as a V2 row, is inflated again.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.sajdaslistrow, null);
            holder.sajdaText = (TextView) vi.findViewById(R.id.lblsajdas);
            holder.indexText = (TextView) vi.findViewById(R.id.lblindex);
            RelativeLayout rel_container = (RelativeLayout) vi.findViewById(R.id.rlplay);
            holder.playButton = (ImageView) vi.findViewById(R.id.play);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        String str = ayas.get(position).indexId;
        String str1 = ayas.get(position).sura;
        String str2 = ayas.get(position).ayas;

        // Each numbered language branch parses all three strings with Integer.parseInt, so
        // indexId, sura and ayas must hold decimal integers there or a NumberFormatException ends
        // the call; the last branch shows them as stored.
        if (PrayerSettings.languageType == 1) {
            int num = Integer.parseInt(str);
            str = ReminderUtils.formatArabicIndic(num);
            int num1 = Integer.parseInt(str1);
            str1 = ReminderUtils.formatArabicIndic(num1);
            int num2 = Integer.parseInt(str2);
            str2 = ReminderUtils.formatArabicIndic(num2);

            // For languages 1, 8 and 9 the number comes before the sajdas word, and the label is
            // wrapped for right-to-left display.
            String label = TextJoiner.join(str, " ").append(context.getResources().getString(R.string.sajdas)).toString();
            holder.sajdaText.setText(ReminderUtils.wrapRtl(label));
            holder.indexText.setText(FivePartJoin.join("[", str1, ":", str2, "]"));
        } else if (PrayerSettings.languageType == 8) {
            int num = Integer.parseInt(str);
            str = ReminderUtils.formatNumberInScript(num, PrayerSettings.languageType);
            int num1 = Integer.parseInt(str1);
            str1 = ReminderUtils.formatNumberInScript(num1, PrayerSettings.languageType);
            int num2 = Integer.parseInt(str2);
            str2 = ReminderUtils.formatNumberInScript(num2, PrayerSettings.languageType);

            String label = TextJoiner.join(str, " ").append(context.getResources().getString(R.string.sajdas)).toString();
            holder.sajdaText.setText(ReminderUtils.wrapRtl(label));
            holder.indexText.setText(FivePartJoin.join("[", str1, ":", str2, "]"));
        } else if (PrayerSettings.languageType == 9) {
            int num = Integer.parseInt(str);
            str = ReminderUtils.formatNumberInScript(num, PrayerSettings.languageType);
            int num1 = Integer.parseInt(str1);
            str1 = ReminderUtils.formatNumberInScript(num1, PrayerSettings.languageType);
            int num2 = Integer.parseInt(str2);
            str2 = ReminderUtils.formatNumberInScript(num2, PrayerSettings.languageType);

            String label = TextJoiner.join(str, " ").append(context.getResources().getString(R.string.sajdas)).toString();
            holder.sajdaText.setText(ReminderUtils.wrapRtl(label));
            holder.indexText.setText(FivePartJoin.join("[", str1, ":", str2, "]"));
        } else if (PrayerSettings.languageType == 4) {
            int num = Integer.parseInt(str);
            str = ReminderUtils.toBengaliDigits(num);
            int num1 = Integer.parseInt(str1);
            str1 = ReminderUtils.toBengaliDigits(num1);
            int num2 = Integer.parseInt(str2);
            str2 = ReminderUtils.toBengaliDigits(num2);

            holder.sajdaText.setText(context.getResources().getString(R.string.sajdas) + " " + str);
            holder.indexText.setText(FivePartJoin.join("[", str1, ":", str2, "]"));
        } else {
            // With indexId "3", sura "7" and ayas "206", this sets the sajdas string plus " 3" and
            // the reference [7:206].
            holder.sajdaText.setText(context.getResources().getString(R.string.sajdas) + " " + str);
            holder.indexText.setText(FivePartJoin.join("[", str1, ":", str2, "]"));
        }

        // Here isRed must be non-null, because equals is called on it.
        if (ayas.get(position).isRed.equals("1")) {
            holder.indexText.setTextColor(Color.RED);
        } else {
            holder.indexText.setTextColor(Color.BLACK);
        }

        vi.setClickable(true);
        // The listener captures position, so the list must still hold the same item there when the
        // row is tapped; it sends the same extras as SajdaClickListener.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent quranDetailIntent = new Intent(context, QuranSurahDetail.class);
                quranDetailIntent.putExtra("suraid", ayas.get(position).sura);
                quranDetailIntent.putExtra("startaya", ayas.get(position).ayas);
                quranDetailIntent.putExtra("playall", "0");
                quranDetailIntent.putExtra("tabselect", "sajdas");
                quranDetailIntent.putExtra("rowindex", position);
                context.startActivity(quranDetailIntent);
            }
        });

        // The play image is set on every bind because a recycled row keeps its last image.
        if (ayas.get(position).playing) {
            holder.playButton.setImageResource(R.drawable.audio_play);
        } else {
            holder.playButton.setImageResource(R.drawable.play1);
        }
        return vi;
    }

    private View getViewV2(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // convertView is reused only if its root id marks it as a V2 row, because a V1 row has a
        // different layout.
        if (vi == null || vi.getId() != R.id.llSajdaRow) {
            vi = inflater.inflate(R.layout.quran_sajda_row, parent, false);
        }

        final DownloadItem ayah = ayas.get(position);
        final int mode = ThemeUtils.getThemeMode(context);
        int lang = PrayerSettings.languageType;
        // Languages 1, 8 and 9 lay the row out right to left, the same languages the V1 path wraps
        // for right-to-left.
        boolean isRtl = lang == 1 || lang == 8 || lang == 9;
        vi.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        vi.setBackgroundColor(ThemeUtils.getPanelColor(mode));

        // Number badge with rounded corners
        TextView lblSajdaNumber = (TextView) vi.findViewById(R.id.lblSajdaNumber);
        android.graphics.drawable.GradientDrawable badge = new android.graphics.drawable.GradientDrawable();
        badge.setColor(ThemeUtils.getSurfaceColor(mode));
        // The radius is 9 dp converted to pixels, so at density 2.0 it is 18 px.
        badge.setCornerRadius(9 * context.getResources().getDisplayMetrics().density);
        lblSajdaNumber.setBackground(badge);
        lblSajdaNumber.setTextColor(ThemeUtils.getIconColor(mode));
        lblSajdaNumber.setText(ThemeViewHelper.localizeNumber(context, ayah.indexId));

        // The meaning is looked up with the row's sura string, so the map's keys must use the same
        // form.
        VerseTexts meaning = meanings == null ? null : (VerseTexts) meanings.get(ayah.sura);
        String arabic = ThemeViewHelper.getPrimaryText(meaning);
        String translation = ThemeViewHelper.getTextForMode(meaning);
        // Both strings are trimmed before comparing, so a translation that differs from the title
        // only in outer whitespace still counts as a duplicate.
        if (translation.trim().equals(arabic.trim())) translation = "";

        TextView title = (TextView) vi.findViewById(R.id.lblSajdaSurah);
        title.setText(arabic);
        title.setTextColor(ThemeUtils.getSelectedColor(mode));

        // Translation line: hidden when empty or identical to the title.
        TextView sub = (TextView) vi.findViewById(R.id.lblSajdaMeaning);
        sub.setText(translation);
        sub.setTextColor(ThemeUtils.getHintColor(mode));
        sub.setVisibility(translation.isEmpty() ? View.GONE : View.VISIBLE);

        // Reference surah:ayah, tinted when the row is flagged with "1".
        TextView reference = (TextView) vi.findViewById(R.id.lblSajdaRef);
        // Left-to-right marks around the reference keep sura:ayah in that order inside a
        // right-to-left row.
        String refText = "\u200e" + ThemeViewHelper.localizeNumber(context, ayah.sura) + ":"
                + ThemeViewHelper.localizeNumber(context, ayah.ayas) + "\u200e";
        reference.setText(refText);
        // Flagged rows get a color per theme mode (2, 1, or other). "1".equals tolerates a null
        // isRed.
        int downloadedColor = "1".equals(ayah.isRed)
                ? (mode == 2 ? -1082510 : mode == 1 ? -5096914 : -3790808)
                : ThemeUtils.getAccentColor(mode);
        reference.setTextColor(downloadedColor);

        // Chevron tinted with the hint color
        android.widget.ImageView goIcon = (android.widget.ImageView) vi.findViewById(R.id.imgSajdaChevron);
        // SRC_IN repaints the icon's opaque pixels with the hint color and keeps its shape.
        goIcon.setColorFilter(ThemeUtils.getHintColor(mode), android.graphics.PorterDuff.Mode.SRC_IN);

        // A new listener on every bind carries this row's item and position, so a recycled view
        // never opens the row it showed before.
        vi.setOnClickListener(new SajdaClickListener(this, ayah, position));
        return vi;
    }
}
