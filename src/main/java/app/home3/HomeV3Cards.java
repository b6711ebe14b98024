package app.home3;

import app.names.NameRecord;
import app.quran.ui.ClickActionListener2;
import app.quran.ui.HighlightDataUtils;
import app.quran.ui.KhatamPlan;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DispatchClickListener;
import com.PriteDex.NightThemeUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding helpers that restyle the home cards for the v3 look.
 */
public final class HomeV3Cards {

    /**
     * v3: restyle the Briviren banner (label, title, subtitle, action pill and icon)
     * while it is visible.
     */
    public static void bindBrivirenRow(View row) {
        // A Throwable from any lookup or colour call is logged under "brivirenRow" and not rethrown,
        // so a failed restyle leaves the row as it was.
        try {
            View card = row.findViewById(R.id.llAhCard);
            // A missing or hidden card is left untouched, and none of the labels, pill or icon are
            // restyled.
            if (card == null || card.getVisibility() != View.VISIBLE) return;
            Resources res = row.getResources();

            // Drop the card's own background and its night-skip tag.
            card.setBackground(null);
            card.setTag(R.id.home_night_skip, null);

            TextView lbl = row.findViewById(R.id.lblAhLabel);
            TextView title = row.findViewById(R.id.lblAhTitle);
            TextView sub = row.findViewById(R.id.lblAhSub);
            TextView btn = row.findViewById(R.id.lblAhButton);
            ImageView icon = row.findViewById(R.id.imgAhIcon);
            // The done state is read from the pill's label colour, so it must be read before the
            // label is set to white below. Without a button, done is false.
            boolean done = btn != null && btn.getCurrentTextColor() != Color.WHITE;

            // Category label for the active period, in the title colour.
            if (lbl != null) {
                String cat = com.Selteria.briviren.BrivirenText.getActivePeriod(row.getContext());
                // With no active period, the label keeps whatever text it already has.
                if (cat != null) {
                    lbl.setText(com.Selteria.briviren.BrivirenScreen.getCategoryTitle(row.getContext(), cat));
                }
                lbl.setLetterSpacing(0);
                lbl.setTextColor(NightThemeUtils.nightMode ? 0xFFE0E0E0 : res.getColor(R.color.home_v3_title));
            }
            // Green title — hidden without a button, while empty or while not started.
            if (title != null) {
                CharSequence t = title.getText();
                // The title is hidden when there is no button, when its text is empty, or when it
                // equals the not-started string.
                boolean notStarted = btn == null || t == null || t.length() == 0
                        || t.toString().equals(row.getContext().getString(R.string.dv2_not_started));
                title.setVisibility(notStarted ? View.GONE : View.VISIBLE);
                title.setTextColor(res.getColor(R.color.home_v3_green_text));
            }
            // Subtitle.
            if (sub != null) sub.setTextColor(res.getColor(R.color.home_v3_sub));
            // Action pill: solid green with a white label.
            if (btn != null) {
                btn.setBackgroundResource(R.drawable.hv3_pill_green);
                btn.setTextColor(Color.WHITE);
            }
            // Icon: gold when idle, green when complete.
            if (icon != null) {
                int iconTint;
                if (!done) {
                    iconTint = res.getColor(R.color.home_v3_gold);
                } else {
                    // In night mode a fixed colour literal replaces the resource colour for the
                    // completed icon.
                    iconTint = NightThemeUtils.nightMode
                            ? 0xFF6FD39A : res.getColor(R.color.home_v3_green_text);
                }
                icon.setColorFilter(iconTint);
            }
        } catch (Throwable t) {
            android.util.Log.e("HomeV3Cards", "brivirenRow", t);
        }
    }

    /**
     * v3: style the event chip as a pill (solid green when its text is white, soft
     * chip otherwise), hide lblEventPlace and show lblEventCalendar in green. The
     * row switches to vertical when its content doesn't fit side by side.
     */
    public static void bindEventChip(View card) {
        TextView chip = card.findViewById(R.id.lblEventChip);
        if (chip != null) {
            // The featured state is read from the chip's current text colour before it is
            // overwritten. A featured chip stays white and a plain one turns green, so binding
            // again gives the same result.
            boolean featured = chip.getCurrentTextColor() == Color.WHITE;
            chip.setBackgroundResource(
                    featured ? R.drawable.hv3_pill_green : R.drawable.hv3_chip_soft);
            chip.setTextColor(
                    featured ? Color.WHITE : card.getResources().getColor(R.color.home_v3_green_text));
        }
        // Only the category and date show on home, not the place.
        View place = card.findViewById(R.id.lblEventPlace);
        if (place != null) place.setVisibility(View.GONE);
        TextView cal = card.findViewById(R.id.lblEventCalendar);
        if (cal != null) {
            cal.setVisibility(View.VISIBLE);
            // Date text in green.
            int greenText = NightThemeUtils.nightMode
                    ? 0xFF6FD39A
                    : card.getResources().getColor(R.color.home_v3_green_text);
            cal.setTextColor(greenText);
            // Let the parent row switch to vertical when the pills and the date
            // don't fit; removing first keeps a single listener attached.
            if (cal.getParent() instanceof LinearLayout) {
                LinearLayout pillRow = (LinearLayout) cal.getParent();
                // The listener is one shared static instance, so removing it first matches the
                // earlier registration and prevents duplicates when the card is rebound.
                pillRow.removeOnLayoutChangeListener(chipOrientationListener);
                pillRow.addOnLayoutChangeListener(chipOrientationListener);
            }
        }
    }

