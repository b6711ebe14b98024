package core.hadith.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.List;

/** The hadith rows of a chapter: each row shows the hadith's number and its text. */
public class HadithAdapter extends ArrayAdapter<Hadith> {
    private final int resource;

    public HadithAdapter(Context context, int resource, List<Hadith> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Hadith hadith = getItem(position);
        ((TextView) row.findViewById(R.id.tv_chapterNumber)).setText(hadith.hadithNumber);
        ((TextView) row.findViewById(R.id.tv_viewpage_content)).setText(hadith.hadithText);
        // The list screens open the tapped hadith by this index id.
        row.setTag(hadith.indexId);
        return row;
    }
}
