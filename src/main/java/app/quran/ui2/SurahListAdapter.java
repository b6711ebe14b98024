/*
 * Shows the suras in a ListView, one row per SuraItem. Each row has a localized name, a numbered
 * title, the ayah count, a title image and a play icon. Names come from the SuraItem field chosen
 * by AppSettings2.languageType, and numbers use Arabic-Indic, Urdu/Persian or Bengali digits for
 * types 1, 8 and 9, and 4. The play area starts QuranSurahDetail with playall set. A row tap opens
 * BookViewQuran or QuranSurahDetail depending on the last screen type saved in shared preferences.
 */
package app.quran.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;
import com.utils.BookViewQuran;

import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import model.SuraItem;
import util.NumberFormatter;
import app.settings.AppPrefs;
import app.settings.AppSettings2;

public final class SurahListAdapter extends BaseAdapter {
    /**
     * Held as a WeakReference so the adapter does not keep the activity alive. Every click handler
     * calls get(), which returns null once the activity has been collected.
     */
    public final WeakReference<Context> contextRef;
    public final ArrayList<SuraItem> items;
    public final LayoutInflater inflater;
    public final Resources resources;

    public SurahListAdapter(androidx.fragment.app.FragmentActivity activity, ArrayList arrayList) {
        contextRef = new WeakReference<>(activity);
        items = arrayList;
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/me_quran2.ttf");
        // Both settings stores are loaded here because getView reads AppPrefs.isEnglish and
        // AppSettings2.languageType.
        AppPrefs.getInstance(activity);
        AppPrefs.loadSettings();
        AppSettings2.getInstance(activity);
        AppSettings2.loadSettings();
        resources = activity.getResources();
    }

    @Override
    public int getCount() {
        ArrayList<SuraItem> arrayList = items;
        // A null list counts as empty, so the ListView asks for no rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int index) {
        ArrayList<SuraItem> arrayList = items;
        // With a null list this returns Integer 0 instead of a SuraItem. With a list, an index out
        // of range still throws.
        return arrayList == null ? Integer.valueOf(0) : arrayList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SurahViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new SurahViewHolder();
            // Passing the parent with false applies the parent's layout parameters without
            // attaching the row. The holder stored as the tag lets recycled rows skip
            // findViewById.
            view = inflater.inflate(R.layout.surahlistrow, parent, false);
            holder.englishNameView = view.findViewById(R.id.lblsuraename);
            holder.transliteratedNameView = view.findViewById(R.id.lblsuratname);
            holder.ayahCountView = view.findViewById(R.id.lbltotalsura);
            holder.arabicImageView = view.findViewById(R.id.imgarabictext);
            holder.playLayout = view.findViewById(R.id.rlplay);
            holder.playButton = view.findViewById(R.id.play);
            view.setTag(holder);
        } else {
            holder = (SurahViewHolder) convertView.getTag();
            view = convertView;
        }

        ArrayList<SuraItem> arrayList = items;
        // This matches getCount: with no list, the row is returned unfilled.
        if (arrayList == null) {
            return view;
        }

        holder.transliteratedNameView.setTypeface(Typeface.DEFAULT_BOLD);
        // ayahCount is a numeric string that is parsed only for types 1, 8, 9 and 4, and other
        // types show it as stored. For example, under type 4 "286" is shown as the Bengali digits
        // for 286 inside parentheses.
        String ayaStr = arrayList.get(position).ayahCount;
        if (AppSettings2.languageType == 1) {
            ayaStr = NumberFormatter.toArabicIndic(Integer.parseInt(ayaStr));
        } else if (AppSettings2.languageType == 8) {
            ayaStr = NumberFormatter.toUrduPersian(Integer.parseInt(ayaStr));
        } else if (AppSettings2.languageType == 9) {
            ayaStr = NumberFormatter.toUrduPersian(Integer.parseInt(ayaStr));
        } else if (AppSettings2.languageType == 4) {
            ayaStr = NumberFormatter.toBengali(Integer.parseInt(ayaStr));
        }
        holder.ayahCountView.setText("(" + ayaStr + ")");

