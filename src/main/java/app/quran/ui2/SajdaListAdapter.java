/*
 * Shows sajda entries in a ListView, one row per SajdaItem. Each row shows the sajda number with a
 * label and a [sura:ayah] reference, with digits in the script of AppSettings2.languageType.
 * Highlighted rows get a red reference, and the play icon depends on whether audio exists. Tapping
 * a row opens QuranSurahDetail at that sura and ayah without playing all. The constructor loads
 * AppPrefs before any row is bound.
 */
package app.quran.ui2;

import android.content.Context;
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

import model.SajdaItem;
import util.NumberFormatter;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import textutil.StringUtils;

public final class SajdaListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * This is the caller's list. The click handler reads it again at tap time, so it must still
     * match the positions being shown.
     */
    public final ArrayList<SajdaItem> items;
    public final Context context;

    public SajdaListAdapter(androidx.fragment.app.FragmentActivity activity, ArrayList arrayList) {
        context = activity;
        items = arrayList;
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        // The preferences are set up with the activity before loadSettings runs.
        AppPrefs.getInstance(activity);
        AppPrefs.loadSettings();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        // A row is inflated only when no recycled view is offered. Its child views are cached in a
        // SajdaViewHolder stored as the tag, which reused rows read back below.
        if (convertView == null) {
            SajdaViewHolder holder = new SajdaViewHolder();
            view = inflater.inflate(R.layout.sajdaslistrow, null);
            holder.titleView = view.findViewById(R.id.lblsajdas);
            holder.indexView = view.findViewById(R.id.lblindex);
            RelativeLayout playLayout = view.findViewById(R.id.rlplay);
            holder.playButton = view.findViewById(R.id.play);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        SajdaViewHolder holder = (SajdaViewHolder) view.getTag();
        ArrayList<SajdaItem> arrayList = items;
        // These fields are numeric strings. The Integer.parseInt calls in the branches below throw
        // NumberFormatException for any other content.
        String textOne = arrayList.get(position).sajdaNumber;
        String suraName = arrayList.get(position).suraId;
        String ayaStr = arrayList.get(position).ayaNumber;

        // Numbers are shown in the digits of the selected language
        if (AppSettings2.languageType == 1) {
            textOne = NumberFormatter.toArabicIndic(Integer.parseInt(textOne));
            suraName = NumberFormatter.toArabicIndic(Integer.parseInt(suraName));
            ayaStr = NumberFormatter.toArabicIndic(Integer.parseInt(ayaStr));
            holder.titleView.setText(StringUtils.appendSpaced(textOne, " ")
                    .append(context.getResources().getString(R.string.sajdas))
                    .toString());
            holder.indexView.setText("[" + suraName + ":" + ayaStr + "]");
        } else if (AppSettings2.languageType == 8) {
            textOne = NumberFormatter.toUrduPersian(Integer.parseInt(textOne));
            suraName = NumberFormatter.toUrduPersian(Integer.parseInt(suraName));
            ayaStr = NumberFormatter.toUrduPersian(Integer.parseInt(ayaStr));
            holder.titleView.setText(StringUtils.appendSpaced(textOne, " ")
                    .append(context.getResources().getString(R.string.sajdas))
                    .toString());
            holder.indexView.setText("[" + suraName + ":" + ayaStr + "]");
        } else if (AppSettings2.languageType == 9) {
            textOne = NumberFormatter.toUrduPersian(Integer.parseInt(textOne));
            suraName = NumberFormatter.toUrduPersian(Integer.parseInt(suraName));
            ayaStr = NumberFormatter.toUrduPersian(Integer.parseInt(ayaStr));
            holder.titleView.setText(StringUtils.appendSpaced(textOne, " ")
                    .append(context.getResources().getString(R.string.sajdas))
                    .toString());
            holder.indexView.setText("[" + suraName + ":" + ayaStr + "]");
        } else if (AppSettings2.languageType == 4) {
            textOne = NumberFormatter.toBengali(Integer.parseInt(textOne));
            suraName = NumberFormatter.toBengali(Integer.parseInt(suraName));
            ayaStr = NumberFormatter.toBengali(Integer.parseInt(ayaStr));
            holder.titleView.setText(context.getResources().getString(R.string.sajdas) + " " + textOne);
            holder.indexView.setText("[" + suraName + ":" + ayaStr + "]");
        } else {
            holder.titleView.setText(context.getResources().getString(R.string.sajdas) + " " + textOne);
            holder.indexView.setText("[" + suraName + ":" + ayaStr + "]");
        }
        // Only the exact string "1" turns the reference red. Every other value sets it back to
        // black, which a recycled row needs so it drops its previous color.
        if (arrayList.get(position).highlighted.equals("1")) {
            holder.indexView.setTextColor(Color.RED);
        } else {
            holder.indexView.setTextColor(Color.BLACK);
        }
        view.setClickable(true);
        // A new listener is attached on every bind, so a recycled row opens the entry at its
        // current position. The intent sends string extras with "playall" set to "0" and the
        // "sajdas" tab, plus the row index as an int.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str = AppPrefs.audioFolderPath;
                Intent intent = new Intent(context, QuranSurahDetail.class);
                intent.putExtra("suraid", items.get(position).suraId);
                intent.putExtra("startaya", items.get(position).ayaNumber);
                intent.putExtra("playall", "0");
                intent.putExtra("tabselect", "sajdas");
                intent.putExtra("rowindex", position);
                context.startActivity(intent);
            }
        });
        // Both branches set an icon, so a recycled row never keeps the icon of its previous item.
        if (arrayList.get(position).hasAudio) {
            holder.playButton.setBackgroundResource(R.drawable.audio_play);
        } else {
            holder.playButton.setBackgroundResource(R.drawable.play1);
        }
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    public static final class SajdaViewHolder {
        public TextView titleView;
        public TextView indexView;
        public ImageView playButton;
    }
}
