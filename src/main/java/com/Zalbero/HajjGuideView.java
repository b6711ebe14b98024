package com.Zalbero;

import app.quran.ui.BackClickListener2;
import app.quran.ui.TaskRunnable2;
import app.quran.ui.UiActionTask;

import dramerex.ScreenActionRunnable;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener4;

import app.hajj.AssetText;
import app.hajj.AudioFocusListener;
import app.hajj.HajjStepsLoader;
import app.hajj.BackgroundTask;
import app.hajj.BaseHajjActivity;
import app.hajj.DismissCallback;
import app.hajj.DialogDismissClickListener;
import app.hajj.GestureTouchListener;
import app.hajj.HajjProgressStore;
import app.hajj.IndexedComparator;
import app.hajj.ItemInfo;
import app.hajj.PlaybackCompletionListener;

import app.listeners.DialogClickListener;

import app.share.ShareTextBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.widget.StyledTextView;

import app.calendar.hijri.CalendarFormat;

import app.settings3.PrayerSettings;

import app.ramadan.listeners.TrackerStore;

public final class HajjGuideView extends LinearLayout {

    public interface GuideListener {
        void onAudioStateChanged(boolean playing);
        void onReachedEnd();
        void onStepShown(int stepIndex, ItemInfo step, boolean hasTalbiyah);
    }

    public final BaseHajjActivity activity;
    public final BaseHajjActivity listener;
    public final String guideId;
    public final List<ItemInfo> steps;
    public final WebView webView;
    public final FrameLayout prevButton;
    public final FrameLayout nextButton;
    public final LinearLayout markReadButton;
    public final StyledTextView titleView;
    public final StyledTextView subtitleView;
    public final StyledTextView markReadLabel;
    public final ImageView checkIcon;

    public int currentIndex = -1;
    public boolean hasTalbiyah;

    public MediaPlayer player;
    public AudioManager audioManager;
    public AudioFocusListener focusListener;
    public boolean audioFocused;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int talbiyahDurationMs = -1;
    public final Runnable progressTicker = new Runnable() {
        @Override public void run() {
            updateProgress();
            try {
                if (player != null && player.isPlaying()) handler.postDelayed(this, 250);
            } catch (IllegalStateException ignored) {
            }
        }
    };

    public HajjGuideView(BaseHajjActivity activity, String guideId,
            ArrayList<ItemInfo> steps, GuideListener listener) {
        super(activity);
        this.activity = activity;
        this.guideId = guideId;
        this.steps = steps;
        this.listener = (BaseHajjActivity) listener;

        setOrientation(VERTICAL);

        webView = new WebView(activity);
        webView.setId(R.id.hajjV2Web);
        webView.setBackgroundColor(activity.darkMode ? 0xFF121212 : Color.WHITE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setDomStorageEnabled(false);
        settings.setTextZoom(100);
        webView.addJavascriptInterface(new JsBridge(), "HajjApp");
        webView.setWebViewClient(new HajjWebViewClient(this));
        GestureDetector sweep = new GestureDetector(activity,
                new SwipeGestureListener(this));
        webView.setOnTouchListener(new GestureTouchListener(sweep));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        View divider = new View(activity);
        divider.setBackgroundColor(activity.edgeColor);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.max(1, activity.dpToPx(1f))));

        LinearLayout bar = activity.createHorizontalLayout();
        bar.setBackgroundColor(activity.surfaceColor);
        bar.setPadding(activity.scaledPx(10f), activity.scaledPx(7f),
                activity.scaledPx(10f), activity.scaledPx(7f));

        prevButton = makeNavButton(R.string.hj2_previous, false);
        prevButton.setId(R.id.hajjV2Prev);
        prevButton.setOnClickListener(new ActionClickListener4(this, 4));
        bar.addView(prevButton);

        LinearLayout labels = activity.createVerticalLayout();
        labels.setGravity(Gravity.CENTER);
        titleView = (StyledTextView) activity.createCenteredText("", 12.5f, activity.headerTextColor, true);
        activity.fitSingleLine(titleView);
        subtitleView = (StyledTextView) activity.createCenteredText("", 11f, activity.subtitleColor, true);
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        labels.addView(titleView, activity.createMatchWrapParams());
        labels.addView(subtitleView, activity.createMatchWrapParams());
        labels.setMinimumWidth(activity.scaledPx(64f));
        LayoutParams labelParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        labelParams.setMarginStart(activity.scaledPx(6f));
        labelParams.setMarginEnd(activity.scaledPx(6f));
        bar.addView(labels, labelParams);

