/*
 * Binds DailyItem entries to rows showing text with translation, a row number formatted for the
 * current language, a date and a read marker. The constructor loads AppSettings2 and points the
 * static ReminderSettings.items at the same list the adapter shows. A row tap is accepted at most
 * once per 600 ms of elapsed time. An accepted tap writes the item's id and row number as "suraId"
 * preferences, then opens ViewVerse with the position, the table type given to the constructor and
 * the item's translation.
 */
package app.dua2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.settings.AppSettings2;
import app.settings.ReminderSettings;
import util.NumberFormatter;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.ViewVerse;
import com.facebook.internal.q_2;

import java.util.ArrayList;

import app.model.DailyItem;

public final class VerseListAdapter extends BaseAdapter {
    public final Context context;
    public LayoutInflater inflater;
    /**
     * Loaded once in the constructor and reused by every accepted tap to write preferences.
     */
    public final AppSettings2 settings;
    /**
     * Not used for display; it is passed unchanged to ViewVerse as the tblSelectType extra.
     */
    public final int tableType;
    public final ArrayList<DailyItem> verses;
    /**
     * The elapsedRealtime of the last accepted tap, shared by all rows. Starting at 0 lets the
     * first tap through, because elapsedRealtime counts from boot.
     */
    public long lastClickTime = 0;

    public static final class ViewHolder {
        public TextView dateText;
        public TextView indexText;
        public RelativeLayout readLayout;
        public TextView verseText;
    }

    /**
     * If getSystemService throws, the message is printed and inflater is left null.
     */
    public VerseListAdapter(FragmentActivity context, ArrayList<DailyItem> verses, int tblSelectType) {
        this.context = context;
        this.verses = verses;
        this.tableType = tblSelectType;
        try {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception v) {
            System.out.println("Error " + v.getMessage());
        }
        settings = AppSettings2.getInstance(this.context);
        settings.loadSettings();
        // ReminderSettings.items ends up referring to this adapter's list, and it is set again
        // each time an adapter is constructed.
        ReminderSettings.items = new ArrayList();
        ReminderSettings.items = verses;
    }

    public int getCount() {
        return verses.size();
    }

    public Object getItem(int position) {
        return verses.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates and looks up its views; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            Typeface.createFromAsset(this.context.getAssets(), "fonts/me_quran2.ttf");
            convertView = inflater.inflate(R.layout.dailyverserow, null);
            viewHolder.verseText = (TextView) convertView.findViewById(R.id.lblverse);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.lbldate);
            viewHolder.indexText = (TextView) convertView.findViewById(R.id.lblindex);
            viewHolder.readLayout = (RelativeLayout) convertView.findViewById(R.id.rlRead);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.verseText.setText(Html.fromHtml(verses.get(position).text + "<br>" + verses.get(position).translation));
        // The row number is position + 1, written in the script chosen by languageType the same
        // way as in SyveTiaAdapter.
        int employNum = position + 1;
        q_2.f("",
                (AppSettings2.languageType == 1 ? NumberFormatter.toArabicIndic(employNum)
                        : (AppSettings2.languageType == 8 || AppSettings2.languageType == 9) ? NumberFormatter.toUrduPersian(employNum)
                        : AppSettings2.languageType == 4 ? NumberFormatter.toBengali(employNum)
                        : String.valueOf(employNum)), viewHolder.indexText);
        viewHolder.dateText.setText(verses.get(position).getDate());
        // A read value of "1" shows the marker. Any other value hides it with View.INVISIBLE,
        // which keeps its space. A null read throws here.
        if (verses.get(position).read.equals("1")) {
            viewHolder.readLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.readLayout.setVisibility(View.INVISIBLE);
        }
        convertView.setClickable(true);
        // Each bind installs a listener that captures this position and employNum, so both match
        // the row currently on screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Ignore repeated taps within 600 ms
                long mLastClickTime = SystemClock.elapsedRealtime();
                // Only accepted taps move lastClickTime. For example, with taps at 1000, 1400 and
                // 1700 ms, the first passes, the second is dropped (400 is not above 600) and the
                // third passes (700 since 1000).
                if (mLastClickTime - lastClickTime > 600) {
                    lastClickTime = mLastClickTime;
                    // These writes run on an accepted tap, so the stored "suraId" values follow
                    // the tapped row. The catch retries the same two writes.
                    try {
                        settings.putStringPref("suraId", verses.get(position).getID());
                        settings.putIntPref(employNum, "suraId");
                    } catch (Exception e) {
                        int circleValue = AppSettings2.circleValue;
                        settings.putStringPref("suraId", verses.get(position).getID());
                        settings.putIntPref(employNum, "suraId");
                    }
                    // The list itself is not put in the Intent; the constructor already shared it
                    // through ReminderSettings.items.
                    Intent intent2 = new Intent(context, ViewVerse.class);
                    intent2.putExtra("SelectPos", position);
                    intent2.putExtra("tblSelectType", tableType);
                    intent2.putExtra("Description", verses.get(position).translation);
                    context.startActivity(intent2);
                }
            }
        });
        return convertView;
    }
}