        // The play area always starts at ayah 1 with playall set to "1". The row tap below sends
        // "0" instead.
        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(contextRef.get(), QuranSurahDetail.class);
                intent.putExtra("suraid", items.get(position).suraId);
                intent.putExtra("startaya", "1");
                intent.putExtra("playall", "1");
                intent.putExtra("tabselect", "surah");
                intent.putExtra("rowindex", position);
                contextRef.get().startActivity(intent);
            }
        });

        // Each type from 1 to 9 reads its own name field, and any other type falls back to
        // defaultName.
        if (AppSettings2.languageType == 1) {
            holder.englishNameView.setText(arrayList.get(position).primaryName);
        } else if (AppSettings2.languageType == 2) {
            holder.englishNameView.setText(arrayList.get(position).nameLang2);
        } else if (AppSettings2.languageType == 3) {
            holder.englishNameView.setText(arrayList.get(position).nameLang3);
        } else if (AppSettings2.languageType == 4) {
            holder.englishNameView.setText(arrayList.get(position).nameLang4);
        } else if (AppSettings2.languageType == 5) {
            holder.englishNameView.setText(arrayList.get(position).nameLang5);
        } else if (AppSettings2.languageType == 6) {
            holder.englishNameView.setText(arrayList.get(position).nameLang6);
        } else if (AppSettings2.languageType == 7) {
            holder.englishNameView.setText(arrayList.get(position).nameLang7);
        } else if (AppSettings2.languageType == 8) {
            holder.englishNameView.setText(arrayList.get(position).nameLang8);
        } else if (AppSettings2.languageType == 9) {
            holder.englishNameView.setText(arrayList.get(position).nameLang9);
        } else {
            holder.englishNameView.setText(arrayList.get(position).defaultName);
        }

        // This branch runs when the app is not in English or the type is 8 or 9, and it titles the
        // row with primaryName. The else branch, for English with other types, uses alternateName.
        // Both number the sura as position + 1 in local digits, so row 0 shows sura 1.
        if (!AppPrefs.isEnglish || AppSettings2.languageType == 8 || AppSettings2.languageType == 9) {
            holder.englishNameView.setVisibility(View.VISIBLE);
            holder.transliteratedNameView.setVisibility(View.VISIBLE);
            int suraNum = position + 1;
            String suraStr = "" + suraNum;
            if (AppSettings2.languageType == 1) {
                suraStr = NumberFormatter.toArabicIndic(suraNum);
            } else if (AppSettings2.languageType == 8) {
                suraStr = NumberFormatter.toUrduPersian(suraNum);
            } else if (AppSettings2.languageType == 9) {
                suraStr = NumberFormatter.toUrduPersian(suraNum);
            } else if (AppSettings2.languageType == 4) {
                suraStr = NumberFormatter.toBengali(suraNum);
            }
            holder.transliteratedNameView.setText("" + suraStr + ". " + arrayList.get(position).primaryName);
            holder.arabicImageView.setVisibility(View.VISIBLE);
            // Sura title images are drawables named sura1, sura2, ...
            int resId = resources.getIdentifier("sura" + suraNum, "drawable", contextRef.get().getPackageName());
            holder.arabicImageView.setBackgroundResource(resId);
        } else {
            holder.englishNameView.setVisibility(View.VISIBLE);
            holder.transliteratedNameView.setVisibility(View.VISIBLE);
            int suraNum = position + 1;
            String suraStr = "" + suraNum;
            if (AppSettings2.languageType == 1) {
                suraStr = NumberFormatter.toArabicIndic(suraNum);
            } else if (AppSettings2.languageType == 8) {
                suraStr = NumberFormatter.toUrduPersian(suraNum);
            } else if (AppSettings2.languageType == 9) {
                suraStr = NumberFormatter.toUrduPersian(suraNum);
            } else if (AppSettings2.languageType == 4) {
                suraStr = NumberFormatter.toBengali(suraNum);
            }
            holder.transliteratedNameView.setText("" + suraStr + ". " + arrayList.get(position).alternateName);
            holder.arabicImageView.setVisibility(View.VISIBLE);
            int resId = resources.getIdentifier("sura" + suraNum, "drawable", contextRef.get().getPackageName());
            holder.arabicImageView.setBackgroundResource(resId);
        }

        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Open the book view or the detail screen, depending on the last used screen type
                SharedPreferences prefs = contextRef.get().getSharedPreferences("LastScreenPreference", Context.MODE_PRIVATE);
                int lastType = prefs.getInt("type_last", 0);
                if (lastType == 1) {
                    Intent intent = new Intent(contextRef.get(), BookViewQuran.class);
                    intent.putExtra("SURA", items.get(position).suraId);
                    PrintStream out = System.out;
                    out.println("SFSAFSAF " + items.get(position).ayahCount);
                    System.out.println("SFSAFSAF " + items.get(position).ayahCount);
                    // The book view gets SURA set to the sura id and AYAH set to the sura's ayah
                    // count.
                    intent.putExtra("AYAH", items.get(position).ayahCount);
                    intent.putExtra("AYAH", items.get(position).ayahCount);
                    contextRef.get().startActivity(intent);
                } else {
                    // The detail screen starts at ayah 1 without playing all, on the "surah" tab,
                    // with the row index as an int extra.
                    Intent intent = new Intent(contextRef.get(), QuranSurahDetail.class);
                    Log.e("suraid", "AlKhaf ==>" + items.get(position).suraId);
                    Log.e("rowindex", "AlKhaf ==>" + items.get(position).suraId);
                    intent.putExtra("suraid", items.get(position).suraId);
                    intent.putExtra("startaya", "1");
                    intent.putExtra("playall", "0");
                    intent.putExtra("tabselect", "surah");
                    intent.putExtra("rowindex", position);
                    contextRef.get().startActivity(intent);
                }
            }
        });

        // Every path sets an icon so recycled rows drop the old one. An exception is only printed,
        // which leaves the row's previous icon in place.
        try {
            if (arrayList.get(position) == null) {
                holder.playButton.setBackgroundResource(R.drawable.play1);
            } else if (arrayList.get(position).hasAudio) {
                holder.playButton.setBackgroundResource(R.drawable.audio_play);
            } else {
                holder.playButton.setBackgroundResource(R.drawable.play1);
            }
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
        return view;
    }

    /**
     * Holds a row's child views, filled once when the row is inflated.
     */
    public static final class SurahViewHolder {
        public TextView transliteratedNameView;
        public TextView englishNameView;
        public ImageView arabicImageView;
        public ImageView playButton;
        public TextView ayahCountView;
        public RelativeLayout playLayout;
    }
}
