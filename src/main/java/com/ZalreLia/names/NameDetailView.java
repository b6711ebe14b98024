/*
 * Builds the detail page for the name at selectedIndex inside a scroll view, stacking every
 * section into the one vertical contentLayout made by the constructor. A caller sets selectedIndex
 * and then calls populate(), which clears and rebuilds the hero image, name, action row and
 * meaning card, then creates versesContainer and fills it through renderVerses(). Verse data
 * arrives separately through setVerses(), which may run before or after populate(): the bundle is
 * kept in verses, and the Quran card is redrawn only once versesContainer exists. The getters read
 * the same selectedIndex and verses state, so they reflect whatever was last set.
 */
package com.ZalreLia.names;

import app.analytics.ActionClickListener2;
import app.handlers.OptionClickListener;
import app.names.ui.FavoriteStore;
import app.names.ui.ImageLoader;
import app.names.ui.LearnStore;
import app.names.ui.UiHelper;
import app.quran.ui.ClickActionListener2;
import app.quran.ui.QuranTextLoader;
import app.scheduling.LocaleUtils;

import dramerex.ListTailAndLog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener3;
import com.PriteDex.CalMethodListener;
import com.PriteDex.ActionDispatchListener;
import com.Melletix.v2.DailyContent;

/**
 * Scrollable detail page for one name: calligraphy hero, the name itself,
 * action buttons, a meaning card and a card with the Quran verses for the name.
 */
public final class NameDetailView extends ScrollView {
    /**
     * Single vertical child of this ScrollView; populate() empties and refills it, and
     * setBottomPad() changes only its bottom padding.
     */
    public final LinearLayout contentLayout;
    /**
     * Final, so each view stays tied to the listener passed at construction for its whole
     * lifetime.
     */
    public final NameDetailListener listener;
    /**
     * Starts at -1 and is read by populate() and the getters, so assign it before calling them.
     */
    public int selectedIndex = -1;
    /**
     * Verse data for the Quran card; null means it has not arrived yet, and renderVerses() then
     * draws an 80dp blank placeholder instead of verses.
     */
    public VerseTextLoader.VerseBundle verses;

    // Icon of the favourite action button.
    public ImageView favouriteIcon;

    // Card that displays the verses; rebuilt by renderVerses().
    public LinearLayout versesContainer;

    public NameDetailView(Context context, NameDetailListener listener) {
        super(context);
        this.listener = listener;
        // Stretches the content to at least the viewport height even when the page is short.
        setFillViewport(true);
        setBackgroundColor(UiHelper.backgroundColor);
        // Lets scrolled content draw into this view's padding area instead of being cut off at its
        // edge.
        setClipToPadding(false);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The 24dp bottom padding is the base that setBottomPad() adds its inset to, so the two
        // values must stay in step.
        contentLayout.setPadding(UiHelper.dp(15, context), UiHelper.dp(10, context), UiHelper.dp(15, context), UiHelper.dp(24, context));

        addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shared card style with corner radius 20, stroke width 1 and 15dp by 12.5dp inner padding;
     * the meaning card and the Quran card both use it.
     */
    public static LinearLayout createCard(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setBackground(UiHelper.roundedStroke(UiHelper.colorSurface, 20, UiHelper.strokeColor, 1, context));
        l.setPadding(UiHelper.dp(15, context), UiHelper.dp(12.5f, context), UiHelper.dp(15, context), UiHelper.dp(12.5f, context));
        return l;
    }

    /**
     * Caption row for a card header; iconRes 0 means no icon, which the meaning card uses, while
     * the Quran card passes a book icon.
     */
    public static LinearLayout createLabelRow(int iconRes, Context context, String text) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setGravity(Gravity.CENTER_VERTICAL);

        if (iconRes != 0) {
            ImageView img = new ImageView(context);
            img.setImageResource(iconRes);
            img.setColorFilter(UiHelper.colorTextMuted, PorterDuff.Mode.SRC_IN);
            LinearLayout.LayoutParams i = new LinearLayout.LayoutParams(UiHelper.dp(16, context), UiHelper.dp(16, context));
            i.setMarginEnd(UiHelper.dp(7, context));
            l.addView(img, i);
        }

        // Uppercases with the locale from LocaleUtils, so case rules follow that locale.
        TextView upper = UiHelper.makeText(context, text.toUpperCase(LocaleUtils.getLocale()), 13.0f, UiHelper.colorTextMuted, true);
        UiHelper.fitTextSize(upper, 13.0f);
        upper.setLetterSpacing(UiHelper.isRtl() ? 0 : 0.08f);
        l.addView(upper);
        return l;
    }

