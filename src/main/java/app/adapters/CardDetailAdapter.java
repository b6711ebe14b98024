/*
 * Binds a list of numbered card texts, where each item is an IndexTextPair, to rows with a number
 * label and a note label. The number is written in the digit style chosen by
 * AppSettings2.languageType, and the note shows only the text before the first "[" as HTML.
 * Tapping a row splits off the last bracketed span, stores the remaining text and the span in
 * AppPrefs as "cardstext" and "cardsQuranNo", clears AppPrefs.hijriDateText and opens
 * showCardImage. AppPrefs is loaded once in the constructor, and the click handlers rely on that
 * when they use the editor.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;

import app.common.AppPrefs;
import app.common.IndexTextPair;
import app.settings.AppSettings2;
import util.NumberFormatter;

import java.util.ArrayList;

public final class CardDetailAdapter extends BaseAdapter {
    public final ArrayList<Object> items;
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * These fields are shared by every row and are overwritten on each getView call, so they hold
     * the values of the most recently bound row.
     */
    public IndexTextPair item;
    public CardDetailViewHolder holder;
    public String text;
    public String[] parts;

    public CardDetailAdapter(Context context, ArrayList<Object> items) {
        super();
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The click handlers use AppPrefs.editor without loading again, so this load has to happen
        // before any row is tapped.
        AppPrefs.load(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // indexOf returns the first equal element, so if the list holds duplicates, a later copy
        // reports the earlier copy's index.
        return items.indexOf(getItem(position));
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        item = (IndexTextPair) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mylistcardsdetail, null);
            holder = new CardDetailViewHolder();
            holder.number = (TextView) convertView.findViewById(R.id.lblcardsno);
            holder.notes = (TextView) convertView.findViewById(R.id.lblcardsnote);
            RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rldetails);
            convertView.setTag(holder);
        } else {
            holder = (CardDetailViewHolder) convertView.getTag();
        }
        // For example, index 12 with languageType 4 is passed through toBengali. Types 8 and 9
        // share the Urdu/Persian digits, and any type not listed falls back to plain "12".
        int no = item.index;

        String noDisplay;
        if (AppSettings2.languageType == 1) {
            noDisplay = NumberFormatter.toArabicIndic(no);
        } else if (AppSettings2.languageType == 8) {
            noDisplay = NumberFormatter.toUrduPersian(no);
        } else if (AppSettings2.languageType == 9) {
            noDisplay = NumberFormatter.toUrduPersian(no);
        } else if (AppSettings2.languageType == 4) {
            noDisplay = NumberFormatter.toBengali(no);
        }  else {
            noDisplay = String.valueOf(no);
        }

        holder.number.setText(noDisplay+".");
        text = item.text;

        try {
            // The "[" has to be escaped because split takes a regex. For example, "A [2:255]"
            // gives parts[0] = "A ", so the reference never appears in the list.
            parts = text.split("\\[");
        }
        catch (Exception e) {

        }
        holder.notes.setText(Html.fromHtml(parts[0]));

        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again by position because the shared item field may belong to
                // another row by the time the click arrives.
                item = (IndexTextPair) getItem(position);
                text = item.text;

                // Splits off the last bracketed span. "A [1] B [2:255]" stores text "A [1] B " and
                // quranNo "[2:255]"; only that last span is cut. If the text has "["
                // but no "]", it is stored unchanged and quranNo is empty.
                String quranNo = "";
                if (text.contains("[")) {
                    int lastClosingBracket = text.lastIndexOf("]");
                    if (lastClosingBracket != -1) {
                        int lastOpeningBracket = text.lastIndexOf("[", lastClosingBracket);
                        if (lastOpeningBracket != -1) {
                            quranNo = text.substring(lastOpeningBracket,
                                    lastClosingBracket + 1);
                            text = text.substring(0, lastOpeningBracket) + text.substring(lastClosingBracket + 1);
                        } else {
                            System.out
                                    .println("Opening bracket '[' not found before the last closing bracket.");
                        }
                    } else {
                        System.out.println("Closing bracket ']' not found in the text.");
                    }

                    AppPrefs.editor.putString("cardstext", text);
                    AppPrefs.editor.putString("cardsQuranNo", quranNo);
                    AppPrefs.editor.commit();
                } else {
                    // Text with no "[" is stored whole, and the reference is stored as an empty
                    // string.
                    AppPrefs.editor.putString("cardstext", item.text);
                    AppPrefs.editor.putString("cardsQuranNo", "");
                    AppPrefs.editor.commit();
                }
                // This is cleared before showCardImage starts, so the card screen does not pick up
                // a value left over from earlier.
                AppPrefs.hijriDateText = "";
                Intent i = new Intent(context, showCardImage.class);
                context.startActivity(i);
            }
        });
        return convertView;
    }

    public final class CardDetailViewHolder {
        public TextView number, notes;
    }
}