        markReadButton = activity.createHorizontalLayout();
        markReadButton.setId(R.id.hajjV2MarkRead);
        markReadButton.setPadding(activity.scaledPx(12f), activity.scaledPx(8f),
                activity.scaledPx(12f), activity.scaledPx(8f));
        markReadButton.setMinimumHeight(activity.dpToPx(40f));
        checkIcon = activity.createIcon(14f, R.drawable.hjv2_ic_check, Color.WHITE);
        markReadButton.addView(checkIcon);
        markReadLabel = (StyledTextView) activity.createStyledText("", 11.5f, Color.WHITE, true);
        markReadLabel.setMaxWidth(Math.round(activity.getResources().getDisplayMetrics().widthPixels * 0.30f));
        activity.fitSingleLine(markReadLabel);
        LayoutParams readLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        readLabelParams.setMarginStart(activity.scaledPx(5f));
        markReadButton.addView(markReadLabel, readLabelParams);
        markReadButton.setOnClickListener(new DialogClickListener(this, guideId, listener));
        LayoutParams markParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        markParams.setMarginEnd(activity.scaledPx(6f));
        bar.addView(markReadButton, markParams);

        nextButton = makeNavButton(R.string.hj2_next, true);
        nextButton.setId(R.id.hajjV2Next);
        nextButton.setOnClickListener(new BackClickListener2(this, 5));
        bar.addView(nextButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void showStep(int index) {
        if (steps.isEmpty() || index < 0 || index >= steps.size()) return;
        currentIndex = index;
        ItemInfo step = steps.get(index);
        BaseHajjActivity context = activity;
        String id = guideId;
        try {
            HajjProgressStore.getPrefs(context).edit()
                    .putString("last_guide", id).putInt("last_" + id, index).apply();
        } catch (Throwable ignored) {
        }
        int totalSteps = steps.size();
        int textSize = readTextSize();
        boolean night = context.darkMode;
        boolean rtl = context.rtl;
        boolean alternateLayout = context.useAltLayout;
        String recitedLabel = formatRecitedLabel(0);
        String title = step != null && step.title != null ? step.title.trim() : "";
        String body = step != null && step.key != null ? step.key : "";
        // Drop a leading bold/underlined heading when it only repeats the step title
        Pattern headingPattern = Pattern.compile(
                "^\\s*(<b>.*?</b>|<u>.*?</u>|<strong>.*?</strong>)\\s*(<br\\s*/?>\\s*)*",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher heading = headingPattern.matcher(body);
        if (heading.find()) {
            String aTxt = heading.group(1).replaceAll("<[^>]+>", "").toLowerCase(Locale.ROOT)
                    .replaceAll("[\\p{P}\\p{S}\\p{Z}\\s\\d_]+", "");
            String bTxt = title.toLowerCase(Locale.ROOT).replaceAll("[\\p{P}\\p{S}\\p{Z}\\s\\d_]+", "");
            if (!aTxt.isEmpty() && !bTxt.isEmpty()
                    && (aTxt.equals(bTxt) || aTxt.contains(bTxt) || bTxt.contains(aTxt))) {
                body = body.substring(heading.end());
            }
        }

        ArrayList<DuaRepository.Dua> duas = new ArrayList<>(DuaRepository.getDuas(index, context, id));
        StringBuilder html = new StringBuilder(body);
        ArrayList<int[]> cuts = new ArrayList<>();
        for (int i = 0; i < duas.size(); i++) {
            int startIndex = HajjHtml.indexOfNth(duas.get(i).repeatCount, body, duas.get(i).cut);
            if (startIndex >= 0) cuts.add(new int[]{startIndex, startIndex + duas.get(i).cut.length(), i});
        }
        Collections.sort(cuts, new IndexedComparator(0));

        String counterKinds = ShareTextBuilder.tawafStepIndex(id) == index ? "tawaf" : null;
        if (("hajj".equals(id) ? 10 : 8) == index) counterKinds = "sai";
        int lastCutStart = -1;
        boolean hasRecitedRow = false;
        boolean counterWrapped = false;
        for (int[] cut : cuts) {
            if (lastCutStart >= 0 && cut[1] > lastCutStart) continue;
            DuaRepository.Dua item = duas.get(cut[2]);
            String replacement;
            if ("talbiyah".equals(item.key)) {
                hasRecitedRow = true;
                StringBuilder card = new StringBuilder();
                card.append("<div class=\"aud\"><div class=\"r\"><a class=\"pl\" role=\"button\" href=\"#\" aria-label=\"");
                card.append(HajjHtml.escapeHtml(context.getString(R.string.hj2_play_talbiyah)));
                card.append("\" onclick=\"HajjApp.talbiyah();return false;\"><svg viewBox=\"0 0 24 24\" class=\"fi\" id=\"tpi\"><path d=\"M8 5.5v13l10.5-6.5z\"/></svg></a><span><b>");
                card.append(HajjHtml.escapeHtml(context.getString(R.string.hj2_talbiyah)));
                card.append("</b><small id=\"ts\">");
                card.append(HajjHtml.escapeHtml(recitedLabel));
                card.append("</small></span></div><div class=\"tk\"><i id=\"tk\"></i></div>");
                if (!TextUtils.isEmpty(item.arabic)) {
                    card.append("<div class=\"ar\" dir=\"rtl\" lang=\"ar\">");
                    card.append(HajjHtml.escapeHtml(item.arabic)).append("</div>");
                }
                if (!alternateLayout && !TextUtils.isEmpty(item.translation)) {
                    card.append("<div class=\"tr\">").append(item.translation).append("</div>");
                }
                card.append("</div>");
                replacement = card.toString();
            } else {
                replacement = HajjHtml.buildDuaCard(context, item, alternateLayout);
            }
            if (counterKinds != null && (("tawaf".equals(counterKinds) && "rabbana".equals(item.key))
                    || ("sai".equals(counterKinds) && "safa_dhikr".equals(item.key)))) {
                replacement = replacement + HajjHtml.buildCounterButton(context, counterKinds);
                counterWrapped = true;
            }
            // U+0001 marks the card bounds so the line breaks around it can be trimmed below
            String wrappedReplacement = "\u0001" + replacement + "\u0001";
            if (item.afterPrayer) {
                html.insert(cut[1], wrappedReplacement);
            } else {
                html.replace(cut[0], cut[1], wrappedReplacement);
            }
            lastCutStart = cut[0];
        }
        if (counterKinds != null && !counterWrapped) {
            html.append(HajjHtml.buildCounterButton(context, counterKinds));
        }

        String cleaned = html.toString()
                .replaceAll("(?:\\s*<br\\s*/?>)+\\s*\u0001", "\u0001")
                .replaceAll("\u0001(\\s*</p>)?(?:\\s*<br\\s*/?>)+", "\u0001$1")
                .replaceAll("(?:\\s*<p>\\s*</p>)+\\s*\u0001", "\u0001")
                .replace("\u0001", "");
        html.setLength(0);
        html.append(cleaned);

        StringBuilder page = new StringBuilder(html.length() + 90000);
        page.append("<!DOCTYPE html><html dir=\"").append(rtl ? "rtl" : "ltr")
                .append("\" lang=\"").append(HajjStepsLoader.getLanguageCode()).append("\">");
        page.append("<head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<style>").append(HajjHtml.buildStyles(textSize, night, rtl)).append("</style></head>");
        page.append("<body class=\"").append(night ? "night" : "")
                .append(rtl ? " rtl" : "").append("\">");

        String[] keys = "umrah".equals(id) ? AssetText.ITEM_KEYS_SHORT : AssetText.ITEM_KEYS;
        String artKey = index >= 0 && index < keys.length ? keys[index] : null;
        String kicker = context.getString(HajjHtml.getGroupLabelRes(index, id));
        if (artKey != null) {
            page.append("<div class=\"artwrap\"><div class=\"artbox\">");
            HashMap<String, String> artCache = AssetText.cache;
            String svg;
            synchronized (artCache) {
                svg = artCache.get(artKey);
            }
            if (svg == null) {
                svg = AssetText.readAsset(context, "hajj_v2/art/" + artKey + ".svg");
                synchronized (artCache) {
                    artCache.put(artKey, svg);
                }
            }
            Matcher tickMatcher = AssetText.SIZE_TAG_PATTERN.matcher(svg);
            StringBuffer localizedSvg = new StringBuffer();
            while (tickMatcher.find()) {
                tickMatcher.appendReplacement(localizedSvg, Matcher.quoteReplacement(
                        tickMatcher.group(1)
                                + CalendarFormat.toLocalDigits(Integer.parseInt(tickMatcher.group(2)))
                                + tickMatcher.group(3)));
            }
            tickMatcher.appendTail(localizedSvg);
            page.append(localizedSvg);
            page.append("<span class=\"cnt\">").append(CalendarFormat.toLocalDigits(index + 1))
                    .append(" / ").append(CalendarFormat.toLocalDigits(totalSteps)).append("</span>");
            page.append("</div></div>");
            int[] markers;
            switch (artKey) {
                case "meeqat": markers = new int[]{R.string.hj2_leg_dhulhulayfah, R.string.hj2_leg_juhfah,
                        R.string.hj2_leg_dhatirq, R.string.hj2_leg_qarn, R.string.hj2_leg_yalamlam}; break;
                case "tawaf": markers = new int[]{R.string.hj2_leg_blackstone, R.string.hj2_leg_yemeni,
                        R.string.hj2_leg_hijr, R.string.hj2_leg_maqam}; break;
                case "sai": markers = new int[]{R.string.hj2_leg_safa, R.string.hj2_leg_marwah,
                        R.string.hj2_leg_green}; break;
                case "jamarat": markers = new int[]{R.string.hj2_leg_jamrah1, R.string.hj2_leg_jamrah2,
                        R.string.hj2_leg_jamrah3}; break;
                default: markers = new int[0];
            }
            if (markers.length > 0) {
                page.append("<div class=\"leg\">");
                for (int i = 0; i < markers.length; i++) {
                    page.append("<span><i>").append(CalendarFormat.toLocalDigits(i + 1))
                            .append("</i>").append(HajjHtml.escapeHtml(context.getString(markers[i])))
                            .append("</span>");
                }
                if ("meeqat".equals(artKey)) {
                    page.append("<span class=\"nts\">").append(HajjHtml.escapeHtml(context.getString(R.string.hj2_leg_not_to_scale)))
                            .append("</span>");
                }
                page.append("</div>");
            }
        } else {
            kicker = context.getString(R.string.hj2_kicker_step,
                    kicker, CalendarFormat.toLocalDigits(index + 1), CalendarFormat.toLocalDigits(totalSteps));
        }

        page.append("<div class=\"st\"><small>").append(HajjHtml.escapeHtml(kicker))
                .append("</small>").append(HajjHtml.escapeHtml(title)).append("</div>");
        page.append("<div class=\"p\">").append(html).append("</div>");
        page.append("<div id=\"end\"></div>");
        page.append("<script>var hjSent=false;function hjCheck(){if(hjSent||window.scrollY<8)return;var d=document.documentElement;if(window.innerHeight+window.scrollY>=d.scrollHeight-24){hjSent=true;try{HajjApp.reachedEnd();}catch(e){}}}")
                .append("window.addEventListener('scroll',hjCheck,{passive:true});")
                .append("function hjAudio(playing,frac,label){var i=document.getElementById('tk');if(i)i.style.width=(frac*100)+'%';")
                .append("var s=document.getElementById('ts');if(s)s.textContent=label;")
                .append("var p=document.getElementById('tpi');if(p)p.innerHTML=playing?'<path d=\"M7 5h3.5v14H7zM13.5 5H17v14h-3.5z\"/>':'<path d=\"M8 5.5v13l10.5-6.5z\"/>';}</script>");
        page.append("</body></html>");

        hasTalbiyah = hasRecitedRow;
        webView.loadDataWithBaseURL("file:///android_asset/", page.toString(), "text/html", "UTF-8", null);
        titleView.setText(activity.getString(R.string.hj2_step_of,
                CalendarFormat.toLocalDigits(currentIndex + 1),
                CalendarFormat.toLocalDigits(steps.size())));
        subtitleView.setText(step.title == null ? "" : step.title.trim());
        prevButton.setEnabled(currentIndex > 0);
        prevButton.setAlpha(currentIndex > 0 ? 1f : 0.35f);
        nextButton.setEnabled(currentIndex < steps.size() - 1);
        nextButton.setAlpha(currentIndex < steps.size() - 1 ? 1f : 0.35f);
        updateMarkRead(HajjProgressStore.isRead(activity, guideId, currentIndex));
        GuideListener source = (GuideListener) listener;
        if (source != null) source.onStepShown(currentIndex, step, hasTalbiyah);
        if (hasTalbiyah) webView.postDelayed(new TaskRunnable2(this, 3), 400);
    }

    public final FrameLayout makeNavButton(int label, boolean next) {
        FrameLayout button = new FrameLayout(activity);
        button.setContentDescription(activity.getString(label));
        button.setBackground(activity.createRippleBackground(
                activity.createRoundedBackground(activity.surfaceColor, activity.edgeColor, 99f, 1f)));
        ImageView chevron = activity.createIcon(18f,
                next ? R.drawable.hjv2_ic_chev : R.drawable.hjv2_ic_back, activity.iconTint);
        chevron.setScaleX(activity.rtl ? -1f : 1f);
        button.addView(chevron, new FrameLayout.LayoutParams(
                activity.scaledPx(18f), activity.scaledPx(18f), Gravity.CENTER));
        int size = Math.max(activity.dpToPx(44f), activity.scaledPx(38f));
        button.setLayoutParams(new LayoutParams(size, size));
        return button;
    }

    public final void updateMarkRead(boolean read) {
        markReadLabel.setText(read ? R.string.hj2_read : R.string.hj2_mark_read);
        markReadLabel.setTextColor(read ? Color.WHITE : activity.iconTint);
        checkIcon.setColorFilter(read ? Color.WHITE : activity.iconTint);
        int fill = read ? activity.accentColor : activity.surfaceColor;
        int stroke = read ? Color.TRANSPARENT : activity.activeColor;
        float width = read ? 0 : 1.5f;
        markReadButton.setBackground(
                activity.createRippleBackground(
                        activity.createRoundedBackground(fill, stroke, 99f, width)));
        markReadButton.setContentDescription(activity.getString(read ? R.string.hj2_read : R.string.hj2_mark_read));
    }

    public final void toggleAudio() {
        try {
            if (player == null) {
                player = MediaPlayer.create(activity.getApplicationContext(), R.raw.talbiyah);
                if (player == null) return;
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
            }
            if (player.isPlaying()) {
                player.pause();
                try {
                    if (audioManager != null && focusListener != null && audioFocused) {
                        audioManager.abandonAudioFocus(focusListener);
                    }
                } catch (Throwable ignored) {
                }
                audioFocused = false;
            } else {
                requestAudioFocus();
                player.start();
                handler.removeCallbacks(progressTicker);
                handler.post(progressTicker);
            }
        } catch (IllegalStateException ignored) {
            stopAudio();
        }
        updateProgress();
    }

    public final void updateProgress() {
        boolean playing;
        try {
            playing = player != null && player.isPlaying();
        } catch (IllegalStateException ignored) {
            playing = false;
        }
        float fraction = 0f;
        int position = 0;
        try {
            if (player != null) {
                position = player.getCurrentPosition();
                int duration = player.getDuration();
                if (duration > 0) fraction = position / (float) duration;
            }
        } catch (IllegalStateException ignored) {
        }
        if (hasTalbiyah) {
            String script = String.format(Locale.US, "try{hjAudio(%b,%.3f,%s)}catch(e){}",
                    playing, fraction, JSONObject.quote(formatRecitedLabel(position)));
            webView.evaluateJavascript(script, null);
        }
        GuideListener source = (GuideListener) listener;
        if (source != null) source.onAudioStateChanged(playing);
    }

    public final void stopAudio() {
        handler.removeCallbacks(progressTicker);
        try {
            if (audioManager != null && focusListener != null && audioFocused) {
                audioManager.abandonAudioFocus(focusListener);
            }
        } catch (Throwable ignored) {
        }
        audioFocused = false;
        if (player != null) {
            try {
                if (player.isPlaying()) player.stop();
            } catch (IllegalStateException ignored) {
            }
            try {
                player.release();
            } catch (IllegalStateException ignored) {
            }
            player = null;
        }
    }

    public final void requestAudioFocus() {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) activity.getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager != null && !audioFocused) {
                if (focusListener == null) focusListener = new AudioFocusListener(this);
                int result = audioManager.requestAudioFocus(focusListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                audioFocused = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        } catch (Throwable ignored) {
        }
    }

    public final void showTextSizeDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = activity.createVerticalLayout();
        panel.setBackground(activity.createRoundedBackground(activity.surfaceColor, Color.TRANSPARENT, 18f, 0));
        panel.setPadding(activity.scaledPx(18f), activity.scaledPx(16f), activity.scaledPx(18f), activity.scaledPx(12f));
        panel.setLayoutDirection(activity.rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        LinearLayout header = activity.createHorizontalLayout();
        header.addView(activity.createStyledText(activity.getString(R.string.set_text_size),
                15f, activity.headerTextColor, true), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView value = activity.createStyledText(CalendarFormat.toLocalDigits(readTextSize()),
                15f, activity.iconTint, true);
        header.addView(value);
        panel.addView(header, activity.createMatchWrapParams());
        SeekBar seek = new SeekBar(activity);
        seek.setMax(20);
        seek.setProgress(readTextSize() - 12);
        StyledTextView valueText = (StyledTextView) value;
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int newSize = progress + 12;
                valueText.setText(CalendarFormat.toLocalDigits(newSize));
                try {
                    PrayerSettings.getInstance(activity)
                            .putString("hajj_guide_text_size", String.valueOf(newSize));
                } catch (Throwable ignored) {
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                if (currentIndex >= 0) {
                    int indexToRedraw = currentIndex;
                    currentIndex = -1;
                    showStep(indexToRedraw);
                }
            }
        });
        LayoutParams seekParams = activity.createMatchWrapParams();
        activity.setMargins(seekParams, 0, 14, 0, 6);
        panel.addView(seek, seekParams);
        TextView done = activity.createStyledText(activity.getString(R.string.done),
                14f, activity.iconTint, true);
        done.setPadding(activity.scaledPx(12f), activity.scaledPx(8f), activity.scaledPx(12f), activity.scaledPx(8f));
        done.setBackground(activity.createRippleBackground(null));
        done.setOnClickListener(new DialogDismissClickListener(dialog, 0));
        LayoutParams doneParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        doneParams.gravity = Gravity.END;
        panel.addView(done, doneParams);
        FrameLayout outer = new FrameLayout(activity);
        outer.addView(panel, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(outer);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = Math.min(activity.getResources().getDisplayMetrics().widthPixels -
                            activity.dpToPx(48f), activity.scaledPx(300f));
            dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(new DismissCallback(this, 0));
        dialog.show();
    }

    public static int readTextSize() {
        int stored = 16;
        try {
            stored = Integer.parseInt(PrayerSettings.settings.getString(
                    "hajj_guide_text_size", String.valueOf(16)));
        } catch (Throwable ignored) {
        }
        return Math.max(12, Math.min(32, stored));
    }

    public final String formatRecitedLabel(int seconds) {
        if (talbiyahDurationMs < 0) {
            talbiyahDurationMs = 0;
            MediaPlayer probe = null;
            try {
                probe = MediaPlayer.create(activity.getApplicationContext(), R.raw.talbiyah);
                if (probe != null) talbiyahDurationMs = probe.getDuration();
            } catch (Throwable ignored) {
            } finally {
                if (probe != null) probe.release();
            }
        }
        String total = formatTime(talbiyahDurationMs);
        String elapsed = seconds > 0 ? formatTime(seconds) + " / " + total : total;
        return CalendarFormat.combineTitle(activity.getString(R.string.hj2_recited),
                TrackerStore.toLocalDigits(elapsed));
    }

    public static String formatTime(int milliseconds) {
        int seconds = Math.max(0, milliseconds / 1000);
        return (seconds / 60) + ":" + (seconds % 60 < 10 ? "0" : "") + (seconds % 60);
    }

    public static void openExternalLink(HajjGuideView view, Uri uri) {
        if (uri == null) return;
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme) && !"mailto".equals(scheme)) return;
        try {
            view.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Throwable ignored) {
        }
    }

    public final class JsBridge {
        public final HajjGuideView guide = HajjGuideView.this;

        @JavascriptInterface
        public void reachedEnd() {
            post(new ScreenActionRunnable(this, 2));
        }

        @JavascriptInterface
        public void talbiyah() {
            post(new UiActionTask(HajjGuideView.this, 5));
        }

        @JavascriptInterface
        public void counter(final String id) {
            post(new BackgroundTask(0, this, id));
        }
    }
}