    /**
     * Builds a tile with the icon at child 0 and the label at child 1; populate() relies on that
     * order when it casts getChildAt(0) and getChildAt(1), so reordering the children breaks those
     * casts.
     */
    public static LinearLayout createActionButton(int iconRes, int color, Context context, String label) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setGravity(Gravity.CENTER);
        l.setBackground(UiHelper.ripple(UiHelper.roundedStroke(UiHelper.colorSurface, 15, UiHelper.strokeColor, 1, context)));
        l.setPadding(UiHelper.dp(4, context), UiHelper.dp(10, context), UiHelper.dp(4, context), UiHelper.dp(9, context));
        // Keeps each tile at least 64dp tall, even when the label fits on one line.
        l.setMinimumHeight(UiHelper.dp(64, context));

        ImageView img = new ImageView(context);
        img.setImageResource(iconRes);
        img.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        l.addView(img, new LinearLayout.LayoutParams(UiHelper.dp(22, context), UiHelper.dp(22, context)));

        TextView labelView = UiHelper.makeText(context, label, 12.0f, UiHelper.textPrimaryColor, true);
        UiHelper.fitTextSize(labelView, 12.0f);
        labelView.setGravity(Gravity.CENTER);
        labelView.setMaxLines(2);
        LinearLayout.LayoutParams txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txt.topMargin = UiHelper.dp(5, context);
        l.addView(labelView, txt);

