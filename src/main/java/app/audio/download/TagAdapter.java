/*
 * Backs an expandable list in which each group is a tag (VerseTexts) and each child is one tagged
 * verse (AyahBookmark) from that group's bookmarks list. Group rows show the tag id, tag name and
 * verse count, and child rows show the surah label, sura and aya numbers, translation and Arabic
 * text. Both views read the static PrayerSettings.languageType to choose digit script, word order
 * and layout direction. getTranslation opens the Quran SQLite file on every call to build the
 * surah label. Tapping a child opens QuranSurahDetail at that verse, and its delete button passes
 * the positions to ConfirmDeleteListener.
 */
package app.audio.download;

import app.format2.ReminderUtils;
import app.host.AppContext;
import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.QuranTextLoader;
import app.quran.ui.ThemeUtils;
import app.quran.ui.ThemeViewHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import be.AmountFormatter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;

public final class TagAdapter extends BaseExpandableListAdapter {

    /**
     * Group positions index this list directly. getGroupCount returns its size, and both getChild
     * and DeleteTagListener reach the bookmarks through its elements.
     */
    public ArrayList<VerseTexts> groups;
    /**
     * Holds the bookmark bound most recently by getChildView, so it is overwritten on every child
     * bind.
     */
    public AyahBookmark child;
    /**
     * Holds the tag bound most recently by getChildView or getGroupView.
     */
    public VerseTexts group;
    /**
     * Holds the bookmarks of whichever group getChild or getChildrenCount touched last.
     * DeleteTagListener falls back to this list when the clicked group is null.
     */
    public ArrayList<AyahBookmark> children;
    public AppContext context;
    /**
     * Reassigned by every getTranslation call and closed before that call returns, so between
     * calls it refers to a closed connection.
     */
    public SQLiteDatabase database;
    /**
     * Like database, this is replaced on each getTranslation call and closed before the method
     * returns.
     */
    public Cursor cursor;
    /**
     * Rebuilt from the asset font each time getChildView runs, and applied only to the Arabic text
     * view.
     */
    public android.graphics.Typeface typeface;
    /**
     * Not touched here. DeleteTagListener shows it only when no groups remain, and hides it
     * otherwise.
     */
    public TextView emptyView;
    /**
     * Only tested for null. When it is set, each row bind reloads the static PrayerSettings before
     * reading languageType, so a language change shows up on the next bind.
     */
    public PrayerSettings settings;

