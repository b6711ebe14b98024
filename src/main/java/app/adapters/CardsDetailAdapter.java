/*
 * Shows a numbered list of CardEntry items, hiding everything from the first "[" in each entry's
 * text. A row click removes the last bracketed segment from the full text and commits the rest,
 * plus that segment, to CardSettings.prefsEditor under "cardstext" and "cardsQuranNo". It then
 * clears CardSettings.hijriDate and opens showCardImage, after an interstitial when one is shown.
 * The fields activity, adActivity, inflater and items are read without checks and must be assigned
 * first.
 */
package app.adapters;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Solnodex.Activityy.cardsDetail;
import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

import java.util.ArrayList;

import app.cards2.CardEntry;
import app.cards2.CardSettings;
import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

/**
 * BaseAdapter for showing card details with click-to-open functionality.
 * Handles preference saving, ad display, and navigation.
 */
public final class CardsDetailAdapter extends BaseAdapter {
	public CardsDetailViewHolder holder;
	public cardsDetail activity;
	public cardsDetail adActivity;
	public LayoutInflater inflater;
	public CardEntry current;
	public ArrayList<Object> items;
	public String text;
	public String[] parts;

	public final class CardsDetailViewHolder {
		public TextView numberView;
		public TextView noteView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal element, so duplicate entries share the id of their
		// first occurrence.
		return items.indexOf(items.get(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		// current, text and parts are shared fields that each bind and click overwrite; they hold
		// no per-row state.
		current = (CardEntry) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mylistcardsdetail, null);

			holder = new CardsDetailViewHolder();
			holder.numberView = (TextView) convertView.findViewById(R.id.lblcardsno);
			holder.noteView = (TextView) convertView.findViewById(R.id.lblcardsnote);

			RelativeLayout rlArrow = (RelativeLayout) convertView.findViewById(R.id.rldetails);
			convertView.setTag(holder);
		} else {
			holder = (CardsDetailViewHolder) convertView.getTag();
		}

		int idx = current.index;
		int langCode = PrayerSettings.languageType;
		String idxStr;
		// Language code 1 uses Arabic-Indic digits, 8 and 9 a script-specific form, 4 Bengali
		// digits, and any other code plain digits. For example, index 12 with code 0 becomes
		// "12.".
		if (langCode == 1) {
			idxStr = ReminderUtils.formatArabicIndic(idx);
		} else if (langCode == 8) {
			idxStr = ReminderUtils.formatNumberInScript(idx, langCode);
		} else if (langCode == 9) {
			idxStr = ReminderUtils.formatNumberInScript(idx, langCode);
		} else if (langCode == 4) {
			idxStr = ReminderUtils.toBengaliDigits(idx);
		} else {
			idxStr = String.valueOf(idx);
		}
		holder.numberView.setText(idxStr + ".");

		text = current.value;
		try {
			// Splitting on a literal "[" keeps the text before it, so "Verse [2:255]" shows "Verse
			// ". An exception here is swallowed, leaving parts as the previous bind set it.
			parts = text.split("\\[");
		} catch (Exception ignored) {}
		holder.noteView.setText(Html.fromHtml(parts[0]));
		convertView.setClickable(true);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final cardsDetail ctx = activity;

				current = (CardEntry) items.get(position);
				text = current.value;
				// Only the last bracket pair is removed, so "A [1] B [2:255]" saves text "A [1] B
				// " and number "[2:255]". Without a matching pair, the text is saved unchanged
				// with an empty number.
				if (text.contains("[")) {
					String Quranno = "";
					int indexOfLastClosingBracket = text.lastIndexOf("]");
					if (indexOfLastClosingBracket != -1) {
						int indexOfOpeningBracket = text.lastIndexOf("[", indexOfLastClosingBracket);
						if (indexOfOpeningBracket != -1) {
							Quranno = text.substring(indexOfOpeningBracket, indexOfLastClosingBracket + 1);
							text = text.substring(0, indexOfOpeningBracket) + text.substring(indexOfLastClosingBracket + 1);
						} else {
							System.out.println("Opening bracket '[' not found before the last closing bracket.");
						}
					} else {
						System.out.println("Closing bracket ']' not found in the text.");
					}
					CardSettings.prefsEditor.putString("cardstext", text);
					CardSettings.prefsEditor.putString("cardsQuranNo", Quranno);
					// commit writes synchronously, so both values are stored before the next
					// screen starts.
					CardSettings.prefsEditor.commit();
				} else {
					CardSettings.prefsEditor.putString("cardstext", current.value);
					CardSettings.prefsEditor.putString("cardsQuranNo", "");
					CardSettings.prefsEditor.commit();
				}
				CardSettings.hijriDate = "";
				final Intent intent = new Intent(ctx, showCardImage.class);

				// setup ad close callback to start activity
				InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
					@Override
					public void onAdClosed() {
						CardsDetailAdapter.this.activity.startActivity(intent);
					}
				};
				// try show interstitial
				boolean shown = InterstitialAdManager.tryShowInterstitial(ctx, CardsDetailAdapter.this.adActivity);
				if (!shown) {
					ctx.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
