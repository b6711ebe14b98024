/*
 * Builds a rounded card that is a row of four action buttons (save, share, all days, settings)
 * drawn over a background image and a translucent overlay, and sizes itself to fit that row. The
 * constructor creates the children, hands each button a click listener built from the host, and
 * then calls refreshColors. setArt and setSaved change `dark` or `saved` and call refreshColors
 * again, which restyles the overlay, tints, bookmark icon and shadow from those two flags and the
 * SDK level. On Android 12 and later, once art is set, setArt and any layout that changes the
 * bounds post a TaskRunner on this view. Text sizes go through scaledFontSize, so the system font
 * scale is honoured only within fixed bounds.
 */
package app.daily;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener5;
import com.PriteDex.NavClickListener;
import com.Melletix.v2.DailyCardActivity;
import app.listeners.ListClickListener;
import app.quran.ui.ClickActionListener;
import app.quran.ui.TaskRunner;
import androidx.core.widget.TextViewCompat;
import app.widget.StyledTextView;

public final class DailyCardView extends FrameLayout {

    /**
     * Set by setArt from CardArt. When true, refreshColors uses dark icons and text on a white
     * fill; when false, light icons and text on a dark fill.
     */
    public boolean dark;
    /**
     * When true, refreshColors shows the filled bookmark drawable and gives it and its label the
     * accent color.
     */
    public boolean saved;
    public Bitmap artBitmap;
    // Icons of the save, share and all-days buttons; tinted in refreshColors().
    public final ImageView[] actionIcons = new ImageView[3];
    // Labels of the four buttons (save, share, all days, settings).
    public final TextView[] actionLabels = new TextView[4];
    /**
     * Stays -1 until setArt runs. While it is negative, neither setArt nor onLayout posts the art
     * task.
     */
    public int artIndex = -1;
    public final ImageView backgroundImage;
    public final android.view.View overlay;
    public final LinearLayout actionRow;
    public final ImageView saveerStreakIcon;
    public final TextView  saveerStreakLabel;
    public final TextView sampleText;

    public DailyCardView(Context context, DailyCardActivity.CardPager.Actions host) {
        super(context);
        // Children are clipped to the card's rounded outline, so the image and overlay take the
        // card's shape.
        setClipToOutline(true);
        setOutlineProvider(new RoundOutlineProvider(dpToPx(24)));
        backgroundImage = new ImageView(context);
        // FIT_XY stretches the art to exactly the size that onMeasure gives the card, which is the
        // row's size. The image is never cropped, but it can be distorted.
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backgroundImage, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // Children draw in the order they are added, so the overlay covers the image and the
        // action row, added next, sits above both.
        overlay = new android.view.View(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        actionRow = new LinearLayout(context);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setGravity(Gravity.CENTER_VERTICAL);
        // The card's height comes out as these 15dp of vertical padding plus the tallest button.
        actionRow.setPadding(dpToPx(10), dpToPx(7.5F), dpToPx(10), dpToPx(7.5F));
        addView(actionRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout saveButton = createActionButton(context, R.drawable.ic_daily_bookmark, R.string.daily_save, 0);
        // These indices depend on createActionButton adding the icon first (child 0) and the label
        // second (child 1).
        saveerStreakIcon = (ImageView) saveButton.getChildAt(0);
        saveerStreakLabel = (TextView) saveButton.getChildAt(1);

        LinearLayout shareButton = createActionButton(context, R.drawable.ic_daily_share, R.string.strShare, 1);

        LinearLayout prayersButton = createActionButton(context, R.drawable.ic_daily_list, R.string.daily_all_days, 2);

        // Only three icon slots exist, because the settings button shows a text sample instead of
        // an icon and so is never tinted by the icon loop.
        actionIcons[0] = saveerStreakIcon;
        actionIcons[1] = (ImageView) shareButton.getChildAt(0);
        actionIcons[2] = (ImageView) prayersButton.getChildAt(0);
        // This mirrors createActionButton's sizing, with the same 77dp minimum and the same
        // computed width, so all four buttons line up.
        LinearLayout settingsBtn = new LinearLayout(context);
        settingsBtn.setOrientation(LinearLayout.VERTICAL);
        settingsBtn.setGravity(Gravity.CENTER_HORIZONTAL);
        settingsBtn.setMinimumWidth(dpToPx(77));
        settingsBtn.setLayoutParams(new LinearLayout.LayoutParams(computeButtonWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT));
        sampleText = new TextView(context);
        sampleText.setText("Aa");
        sampleText.setTypeface(Typeface.DEFAULT_BOLD);
        // The size is given in dp, not sp, so the system font scale is not applied a second time.
        // For example, with fontScale 2.0 this gives 20 × 1.3 = 26dp.
        sampleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaledFontSize(20F, context));
        sampleText.setIncludeFontPadding(false);
        sampleText.setGravity(Gravity.CENTER);
        settingsBtn.addView(sampleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(24)));
        StyledTextView settingsLabel = createLabel(context, R.string.settings);
        // This fills the last label slot. refreshColors loops over all four labels, so every slot
        // must be set before its first call.
        actionLabels[3] = settingsLabel;
        settingsBtn.addView(settingsLabel);
        settingsBtn.setContentDescription(context.getString(R.string.settings));

        saveButton.setOnClickListener(new NavClickListener(host, 5));
        shareButton.setOnClickListener(new ActionClickListener5(host, 6));
        prayersButton.setOnClickListener(new ListClickListener(host, 6));
        settingsBtn.setOnClickListener(new ClickActionListener(host, 8));

        actionRow.addView(saveButton);
        actionRow.addView(shareButton);
        actionRow.addView(prayersButton);
        actionRow.addView(settingsBtn);
        for (int index = 0; index < actionRow.getChildCount(); index++) {
            android.view.View child = actionRow.getChildAt(index);
            TypedValue ripple = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true);
            child.setBackgroundResource(ripple.resourceId);
            // Padding is set after the background because setting a background can replace a
            // view's padding with the drawable's own padding.
            child.setPadding(0, dpToPx(2), 0, dpToPx(2));
        }

