/*
 * Backs an expandable list of search results, read from the public groups list. Each group is a
 * VerseTexts sura entry and each child is an AyahBookmark match inside it. getGroupView lays out
 * the sura header for left-to-right or right-to-left languages, shows the sura number and match
 * count in the script of PrayerSettings.languageType, and picks that language's name and meaning
 * fields. getChildView shows the verse with every required term of SearchFragment.currentQuery
 * highlighted, plus a sura and aya label; tapping the row opens QuranSurahDetail at that verse.
 * Both view methods overwrite the shared selectedGroup and selectedChild fields on each call, so
 * those fields hold only the row bound most recently.
 */
package app.audio.download;

import app.quran.ui.SearchFragment;

import dramerex.LayoutRules;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.ArabicSearchNormalizer;
import com.Garvalix.QuranSurahDetail;
import com.Garvalix.SearchQuery;

import java.util.ArrayList;

import app.host.AppContext;
import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import be.AmountFormatter;

public final class SearchResultsAdapter extends BaseExpandableListAdapter {
    /**
     * Set by a child row's click handler to the bookmark that row opened.
     */
    public AyahBookmark clickedChild;
    /**
     * Must be assigned before the list is shown; every count and lookup below indexes straight
     * into it.
     */
    public ArrayList<VerseTexts> groups;
    /**
     * Used to inflate rows, read the display density and start the detail activity.
     */
    public AppContext context;
    /**
     * Overwritten on each group or child bind, so it holds the last bound row, not the clicked or
     * visible one.
     */
    public VerseTexts selectedGroup;
    public AyahBookmark selectedChild;
    /**
     * Only tested for null: when set, PrayerSettings.loadSettings() runs before each row is bound.
     */
    public PrayerSettings settings;

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // groups.get throws IndexOutOfBoundsException for a groupPosition outside the list; no
        // range check is done here.
        return groups.get(groupPosition).bookmarks.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the position inside the group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        this.selectedChild = (AyahBookmark) getChild(groupPosition, childPosition);
        this.selectedGroup = (VerseTexts) getGroup(groupPosition);

