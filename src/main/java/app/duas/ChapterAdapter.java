/*
 * Binds a list of Dua chapter entries to list rows, each showing a localized number, a name and a
 * title. The constructor picks one typeface for names and titles from AppSettings2.languageType.
 * getView reuses row views through a ChapterHolder stored as the view tag, then sets the number,
 * typeface and text on every call. Rows read AppSettings2.languageType, AppPrefs.duaType and
 * AppPrefs.tableName when they are bound, so those static settings must be set before the list is
 * shown.
 */
package app.duas;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.dua.Dua;
import app.settings.AppSettings2;
import app.prefs.AppPrefs;
import util.NumberFormatter;

public final class ChapterAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Declared as holding Object, but each element must be a Dua because getView casts it; the
     * list passed in is kept as is.
     */
    public final ArrayList<Object> chapters;
    public final Typeface titleTypeface;
    public final Typeface nameTypeface;

    /**
     * Holds the last holder bound and is overwritten on every getView call, so it only refers to
     * the row currently being built.
     */
    public ChapterHolder holder;

    public ChapterAdapter(FragmentActivity context, ArrayList chapters) {
        this.context = context;
        this.chapters = chapters;

        // Only language type 1 loads the bundled font. Every other type leaves both typefaces
        // null, which makes setTypeface fall back to the default font.
        if (AppSettings2.languageType == 1) {
            nameTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
            titleTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
        } else if (AppSettings2.languageType == 8) {
            nameTypeface = null;
            titleTypeface = null;
        } else if (AppSettings2.languageType == 9) {
            nameTypeface = null;
            titleTypeface = null;
        } else {
            nameTypeface = null;
            titleTypeface = null;
        }
    }

    @Override
    public int getCount() { return chapters.size(); }

    @Override
    public Object getItem(int position) { return chapters.get(position); }

    @Override
    public long getItemId(int position) { return chapters.indexOf(getItem(position)); }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        holder = null;
        String numberString;

        Dua dua = (Dua) getItem(position);
        LayoutInflater inflator = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {

            view = inflator.inflate(R.layout.mylistduaschapter, null);
            holder = new ChapterHolder();

            holder.chapterNoView = view.findViewById(R.id.lblchapterno);
            holder.chapterNameView = view.findViewById(R.id.lblchaptername);

            // Applied only when a row is first inflated; a recycled row keeps whatever was set on
            // it then.
            if (AppSettings2.languageType == 1 && AppPrefs.duaType == 1) {

                holder.chapterNameView.setMaxLines(1);
                holder.chapterNameView.setEllipsize(TextUtils.TruncateAt.END);
                holder.chapterNameView.setGravity(Gravity.RIGHT);
            }

            holder.chapterTitleView = view.findViewById(R.id.lblchaptertitle);
            view.setTag(holder);
        } else {
            holder = (ChapterHolder) view.getTag();
        }

        // Formats dua.id in the script chosen by the language type, with types 8 and 9 sharing one
        // formatter; an unlisted type gives plain digits, e.g. id 12 is shown as "12.".
        if (AppSettings2.languageType == 1) {
            numberString = NumberFormatter.toArabicIndic(dua.id);
        } else if (AppSettings2.languageType == 8) {
            numberString = NumberFormatter.toUrduPersian(dua.id);
        } else if (AppSettings2.languageType == 9) {
            numberString = NumberFormatter.toUrduPersian(dua.id);
        } else if (AppSettings2.languageType == 4) {
            numberString = NumberFormatter.toBengali(dua.id);
        } else {
            numberString = String.valueOf(dua.id);
        }
        holder.chapterNoView.setText(numberString + ".");

        // Only titles from tbl_data are parsed as HTML; other tables are shown as raw strings with
        // the same typefaces.
        if (AppPrefs.tableName.toString().equals("tbl_data")) {
            holder.chapterNameView.setTypeface(nameTypeface);
            holder.chapterTitleView.setTypeface(titleTypeface);
            holder.chapterNameView.setText(Html.fromHtml(dua.englishTitle));
            holder.chapterTitleView.setText(Html.fromHtml(dua.title));
        } else {
            holder.chapterNameView.setTypeface(nameTypeface);
            holder.chapterTitleView.setTypeface(titleTypeface);
            holder.chapterNameView.setText(dua.englishTitle);
            holder.chapterTitleView.setText(dua.title);
        }

        return view;
    }

    public final class ChapterHolder {
        public TextView chapterNoView;
        public TextView chapterNameView;
        public TextView chapterTitleView;
    }
}
