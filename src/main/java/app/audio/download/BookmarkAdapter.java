/*
 * Feeds an ExpandableListView of bookmarked verses. Each group is a VerseTexts entry that carries
 * its own bookmarks list, and each child is one AyahBookmark from that list. Both view methods ask
 * isRtl for the language type and mirror the row by hand with absolute left/right rules. They then
 * fill in texts whose digits and names depend on that type. The fields header, ayahbookmark and
 * children are rewritten on every bind or count, so they hold whichever group or child was touched
 * last. ConfirmDeleteListener reads children, groups, emptyView and database from here when it
 * removes a row.
 */
package app.audio.download;

import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.format2.ReminderUtils;
import app.host.AppContext;
import app.quran.ui.QuranTextLoader;
import app.quran.ui.ThemeViewHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import be.AmountFormatter;

import dramerex.LayoutRules;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;

public final class BookmarkAdapter extends BaseExpandableListAdapter {
	/**
	 * Opened and closed by ConfirmDeleteListener around each removal; nothing in this class reads
	 * it.
	 */
	public SQLiteDatabase database;
	/**
	 * ConfirmDeleteListener shows this when the last group has been removed and hides it
	 * otherwise.
	 */
	public TextView emptyView;
	/**
	 * One entry per group, indexed by group position; each entry's bookmarks list supplies that
	 * group's children.
	 */
	public ArrayList<VerseTexts> groups;
	public AppContext context;
	/**
	 * The bookmarks list last fetched by getChild or getChildrenCount. It is the group's own list
	 * object, not a copy, so removals through either reference affect both.
	 */
	public ArrayList<AyahBookmark> children;
	/**
	 * The group being bound, set at the start of getChildView and getGroupView and read later in
	 * the same call.
	 */
	public VerseTexts header;
	public PrayerSettings settings;
	/**
	 * The child being bound in getChildView; each later bind overwrites it.
	 */
	public AyahBookmark ayahbookmark;

	/**
	 * Calls loadSettings before reading the static languageType on every call. Types 1, 8 and 9
	 * count as right-to-left; every other value, including 0, counts as left-to-right.
	 */
	public boolean isRtl() {
		PrayerSettings.loadSettings();

		return PrayerSettings.languageType == 1
				|| PrayerSettings.languageType == 0x8 || PrayerSettings.languageType == 0x9;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Also stores the group's bookmarks list in children as a side effect.
		return (children = groups.get(groupPosition).bookmarks).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are plain positions, so a child's id changes when an earlier child in the same
		// group is removed.
		return childPosition;
	}