        setElevation(dpToPx(6F));

        // This must come last, after actionIcons, actionLabels and sampleText are all filled,
        // since refreshColors dereferences each of them.
        refreshColors();
    }

    /**
     * Records the art, asks CardArt whether its background is dark, and recolors the card. The
     * post follows the same SDK and non-negative-index rule that onLayout uses.
     */
    public void setArt(int index) {
        artIndex = index;
        dark = CardArt.isDarkBackground(index, 3);
        refreshColors();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && artIndex >= 0) {
            post(new TaskRunner(this, 5));
        }
    }

    public void setSaved(boolean value) {
        saved = value;
        refreshColors();
    }

    private static final float MIN_CARD_FONT_SCALE = 0.85F;
    private static final float MAX_CARD_FONT_SCALE = 1.3F;

    /**
     * Multiplies by the system font scale clamped to 0.85..1.3. For example, 12sp at scale 0.8
     * gives 10.2, at 1.0 gives 12, and at 1.5 gives 15.6.
     */
    public static float scaledFontSize(float sp, Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        return sp * Math.min(MAX_CARD_FONT_SCALE, Math.max(MIN_CARD_FONT_SCALE, fontScale));
    }

    /**
     * Each call sets every color afresh from `dark`, `saved` and the SDK level, so it can run any
     * number of times and in any order with setArt and setSaved.
     */
    public final void refreshColors() {
        // On Android 12 and later the overlay fill uses a lower alpha (0x73 or 0x47 instead of
        // 0xcc or 0x8c), leaving the background image more visible.
        boolean affected = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        int fillColor = dark
                ? (affected ? 0x73ffffff : 0xccffffff)
                : (affected ? 0x4708140f : 0x8c08140f);
        GradientDrawable roundedRect = new GradientDrawable();
        // GradientDrawable limits the radius to half the shorter side, so 100dp turns the ends
        // into semicircles whenever the row is under 200dp tall.
        roundedRect.setCornerRadius(dpToPx(100));
        roundedRect.setColor(fillColor);
        roundedRect.setStroke(dpToPx(1), dark ? 0x14000000 : 0x38ffffff);
        overlay.setBackground(roundedRect);

        // Below Android 12 the image is GONE, so only the more opaque fill forms the card's
        // background.
        backgroundImage.setVisibility(affected ? android.view.View.VISIBLE : android.view.View.GONE);
        int icon = dark ? 0xff2b2518 : 0xffffffff;
        int text = dark ? 0xff5f5642 : 0xffdfe9e4;
        int muted = dark ? 0xff9a7b1c : 0xffe7b550;
        // The theme tint is applied first so that the saved branch below can override the
        // bookmark's tint and label. Reversing the order would lose the accent color.
        for (ImageView actionIcon : actionIcons) {
            actionIcon.setColorFilter(icon, PorterDuff.Mode.SRC_IN);
        }
        for (TextView actionLabel : actionLabels) {
            actionLabel.setTextColor(text);
        }
        sampleText.setTextColor(muted);
        // When saved, the bookmark icon and its label use the accent color
        // regardless of the card theme.
        int savedRes = saved ? R.drawable.ic_daily_bookmark_on : R.drawable.ic_daily_bookmark;
        saveerStreakIcon.setImageResource(savedRes);
        // There is no else branch, because an unsaved bookmark keeps the theme colors the loops
        // above have just set.
        if (saved) {
            saveerStreakIcon.setColorFilter(0xffe7b550, PorterDuff.Mode.SRC_IN);
            saveerStreakLabel.setTextColor(0xffe7b550);
        }
        // The outline shadow color setters exist only from API 28, so older devices keep the
        // default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int sp = dark ? 335544320 : 771751936;
            setOutlineAmbientShadowColor(sp);
            setOutlineSpotShadowColor(sp);
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 7.5dp at density 2.0 gives 15px, and 20dp at
     * density 2.625 gives round(52.5) = 53px.
     */
    public final int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Builds a vertical icon-over-label button. The index argument picks which actionLabels slot
     * receives the label, so the callers must use 0, 1 and 2 and no other values.
     */
    public final LinearLayout createActionButton(Context context, int iconRes, int labelRes, int index) {
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        button.setMinimumWidth(dpToPx(77));
        button.setLayoutParams(new LinearLayout.LayoutParams(computeButtonWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        button.addView(icon, new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24)));
        StyledTextView label = createLabel(context, labelRes);
        actionLabels[index] = label;
        button.addView(label);
        button.setContentDescription(context.getString(labelRes));
        return button;
    }

    /**
     * Example at density 1.0: a 320px screen gives (320 − 32 − 20) / 4 = 67px, which is within
     * range. A 480px screen gives 107px, which is capped at 84px.
     */
    public final int computeButtonWidth(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A quarter of the screen width less 52dp, clamped to 64..84dp.
        int available = (screenWidth - dpToPx(32) - dpToPx(20)) / 4;
        return Math.max(dpToPx(64), Math.min(dpToPx(84), available));
    }

    public final StyledTextView createLabel(Context context, int textRes) {
        StyledTextView label = new StyledTextView(context, null);
        label.setText(textRes);
        label.setGravity(Gravity.CENTER);
        // Limited to one line, so the autosizing below shrinks long text instead of wrapping it.
        // The final argument 1 is TypedValue.COMPLEX_UNIT_DIP, so the font scale enters only
        // through scaledFontSize. For example, scale 1.5 gives a 16dp maximum.
        label.setMaxLines(1);
        label.setPadding(dpToPx(2), dpToPx(3), dpToPx(2), 0);
        label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Auto-size the label between 8 and the font-scaled 12.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(label,
                8,
                Math.round(scaledFontSize(12F, context)), 1,
                1);
        return label;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The task is posted only when the bounds actually change, so repeated layouts at the same
        // size do not post it again.
        if (changed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && artIndex >= 0) {
            post(new TaskRunner(this, 5));
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The card wraps the action row; background and overlay get its exact size.
        int cardWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only the size of the incoming width spec is used, as an upper bound. The height spec is
        // ignored, and the row picks its own height.
        int rowHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.AT_MOST);
        actionRow.measure(widthSpec, rowHeightSpec);
        int overlayWidth = actionRow.getMeasuredWidth();
        int overlayHeight = actionRow.getMeasuredHeight();

        int width = MeasureSpec.makeMeasureSpec(overlayWidth, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(overlayHeight, MeasureSpec.EXACTLY);
        backgroundImage.measure(width, height);
        overlay.measure(width, height);
        // The card reports exactly the row's measured size. Its own padding is not added.
        setMeasuredDimension(overlayWidth, overlayHeight);
    }
}
