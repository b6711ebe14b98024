/*
 * Turns a choice in a share dialog into text for rabbnaDuasChapterDetails and starts a share task.
 * Each branch starts with two newlines and the chapter title, then adds one or more text views,
 * with option labels on all but the Arabic text. The result is stored in activity.shareText before
 * a task is executed, and the dialog is cancelled whatever was chosen.
 */
package com.Selteria;

import dramerex.ViewTextAppend;
import dramerex.TrimAndAppend;

import android.content.DialogInterface;

public final class ShareDialogListener implements DialogInterface.OnClickListener {
    public final rabbnaDuasChapterDetails activity;
    public final CharSequence[] options;

    public ShareDialogListener(rabbnaDuasChapterDetails activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Choice 0 shares the Arabic text with no label, and it is the only branch that starts
        // ShareAlbumArtTask.
        if (which == 0) {
            StringBuilder shareAll = new StringBuilder("\n\n");
            ViewTextAppend.append(activity.chapterTitleText, "\n\n", shareAll);
            activity.shareText = TrimAndAppend.appendText(activity.arabicTextView, shareAll);
            activity.new ShareAlbumArtTask().execute(new String[0]);
        } else if (which == 1) {
            StringBuilder sb = new StringBuilder("\n\n");
            ViewTextAppend.append(activity.chapterTitleText, "\n\n", sb);
            // Choices 1 to 3 label a single view with options[which], so options needs at least
            // which+1 entries.
            sb.append((Object) options[which]).append(":\n");
            activity.shareText = TrimAndAppend.appendText(activity.transliterationTextView, sb);
            activity.new ShareImageTask().execute(new String[0]);
        } else if (which == 2) {
            StringBuilder sb2 = new StringBuilder("\n\n");
            ViewTextAppend.append(activity.chapterTitleText, "\n\n", sb2);
            sb2.append((Object) options[which]).append(":\n");
            activity.shareText = TrimAndAppend.appendText(activity.translationTextView, sb2);
            activity.new ShareImageTask().execute(new String[0]);
        } else if (which == 3) {
            StringBuilder sb3 = new StringBuilder("\n\n");
            ViewTextAppend.append(activity.chapterTitleText, "\n\n", sb3);
            sb3.append((Object) options[which]).append(":\n");
            activity.shareText = TrimAndAppend.appendText(activity.referenceTextView, sb3);
            activity.new ShareImageTask().execute(new String[0]);
        } else if (which == 4) {
            // Choice 4 joins the title, Arabic, transliteration and translation, labelled with
            // options[1] and options[2]; the reference view is left out. Any value other than 0 to
            // 4 shares nothing.
            StringBuilder shareAll2 = new StringBuilder("\n\n");
            ViewTextAppend.append(activity.chapterTitleText, "\n\n", shareAll2);
            ViewTextAppend.append(activity.arabicTextView, "\n\n", shareAll2);
            shareAll2.append((Object) options[1]);
            shareAll2.append(":\n");
            ViewTextAppend.append(activity.transliterationTextView, "\n\n", shareAll2);
            shareAll2.append((Object) options[2]).append(":\n");
            activity.shareText = TrimAndAppend.appendText(activity.translationTextView, shareAll2);
            activity.new ShareImageTask().execute(new String[0]);
        }
        // Runs after every branch, so the dialog closes even when nothing was shared.
        dialog.cancel();
    }
};