        // A recycled convertView is reused; otherwise searchchildrow is inflated without attaching
        // it to parent, which the list view does itself.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
            convertView = layoutInflater.inflate(R.layout.searchchildrow, parent, false);
        }

        // Direction is reapplied on every bind because a recycled row may still carry the gravity
        // and text direction of an earlier language.
        if (convertView != null) {
            if (this.settings != null) {
                PrayerSettings.loadSettings();
            }

            // Languages 1, 8 and 9 are laid out right-to-left
            boolean isArabicLanguage = (PrayerSettings.languageType == 1 ||
                    PrayerSettings.languageType == 8 ||
                    PrayerSettings.languageType == 9);

            TextView rowTvText = (TextView) convertView.findViewById(R.id.lbltext);
            TextView rowTvIndex = (TextView) convertView.findViewById(R.id.lblayaindex);

            if (rowTvText != null) {
                rowTvText.setGravity((isArabicLanguage ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
                rowTvText.setTextDirection(isArabicLanguage ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }
            if (rowTvIndex != null) {
                rowTvIndex.setGravity(isArabicLanguage ? Gravity.RIGHT : Gravity.LEFT);
                rowTvIndex.setTextDirection(isArabicLanguage ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }
        }

        // Looked up again outside the block above, so searchchildrow must contain lbltext and
        // lblayaindex or the calls below throw NullPointerException.
        TextView rowTvText = (TextView) convertView.findViewById(R.id.lbltext);
        TextView rowTvIndex = (TextView) convertView.findViewById(R.id.lblayaindex);

        // Placeholder text; it is replaced near the end by the highlighted or plain version.
        rowTvText.setText(this.selectedChild.text);

        String sura = this.selectedChild.sura;
        String aya = this.selectedChild.aya;

        // A null or non-numeric sura or aya string throws inside the try and leaves the value at
        // 0, e.g. " 2 " parses to 2 but "" gives 0. The script branches format that 0, while the
        // default branch shows the raw strings.
        int suraCount = 0;
        try {
            suraCount = Integer.parseInt(sura.trim());
        } catch (Exception e) {
        }

        int ayaCount = 0;
        try {
            ayaCount = Integer.parseInt(aya.trim());
        } catch (Exception e) {
        }

        // Languages 1, 8 and 9 build the label aya first, e.g. sura 2 aya 255 gives "[" + aya + "
        // : " + sura + "]" with each number formatted by ReminderUtils. Language 4 and the default
        // keep sura first, so the default gives "[2 : 255]". Every branch passes the label through
        // wrapRtl, including the left-to-right ones.
        if (PrayerSettings.languageType == 1) {
            String suraArabic = ReminderUtils.formatArabicIndic(suraCount);
            String ayaArabic = ReminderUtils.formatArabicIndic(ayaCount);
            String content = "[" + ayaArabic + " : " + suraArabic + "]";
            rowTvIndex.setText(ReminderUtils.wrapRtl(content));
        } else if (PrayerSettings.languageType == 8) {
            String suraUrdu = ReminderUtils.formatNumberInScript(suraCount, PrayerSettings.languageType);
            String ayaUrdu = ReminderUtils.formatNumberInScript(ayaCount, PrayerSettings.languageType);
            String content = "[" + ayaUrdu + " : " + suraUrdu + "]";
            rowTvIndex.setText(ReminderUtils.wrapRtl(content));
        } else if (PrayerSettings.languageType == 9) {
            String suraSindhi = ReminderUtils.formatNumberInScript(suraCount, PrayerSettings.languageType);
            String ayaSindhi = ReminderUtils.formatNumberInScript(ayaCount, PrayerSettings.languageType);
            String content = "[" + ayaSindhi + " : " + suraSindhi + "]";
            rowTvIndex.setText(ReminderUtils.wrapRtl(content));
        } else if (PrayerSettings.languageType == 4) {
            String suraBengali = ReminderUtils.toBengaliDigits(suraCount);
            String ayaBengali = ReminderUtils.toBengaliDigits(ayaCount);
            String content = "[" + suraBengali + " : " + ayaBengali + "]";
            rowTvIndex.setText(ReminderUtils.wrapRtl(content));
        } else {
            String content = "[" + sura + " : " + aya + "]";
            rowTvIndex.setText(ReminderUtils.wrapRtl(content));
        }

        // A null verse becomes empty so the highlighting checks below can call isEmpty and length
        // on it.
        String fullText = this.selectedChild.text;
        if (fullText == null) {
            fullText = "";
        }

        // Highlights are drawn two pixels larger than the current size, e.g. 42.6px rounds to 43
        // and highlights use 45.
        float textSizePx = rowTvText.getTextSize();
        String query = SearchFragment.currentQuery;
        CharSequence displayText;
        // Highlighting runs only for a non-blank query and non-empty verse; otherwise the plain
        // text is shown.
        if (query != null && !query.trim().isEmpty() && !fullText.isEmpty()) {
            // Only the parsed query's flatRequired terms, parsed for the current language, are
            // highlighted.
            ArrayList terms = SearchQuery.parseQuery(PrayerSettings.languageType, query).flatRequired;
            // Matching runs on the normalized text. normalizedText maps each match back because
            // positions in the normalized string need not equal positions in fullText.
            ArabicSearchNormalizer.NormalizedText normalizedText = ArabicSearchNormalizer.normalizeWithMap(fullText);
            String normalized = normalizedText.text;
            if (!normalized.isEmpty()) {
                // Bold, slightly larger black spans over every match of each search term
                SpannableString highlightedText = new SpannableString(fullText);
                int searchFrom = 0;
                // One state spec with an empty state array matches every view state, so highlights
                // stay black whether pressed, focused or idle.
                ColorStateList highlightColor = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.BLACK});
                int highlightSize = Math.round(textSizePx) + 2;
                boolean anyHighlighted = false;
                for (int t = 0; t < terms.size(); t++) {
                    // Each term is normalized the same way as the verse so indexOf compares like
                    // with like. Terms that normalize to empty are skipped; indexOf of "" would
                    // return searchFrom every time, and searchFrom would never advance.
                    String term = ArabicSearchNormalizer.normalize((String) terms.get(t));
                    if (!term.isEmpty()) {
                        while (true) {
                            // Matches do not overlap. For normalized "abcab" and term "ab",
                            // matches come at 0 and 3, searchFrom moves to 2 and then 5, and the
                            // next search returns -1. For "aaa" and "aa", only index 0 matches.
                            int matchIndex = normalized.indexOf(term, searchFrom);
                            if (matchIndex < 0) {
                                break;
                            }
                            // Map the match in the normalized text back onto the original text
                            int spanStart = normalizedText.matchStart(matchIndex);
                            int spanEnd = normalizedText.matchEnd(matchIndex, term.length());
                            // Mapped ranges that are negative, empty or past the end of fullText
                            // are skipped, since setSpan throws on an invalid range.
                            if (spanStart >= 0 && spanEnd > spanStart && spanEnd <= fullText.length()) {
                                highlightedText.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, highlightSize, highlightColor, null),
                                        spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                anyHighlighted = true;
                            }
                            searchFrom = term.length() + matchIndex;
                        }
                    }
                    // Each term searches from the start again, so spans from different terms may
                    // overlap on the same characters.
                    searchFrom = 0;
                }
                // When no range could be mapped, the plain String is shown instead of an unstyled
                // SpannableString.
                if (anyHighlighted) {
                    displayText = highlightedText;
                } else {
                    displayText = fullText;
                }
            } else {
                displayText = fullText;
            }
        } else {
            displayText = fullText;
        }
        rowTvText.setText(displayText);

        convertView.setClickable(true);
        // A new listener is attached on every bind, capturing the final positions, so a recycled
        // row opens the verse it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SearchResultsAdapter adapter = SearchResultsAdapter.this;
                // The child is fetched again from groups at click time rather than taken from
                // selectedChild, which may belong to another row by then.
                adapter.clickedChild = (AyahBookmark) adapter.getChild(groupPosition, childPosition);
                Context ctx = adapter.context;
                Intent intent = new Intent(ctx, QuranSurahDetail.class);
                // Sura and aya are passed as the bookmark's raw strings, playall and tabselect
                // carry fixed values, and searchTableId passes QuranSettings.searchLanguageId.
                intent.putExtra("suraid", adapter.clickedChild.sura);
                intent.putExtra("startaya", adapter.clickedChild.aya);
                intent.putExtra("playall", "0");
                intent.putExtra("tabselect", "surah");
                intent.putExtra("searchTableId", QuranSettings.searchLanguageId);
                ctx.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // The number of matched bookmarks in the sura, which the header also shows as its count.
        return groups.get(groupPosition).bookmarks.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Group ids are their positions in groups.
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AppContext ctx = this.context;
        this.selectedGroup = (VerseTexts) getGroup(groupPosition);

        // A recycled header is reused; otherwise bookmarkheaderrow is inflated without attaching
        // it to parent.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService("layout_inflater");
            convertView = layoutInflater.inflate(R.layout.bookmarkheaderrow, parent, false);
        }

        // Every layout rule below is cleared and added again on each bind, so a recycled header
        // never keeps the side chosen for an earlier language.
        if (convertView != null) {
            if (this.settings != null) {
                PrayerSettings.loadSettings();
            }

            // Languages 1, 8 and 9 are laid out right-to-left
            boolean isArabicLanguage = (PrayerSettings.languageType == 1 ||
                    PrayerSettings.languageType == 8 ||
                    PrayerSettings.languageType == 9);

            android.widget.RelativeLayout bookmarkHeaderContainer = (android.widget.RelativeLayout) convertView.findViewById(R.id.bookmarkHeaderContainer);
            android.widget.RelativeLayout rlGroupArrow = (android.widget.RelativeLayout) convertView.findViewById(R.id.relativeLayout64);
            android.widget.RelativeLayout rlGroupRow = (android.widget.RelativeLayout) convertView.findViewById(R.id.lblcount);
            android.widget.RelativeLayout rlGroupText = (android.widget.RelativeLayout) convertView.findViewById(R.id.relativeLayout119);

            android.widget.TextView tvGroupIndex = (android.widget.TextView) convertView.findViewById(R.id.lblindex);
            android.widget.TextView tvGroupTname = (android.widget.TextView) convertView.findViewById(R.id.lbltname);
            android.widget.TextView tvGroupEname = (android.widget.TextView) convertView.findViewById(R.id.lblename);
            android.widget.ImageView ivGroupUpArrow = (android.widget.ImageView) convertView.findViewById(R.id.imguparrow);

            // The root and containers are forced left-to-right, so the explicit left and right
            // rules below alone decide which side each view sits on.
            convertView.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
            if (bookmarkHeaderContainer != null) bookmarkHeaderContainer.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
            if (rlGroupText != null) rlGroupText.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);

            final float density = ctx.getResources().getDisplayMetrics().density;
            // 10dp in pixels, e.g. density 2.75 gives 27.5, which rounds to 28.
            final int spacing = Math.round(10 * density);

            if (rlGroupArrow != null) {
                android.widget.RelativeLayout.LayoutParams arrowParams = (android.widget.RelativeLayout.LayoutParams) rlGroupArrow.getLayoutParams();
                // Removes the listed rules before adding one, so the arrow is never pinned to both
                // parent edges at once.
                LayoutRules.removeRules(arrowParams, 9, 11, 20, 21);

                // Both margins are zeroed first, so only the edge the arrow is pinned to keeps the
                // spacing.
                arrowParams.leftMargin = 0;
                arrowParams.rightMargin = 0;
                if (isArabicLanguage) {
                    arrowParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
                    arrowParams.leftMargin = spacing;
                } else {
                    arrowParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
                    arrowParams.rightMargin = spacing;
                }
                rlGroupArrow.setLayoutParams(arrowParams);
            }

            if (ivGroupUpArrow != null) {
                // Right-to-left languages mirror the up arrow horizontally; scale 1 restores a
                // recycled view for left-to-right languages.
                ivGroupUpArrow.setScaleX(isArabicLanguage ? -1.0f : 1.0f);
            }

            if (rlGroupRow != null) {
                android.widget.RelativeLayout.LayoutParams rowParams = (android.widget.RelativeLayout.LayoutParams) rlGroupRow.getLayoutParams();
                // The count container sits beside the arrow on its inner side: right of it when
                // the arrow is on the left, left of it otherwise.
                LayoutRules.removeRules(rowParams, 0, 1, 16, 17);

                if (isArabicLanguage) {
                    rowParams.addRule(android.widget.RelativeLayout.RIGHT_OF, R.id.relativeLayout64);
                } else {
                    rowParams.addRule(android.widget.RelativeLayout.LEFT_OF, R.id.relativeLayout64);
                }
                rlGroupRow.setLayoutParams(rowParams);
            }

            if (rlGroupText != null) {
                android.widget.RelativeLayout.LayoutParams textParams = (android.widget.RelativeLayout.LayoutParams) rlGroupText.getLayoutParams();
                // Both rule sets are cleared here because this container gets one parent-alignment
                // rule and one rule placing it beside lblcount.
                LayoutRules.removeRules(textParams, 9, 11, 20, 21);

                LayoutRules.removeRules(textParams, 0, 1, 16, 17);

                if (isArabicLanguage) {
                    textParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
                    textParams.addRule(android.widget.RelativeLayout.RIGHT_OF, R.id.lblcount);
                } else {
                    textParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
                    textParams.addRule(android.widget.RelativeLayout.LEFT_OF, R.id.lblcount);
                }
                rlGroupText.setLayoutParams(textParams);
            }

            if (tvGroupIndex != null) {
                android.widget.RelativeLayout.LayoutParams indexParams = (android.widget.RelativeLayout.LayoutParams) tvGroupIndex.getLayoutParams();
                // The index is pinned to the reading-start edge: right for right-to-left
                // languages, left otherwise.
                LayoutRules.removeRules(indexParams, 9, 11, 20, 21);

                if (isArabicLanguage) {
                    indexParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    indexParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
                }
                tvGroupIndex.setLayoutParams(indexParams);
                tvGroupIndex.setGravity(android.view.Gravity.CENTER);
                tvGroupIndex.setTextDirection(isArabicLanguage ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }

            if (tvGroupTname != null) {
                android.widget.RelativeLayout.LayoutParams tnameParams = (android.widget.RelativeLayout.LayoutParams) tvGroupTname.getLayoutParams();
                // Both name rows are placed next to lblindex on the side toward the middle of the
                // row, with gravity toward the reading start.
                LayoutRules.removeRules(tnameParams, 0, 1, 16, 17);

                if (isArabicLanguage) {
                    tnameParams.addRule(android.widget.RelativeLayout.LEFT_OF, R.id.lblindex);
                    tvGroupTname.setGravity(android.view.Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    tnameParams.addRule(android.widget.RelativeLayout.RIGHT_OF, R.id.lblindex);
                    tvGroupTname.setGravity(android.view.Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                tvGroupTname.setLayoutParams(tnameParams);
                tvGroupTname.setTextDirection(isArabicLanguage ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }

            if (tvGroupEname != null) {
                android.widget.RelativeLayout.LayoutParams enameParams = (android.widget.RelativeLayout.LayoutParams) tvGroupEname.getLayoutParams();
                LayoutRules.removeRules(enameParams, 0, 1, 16, 17);

                if (isArabicLanguage) {
                    enameParams.addRule(android.widget.RelativeLayout.LEFT_OF, R.id.lblindex);
                    tvGroupEname.setGravity(android.view.Gravity.RIGHT);
                } else {
                    enameParams.addRule(android.widget.RelativeLayout.RIGHT_OF, R.id.lblindex);
                    tvGroupEname.setGravity(android.view.Gravity.LEFT);
                }
                tvGroupEname.setLayoutParams(enameParams);
                tvGroupEname.setTextDirection(isArabicLanguage ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            }

            // Layout is requested on each changed container so the new LayoutParams are applied to
            // the reused view.
            if (rlGroupArrow != null) rlGroupArrow.requestLayout();
            if (rlGroupRow != null) rlGroupRow.requestLayout();
            if (rlGroupText != null) rlGroupText.requestLayout();

            convertView.requestLayout();
            convertView.invalidate();
        }

        // These views are used outside the null checks above, so bookmarkheaderrow must contain
        // both arrows and the three text views.
        ImageView ivUp = (ImageView) convertView.findViewById(R.id.imguparrow);
        ImageView ivDown = (ImageView) convertView.findViewById(R.id.imgdownarrow);

        // An expanded group shows imgdownarrow and a collapsed one imguparrow; exactly one is
        // visible at a time.
        if (isExpanded) {
            ivDown.setVisibility(View.VISIBLE);
            ivUp.setVisibility(View.GONE);
        } else {
            ivUp.setVisibility(View.VISIBLE);
            ivDown.setVisibility(View.GONE);
        }

        TextView rowTName = (TextView) convertView.findViewById(R.id.lbltname);
        TextView rowEngName = (TextView) convertView.findViewById(R.id.lblename);
        TextView rowTotalAya = (TextView) convertView.findViewById(R.id.lbltotalaya);
        TextView rowIndex = (TextView) convertView.findViewById(R.id.lblindex);

        // The number shown is the group's own sura index. The count is the number of matched
        // children in this group.
        String groupNumber = this.selectedGroup.indexId;
        int childrenCount = getChildrenCount(groupPosition);

        String urduSurahNo, urduAyaCount;
        if (PrayerSettings.languageType == 1) {
            // For languages 1, 4, 8 and 9, indexId must parse as an integer. Other languages show
            // indexId as stored.
            urduSurahNo = ReminderUtils.formatArabicIndic(Integer.parseInt(groupNumber));
            urduAyaCount = ReminderUtils.formatArabicIndic(childrenCount);
        } else if (PrayerSettings.languageType == 4) {
            urduSurahNo = ReminderUtils.toBengaliDigits(Integer.parseInt(groupNumber));
            urduAyaCount = ReminderUtils.toBengaliDigits(childrenCount);
        } else if (PrayerSettings.languageType == 8) {
            urduSurahNo = ReminderUtils.formatNumberInScript(Integer.parseInt(groupNumber), PrayerSettings.languageType);
            urduAyaCount = ReminderUtils.formatNumberInScript(childrenCount, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            urduSurahNo = ReminderUtils.formatNumberInScript(Integer.parseInt(groupNumber), PrayerSettings.languageType);
            urduAyaCount = ReminderUtils.formatNumberInScript(childrenCount, PrayerSettings.languageType);
        } else {
            urduSurahNo = String.valueOf(groupNumber);
            urduAyaCount = String.valueOf(childrenCount);
        }

        // For example, indexId "2" with 5 matched children shows "2." as the index and passes "5"
        // as the count text.
        rowIndex.setText((urduSurahNo + "."));
        AmountFormatter.setAmountLabel(rowTotalAya, urduAyaCount, new StringBuilder(""));

        // Language 1 shows the name in both rows. Languages 8 and 9 show the name with the Urdu or
        // Farsi meaning. Each other listed code pairs transliteratedName with that language's
        // meaning field. Any code not listed falls through to englishName.
        if (PrayerSettings.languageType == 1) {
            rowEngName.setText(this.selectedGroup.name);
            rowTName.setText(this.selectedGroup.name);
        } else if (PrayerSettings.languageType == 2) {
            rowEngName.setText(this.selectedGroup.malayMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 4) {
            rowEngName.setText(this.selectedGroup.banglaMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 3) {
            rowEngName.setText(this.selectedGroup.indonesianMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 5) {
            rowEngName.setText(this.selectedGroup.turkishMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 6) {
            rowEngName.setText(this.selectedGroup.frenchMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 10) {
            rowEngName.setText(this.selectedGroup.germanMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 11) {
            rowEngName.setText(this.selectedGroup.italianMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 12) {
            rowEngName.setText(this.selectedGroup.spanishMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 13) {
            rowEngName.setText(this.selectedGroup.portugueseMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 14) {
            rowEngName.setText(this.selectedGroup.dutchMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 15) {
            rowEngName.setText(this.selectedGroup.azerbaijaniMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 16) {
            rowEngName.setText(this.selectedGroup.bosnianMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 24) {
            rowEngName.setText(this.selectedGroup.romanianMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 25) {
            rowEngName.setText(this.selectedGroup.polishMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 26) {
            rowEngName.setText(this.selectedGroup.hindiMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 27) {
            rowEngName.setText(this.selectedGroup.malayalamMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 28) {
            rowEngName.setText(this.selectedGroup.hausaMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 29) {
            rowEngName.setText(this.selectedGroup.swahiliMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 30) {
            rowEngName.setText(this.selectedGroup.tamilMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 31) {
            rowEngName.setText(this.selectedGroup.teluguMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 32) {
            rowEngName.setText(this.selectedGroup.kannadaMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 17) {
            rowEngName.setText(this.selectedGroup.uzbekMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 18) {
            rowEngName.setText(this.selectedGroup.ukrainianMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 19) {
            rowEngName.setText(this.selectedGroup.japaneseMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 20) {
            rowEngName.setText(this.selectedGroup.koreanMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 21) {
            rowEngName.setText(this.selectedGroup.thaiMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 22) {
            rowEngName.setText(this.selectedGroup.filipinoMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 23) {
            rowEngName.setText(this.selectedGroup.chineseMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 7) {
            rowEngName.setText(this.selectedGroup.russianMeaning);
            rowTName.setText(this.selectedGroup.transliteratedName);
        } else if (PrayerSettings.languageType == 8) {
            rowEngName.setText(this.selectedGroup.urduMeaning);
            rowTName.setText(this.selectedGroup.name);
        } else if (PrayerSettings.languageType == 9) {
            rowEngName.setText(this.selectedGroup.farsiMeaning);
            rowTName.setText(this.selectedGroup.name);
        } else {
            rowEngName.setText(this.selectedGroup.englishName);
            rowTName.setText(this.selectedGroup.transliteratedName);
        }

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // The ids reported here come from getGroupId and getChildId, which return positions.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Each child counts as selectable; a tap is handled by the row's own click listener set in
        // getChildView.
        return true;
    }
}
