package mirefen.ui;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.mirefenCalculationSave;

import java.util.ArrayList;
import java.util.List;

import app.mirefen.model.InfoItem;

/**
 * Mirefen information list adapter
 */
public final class MirefenInfoAdapter extends RecyclerView.Adapter {

  public final List<InfoItem> items; // mirefen info items
  public final mirefenCalculationSave activity; // host activity

  // viewholder class 
  public static final class InfoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView nameText;

    public InfoViewHolder(@NonNull View view) {
      super(view);
      // inner image view (id textView27)
      this.icon = (ImageView) view.findViewById(R.id.textView27);
      // text view
      this.nameText = (TextView) view.findViewById(R.id.lblName);
    }
  }

  /**
   * Mirefen information constructor
   */
  public MirefenInfoAdapter(mirefenCalculationSave activity, ArrayList items) {
    this.activity = activity;
    // The list is kept as passed, not copied; a null list shows zero rows.
    this.items = items;
  }

  /**
   * mirefen information item count
   */
  @Override
  public int getItemCount() {
    if (items == null) {
      return 0;
    }
    return this.items.size();
  }

  /**
   * Onbinding row view and setting UI content and click listener
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawHolder, int position) {
    InfoItem info;
    String htmlText, infoText;
    // 1. get holder 
    InfoViewHolder holder = (InfoViewHolder) rawHolder;
    TextView nameView = holder.nameText;
    // 2. get mirefen info item
    info = this.items.get(position);
    
    // get the text string
    htmlText = info.title;
    // A null text is shown as an empty row rather than passed to Html.fromHtml.
    if (htmlText == null) {
      infoText = "";
    } else {
      infoText = htmlText;
    }

    // 3. get view instance
    View root = holder.itemView;
    
    // decode the htmltext
    nameView.setText(Html.fromHtml(infoText, Html.FROM_HTML_MODE_LEGACY));
    
    // 5. check and decide layout arrangement(by default value: false)
    byte isRTL;
    // Both branches below set every direction, gravity and scale value, because a recycled holder
    // still carries the previous row's settings.
    if ((PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) != true) {
    	isRTL = 0;
    } else {
    	isRTL = 1;		
    }
    
    // right-to-left layout for language types 1, 8 and 9
    if (isRTL != 0) {
      // The icon is mirrored with scale -1 in this case.
      root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      nameView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      nameView.setTextDirection(View.TEXT_DIRECTION_RTL);
      // align from right to left
      nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    } else {
      // align from left to Right
      root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      nameView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
      nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    // Set Icon Scale X
    holder.icon.setScaleX(isRTL != 0 ? -1.0f : 1.0f);
    // Set listener
    root.setOnClickListener(new LinkClickListener(this, info));
  }

  @NonNull
  /**
   * Create mirefen info viewholder instance
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The parent supplies layout params from the row XML; attachToRoot is false because
    // RecyclerView adds the row itself.
    return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zakaahinforow, parent, false));
  }
}
