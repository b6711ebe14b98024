/*
 * Builds share text for rabbnaDuasChapterDetails from the choice made in its share dialog and
 * starts a share task. Choices 0 to 3 each share the chapter title plus one view: Arabic,
 * transliteration, translation or reference. Choice 4 shares several views together. The built
 * string goes into activity.shareText before the task is executed, and the dialog is cancelled
 * after any choice, including unknown ones.
 */
package com.Selteria;

import dramerex.ViewTextAppend;
import dramerex.TrimAndAppend;

import android.content.DialogInterface;

    public final class ShareOptionsListener implements DialogInterface.OnClickListener {
        public final rabbnaDuasChapterDetails activity;
        public final CharSequence[] options;

        public ShareOptionsListener(rabbnaDuasChapterDetails activity, CharSequence[] options) {
            this.activity = activity;
            this.options = options;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Only choice 0 uses ShareAlbumArtTask, and it adds no label line before the Arabic
            // text.
            if (which == 0) {
                StringBuilder shareAll = new StringBuilder("\n\n");
                ViewTextAppend.append(activity.chapterTitleText, "\n\n", shareAll);
                activity.shareText = TrimAndAppend.appendText(activity.arabicTextView, shareAll);
                activity.new ShareAlbumArtTask().execute(new String[0]);
            } else if (which == 1) {
                StringBuilder sb = new StringBuilder("\n\n");
                ViewTextAppend.append(activity.chapterTitleText, "\n\n", sb);
                // options[which] labels the shared view: which 2 appends options[2], then ":\n",
                // then the translation text.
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
                // Notes count as empty only when their text is exactly ""; notes made only of
                // whitespace take the else branch.
                if (activity.notesTextView.getText().toString().equals("")) {
                    // Shares the title, the Arabic text, the transliteration labelled options[1]
                    // and the translation labelled options[2]; neither notes nor reference are
                    // added.
                    StringBuilder sbd2 = new StringBuilder("\n\n");
                    ViewTextAppend.append(activity.chapterTitleText, "\n\n", sbd2);
                    ViewTextAppend.append(activity.arabicTextView, "\n\n", sbd2);
                    sbd2.append((Object) options[1]);
                    sbd2.append(":\n");
                    ViewTextAppend.append(activity.transliterationTextView, "\n\n", sbd2);
                    sbd2.append((Object) options[2]).append(":\n");
                    activity.shareText = TrimAndAppend.appendText(activity.translationTextView, sbd2);
                    System.out.println("TRAAAND ?>>>>>>> ");
                    // Reads options[3], so this branch needs at least four options.
                    System.out.println(options[3]);
                    activity.new ShareImageTask().execute(new String[0]);
                } else {
                    // Builds the same text as the empty-notes branch and does not append the notes
                    // text; only the printed output differs.
                    StringBuilder sbd = new StringBuilder("\n\n");
                    ViewTextAppend.append(activity.chapterTitleText, "\n\n", sbd);
                    ViewTextAppend.append(activity.arabicTextView, "\n\n", sbd);
                    sbd.append((Object) options[1]);
                    sbd.append(":\n");
                    ViewTextAppend.append(activity.transliterationTextView, "\n\n", sbd);
                    sbd.append((Object) options[2]).append(":\n");
                    activity.shareText = TrimAndAppend.appendText(activity.translationTextView, sbd);
                    System.out.println("SDSADASDASDA ?>>>>>>> ");
                    System.out.println(activity.shareText);
                    activity.new ShareImageTask().execute(new String[0]);
                }
            }
            // Runs after every branch, so the dialog closes even for a which outside 0 to 4.
            dialog.cancel();
        }
    };