        return l;
    }

    /**
     * Each call removes all previous children first, so repeated calls replace the page instead of
     * stacking sections; text scales use key 0 for the name and key 1 for the meaning, while
     * renderVerses() reads key 2.
     */
    public final void populate() {
        Context context = getContext();
        contentLayout.removeAllViews();
        NamesStore.NameEntry entry = NamesStore.getNameAt(context, selectedIndex);
        // If no entry can be read, the page is left blank and nothing after this point runs,
        // including renderVerses().
        if (entry == null) return;
        float arabicScale = FavoriteStore.getTextScale(context, 0);
        float meaningScale = FavoriteStore.getTextScale(context, 1);

        // Hero: calligraphy image on a radial glow.
        FrameLayout arc = new FrameLayout(context);
        // Radial glow fading from highlightColor into the page background, drawn within rounded
        // corners.
        GradientDrawable glow = new GradientDrawable();
        glow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        glow.setColors(new int[]{UiHelper.highlightColor, UiHelper.backgroundColor});
        glow.setGradientRadius(UiHelper.dp(130, context));
        glow.setCornerRadius(UiHelper.dp(22, context));
        arc.setBackground(glow);
        ImageView calligraphy = new ImageView(context);
        calligraphy.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A null bitmap leaves the image empty, but the hero frame and its glow are still added,
        // so the layout keeps its height.
        Bitmap bitmap = ImageLoader.load(context, entry.number);
        if (bitmap != null) {
            calligraphy.setImageBitmap(bitmap);
        }
        UiHelper.tintNameImage(calligraphy);
        calligraphy.setContentDescription(entry.name);
        // The 212x127dp image sits centred in a 232x137dp frame, leaving a band of (232-212)/2 =
        // 10dp on each side and (137-127)/2 = 5dp above and below for the glow.
        arc.addView(calligraphy, new FrameLayout.LayoutParams(UiHelper.dp(212, context), UiHelper.dp(127, context), Gravity.CENTER));
        LinearLayout.LayoutParams arcParams = new LinearLayout.LayoutParams(UiHelper.dp(232, context), UiHelper.dp(137, context));
        arcParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(arc, arcParams);

        // Name size is 30 times the scale for key 0; for example, a stored scale of 1.2 gives
        // 36.0f.
        TextView nameTextView = UiHelper.makeText(context, entry.getLabel(), arabicScale * 30.0f, UiHelper.textPrimaryColor, true);
        nameTextView.setTypeface(UiHelper.getAppFont(context), Typeface.BOLD);
        nameTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams pos = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pos.topMargin = UiHelper.dp(2, context);
        contentLayout.addView(nameTextView, pos);

        // Action buttons: favourite, lansalor, share card, "I know".
        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // Favourite and learned flags are read fresh on every populate(), so icon, colour and the
        // known tile's accent outline show the stored state at build time.
        boolean favourite = FavoriteStore.isFavorite(context, selectedIndex);
        boolean known = LearnStore.loadLearnState(context, selectedIndex).learned;
        LinearLayout favouriteButton = createActionButton(favourite ? R.drawable.ic_names_starf : R.drawable.ic_names_star,
                favourite ? UiHelper.highlightColor : UiHelper.colorTextMuted, context, context.getString(R.string.names_favourite));
        View lansalorButton = createActionButton(R.drawable.ic_names_beads, UiHelper.colorTextMuted, context, context.getString(R.string.lansalor));
        View shareButton = createActionButton(R.drawable.ic_names_cards, UiHelper.colorTextMuted, context, context.getString(R.string.names_share_card));
        LinearLayout knownButton = createActionButton(R.drawable.ic_names_check, known ? UiHelper.accentColor : UiHelper.colorTextMuted,
                context, context.getString(R.string.names_i_know));
        // Kept in a field so the star icon can be reached after populate() returns; this relies on
        // createActionButton putting the icon first.
        favouriteIcon = (ImageView) favouriteButton.getChildAt(0);
        TextView favouriteLabel = (TextView) favouriteButton.getChildAt(1);
        ImageView knownIcon = (ImageView) knownButton.getChildAt(0);
        if (known) {
            // Learned state also replaces the known tile's background with an accent-filled
            // outline whose stroke is 1.5 instead of 1.
            knownButton.setBackground(UiHelper.ripple(UiHelper.roundedStroke(UiHelper.accentSoftColor, 15, UiHelper.accentColor, 1.5f, context)));
        }
        // Each tile gets its own listener object, built with this view and an integer code; the
        // favourite and share tiles both pass 13, but to different listener classes.
        favouriteButton.setOnClickListener(new ActionClickListener3(this, 13));
        lansalorButton.setOnClickListener(new ClickActionListener2(this, 14));
        shareButton.setOnClickListener(new CalMethodListener(this, 13));
        knownButton.setOnClickListener(new ActionDispatchListener(this, context, 2));
        for (View button : new View[]{favouriteButton, lansalorButton, shareButton, knownButton}) {
            // Zero width with weight 1 splits the row into four equal columns whatever the label
            // lengths; 3dp side margins leave 6dp between neighbouring tiles.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            buttonParams.leftMargin = UiHelper.dp(3, context);
            buttonParams.rightMargin = UiHelper.dp(3, context);
            actions.addView(button, buttonParams);
        }
        LinearLayout.LayoutParams actionsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionsParams.topMargin = UiHelper.dp(12.0f, context);
        contentLayout.addView(actions, actionsParams);

        LinearLayout meaningCard = createCard(context);
        meaningCard.addView(createLabelRow(0, context, context.getString(R.string.Meaning)));
        // Meaning size is 15 times the scale for key 1; for example, a scale of 1.0 gives 15.0f.
        TextView meaningText = UiHelper.makeText(context, entry.meaning, meaningScale * 15.0f, UiHelper.textPrimaryColor, false);
        meaningText.setLineSpacing(0.0f, 1.3f);
        LinearLayout.LayoutParams meaningParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        meaningParams.topMargin = UiHelper.dp(6, context);
        meaningCard.addView(meaningText, meaningParams);
        LinearLayout.LayoutParams additionalInfoCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        additionalInfoCard.topMargin = UiHelper.dp(12.0f, context);
        contentLayout.addView(meaningCard, additionalInfoCard);

        // Quranic card shows quran references. Content is populated by renderVerses().
        versesContainer = createCard(context);
        LinearLayout.LayoutParams quranicInfoCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        quranicInfoCard.topMargin = UiHelper.dp(12.0f, context);
        contentLayout.addView(versesContainer, quranicInfoCard);
        // Drawn at once, so the card shows either the loaded verses or the loading placeholder as
        // soon as populate() finishes.
        renderVerses();
    }

    /**
     * Clears and redraws only the Quran card; it needs versesContainer from populate(), which
     * setVerses() checks before calling but a direct call does not.
     */
    public final void renderVerses() {
        Context context = getContext();

        // Removing first makes each call replace the card's content instead of appending to it.
        versesContainer.removeAllViews();

        // Header row of the Quran card
        versesContainer.addView(createLabelRow(R.drawable.ic_names_book, context, context.getString(R.string.names_in_quran)));

        // Null verses mean the data has not arrived; an empty 80dp view reserves room for the card
        // until setVerses() supplies a bundle.
        if (verses == null) {
            View loading = new View(context);
            versesContainer.addView(loading, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.dp(80, context)));
            return;
        }

        float verseArabicScale = FavoriteStore.getTextScale(context, 2);
        // Verse size is 24 times the scale for key 2; for example, a scale of 1.25 gives 30sp.
        float sizeAr = 24.0f * verseArabicScale;

        // In-page translation picker at top of the card
        if (!verses.verses.isEmpty()) {
            String pickerText;
            // Picker text has three cases: state 2 shows the add-translation string, an empty
            // label shows a plain caption with a down triangle, and otherwise the label is wrapped
            // in Unicode isolate marks so its text direction does not reorder the surrounding
            // caption.
            if (verses.state == 2) {
                pickerText = context.getString(R.string.quran_add_translation);
            } else if (verses.translationLabel.isEmpty()) {
                pickerText = context.getString(R.string.translation) + "  \u25be";
            } else {
                pickerText = ListTailAndLog.append(new StringBuilder().append(context.getString(R.string.translation)).append(": \u2068"),
                        verses.translationLabel, "\u2069  \u25be");
            }
            TextView picker = UiHelper.makeText(context, pickerText, 13.0f, UiHelper.colorTextMuted, true);
            UiHelper.fitTextSize(picker, 13.0f);
            // One line with an end ellipsis, so a long translation label cannot make the picker
            // taller.
            picker.setMaxLines(1);
            picker.setEllipsize(TextUtils.TruncateAt.END);
            picker.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            picker.setMinHeight(UiHelper.dp(40, context));
            picker.setPadding(0, 0, 0, 0);
            TypedValue ripple = new TypedValue();
            // Resolves the theme's selectable background so the picker shows the platform's press
            // feedback.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
            picker.setBackgroundResource(ripple.resourceId);
            picker.setOnClickListener(new ActionClickListener2(3, this, context));
            versesContainer.addView(picker);
        }

        // With no verses, the bundle's description is shown instead, and the method returns before
        // the reference row, which reads verses.get(0).
        if (verses.verses.isEmpty()) {
            TextView fallback = UiHelper.makeText(context, verses.description, verseArabicScale * 14.0f, UiHelper.textSecondaryColor, false);
            fallback.setLineSpacing(0.0f, 1.4f);
            LinearLayout.LayoutParams fallbackParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fallbackParams.topMargin = UiHelper.dp(8, context);
            versesContainer.addView(fallback, fallbackParams);
            return;
        }

        // The font type stays 2 only if reading preferences throws; a missing key yields 3.
        int pfSel = 2;
        try {
            SharedPreferences fontPrefs = context.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
            context.getResources().getString(R.string.fonttype_me_quran);
            context.getResources().getString(R.string.fonttype_indo_pak);
            context.getResources().getString(R.string.fonttype_uthmani);
            pfSel = fontPrefs.getInt("font_type", 3);
        } catch (Throwable ignored) { }
        // Type 1 turns on translation-last mode, where a non-empty translationText replaces the
        // Arabic line.
        boolean translationLastMode = pfSel == 1;
        Typeface custom = DailyContent.loadFontTypeface(context);

        // Render all returned verses.
        boolean first = true;
        for (VerseTextLoader.Verse verse : verses.verses) {
            // A divider goes only between rows, so n verses get n-1 dividers; its height is kept
            // at no less than 1px.
            if (!first) {
                View divider = new View(context);
                divider.setBackgroundColor(UiHelper.strokeColor);
                versesContainer.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, UiHelper.dp(1, context))));
            }
            first = false;

            // Compact row: small circular aya badge + vertical column (Arabic
            // verse text, note).
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, UiHelper.dp(10, context), 0, UiHelper.dp(10, context));

            // Aya number in local digits inside a 27dp ring with a 1.5dp accent stroke, kept at no
            // less than 1px on low-density screens.
            TextView ayaLabel = UiHelper.makeText(context, UiHelper.toLocalDigits(verse.aya), 12.5f, UiHelper.colorTextMuted, true);
            UiHelper.fitTextSize(ayaLabel, 12.5f);
            ayaLabel.setGravity(Gravity.CENTER);
            android.graphics.drawable.GradientDrawable ringDrawable = new OvalGradientDrawable();
            ringDrawable.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            ringDrawable.setStroke(Math.max(1, UiHelper.dp(1.5f, context)), UiHelper.accentColor);
            ayaLabel.setBackground(ringDrawable);
            ayaLabel.setIncludeFontPadding(false);
            LinearLayout.LayoutParams badge = new LinearLayout.LayoutParams(UiHelper.dp(27, context), UiHelper.dp(27, context));
            badge.topMargin = UiHelper.dp(4, context);
            row.addView(ayaLabel, badge);

            LinearLayout col = new LinearLayout(context);
            col.setOrientation(LinearLayout.VERTICAL);

            TextView arabicText = new TextView(context);
            arabicText.setTypeface(custom);
            arabicText.setTextColor(UiHelper.textPrimaryColor);
            // The verse size is in sp, so it follows the user's font scale.
            arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeAr);
            arabicText.setLineSpacing(0.0f, 1.5f);
            // Forces right-to-left direction and right gravity, so the Arabic line stays
            // right-aligned even in left-to-right locales.
            arabicText.setTextDirection(View.TEXT_DIRECTION_RTL);
            arabicText.setGravity(Gravity.RIGHT);
            // In translation-last mode a non-empty translationText is shown here after
            // insertJoiningMarks; when it is empty, the code falls back to verse text with mode 3
            // instead of 1.
            if (translationLastMode && !verse.translationText.isEmpty()) {
                arabicText.setText(QuranTextLoader.insertJoiningMarks(verse.translationText));
            } else {
                int pfMode = translationLastMode ? 3 : pfSel;
                arabicText.setText(QuranTextLoader.getVerseText(context, pfMode, String.valueOf(verse.sura), String.valueOf(verse.aya), verse.arabicText));
            }
            col.addView(arabicText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The note line appears only for a non-empty verseText, sized at 14 times the same
            // verse scale.
            if (!verse.verseText.isEmpty()) {
                TextView note = UiHelper.makeText(context, verse.verseText, 14.0f * verseArabicScale, UiHelper.textSecondaryColor, false);
                note.setLineSpacing(0.0f, 1.35f);
                LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                noteParams.topMargin = UiHelper.dp(4, context);
                col.addView(note, noteParams);
            }

            // Zero width with weight 1 lets the column take all the width left after the 27dp
            // badge and its 10dp margin.
            LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            colParams.setMarginStart(UiHelper.dp(10, context));
            row.addView(col, colParams);

            com.google.android.recaptcha.internal.d_2.b(-1, -2, versesContainer, row);
        }

        // Quran reference row
        LinearLayout refRow = new LinearLayout(context);
        refRow.setOrientation(LinearLayout.HORIZONTAL);
        refRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView refView = UiHelper.makeText(context, verses.reference, 13.0f, UiHelper.colorTextMuted, true);
        UiHelper.fitTextSize(refView, 13.0f);
        refView.setBackground(UiHelper.rounded(UiHelper.highlightColor, 20, context));
        refView.setPadding(UiHelper.dp(10, context), UiHelper.dp(4, context), UiHelper.dp(10, context), UiHelper.dp(4, context));
        refView.setMaxLines(2);
        // Zero width with weight 1 lets the reference shrink and wrap to two lines while the open
        // button keeps its natural width.
        WeightedLayoutParams textParam = new WeightedLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        textParam.setMarginEnd(UiHelper.dp(8, context));
        refRow.addView(refView, textParam);

        // The arrow follows layout direction: a left-pointing chevron in RTL layouts, a
        // right-pointing one otherwise.
        TextView openBtn = UiHelper.makeText(context, context.getString(R.string.names_open_quran) + (UiHelper.isRtl() ? "  ‹" : "  ›"), 14.0f, UiHelper.colorTextMuted, true);
        UiHelper.fitTextSize(openBtn, 14.0f);
        openBtn.setGravity(Gravity.CENTER);
        openBtn.setMinHeight(UiHelper.dp(44, context));
        openBtn.setPadding(UiHelper.dp(6, context), 0, UiHelper.dp(6, context), 0);
        openBtn.setBackground(UiHelper.ripple(UiHelper.rounded(0, 10, context)));
        // Index 0 exists here because an empty list returned earlier; the open button targets only
        // the first verse.
        VerseTextLoader.Verse firstVerse = verses.verses.get(0);
        openBtn.setOnClickListener(new OptionClickListener(7, this, firstVerse));
        refRow.addView(openBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams refParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        refParams.topMargin = UiHelper.dp(6, context);
        versesContainer.addView(refRow, refParams);
    }

    /**
     * Returns the first verse's raw arabicText, or an empty string while verses are null or empty,
     * not the font-mode text drawn in the card.
     */
    public final String getVerseText() {
        return (verses != null && !verses.verses.isEmpty()) ? verses.verses.get(0).arabicText : "";
    }

    /**
     * Same rules as getVerseText(), but returns the first verse's note text.
     */
    public final String getVerseNote() {
        return (verses != null && !verses.verses.isEmpty()) ? verses.verses.get(0).verseText : "";
    }

    /** The shown name, or "" when none can be read. */
    public final String getTitle() {
        NamesStore.NameEntry entry = NamesStore.getNameAt(getContext(), selectedIndex);
        return entry == null ? "" : entry.name;
    }

    /** The shown name's meaning, or "" when none can be read. */
    public final String getText() {
        NamesStore.NameEntry entry = NamesStore.getNameAt(getContext(), selectedIndex);
        return entry == null ? "" : entry.meaning;
    }

    // Extends the content's bottom padding by the given inset.
    public void setBottomPad(int bottomPad) {
        // Recomputes from the 24dp base instead of adding to the current padding, so repeated
        // calls do not accumulate; for example, an inset of 48px gives 24dp in pixels plus 48.
        contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(), UiHelper.dp(24.0f, getContext()) + bottomPad);
    }

    // Stores the loaded verses and re-renders the Quran card once it exists.
    public void setVerses(VerseTextLoader.VerseBundle bundle) {
        this.verses = bundle;
        // Before populate() the card does not exist yet; the bundle is kept and drawn when
        // populate() calls renderVerses().
        if (versesContainer != null) {
            renderVerses();
        }
    }

    /**
     * Callbacks for page events; only onRefresh has a default body, so an implementer must supply
     * the other five methods.
     */
    public interface NameDetailListener {
        void onFavouriteChanged(int index);
        void onKnownChanged(int index, boolean known);
        void onShareClicked(int index);
        void onLansalorClicked(int index);
        default void onRefresh() { }

        void onVerseSelected(int index, int verse);
    }
}