    public static final View.OnLayoutChangeListener chipOrientationListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b,
                                           int oldL, int oldT, int oldR, int oldB) {
                    LinearLayout pillRow = (LinearLayout) v;
                    View firstChild = pillRow.getChildAt(0);
                    TextView calendarView = pillRow.findViewById(R.id.lblEventCalendar);
                    if (firstChild == null || calendarView == null) return;
                    // The date's space is its text width plus its horizontal padding. This is
                    // measured from the paint, because the date view's own width depends on the
                    // current orientation.
                    float calendarReserve =
                            calendarView.getPaint().measureText(calendarView.getText().toString())
                                    + calendarView.getPaddingLeft()
                                    + calendarView.getPaddingRight();
                    int rowAvail = (r - l) - pillRow.getPaddingLeft() - pillRow.getPaddingRight();
                    // If the first child can't fit alongside the calendar, switch the
                    // row from horizontal to vertical.
                    int want = (firstChild.getMeasuredWidth() + calendarReserve > rowAvail)
                            ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
                    // Posting only when the orientation actually differs stops each flip from
                    // triggering another layout pass and another post.
                    if (pillRow.getOrientation() != want) {
                        // post() to defer the orientation flip until after the
                        // current layout pass.
                        pillRow.post(new OrientationSetter(pillRow, want));
                    }
                }
            };

    /**
     * v3: Khatam card. When today's reading is done, show the done subtitle and the
     * tick instead of the body. Otherwise show the description once the khatam is
     * complete, or the finish and day labels while it runs.
     */
    public static void bindKhatamCard(View card, Context context) {
        if (card.findViewById(R.id.hv3Khatam) == null) return;
        Context ctx = card.getContext();
        boolean allDone = KhatamPlan.isComplete(ctx);
        // A finished khatam overrides today's state, so done is never true once the whole plan is
        // complete.
        boolean done = !allDone && KhatamPlan.isDoneToday(ctx);

        TextView subTitle = card.findViewById(R.id.lblSubTitle);
        TextView pillLbl = card.findViewById(R.id.lblKhatamFinish);
        TextView doneBtn = card.findViewById(R.id.lblKhatamUndo);
        TextView lblKStop = card.findViewById(R.id.btnKhatamRead);
        TextView btnDone = card.findViewById(R.id.btnKhatamDone);
        View lblDesc = card.findViewById(R.id.lblDescription);
        View hv3KhatamGo = card.findViewById(R.id.hv3KhatamGo);

        // Tint the icon-box icon.
        android.widget.ImageView box = card.findViewById(R.id.imgViewBoxIcon);
        Resources res = ctx.getResources();
        HomeV3Flags.applyIconTint(box);

        android.widget.ProgressBar bar = card.findViewById(R.id.pbKhatam);
        if (bar != null) {
            // The current level is kept across the drawable swap and set again so the new drawable
            // shows the same progress.
            int p = bar.getProgress();
            bar.setProgressDrawable(ctx.getDrawable(
                    NightThemeUtils.nightMode
                            ? R.drawable.hv3_progress_night
                            : R.drawable.hv3_progress));
            bar.setProgress(p);
        }

        // These views are used without null checks. They must exist whenever hv3Khatam is present.
        card.findViewById(R.id.hv3KhatamBody).setVisibility(done ? View.GONE : View.VISIBLE);
        card.findViewById(R.id.hv3KhatamTick).setVisibility(done ? View.VISIBLE : View.GONE);
        card.findViewById(R.id.imgViewBoxIcon).setVisibility(done ? View.GONE : View.VISIBLE);
        card.findViewById(R.id.rlKhatamStop).setVisibility(done ? View.GONE : View.VISIBLE);
        hv3KhatamGo.setVisibility(done ? View.GONE : View.VISIBLE);
        // Undo shows only when today is done and can still be undone.
        doneBtn.setVisibility(done && KhatamPlan.canUndo(ctx) ? View.VISIBLE : View.GONE);

        if (done) {
            // Display strings come from the context argument, while plan state and resources come
            // from the card's own context.
            subTitle.setText(context.getString(R.string.khatam_today_done));
            subTitle.setTextColor(res.getColor(R.color.home_v3_green_text));
        } else {
            subTitle.setTextColor(res.getColor(R.color.home_v3_sub));
            if (allDone) {
                // Khatam complete: show the description.
                lblDesc.setVisibility(View.VISIBLE);
                subTitle.setText("");
                pillLbl.setVisibility(View.GONE);
                // The click listener is replaced on every bind, so it always matches the current
                // plan state.
                hv3KhatamGo.setOnClickListener(new DispatchClickListener(btnDone, 9));
            } else {
                // The description is replaced by the finish label and the day pill.
                lblDesc.setVisibility(View.GONE);
                subTitle.setText(KhatamPlan.getFinishLabel(context, ctx));
                pillLbl.setVisibility(View.VISIBLE);
                pillLbl.setText(KhatamPlan.getDayLabel(context, ctx));
                pillLbl.setTextColor(res.getColor(R.color.home_v3_sub));
                btnDone.setText(context.getString(R.string.khatam_done) + " \u2713");
                hv3KhatamGo.setOnClickListener(new ClickActionListener2(lblKStop, 8));
            }
        }
    }

    /**
     * 99 Names icon for the selected app language: none for language 4, the "_ar"
     * icon for languages 1, 8 and 9, the default icon otherwise.
     */
    public static int get99NamesIcon() {
        int language = PrayerSettings.languageType;
        if (language == 4) {
            // Zero means no icon, and callers must treat it that way.
            return 0;
        }
        if (language != 1 && language != 8 && language != 9) {
            return R.drawable.ic_hv3_99;
        }
        return R.drawable.ic_hv3_99_ar;
    }

    public static TextView createStyledTextView(float textSizeSp, Context context) {
        TextView text = new TextView(context);
        // The text is the number 99 in the app's local digits.
        text.setText(com.utils.widgets.PrayerWidgetUtils.toLocalDigits(99));
        // v3 header number in green.
        int darkGreen = NightThemeUtils.nightMode
                ? 0xFF6FD39A : context.getResources().getColor(R.color.home_v3_green_text);
        text.setTextColor(darkGreen);
        text.setTypeface(android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.NORMAL));
        // The size is applied in dp units, so it does not follow the system font scale.
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
        text.setIncludeFontPadding(false);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    /**
     * v3 action-ring mode: give every view tagged "hv3ring" in this subtree the
     * night ring background.
     */
    public static void applyRingBackground(View view) {
        // Comparing against the literal keeps untagged views with a null tag from failing. The
        // root view itself is checked as well as every descendant.
        if ("hv3ring".equals(view.getTag())) {
            view.setBackgroundResource(R.drawable.hv3_action_ring_night);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup vg = (android.view.ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyRingBackground(vg.getChildAt(i));
            }
        }
    }

    /**
     * Restyle the action card (cards 209/4/102/103/104/208/213) for v3: icon-box
     * glyph, reading progress and start hint for 209, tabs and share button for 213.
     */
    public static void bindActionCard(Activity context, View card, String tag, NameRecord row) {
        Resources res = context.getResources();

        // Collapse invisible buttons and put the chevron on the read button.
        View leftRlBtnAction = card.findViewById(R.id.rlBtnUp);
        // Only INVISIBLE buttons are collapsed to GONE so they stop taking space. Visible ones are
        // left alone.
        if (leftRlBtnAction != null && leftRlBtnAction.getVisibility() == View.INVISIBLE) {
            leftRlBtnAction.setVisibility(View.GONE);
        }
        View leftRlBtnAction2 = card.findViewById(R.id.layoutActionBtn);
        if (leftRlBtnAction2 != null && leftRlBtnAction2.getVisibility() == View.INVISIBLE) {
            leftRlBtnAction2.setVisibility(View.GONE);
        }
        android.widget.ImageView kzActionIcon = (android.widget.ImageView) card.findViewById(R.id.imgViewActionButtonRead);
        if (kzActionIcon != null) {
            kzActionIcon.setImageResource(R.drawable.ic_hv3_chev);
            kzActionIcon.clearColorFilter();
        }

        // Explicit per-tag glyph (ic_hv3_*). Tags with no v3 equivalent keep
        // their original icon.
        android.widget.ImageView kzBoxIcon = (android.widget.ImageView) card.findViewById(R.id.imgViewBoxIcon);
        // Zero means the tag has no v3 glyph. A null tag also falls through, because the literal
        // is compared against it.
        int icon = 0;
        if ("209".equals(tag) || "4".equals(tag)) icon = R.drawable.ic_hv3_book;
        else if ("102".equals(tag)) icon = R.drawable.ic_hv3_books;
        else if ("103".equals(tag)) icon = R.drawable.ic_hv3_quote;
        else if ("104".equals(tag)) icon = R.drawable.icon_star_rateus;
        if (kzBoxIcon != null && icon != 0) {
            kzBoxIcon.setBackground(null);
            kzBoxIcon.setPadding(0, 0, 0, 0);
            kzBoxIcon.clearColorFilter();
            kzBoxIcon.setImageResource(icon);
            // Card 104 keeps the star drawable's own colours; only the other
            // glyphs get tinted.
            if (icon != R.drawable.icon_star_rateus)
                HomeV3Flags.applyIconTint(kzBoxIcon);
        } else if (kzBoxIcon != null && "208".equals(tag)) {
            // Card 208 keeps its existing image and only gets an SRC_IN tint.
            kzBoxIcon.setColorFilter(NightThemeUtils.nightMode
                    ? 0xFF6FD39A : res.getColor(R.color.home_v3_green_text),
                    android.graphics.PorterDuff.Mode.SRC_IN);
        }

        TextView text = card.findViewById(R.id.lblDescription);

        View body = card.findViewById(R.id.hv3Body);
        android.widget.ProgressBar bar = card.findViewById(R.id.hv3Progress);
        if ("209".equals(tag)) {
            // Card 209: hide the body and show the overall Quran reading progress.
            if (body != null) body.setVisibility(View.GONE);
            if (bar != null) {
                bar.setProgressDrawable(context.getDrawable(
                        NightThemeUtils.nightMode
                                ? R.drawable.hv3_progress_night
                                : R.drawable.hv3_progress));
                float pct = 0f;
                // Any failure reading the saved position or computing progress leaves zero, which
                // hides the bar.
                try {
                    android.content.SharedPreferences sp = context.getSharedPreferences("quran_last_read", Context.MODE_PRIVATE);
                    pct = HighlightDataUtils.getReadProgress(
                            sp.getInt("sura", 0),
                            sp.getInt("aya", 0));
                } catch (Exception e) {
                    // keep zero progress
                }
                // The fraction is scaled by 1000, so 0.4567 becomes 457. The bar's maximum must
                // use the same scale.
                bar.setProgress(Math.round(pct * 1000f));
                // Shown only with some progress and while the action wrap is visible.
                bar.setVisibility(pct > 0f && card.findViewById(R.id.hv3ActionWrap).getVisibility() == View.VISIBLE
                        ? View.VISIBLE : View.GONE);
            }
        } else {
            // Other action cards have no bar.
            if (bar != null) bar.setVisibility(View.GONE);
        }

        // Khatam start hint: shown on card 209 while no plan has valid days and the
        // action wrap is visible.
        View startRow = card.findViewById(R.id.hv3StartPlan);
        if (startRow != null) {
            View actionWrap = card.findViewById(R.id.hv3ActionWrap);
            boolean showStart = "209".equals(tag)
                    && !KhatamPlan.hasValidDays(context)
                    && (actionWrap == null || actionWrap.getVisibility() == View.VISIBLE);
            startRow.setVisibility(showStart ? View.VISIBLE : View.GONE);
            if (showStart) {
                // Localize from the selected app language, not the device locale.
                Context loc = LocaleHelper.wrapContext(context,
                        PrayerSettings.languageType);
                String lead = loc.getString(R.string.khatam_start);
                android.text.SpannableStringBuilder b =
                        new android.text.SpannableStringBuilder(lead);
                // Lead in bold green, then the hint.
                b.setSpan(new StyleSpan(Typeface.BOLD), 0, lead.length(),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                b.setSpan(new ForegroundColorSpan(res.getColor(R.color.home_v3_green_text)),
                        0, lead.length(),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                b.append(" — ").append(loc.getString(R.string.khatam_start_hint));
                ((TextView) card.findViewById(R.id.hv3StartPlanText)).setText(b);
                // Tint the row's leading icon like the icon box.
                View sp = card.findViewById(R.id.hv3StartPlanRow);
                if (sp instanceof android.view.ViewGroup) {
                    android.view.ViewGroup spVg = (android.view.ViewGroup) sp;
                    if (spVg.getChildAt(0) instanceof android.widget.ImageView) {
                        HomeV3Flags.applyIconTint((android.widget.ImageView) spVg.getChildAt(0));
                    }
                }
                // The click listener is attached only while the hint is shown. A hidden row keeps
                // any listener it had before.
                card.findViewById(R.id.hv3StartPlanRow).setOnClickListener(
                        new ActivityClickListener(context));
            }
        }

        // Card 213: the three toggle buttons act as tabs — the one with white text is
        // active and gets the filled chip, the others the soft chip. The icon-box
        // glyph follows the active tab.
        if ("213".equals(tag)) {
            int[] btnIds = {R.id.tabTodayVerse,
                    R.id.tabTodayHadith, R.id.tabTodayQuote};
            // If no tab has white text, active stays -1 and the glyph falls back to the book, the
            // same as the first tab.
            int active = -1;
            for (int i = 0; i < btnIds.length; i++) {
                TextView b = card.findViewById(btnIds[i]);
                if (b == null) continue;
                // The active tab is encoded only in its text colour. If several tabs are white,
                // the last one wins the icon.
                boolean on = b.getCurrentTextColor() == Color.WHITE;
                if (on) active = i;
                b.setBackgroundResource(on ? R.drawable.hv3_chip_on : R.drawable.hv3_chip_soft);
                b.setTextColor(on ? Color.WHITE : res.getColor(R.color.home_v3_green_text));
            }
            if (kzBoxIcon != null) {
                int tabIcon;
                if (active == 1) tabIcon = R.drawable.ic_hv3_books;
                else if (active == 2) tabIcon = R.drawable.ic_hv3_quote;
                else tabIcon = R.drawable.ic_hv3_book;
                kzBoxIcon.setImageResource(tabIcon);
                // Re-tint the newly set glyph.
                HomeV3Flags.applyIconTint(kzBoxIcon);
            }
            // Enlarge the description's 1.15x spans to 1.4x.
            if (text != null && text.getText() instanceof android.text.Spanned) {
                // Working on a copy leaves the shown text untouched unless a span actually
                // changes.
                android.text.SpannableStringBuilder ssb =
                        new android.text.SpannableStringBuilder(text.getText());
                android.text.style.RelativeSizeSpan[] spans =
                        ssb.getSpans(0, ssb.length(), android.text.style.RelativeSizeSpan.class);
                boolean changed = false;
                for (android.text.style.RelativeSizeSpan span : spans) {
                    // The tolerance is needed for float comparison. Spans already set to 1.4 do
                    // not match, so binding again leaves them as they are.
                    if (Math.abs(span.getSizeChange() - 1.15f) < 0.001f) {
                        // Start and end are read before removing the span, because a removed span
                        // no longer reports its position.
                        int s = ssb.getSpanStart(span), e = ssb.getSpanEnd(span);
                        ssb.removeSpan(span);
                        ssb.setSpan(new android.text.style.RelativeSizeSpan(1.4f),
                                s, e, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        changed = true;
                    }
                }
                if (changed) text.setText(ssb);
            }

            // Turn the card's action button into a share button: share icon, no label.
            View shareBtn = card.findViewById(R.id.layoutActionBtn);
            android.widget.ImageView shareIcon =
                    (android.widget.ImageView) card.findViewById(R.id.imgViewActionButtonIcon);
            TextView shareLbl = (TextView) card.findViewById(R.id.lblActionButton);
            if (shareBtn != null && shareIcon != null) {
                shareIcon.setImageResource(R.drawable.ic_hv3_share);
                shareIcon.setColorFilter(NightThemeUtils.nightMode
                        ? 0xFF9AA39C : res.getColor(R.color.home_v3_sub),
                        android.graphics.PorterDuff.Mode.SRC_IN);
                if (shareLbl != null) shareLbl.setVisibility(View.GONE);
                shareBtn.setContentDescription(
                        context.getString(R.string.popmenu_share));
                // Hide the button while the action wrap is hidden.
                View actionWrap = card.findViewById(R.id.hv3ActionWrap);
                shareBtn.setVisibility(actionWrap != null && actionWrap.getVisibility() == View.VISIBLE
                        ? View.VISIBLE : View.GONE);
                // The description view may be null here. It is passed to the share listener as it
                // is.
                final TextView label = text;
                shareBtn.setOnClickListener(new ShareTextListener(
                        (TextView) card.findViewById(R.id.lblSubTitle),
                        label, context));
            }
        }
        // Hide the body when the description is empty.
        if (text != null && body != null && body.getVisibility() == View.VISIBLE) {
            if (text.getText() == null || text.getText().length() == 0)
                body.setVisibility(View.GONE);
        }
    }


}