	@Override
	//método para definir qué vista mostrará cada hijo. Es un paso básico para cualquier expandablelistview
	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, ViewGroup parent) {
		// Fetching the child first also points children at this group's list.
		ayahbookmark = (AyahBookmark) getChild(groupPosition, childPosition);
		header = groups.get(groupPosition);
		
		// Only a missing row is inflated. A recycled convertView keeps the rules and gravities
		// from its previous bind, which the block below resets.
		if (convertView == null) {
			/** Inflate the row layout if the view does not exist yet. */
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.bookmarkchildrow, parent, false);
		}

		if (convertView != null) {
			boolean rtl = isRtl();
			RelativeLayout rootLayout = convertView
					.findViewById(R.id.relativeLayout118);
			RelativeLayout numberLayout = convertView
					.findViewById(R.id.relativeLayout65);
			ImageView bookmarkIcon = convertView
					.findViewById(R.id.imageView109);
			RelativeLayout contentLayout = convertView
					.findViewById(R.id.relativeLayout117);
			TextView tv_text = convertView.findViewById(R.id.lbltext);
			TextView tv_quranText = convertView
					.findViewById(R.id.lblqurantext);
			TextView tv_textnumber = convertView
					.findViewById(R.id.lblchapternumber);

			// Pins the row and its containers to LTR so no start/end rule is resolved from the
			// device direction. The absolute LEFT/RIGHT rules set below then decide the mirroring
			// from the app's language type alone.
			convertView.setLayoutDirection(android.util.LayoutDirection.LTR);
			if (rootLayout != null) {
				rootLayout.setLayoutDirection(android.util.LayoutDirection.LTR);
			}
			if (numberLayout != null) {
				numberLayout.setLayoutDirection(android.util.LayoutDirection.LTR);
			}
			if (contentLayout != null) {
				contentLayout.setLayoutDirection(android.util.LayoutDirection.LTR);
			}

			if (numberLayout != null) {
				RelativeLayout.LayoutParams numberLp = (RelativeLayout.LayoutParams) numberLayout
						.getLayoutParams();
				// Clears every horizontal anchor before adding one. A recycled row may still carry
				// the opposite side's rule, and with both parent-edge rules RelativeLayout would
				// stretch the box between the two edges.
				LayoutRules.removeRules(numberLp, RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.ALIGN_PARENT_START,
						RelativeLayout.ALIGN_PARENT_END);
				// Right-to-left puts the number box at the right edge; left-to-right puts it at
				// the left edge.
				if (rtl) {
					numberLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				} else {
					numberLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				}
				numberLayout.setLayoutParams(numberLp);
			}

			if (bookmarkIcon != null) {
				RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) bookmarkIcon
						.getLayoutParams();
				LayoutRules.removeRules(iconLp, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
						RelativeLayout.START_OF, RelativeLayout.END_OF);
				// The icon sits on the inner side of the number box. This gives number, icon,
				// content counted from the right in RTL and from the left in LTR.
				if (rtl) {
					iconLp.addRule(RelativeLayout.LEFT_OF,
							R.id.relativeLayout65);
				} else {
					iconLp.addRule(RelativeLayout.RIGHT_OF,
							R.id.relativeLayout65);
				}
				bookmarkIcon.setLayoutParams(iconLp);
			}

			if (contentLayout != null) {
				RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentLayout
						.getLayoutParams();
				LayoutRules.removeRules(contentLp, RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.ALIGN_PARENT_START,
						RelativeLayout.ALIGN_PARENT_END);
				LayoutRules.removeRules(contentLp, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
						RelativeLayout.START_OF, RelativeLayout.END_OF);
				// The content takes the remaining width, anchored to the outer parent edge and
				// bounded by the icon. For example, in RTL it spans from the left edge up to the
				// icon's left side.
				if (rtl) {
					contentLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					contentLp.addRule(RelativeLayout.LEFT_OF,
							R.id.imageView109);
				} else {
					contentLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					contentLp.addRule(RelativeLayout.RIGHT_OF,
							R.id.imageView109);
				}
				contentLayout.setLayoutParams(contentLp);
			}

			// The translation text hugs the same side as the number box and reads in the
			// language's direction.
			if (tv_text != null) {
				tv_text.setGravity(Gravity.CENTER_VERTICAL
						| (rtl ? Gravity.RIGHT : Gravity.LEFT));
				tv_text.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL
						: View.TEXT_DIRECTION_LTR);
			}

			if (tv_textnumber != null) {
				tv_textnumber.setGravity(Gravity.CENTER);
				tv_textnumber.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL
						: View.TEXT_DIRECTION_LTR);
			}

			// The Arabic verse text is always right-aligned and right-to-left, whatever the
			// language type.
			if (tv_quranText != null) {
				tv_quranText.setGravity(Gravity.RIGHT);
				tv_quranText.setTextDirection(View.TEXT_DIRECTION_RTL);
			}

			// The layout params were replaced, so each container and the row are asked to measure
			// and draw again.
			if (numberLayout != null) {
				numberLayout.requestLayout();
			}
			if (bookmarkIcon != null) {
				bookmarkIcon.requestLayout();
			}
			if (contentLayout != null) {
				contentLayout.requestLayout();
			}
			if (rootLayout != null) {
				rootLayout.requestLayout();
			}
			convertView.requestLayout();
			convertView.invalidate();
		}

		// btn_delete, lbltext, lblqurantext and lblchapternumber are used below without null
		// checks. The bookmarkchildrow layout must therefore contain all four, or a
		// NullPointerException follows.
		ImageButton btnremovebookmark = convertView
				.findViewById(R.id.btn_delete);

		// The Quran typeface is created from the bundled asset on each bind and applied only to
		// the Arabic text view.
		Typeface arabicFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/me_quran2.ttf");
		TextView tv_text = convertView.findViewById(R.id.lbltext);
		TextView tv_quranText = convertView.findViewById(R.id.lblqurantext);
		TextView tv_textnumber = convertView.findViewById(R.id.lblchapternumber);

		if(isRtl())
		{
			tv_text.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		}else
		{
			tv_text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}
		tv_quranText.setGravity(Gravity.RIGHT);
		tv_quranText.setTextDirection(View.TEXT_DIRECTION_RTL);
		
		
		tv_text.setTextDirection((isRtl()) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
		tv_textnumber.setTextDirection((isRtl()) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);

		// Both values are strings: headerno is the group's indexId and childno is the aya stored
		// on the bookmark.
		String headerno = header.indexId;
		String childno = ayahbookmark.aya;
		// Types 1, 8 and 9 put the verse first and the group second, in their own digits. Type 4
		// keeps the group first, in Bengali digits. All other types show the stored strings, so
		// indexId "2" and aya "255" give "2 : 255". The four converting branches use
		// Integer.parseInt, so a non-numeric value throws NumberFormatException out of this
		// method.
		if (PrayerSettings.languageType == 1) {
			String tvheaderno = ReminderUtils.formatArabicIndic(Integer.parseInt(headerno));
			String tvchildno = ReminderUtils.formatArabicIndic(Integer.parseInt(childno));
			tv_textnumber.setText(tvchildno + " : " + tvheaderno);
		} else if (PrayerSettings.languageType == 8) {
			String tvheaderno = ReminderUtils.formatNumberInScript(Integer.parseInt(headerno), PrayerSettings.languageType);
			String tvchildno = ReminderUtils.formatNumberInScript(Integer.parseInt(childno), PrayerSettings.languageType);
			tv_textnumber.setText(tvchildno + " : " + tvheaderno);
		} else if (PrayerSettings.languageType == 9) {
			String tvheaderno = ReminderUtils.formatNumberInScript(Integer.parseInt(headerno), PrayerSettings.languageType);
			String tvchildno = ReminderUtils.formatNumberInScript(Integer.parseInt(childno), PrayerSettings.languageType);
			tv_textnumber.setText(tvchildno + " : " + tvheaderno);
		} else if (PrayerSettings.languageType == 4) {
			String tvheaderno = ReminderUtils.toBengaliDigits(Integer.parseInt(headerno));
			String tvchildno = ReminderUtils.toBengaliDigits(Integer.parseInt(childno));
			tv_textnumber.setText(tvheaderno + " : " + tvchildno);
		} else {
			tv_textnumber.setText(headerno + " : " + childno);
		}
		tv_quranText.setTypeface(arabicFont);
		
		// The translation text is parsed as HTML, so markup in it renders as styled spans instead
		// of showing as tags.
		tv_text.setText(Html.fromHtml(ayahbookmark.text));
		// The Arabic text passes through QuranTextLoader.insertJoiningMarks before display.
		tv_quranText.setText(QuranTextLoader.insertJoiningMarks(ayahbookmark.quranText));

		convertView.setClickable(true);
		// Every bind installs a fresh listener that captures this bind's group and child
		// positions.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Re-reads the child at click time from the captured positions, because the
				// ayahbookmark field will by then hold whichever row was bound last.
				AyahBookmark selectedAyahBookmark=(AyahBookmark)getChild(groupPosition, childPosition);
				
				// The detail screen gets the bookmark's sura and aya as its starting point, along
				// with playall "0" and tabselect "bookmark" as string extras.
				Intent intent = new Intent(context, QuranSurahDetail.class);
				intent.putExtra("suraid", selectedAyahBookmark.sura);
				intent.putExtra("startaya", selectedAyahBookmark.aya);
				intent.putExtra("playall", "0");
				intent.putExtra("tabselect", "bookmark");
				context.startActivity(intent);
			}
		});

		// The delete handler also captures this bind's positions. After a removal,
		// notifyDataSetChanged rebinds the rows, so the handlers pick up the shifted positions.
		btnremovebookmark.setOnClickListener(new BookmarkDeleteListener(this, childPosition, groupPosition));
			
		// Card styling is applied only after every text and listener has been set.
		ThemeViewHelper.applyCardStyle(convertView);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Has the same side effect as getChild: children now points at this group's bookmarks.
		return (children = groups.get(groupPosition).bookmarks).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Derived from the group's indexId rather than its position, so a group keeps its id when
		// an earlier group is removed.
		return groups.get(groupPosition).indexId.hashCode();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			final View convertView, ViewGroup parent) {

		header = groups.get(groupPosition);
		final View v;
		// The convertView parameter is final here, so the view to fill is kept in v.
		if (convertView == null) {
			/** Inflate the row layout if the view does not exist yet. */
			v = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.bookmarkheaderrow, parent, false);
		} else {
			v = convertView;
		}
		if (v != null) {
			// Uses the same hand mirroring as the child rows, after pinning the header to LTR.
			// Here the index box goes to the side opposite the text.
			boolean rtl = isRtl();
			RelativeLayout headerRoot = (RelativeLayout) v
					.findViewById(R.id.bookmarkHeaderContainer);
			RelativeLayout indexLayout = (RelativeLayout) v
					.findViewById(R.id.relativeLayout64);
			RelativeLayout countLayout = (RelativeLayout) v
					.findViewById(R.id.lblcount);
			RelativeLayout textLayout = (RelativeLayout) v
					.findViewById(R.id.relativeLayout119);
			TextView tv_index = (TextView) v.findViewById(R.id.lblindex);
			TextView tv_name = (TextView) v.findViewById(R.id.lbltname);
			TextView tv_ename = (TextView) v.findViewById(R.id.lblename);
			ImageView imgUpArrow = (ImageView) v.findViewById(R.id.imguparrow);

			v.setLayoutDirection(android.util.LayoutDirection.LTR);
			if (headerRoot != null) {
				headerRoot.setLayoutDirection(android.util.LayoutDirection.LTR);
			}
			if (textLayout != null) {
				textLayout.setLayoutDirection(android.util.LayoutDirection.LTR);
			}

			// Ten density-independent pixels converted to physical pixels. For example, density
			// 2.0 gives 20, and density 2.625 gives 26.25, which rounds to 26.
			int baseMargin = Math.round(10
					* context.getResources().getDisplayMetrics().density);

			if (indexLayout != null) {
				RelativeLayout.LayoutParams indexLp = (RelativeLayout.LayoutParams) indexLayout
						.getLayoutParams();
				LayoutRules.removeRules(indexLp, RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.ALIGN_PARENT_START,
						RelativeLayout.ALIGN_PARENT_END);
				// Both margins are zeroed before one is set, so a recycled header that switches
				// direction keeps no margin on the old side.
				indexLp.leftMargin = 0;
				indexLp.rightMargin = 0;
				// RTL puts the index box at the left edge with the margin on its left. LTR puts it
				// at the right edge with the margin on its right.
				if (rtl) {
					indexLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					indexLp.leftMargin = baseMargin;
				} else {
					indexLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					indexLp.rightMargin = baseMargin;
				}
				indexLayout.setLayoutParams(indexLp);
			}

			if (imgUpArrow != null) {
				// A negative x scale mirrors the up-arrow image horizontally in RTL; the down
				// arrow is not flipped.
				imgUpArrow.setScaleX(rtl ? -1f : 1f);
			}

			if (countLayout != null) {
				RelativeLayout.LayoutParams countLp = (RelativeLayout.LayoutParams) countLayout
						.getLayoutParams();
				LayoutRules.removeRules(countLp, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
						RelativeLayout.START_OF, RelativeLayout.END_OF);
				// The count box sits on the inner side of the index box.
				if (rtl) {
					countLp.addRule(RelativeLayout.RIGHT_OF,
							R.id.relativeLayout64);
				} else {
					countLp.addRule(RelativeLayout.LEFT_OF,
							R.id.relativeLayout64);
				}
				countLayout.setLayoutParams(countLp);
			}

			if (textLayout != null) {
				RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) textLayout
						.getLayoutParams();
				LayoutRules.removeRules(textLp, RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.ALIGN_PARENT_START,
						RelativeLayout.ALIGN_PARENT_END);
				LayoutRules.removeRules(textLp, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
						RelativeLayout.START_OF, RelativeLayout.END_OF);
				// The text block fills from the outer edge to the count box. Left to right, this
				// gives text, count, index in LTR and index, count, text in RTL.
				if (rtl) {
					textLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					textLp.addRule(RelativeLayout.RIGHT_OF,
							R.id.lblcount);
				} else {
					textLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					textLp.addRule(RelativeLayout.LEFT_OF,
							R.id.lblcount);
				}
				textLayout.setLayoutParams(textLp);
			}

			if (tv_index != null) {
				RelativeLayout.LayoutParams indexTextLp = (RelativeLayout.LayoutParams) tv_index
						.getLayoutParams();
				LayoutRules.removeRules(indexTextLp, RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.ALIGN_PARENT_START,
						RelativeLayout.ALIGN_PARENT_END);
				// The index label hugs its parent's outer edge. The name lines below sit beside
				// it, on its left in RTL and on its right in LTR.
				if (rtl) {
					indexTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				} else {
					indexTextLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				}
				tv_index.setLayoutParams(indexTextLp);
				tv_index.setGravity(Gravity.CENTER);
				tv_index.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL
						: View.TEXT_DIRECTION_LTR);
			}

			if (tv_name != null) {
				RelativeLayout.LayoutParams nameLp = (RelativeLayout.LayoutParams) tv_name
						.getLayoutParams();
				LayoutRules.removeRules(nameLp, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
						RelativeLayout.START_OF, RelativeLayout.END_OF);
				if (rtl) {
					nameLp.addRule(RelativeLayout.LEFT_OF,
							R.id.lblindex);
					tv_name.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				} else {
					nameLp.addRule(RelativeLayout.RIGHT_OF,
							R.id.lblindex);
					tv_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				}
				tv_name.setLayoutParams(nameLp);
				tv_name.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL
						: View.TEXT_DIRECTION_LTR);
			}

			if (tv_ename != null) {
				RelativeLayout.LayoutParams enameLp = (RelativeLayout.LayoutParams) tv_ename
						.getLayoutParams();
				LayoutRules.removeRules(enameLp, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
						RelativeLayout.START_OF, RelativeLayout.END_OF);
				if (rtl) {
					enameLp.addRule(RelativeLayout.LEFT_OF,
							R.id.lblindex);
					tv_ename.setGravity(Gravity.RIGHT);
				} else {
					enameLp.addRule(RelativeLayout.RIGHT_OF,
							R.id.lblindex);
					tv_ename.setGravity(Gravity.LEFT);
				}
				tv_ename.setLayoutParams(enameLp);
				tv_ename.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL
						: View.TEXT_DIRECTION_LTR);
			}

			// The params changed, so the containers and the header are re-measured and redrawn.
			if (indexLayout != null) {
				indexLayout.requestLayout();
			}
			if (countLayout != null) {
				countLayout.requestLayout();
			}
			if (textLayout != null) {
				textLayout.requestLayout();
			}
			v.requestLayout();
			v.invalidate();
		}

		// Expanded groups show the down arrow and collapsed groups the up arrow; only one of the
		// two is visible at a time.
		ImageView imgUpArrow = (ImageView) v.findViewById(R.id.imguparrow);
		ImageView imgDownArrow = (ImageView) v.findViewById(R.id.imgdownarrow);
		if (isExpanded) {
			imgDownArrow.setVisibility(View.VISIBLE);
			imgUpArrow.setVisibility(View.GONE);
		} else {
			imgUpArrow.setVisibility(View.VISIBLE);
			imgDownArrow.setVisibility(View.GONE);
		}
		TextView tv_name = (TextView) v.findViewById(R.id.lbltname);
		TextView tv_ename = (TextView) v.findViewById(R.id.lblename);
		TextView tv_totalaya = (TextView) v.findViewById(R.id.lbltotalaya);
		TextView tv_index = (TextView) v.findViewById(R.id.lblindex);
		ImageView imgarabicname = (ImageView) v
				.findViewById(R.id.imgarabictext);
		String headerno = header.indexId;
		// Counts the bookmarks under this group, not the verses of the surah, and also points
		// children at this group's list.
		int totaayar = getChildrenCount(groupPosition);
		String txtindex;
		String totaaya;
		// Any exception while picking names or digits blanks both the index and the ayah count.
		// Examples are a non-numeric indexID or a group position past the end of groups. An
		// empty groups list blanks them too, leaving the index as "." alone.
		try {
			MediaPlayer player = QuranSurahDetail.mediaPlayer;
			if (groups.size() <= 0) {
				txtindex = "";
				totaaya = "";
			} else {
				// Surah names are looked up by group position, not by indexId. The index digits
				// follow the same language types as the row numbers: 1, 4, 8 and 9 convert them,
				// and the rest use headerno as stored.
				if (PrayerSettings.languageType == 1) {
					tv_ename.setText(groups.get(groupPosition).name);
					  txtindex = ReminderUtils.formatArabicIndic(Integer.parseInt(headerno));
				} else if (PrayerSettings.languageType == 2) {
					tv_ename.setText(groups.get(groupPosition).malayMeaning);
					  txtindex = "" + headerno;
				} else if (PrayerSettings.languageType == 3) {
					tv_ename.setText(groups.get(groupPosition).indonesianMeaning);
					  txtindex = "" + headerno;
				}else if (PrayerSettings.languageType == 5) {
					tv_ename.setText(groups.get(groupPosition).turkishMeaning);
					  txtindex = "" + headerno;
				}else if (PrayerSettings.languageType == 6) {
					tv_ename.setText(groups.get(groupPosition).frenchMeaning);
					  txtindex = "" + headerno;
				}else if (PrayerSettings.languageType == 4) {
					tv_ename.setText(groups.get(groupPosition).banglaMeaning);
					  txtindex = ReminderUtils.toBengaliDigits(Integer.parseInt(headerno));
				} else if (PrayerSettings.languageType == 7) {
					tv_ename.setText(groups.get(groupPosition).russianMeaning);
					  txtindex = "" + headerno;
				}else if (PrayerSettings.languageType == 8) {
					tv_ename.setText(groups.get(groupPosition).urduMeaning);
					  txtindex = ReminderUtils.formatNumberInScript(Integer.parseInt(headerno), PrayerSettings.languageType);
				}else if (PrayerSettings.languageType == 9) {
					tv_ename.setText(groups.get(groupPosition).farsiMeaning);
					  txtindex = ReminderUtils.formatNumberInScript(Integer.parseInt(headerno), PrayerSettings.languageType);
				}
				else if (PrayerSettings.languageType == 10) {
					tv_ename.setText(groups.get(groupPosition).germanMeaning);
					  txtindex = "" + headerno;
				}else if (PrayerSettings.languageType == 11) {
					tv_ename.setText(groups.get(groupPosition).italianMeaning);
					  txtindex = "" + headerno;
				}
				else if (PrayerSettings.languageType == 12) {
					tv_ename.setText(groups.get(groupPosition).spanishMeaning);
					  txtindex = "" + headerno;
				}else if (PrayerSettings.languageType == 13) {
					tv_ename.setText(groups.get(groupPosition).portugueseMeaning);
					  txtindex = "" + headerno;
				}
				else if (PrayerSettings.languageType == 14) {
					tv_ename.setText(groups.get(groupPosition).dutchMeaning);
					  txtindex = "" + headerno;
				}else if (PrayerSettings.languageType == 15) {
					tv_ename.setText(groups.get(groupPosition).azerbaijaniMeaning);
					  txtindex = "" + headerno;
				}
				else if (PrayerSettings.languageType == 16) {
					tv_ename.setText(groups.get(groupPosition).bosnianMeaning);
					  txtindex = "" + headerno;
				}
					else if (PrayerSettings.languageType == 17) {
						tv_ename.setText(groups.get(groupPosition).uzbekMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 18) {
						tv_ename.setText(groups.get(groupPosition).ukrainianMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 19) {
						tv_ename.setText(groups.get(groupPosition).japaneseMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 20) {
						tv_ename.setText(groups.get(groupPosition).koreanMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 21) {
						tv_ename.setText(groups.get(groupPosition).thaiMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 22) {
						tv_ename.setText(groups.get(groupPosition).filipinoMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 23) {
						tv_ename.setText(groups.get(groupPosition).chineseMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 24) {
						tv_ename.setText(groups.get(groupPosition).romanianMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 25) {
						tv_ename.setText(groups.get(groupPosition).polishMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 26) {
						tv_ename.setText(groups.get(groupPosition).hindiMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 27) {
						tv_ename.setText(groups.get(groupPosition).malayalamMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 28) {
						tv_ename.setText(groups.get(groupPosition).hausaMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 29) {
						tv_ename.setText(groups.get(groupPosition).swahiliMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 30) {
						tv_ename.setText(groups.get(groupPosition).tamilMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 31) {
						tv_ename.setText(groups.get(groupPosition).teluguMeaning);
						  txtindex = "" + headerno;
					}
					else if (PrayerSettings.languageType == 32) {
						tv_ename.setText(groups.get(groupPosition).kannadaMeaning);
						  txtindex = "" + headerno;
					}
				else {
					// Every type from 1 to 32 has a branch above, so this fallback takes 0,
					// negative values and anything above 32.
					tv_ename.setText(groups.get(groupPosition).englishName);
					  txtindex = "" + headerno;
				}
				// the ayah count falls back to empty when it cannot be formatted
				try {
					if (PrayerSettings.languageType == 1) {
						totaaya = ReminderUtils.formatArabicIndic(totaayar);
					} else if (PrayerSettings.languageType == 4) {
						totaaya = ReminderUtils.toBengaliDigits(totaayar);
					} else if (PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) {
						totaaya = ReminderUtils.formatNumberInScript(totaayar, PrayerSettings.languageType);
					} else {
						// For the remaining types the count is shown as plain decimal, e.g. three
						// bookmarks give "3".
						totaaya = totaayar + "";
					}
				} catch (Exception e) {
					totaaya = "";
				}
			}
		} catch (Exception e) {
			txtindex = "";
			totaaya = "";
		}

		try {
			MediaPlayer player = QuranSurahDetail.mediaPlayer;
			// Both branches set tv_name to the group position plus one, a dot and a name, e.g.
			// "3." followed by the name for the third group. Only the name field differs between
			// them. The language block below sets tv_name again for every language type.
			if (QuranSettings.isEnglish) {
				tv_ename.setVisibility(View.VISIBLE);
				tv_name.setVisibility(View.VISIBLE);
				
				if (groups.size() > 0) {
					tv_name.setText("" + (groupPosition + 1) + "."
							+ groups.get(groupPosition).englishName);
				} else {
					tv_name.setText((groupPosition + 1) + ".");
				}
				imgarabicname.setVisibility(View.GONE);
			} else {
				tv_ename.setVisibility(View.VISIBLE);
				tv_name.setVisibility(View.VISIBLE);
				
				if (groups.size() > 0) {
					tv_name.setText((groupPosition + 1) + "."
							+ groups.get(groupPosition).name);
				} else {
					tv_name.setText((groupPosition + 1) + ".");
				}
				imgarabicname.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// the header texts are set below regardless
		}

		// For example, indexId "114" under a default type shows "114.".
		tv_index.setText(txtindex + ".");
		// The count string is handed to AmountFormatter.setAmountLabel together with a new empty
		// StringBuilder.
		AmountFormatter.setAmountLabel(tv_totalaya, totaaya, new StringBuilder(""));
		
		// These names come from the group's own VerseTexts and replace whatever the blocks above
		// put in tv_ename. Types 1, 8, 9 and the default put the Arabic name in tv_name, most
		// others the English one.
		if(PrayerSettings.languageType == 1)
		{
			tv_ename.setText(header.name);
			tv_name.setText(header.name);
			
		}
		else if(PrayerSettings.languageType == 2)
		{
			tv_ename.setText(header.malayMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 4)
		{
			tv_ename.setText(header.banglaMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 3)
		{
			tv_ename.setText(header.indonesianMeaning);
			tv_name.setText(header.transliteratedName);
			
		}else if(PrayerSettings.languageType == 5)
		{
			tv_ename.setText(header.turkishMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 6)
		{
			tv_ename.setText(header.frenchMeaning);
			tv_name.setText(header.transliteratedName);
			
		}else if(PrayerSettings.languageType == 10)
		{
			tv_ename.setText(header.germanMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 11)
		{
			tv_ename.setText(header.italianMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 12)
		{
			tv_ename.setText(header.spanishMeaning);
			tv_name.setText(header.transliteratedName);
			
		}else if(PrayerSettings.languageType == 13)
		{
			tv_ename.setText(header.portugueseMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 14)
		{
			tv_ename.setText(header.dutchMeaning);
			tv_name.setText(header.transliteratedName);
			
		}else if(PrayerSettings.languageType == 15)
		{
			tv_ename.setText(header.azerbaijaniMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 16)
		{
			tv_ename.setText(header.bosnianMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 24)
		{
			tv_ename.setText(header.romanianMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 25)
		{
			tv_ename.setText(header.polishMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 26)
		{
			tv_ename.setText(header.hindiMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 27)
		{
			tv_ename.setText(header.malayalamMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 28)
		{
			tv_ename.setText(header.hausaMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 29)
		{
			tv_ename.setText(header.swahiliMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 30)
		{
			tv_ename.setText(header.tamilMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 31)
		{
			tv_ename.setText(header.teluguMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 32)
		{
			tv_ename.setText(header.kannadaMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 17)
		{
			tv_ename.setText(header.uzbekMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 18)
		{
			tv_ename.setText(header.ukrainianMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 19)
		{
			tv_ename.setText(header.japaneseMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 20)
		{
			tv_ename.setText(header.koreanMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 21)
		{
			tv_ename.setText(header.thaiMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 22)
		{
			tv_ename.setText(header.filipinoMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 23)
		{
			tv_ename.setText(header.chineseMeaning);
			tv_name.setText(header.transliteratedName);
			
		}
		else if(PrayerSettings.languageType == 7)
		{
			tv_ename.setText(header.russianMeaning);
			tv_name.setText(header.transliteratedName);
			
		}else if(PrayerSettings.languageType == 8)
		{
			tv_ename.setText(header.urduMeaning);
			tv_name.setText(header.name);
			
		}else if(PrayerSettings.languageType == 9)
		{
			tv_ename.setText(header.farsiMeaning);
			tv_name.setText(header.name);
			
		}
		else
		{
			// Types 1 through 32 are all listed in this chain as well, so only 0, negatives and
			// values above 32 reach this branch.
			tv_ename.setText(header.englishName);
			tv_name.setText(header.name);
			
		}

		// Counting again here leaves children pointing at this group's bookmarks after every
		// header bind.
		ThemeViewHelper.bindSurahItem(v, header, getChildrenCount(groupPosition));

		return v;

	}

    @Override
    public boolean hasStableIds() {
        // Reports that ids stay with their items across data changes. Group ids come from indexId
        // and child ids from positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, and each child row also handles its own tap through the
        // listener set in getChildView.
        return true;
    }

}