    /**
     * Also repoints the children field at this group's bookmarks, which is a side effect the other
     * methods and DeleteTagListener can observe.
     */
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        this.children = this.groups.get(groupPosition).bookmarks;
        return this.children.get(childPosition);
    }

    /**
     * The id is just the position inside the group, so ids shift down by one for later rows after
     * a deletion.
     */
    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds one tagged verse. First it sets layout direction and text alignment from languageType,
     * then it fills the labels, then it wires the row click and the delete button. Keys 1, 8 and 9
     * count as right-to-left; every other key is laid out left-to-right.
     */
    @Override
    public final View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        AyahBookmark child = (AyahBookmark) getChild(groupPosition, childPosition);
        VerseTexts verse = this.groups.get(groupPosition);
        this.child = child;
        this.group = verse;
        // A recycled row keeps its old views and listeners, so every setting below is reapplied on
        // each bind rather than only after inflation.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.tagchildrow, parent, false);
        }

        if (convertView != null) {
            // Refreshes the static settings before languageType is read, so each bind uses the
            // current language.
            if (settings != null) {
                PrayerSettings.loadSettings();
            }
            int languageSelection = PrayerSettings.languageType;
            // Right-to-left covers exactly keys 1, 8 and 9. Any other value, including unknown
            // ones, is treated as left-to-right.
            boolean isRTL = (languageSelection == 1 || languageSelection == 8 || languageSelection == 9);
            LinearLayout tagMainDirectionRow = (LinearLayout) convertView.findViewById(R.id.tagMainDirectionRow);
            RelativeLayout relativeLayout65 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout65);
            View imageView109 = convertView.findViewById(R.id.imageView109);
            RelativeLayout relativeLayout117 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout117);
            RelativeLayout rlsuratname = (RelativeLayout) convertView.findViewById(R.id.rlsuratname);
            TextView lblsuratname = (TextView) convertView.findViewById(R.id.lblsuratname);
            TextView qurantext = (TextView) convertView.findViewById(R.id.lblqurantext);
            TextView lbltext = (TextView) convertView.findViewById(R.id.lbltext);
            TextView lblchapternumber = (TextView) convertView.findViewById(R.id.lblchapternumber);

            if (tagMainDirectionRow != null) {
                tagMainDirectionRow.setVisibility(android.view.View.VISIBLE);
                convertView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR); // Parent always LTR
                // Only this inner row is mirrored for right-to-left keys. The parent and the other
                // containers below are pinned to left-to-right.
                tagMainDirectionRow.setLayoutDirection(isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            }
            if (relativeLayout65 != null) {
                relativeLayout65.setVisibility(android.view.View.VISIBLE);
                relativeLayout65.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            if (imageView109 != null) {
                imageView109.setVisibility(android.view.View.VISIBLE);
            }
            if (relativeLayout117 != null) {
                relativeLayout117.setVisibility(android.view.View.VISIBLE);
                relativeLayout117.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            if (rlsuratname != null) {
                rlsuratname.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            // Centred in both directions, so only its text direction changes with the language.
            if (lblchapternumber != null) {
                lblchapternumber.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL);
                lblchapternumber.setTextDirection(isRTL ? android.view.View.TEXT_DIRECTION_RTL : android.view.View.TEXT_DIRECTION_LTR);
            }
            if (lblsuratname != null) {
                // Name and translation labels hug the right edge for right-to-left keys and the
                // left edge otherwise, always centred vertically.
                lblsuratname.setGravity((isRTL ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT) | android.view.Gravity.CENTER_VERTICAL);
                lblsuratname.setTextDirection(isRTL ? android.view.View.TEXT_DIRECTION_RTL : android.view.View.TEXT_DIRECTION_LTR);
            }
            if (lbltext != null) {
                lbltext.setGravity((isRTL ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT) | android.view.Gravity.CENTER_VERTICAL);
                lbltext.setTextDirection(isRTL ? android.view.View.TEXT_DIRECTION_RTL : android.view.View.TEXT_DIRECTION_LTR);
            }
            if (qurantext != null) {
                // Keep Arabic text on the right in all layouts
                qurantext.setGravity(android.view.Gravity.RIGHT);
                qurantext.setTextDirection(android.view.View.TEXT_DIRECTION_RTL);
            }
            // Direction and gravity changes on a recycled row do not take effect until layout runs
            // again, hence the explicit requests.
            if (tagMainDirectionRow != null) tagMainDirectionRow.requestLayout();
            if (relativeLayout65 != null) relativeLayout65.requestLayout();
            if (relativeLayout117 != null) relativeLayout117.requestLayout();
            convertView.requestLayout();
            convertView.invalidate();
        }

        // Loads the font asset on every bind and stores it in the shared typeface field.
        typeface=Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
        // These views are looked up again without null checks, so the tagchildrow layout must
        // contain all six ids.
        TextView lblchapternumber=(TextView)convertView.findViewById(R.id.lblchapternumber);
        TextView lbltext=(TextView)convertView.findViewById(R.id.lbltext);
        TextView qurantext=(TextView)convertView.findViewById(R.id.lblqurantext);
        TextView lblsuratname=(TextView)convertView.findViewById(R.id.lblsuratname);
        ImageButton btnDelete = (ImageButton) convertView.findViewById(R.id.btn_delete);
        ImageView imgarabic=(ImageView)convertView.findViewById(R.id.imgarabictext);
        // Keys 1, 4, 8 and 9 pass sura and aya through Integer.parseInt, so both must be plain
        // decimal strings or the bind throws NumberFormatException.
        final String suraid = child.sura;
        final String ayaid = child.aya;
        int langType = PrayerSettings.languageType;
        // For sura "2", aya "255": key 0 shows "2 : 255" with spaces, and keys 2 to 7, 10 to 32
        // and any other key show "2:255". Keys 1, 8 and 9 put the aya first ("255 : 2") in their
        // own digits, while key 4 keeps sura first in Bengali digits.
        if (langType == 0) {
            // Key 0: Show surah name + sura : aya numbers
            lblsuratname.setVisibility(View.VISIBLE);
            // Every branch fills the surah label through getTranslation, which means one database
            // open and close per bound child row.
            lblsuratname.setText(getTranslation(this.child.sura));
            imgarabic.setVisibility(View.GONE);
            lblchapternumber.setText(ReminderUtils.wrapRtl(suraid + " : " + ayaid));
        } else if (langType == 1) {
            // Key 1: Show surah name + aya : sura numbers with Arabic Indic numerals
            lblsuratname.setVisibility(View.VISIBLE);
            imgarabic.setVisibility(View.GONE);
            lblsuratname.setText(getTranslation(this.child.sura));
            // Converts the parsed integers rather than the raw strings, so a value such as "07"
            // loses its leading zero.
            String arabictempsuraid = ReminderUtils.formatArabicIndic(Integer.parseInt(suraid));
            String arabictempayaid = ReminderUtils.formatArabicIndic(Integer.parseInt(ayaid));
            lblchapternumber.setText(ReminderUtils.wrapRtl(arabictempayaid + " : " + arabictempsuraid));
        } else if (langType == 2) {
            // Key 2: Malay - Show surah name + sura:aya numbers
            lblsuratname.setVisibility(View.VISIBLE);
            lblsuratname.setText(getTranslation(this.child.sura));
            imgarabic.setVisibility(View.GONE);
            lblchapternumber.setText(ReminderUtils.wrapRtl(suraid + ":" + ayaid));
        } else if (langType == 3) {
            // Key 3: Indonesian - Show surah name + sura:aya numbers
            lblsuratname.setVisibility(View.VISIBLE);
            lblsuratname.setText(getTranslation(this.child.sura));
            imgarabic.setVisibility(View.GONE);
            lblchapternumber.setText(ReminderUtils.wrapRtl(suraid + ":" + ayaid));
        } else if (langType == 4) {
            // Key 4: Bengali - Show surah name + sura:aya numbers with Bengali numerals
            lblsuratname.setVisibility(View.VISIBLE);
            lblsuratname.setText(getTranslation(this.child.sura));
            String bengalitempsurahid = ReminderUtils.toBengaliDigits(Integer.parseInt(suraid));
            String bengalitempayaid = ReminderUtils.toBengaliDigits(Integer.parseInt(ayaid));
            imgarabic.setVisibility(View.GONE);
            lblchapternumber.setText(ReminderUtils.wrapRtl(bengalitempsurahid + ":" + bengalitempayaid));
        } else if (langType == 5) {
            // Key 5: Turkish - Show surah name + sura:aya numbers
            lblsuratname.setVisibility(View.VISIBLE);
            lblsuratname.setText(getTranslation(this.child.sura));
            imgarabic.setVisibility(View.GONE);
            lblchapternumber.setText(ReminderUtils.wrapRtl(suraid + ":" + ayaid));
        } else if (langType == 6) {
            // Key 6: French - Show surah name + sura:aya numbers
            lblsuratname.setVisibility(View.VISIBLE);
            lblsuratname.setText(getTranslation(this.child.sura));
            imgarabic.setVisibility(View.GONE);
            lblchapternumber.setText(ReminderUtils.wrapRtl(suraid + ":" + ayaid));
        } else if (langType == 10 || langType == 11 || langType == 12 || langType == 13 ||
                   langType == 14 || langType == 15 || langType == 16 || langType == 17 || langType == 18 || langType == 19 ||
                   langType == 20 || langType == 21 || langType == 22 || langType == 23 || langType == 24 || langType == 25 ||
                   langType == 26 || langType == 27 || langType == 28 || langType == 29 || langType == 30 || langType == 31 || langType == 32) {
            // Keys 10-32: German, Italian, Spanish, Portuguese, Dutch, Azerbaijani, Bosnian, Uzbek, Ukrainian, Japanese, Korean, Thai, Filipino, Chinese, Romanian, Polish, Hindi, Malayalam, Hausa, Swahili, Tamil, Telugu, Kannada - Show surah name + sura:aya numbers
            lblsuratname.setVisibility(View.VISIBLE);
            lblsuratname.setText(getTranslation(this.child.sura));
            imgarabic.setVisibility(View.GONE);
            lblchapternumber.setText(ReminderUtils.wrapRtl(suraid + ":" + ayaid));
        } else if (langType == 7) {
            // Key 7: Russian - Show surah name + sura:aya numbers
            lblsuratname.setVisibility(View.VISIBLE);
            lblsuratname.setText(getTranslation(this.child.sura));
            imgarabic.setVisibility(View.GONE);
            lblchapternumber.setText(ReminderUtils.wrapRtl(suraid + ":" + ayaid));
        } else if (langType == 8) {
            // Key 8: Urdu - Show surah name + aya : sura numbers in the language's numerals
            lblsuratname.setVisibility(View.VISIBLE);
            imgarabic.setVisibility(View.GONE);
            lblsuratname.setText(getTranslation(this.child.sura));
            // The language key is passed to formatNumberInScript, which picks the digit set for
            // it.
            String arabictempsuraid = ReminderUtils.formatNumberInScript(Integer.parseInt(suraid), PrayerSettings.languageType);
            String arabictempayaid = ReminderUtils.formatNumberInScript(Integer.parseInt(ayaid), PrayerSettings.languageType);
            lblchapternumber.setText(ReminderUtils.wrapRtl(arabictempayaid + " : " + arabictempsuraid));
        } else if (langType == 9) {
            // Key 9: Farsi - Show surah name + aya : sura numbers in the language's numerals
            lblsuratname.setVisibility(View.VISIBLE);
            imgarabic.setVisibility(View.GONE);
            lblsuratname.setText(getTranslation(this.child.sura));
            String farsiSurahNum = ReminderUtils.formatNumberInScript(Integer.parseInt(suraid), PrayerSettings.languageType);
            String farsiAyahNum = ReminderUtils.formatNumberInScript(Integer.parseInt(ayaid), PrayerSettings.languageType);
            lblchapternumber.setText(ReminderUtils.wrapRtl(farsiAyahNum + " : " + farsiSurahNum));
        } else {
            // Any other key - Show surah name + sura:aya numbers
            lblsuratname.setVisibility(View.VISIBLE);
            lblsuratname.setText(getTranslation(this.child.sura));
            imgarabic.setVisibility(View.GONE);
            lblchapternumber.setText(ReminderUtils.wrapRtl(suraid + ":" + ayaid));
        }
        // The Quran font is set on the Arabic view only; the translation and number labels keep
        // their layout fonts.
        qurantext.setTypeface(this.typeface);
        // The translation is parsed as HTML, so markup in the stored text is rendered rather than
        // shown literally.
        lbltext.setText(Html.fromHtml(child.text));
        // The Arabic text goes through insertJoiningMarks before display instead of being shown as
        // stored.
        qurantext.setText(QuranTextLoader.insertJoiningMarks(child.quranText));
        convertView.setClickable(true);
        // The listener looks the bookmark up by position at click time instead of capturing the
        // bound child, so it opens whatever verse currently sits at that position.
        convertView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AyahBookmark mAyah = (AyahBookmark) getChild(groupPosition, childPosition);
                Context muminTwo=context;
                Intent actvCall=new Intent(muminTwo,QuranSurahDetail.class);
                Log.e("TagClick", "TagClick sura===>" + mAyah.sura);
                Log.e("TagClick", "TagClick aya===>" + mAyah.aya);
                // All extras are strings: sura and aya as stored, "0" for playall and "tag" for
                // tabselect.
                actvCall.putExtra("suraid", mAyah.sura);
                actvCall.putExtra("startaya", mAyah.aya);
                actvCall.putExtra("playall", "0");
                actvCall.putExtra("tabselect", "tag");
                muminTwo.startActivity(actvCall);
            }
        });
        // A fresh listener is attached on each bind so a recycled row never keeps the positions of
        // the row it showed before.
        btnDelete.setOnClickListener(new ConfirmDeleteListener(this, groupPosition,
                childPosition));
        // Runs after all text and listeners are set, as the last step before the row is returned.
        ThemeViewHelper.applyCardStyle(convertView);
        return convertView;
    }

    /**
     * Builds the surah label for a sura index. It opens the database at its fixed path read-write,
     * runs a parameterised select on tbl_sura, picks columns by languageType, then closes the
     * cursor and database. An index with no matching row returns "". Key 1 returns the "name"
     * column alone. Keys 8 and 9 return name plus a newline plus their meaning column, and other
     * keys return tname plus a newline plus a meaning column.
     */
    public final String getTranslation(String indexID) {

        new DatabaseHelper(context);
        database=SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String query1 = "SELECT * from tbl_sura where indexID=?";
        cursor = database.rawQuery(query1, new String[]{indexID});
        String name = "";
        // An empty result skips the loop, so name stays "" and the caller shows an empty label.
        if (cursor!=null && (cursor.getCount() >0)) {
            cursor.moveToFirst();
            // Each pass overwrites name, so when several rows share an index the last one wins.
            do
            {
                if(PrayerSettings.languageType == 1) {
                    name = cursor.getString(cursor.getColumnIndex("name"));
                }
                else if(PrayerSettings.languageType == 2) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    name += cursor.getString(cursor.getColumnIndex("malaymean"));
                }
                else if(PrayerSettings.languageType == 3) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    name += cursor.getString(cursor.getColumnIndex("indomean"));
                }
                else if(PrayerSettings.languageType == 4) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    name += cursor.getString(cursor.getColumnIndex("banglamean"));
                }
                else if(PrayerSettings.languageType == 5) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    name += cursor.getString(cursor.getColumnIndex("turkishmean"));
                }
                else if(PrayerSettings.languageType == 6) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    name += cursor.getString(cursor.getColumnIndex("frenchmean"));
                }
                else if(PrayerSettings.languageType == 10) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String germanMean = (cursor.getColumnIndex("germanmean") >= 0 && cursor.getString(cursor.getColumnIndex("germanmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("germanmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += germanMean;
                }
                else if(PrayerSettings.languageType == 11) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String italianMean = (cursor.getColumnIndex("italianmean") >= 0 && cursor.getString(cursor.getColumnIndex("italianmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("italianmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += italianMean;
                }
                else if(PrayerSettings.languageType == 12) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String spanishMean = (cursor.getColumnIndex("spanishmean") >= 0 && cursor.getString(cursor.getColumnIndex("spanishmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("spanishmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += spanishMean;
                }
                else if(PrayerSettings.languageType == 13) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String portugueseMean = (cursor.getColumnIndex("portuguesemean") >= 0 && cursor.getString(cursor.getColumnIndex("portuguesemean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("portuguesemean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += portugueseMean;
                }
                else if(PrayerSettings.languageType == 14) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String dutchMean = (cursor.getColumnIndex("dutchmean") >= 0 && cursor.getString(cursor.getColumnIndex("dutchmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("dutchmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += dutchMean;
                }
                else if(PrayerSettings.languageType == 15) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String azerbaijaniMean = (cursor.getColumnIndex("azerbaijanimean") >= 0 && cursor.getString(cursor.getColumnIndex("azerbaijanimean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("azerbaijanimean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += azerbaijaniMean;
                }
                else if(PrayerSettings.languageType == 16) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String bosnianMean = (cursor.getColumnIndex("bosnianmean") >= 0 && cursor.getString(cursor.getColumnIndex("bosnianmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("bosnianmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += bosnianMean;
                }
                else if(PrayerSettings.languageType == 17) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String uzbekMean = (cursor.getColumnIndex("uzbekmean") >= 0 && cursor.getString(cursor.getColumnIndex("uzbekmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("uzbekmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += uzbekMean;
                }
                else if(PrayerSettings.languageType == 18) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String ukrainianMean = (cursor.getColumnIndex("ukrainianmean") >= 0 && cursor.getString(cursor.getColumnIndex("ukrainianmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("ukrainianmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += ukrainianMean;
                }
                else if(PrayerSettings.languageType == 19) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String japaneseMean = (cursor.getColumnIndex("japanesemean") >= 0 && cursor.getString(cursor.getColumnIndex("japanesemean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("japanesemean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += japaneseMean;
                }
                else if(PrayerSettings.languageType == 20) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String koreanMean = (cursor.getColumnIndex("koreanmean") >= 0 && cursor.getString(cursor.getColumnIndex("koreanmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("koreanmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += koreanMean;
                }
                else if(PrayerSettings.languageType == 21) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String thaiMean = (cursor.getColumnIndex("thaimean") >= 0 && cursor.getString(cursor.getColumnIndex("thaimean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("thaimean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += thaiMean;
                }
                else if(PrayerSettings.languageType == 22) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String filipinoMean = (cursor.getColumnIndex("filipinomean") >= 0 && cursor.getString(cursor.getColumnIndex("filipinomean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("filipinomean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += filipinoMean;
                }
                else if(PrayerSettings.languageType == 23) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String chineseMean = (cursor.getColumnIndex("chinesemean") >= 0 && cursor.getString(cursor.getColumnIndex("chinesemean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("chinesemean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += chineseMean;
                }
                else if(PrayerSettings.languageType == 24) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String romanianMean = (cursor.getColumnIndex("romanianmean") >= 0 && cursor.getString(cursor.getColumnIndex("romanianmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("romanianmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += romanianMean;
                }
                else if(PrayerSettings.languageType == 25) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String polishMean = (cursor.getColumnIndex("polishmean") >= 0 && cursor.getString(cursor.getColumnIndex("polishmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("polishmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += polishMean;
                }
                else if(PrayerSettings.languageType == 26) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String hindiMean = (cursor.getColumnIndex("hindimean") >= 0 && cursor.getString(cursor.getColumnIndex("hindimean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("hindimean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += hindiMean;
                }
                else if(PrayerSettings.languageType == 27) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String malayalamMean = (cursor.getColumnIndex("malayalammean") >= 0 && cursor.getString(cursor.getColumnIndex("malayalammean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("malayalammean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += malayalamMean;
                }
                else if(PrayerSettings.languageType == 28) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String hausaMean = (cursor.getColumnIndex("hausamean") >= 0 && cursor.getString(cursor.getColumnIndex("hausamean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("hausamean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += hausaMean;
                }
                else if(PrayerSettings.languageType == 29) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String swahiliMean = (cursor.getColumnIndex("swahilimean") >= 0 && cursor.getString(cursor.getColumnIndex("swahilimean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("swahilimean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += swahiliMean;
                }
                else if(PrayerSettings.languageType == 30) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String tamilMean = (cursor.getColumnIndex("tamilmean") >= 0 && cursor.getString(cursor.getColumnIndex("tamilmean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("tamilmean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += tamilMean;
                }
                else if(PrayerSettings.languageType == 31) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String teluguMean = (cursor.getColumnIndex("telugumean") >= 0 && cursor.getString(cursor.getColumnIndex("telugumean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("telugumean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += teluguMean;
                }
                else if(PrayerSettings.languageType == 32) {
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    String kannadaMean = (cursor.getColumnIndex("kannadamean") >= 0 && cursor.getString(cursor.getColumnIndex("kannadamean")) != null)
                        ? cursor.getString(cursor.getColumnIndex("kannadamean"))
                        : cursor.getString(cursor.getColumnIndex("ename"));
                    name += kannadaMean;
                }
                else if(PrayerSettings.languageType == 7) {
                    // Keys 2 to 7 read their meaning column with no existence check or ename
                    // fallback, unlike keys 10 to 32.
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    name += cursor.getString(cursor.getColumnIndex("russianmean"));
                }
                else if(PrayerSettings.languageType == 8) {
                    // Keys 8 and 9 start from the name column rather than tname, the same column
                    // key 1 uses.
                    name = cursor.getString(cursor.getColumnIndex("name")) + "\n";
                    name += cursor.getString(cursor.getColumnIndex("urdumean"));
                }
                else if(PrayerSettings.languageType == 9) {
                    name = cursor.getString(cursor.getColumnIndex("name")) + "\n";
                    name += cursor.getString(cursor.getColumnIndex("farsimean"));
                }
                else {
                    // Default: English meaning for any other key
                    name = cursor.getString(cursor.getColumnIndex("tname")) + "\n";
                    name += cursor.getString(cursor.getColumnIndex("ename"));
                }
            }while(cursor.moveToNext());
        }
        // Both are closed before returning, so the string is built first and no cursor stays open
        // between rows.
        cursor.close();
        database.close();
        return name;
    }

    /**
     * Also repoints the children field, and getGroupView calls it for the count, so binding a
     * header changes children too.
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        this.children = this.groups.get(groupPosition).bookmarks;
        return this.children.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    /**
     * Like getChildId, this is only the position and has no link to the tag id.
     */
    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds a tag header. It reapplies left or right placement to every sub-view for the current
     * language, shows the down arrow when expanded, then fills the index, name and verse count in
     * the digits for that language.
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        VerseTexts group = (VerseTexts) getGroup(groupPosition);
        this.group = group;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated from bookmarkheaderrow only when nothing is recycled; everything after this
            // reapplies settings to reused rows.
            convertView = infalInflater.inflate(R.layout.bookmarkheaderrow, parent, false);
        }

        if (convertView != null) {
            if (settings != null) {
                PrayerSettings.loadSettings();
            }
            int languageSelection = PrayerSettings.languageType;
            // Uses the same right-to-left set as getChildView: keys 1, 8 and 9.
            boolean isRTL = (languageSelection == 1 || languageSelection == 8 || languageSelection == 9);
            RelativeLayout headerContainer = (RelativeLayout) convertView.findViewById(R.id.bookmarkHeaderContainer);
            RelativeLayout relativeLayout64 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout64);
            RelativeLayout lblcount = (RelativeLayout) convertView.findViewById(R.id.lblcount);
            RelativeLayout relativeLayout119 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout119);
            TextView lblindex = (TextView) convertView.findViewById(R.id.lblindex);
            TextView lbltname = (TextView) convertView.findViewById(R.id.lbltname);
            TextView lblename = (TextView) convertView.findViewById(R.id.lblename);
            ImageView imguparrow = (ImageView) convertView.findViewById(R.id.imguparrow);

            // Parent always LTR for proper layout
            convertView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            if (headerContainer != null) {
                headerContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            if (relativeLayout119 != null) {
                relativeLayout119.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            // Converts the dimension to whole pixels. It becomes the left margin in right-to-left
            // mode and the right margin otherwise, and the other side is reset to zero.
            int marginEnd = (int) this.context.getResources().getDimension(R.dimen.nd10dp);
            // All four alignment rules are removed before one is added. Rules stay on a recycled
            // row's LayoutParams, so without the reset a row that switched language would keep
            // both left and right alignment.
            if (relativeLayout64 != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relativeLayout64.getLayoutParams();
                lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                if (isRTL) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.leftMargin = marginEnd;
                } else {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.rightMargin = marginEnd;
                }
                relativeLayout64.setLayoutParams(lp);
            }
            if (imguparrow != null) {
                // Mirrors the arrow horizontally for right-to-left keys instead of using a
                // separate image.
                imguparrow.setScaleX(isRTL ? -1f : 1f);
            }

            // Places the count beside relativeLayout64 on the inward side: to its right in
            // right-to-left mode and to its left otherwise.
            if (lblcount != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lblcount.getLayoutParams();
                lp.removeRule(RelativeLayout.LEFT_OF);
                lp.removeRule(RelativeLayout.RIGHT_OF);
                lp.removeRule(RelativeLayout.START_OF);
                lp.removeRule(RelativeLayout.END_OF);
                if (isRTL) {
                    lp.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayout64);
                } else {
                    lp.addRule(RelativeLayout.LEFT_OF, R.id.relativeLayout64);
                }
                lblcount.setLayoutParams(lp);
            }

            // Anchors this block to the outer edge and to the side of lblcount, so it fills the
            // space between them. The rules are cleared first for the same reason as above.
            if (relativeLayout119 != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relativeLayout119.getLayoutParams();
                lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp.removeRule(RelativeLayout.LEFT_OF);
                lp.removeRule(RelativeLayout.RIGHT_OF);
                lp.removeRule(RelativeLayout.START_OF);
                lp.removeRule(RelativeLayout.END_OF);
                if (isRTL) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.RIGHT_OF, R.id.lblcount);
                } else {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.addRule(RelativeLayout.LEFT_OF, R.id.lblcount);
                }
                relativeLayout119.setLayoutParams(lp);
            }

            if (lblindex != null) {
                // Index on the left in LTR, on the right in RTL
                RelativeLayout.LayoutParams indexParams = (RelativeLayout.LayoutParams) lblindex.getLayoutParams();
                indexParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                indexParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                indexParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                indexParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                if (isRTL) {
                    indexParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    indexParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                lblindex.setLayoutParams(indexParams);
                lblindex.setGravity(android.view.Gravity.CENTER);
            }

            // The tag name sits on the inward side of the index: left of it in right-to-left mode,
            // right of it otherwise.
            if (lbltname != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lbltname.getLayoutParams();
                lp.removeRule(RelativeLayout.LEFT_OF);
                lp.removeRule(RelativeLayout.RIGHT_OF);
                lp.removeRule(RelativeLayout.START_OF);
                lp.removeRule(RelativeLayout.END_OF);
                if (isRTL) {
                    lp.addRule(RelativeLayout.LEFT_OF, R.id.lblindex);
                    lbltname.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
                } else {
                    lp.addRule(RelativeLayout.RIGHT_OF, R.id.lblindex);
                    lbltname.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
                }
                lbltname.setLayoutParams(lp);
                lbltname.setTextDirection(isRTL ? android.view.View.TEXT_DIRECTION_RTL : android.view.View.TEXT_DIRECTION_LTR);
            }

            // Uses the same placement as the tag name, but its gravity omits vertical centring.
            if (lblename != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lblename.getLayoutParams();
                lp.removeRule(RelativeLayout.LEFT_OF);
                lp.removeRule(RelativeLayout.RIGHT_OF);
                lp.removeRule(RelativeLayout.START_OF);
                lp.removeRule(RelativeLayout.END_OF);
                if (isRTL) {
                    lp.addRule(RelativeLayout.LEFT_OF, R.id.lblindex);
                    lblename.setGravity(android.view.Gravity.RIGHT);
                } else {
                    lp.addRule(RelativeLayout.RIGHT_OF, R.id.lblindex);
                    lblename.setGravity(android.view.Gravity.LEFT);
                }
                lblename.setLayoutParams(lp);
                lblename.setTextDirection(isRTL ? android.view.View.TEXT_DIRECTION_RTL : android.view.View.TEXT_DIRECTION_LTR);
            }

            // Changed layout rules only apply after a new layout pass, so each container that was
            // touched is asked to remeasure.
            if (relativeLayout64 != null) relativeLayout64.requestLayout();
            if (lblcount != null) lblcount.requestLayout();
            if (relativeLayout119 != null) relativeLayout119.requestLayout();
            convertView.requestLayout();
            convertView.invalidate();
        }

        ImageView imgupArrow = (ImageView) convertView.findViewById(R.id.imguparrow);
        ImageView imgdownArrow = (ImageView) convertView.findViewById(R.id.imgdownarrow);
        // Expanded groups show the down arrow and collapsed ones show the up arrow; exactly one is
        // visible.
        if (isExpanded) {
            imgdownArrow.setVisibility(android.view.View.VISIBLE);
            imgupArrow.setVisibility(android.view.View.GONE);
        } else {
            imgupArrow.setVisibility(android.view.View.VISIBLE);
            imgdownArrow.setVisibility(android.view.View.GONE);
        }

        TextView lbltname = (TextView) convertView.findViewById(R.id.lbltname);
        TextView lblename = (TextView) convertView.findViewById(R.id.lblename);
        // INVISIBLE rather than GONE, so it keeps its space in the layout even though its text is
        // never shown.
        lblename.setVisibility(android.view.View.INVISIBLE);
        TextView lbltotalaya = (TextView) convertView.findViewById(R.id.lbltotalaya);
        TextView lblindex = (TextView) convertView.findViewById(R.id.lblindex);
        // Keys 1, 4, 8 and 9 parse the tag id with Integer.parseInt, so for those keys it must be
        // a decimal string. Other keys show it unchanged.
        String tagid = group.tagId;
        // Getting the count through getChildrenCount also repoints the children field at this
        // group's bookmarks.
        int totalchilds = getChildrenCount(groupPosition);
        int langType = PrayerSettings.languageType;
        String indexValue;
        String totalChildsValue;
        if (langType == 1) {
            MediaPlayer mediaPlayer = QuranSurahDetail.mediaPlayer;
            // Takes the English sura name by the group's position in QuranSettings.suraList, not
            // by the tag id.
            lblename.setText(QuranSettings.suraList.get(groupPosition).englishName);
            // Convert to Arabic Indic numerals
            String urduTagId = ReminderUtils.formatArabicIndic(Integer.parseInt(tagid));
            String urduTotalChilds = ReminderUtils.formatArabicIndic(totalchilds);
            indexValue = urduTagId;
            totalChildsValue = urduTotalChilds;
        } else if (langType == 4) { // Bengali
            // Convert to Bengali numerals for Bengali
            String bengaliTagId = ReminderUtils.toBengaliDigits(Integer.parseInt(tagid));
            String bengaliTotalChilds = ReminderUtils.toBengaliDigits(totalchilds);
            indexValue = bengaliTagId;
            totalChildsValue = bengaliTotalChilds;
        } else if (langType == 8) { // Urdu
            String urduTagId = ReminderUtils.formatNumberInScript(Integer.parseInt(tagid), PrayerSettings.languageType);
            String urduTotalChilds = ReminderUtils.formatNumberInScript(totalchilds, PrayerSettings.languageType);
            indexValue = urduTagId;
            totalChildsValue = urduTotalChilds;
        } else if (langType == 9) { // Farsi
            String farsiTagId = ReminderUtils.formatNumberInScript(Integer.parseInt(tagid), PrayerSettings.languageType);
            String farsiTotalChilds = ReminderUtils.formatNumberInScript(totalchilds, PrayerSettings.languageType);
            indexValue = farsiTagId;
            totalChildsValue = farsiTotalChilds;
        } else {
            // Keep Western numerals for all other languages
            indexValue = String.valueOf(tagid);
            totalChildsValue = String.valueOf(totalchilds);
        }
        lblindex.setText(indexValue + ".");
        // The count reaches AmountFormatter as an already-localised string, together with a new
        // empty StringBuilder.
        AmountFormatter.setAmountLabel(lbltotalaya, totalChildsValue, new StringBuilder());

        lbltname.setText(group.tagName);

        // Update header styling if the reader theme is enabled
        if (ThemeUtils.isReaderV2Enabled()) {
            // A null tag name becomes "" for the themed row, and the numeric count is passed
            // rather than the localised string.
            String ayahInfo = group.tagName != null ? group.tagName : "";
            int verseCount = totalchilds;
            ThemeViewHelper.bindAyahRow(convertView, "", R.drawable.ic_ayah_tag, ayahInfo, "", verseCount);
        }

        return convertView;
    }

    /**
     * Reports stable ids even though getGroupId and getChildId return positions.
     */
    @Override
    public final boolean hasStableIds() {
        return true;
    }

    /**
     * Lets child rows take selection; the row click itself is handled by the listener set in
     * getChildView.
     */
    @Override
    public final boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
}
