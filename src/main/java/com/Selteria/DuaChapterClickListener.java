/*
 * Turns a tap in a share-options dialog into share text for the dua held by details. Each branch
 * rebuilds details.shareText from the title, then adds the chosen part and starts a task created
 * on details. Index 0 starts ShareAlbumArtTask and indexes 1 to 4 start ShareImageTask. The dialog
 * closes afterwards.
 */
package com.Selteria;

import android.content.DialogInterface;

public final class DuaChapterClickListener implements DialogInterface.OnClickListener {

    public final rabbnaDuasChapterDetails details;
    public final CharSequence[] items1;

    public DuaChapterClickListener(rabbnaDuasChapterDetails details, CharSequence[] items) {
        this.details = details;
        items1 = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {

        // Index 0 appends the Arabic text with no label line, unlike the other options.
        if (item == 0) {
            // Share the heading with the Arabic text.
            details.shareText = "\n\n" + details.duaTitle + "\n\n";
            details.shareText += details.arabicText;
            details.new ShareAlbumArtTask().execute();
        } else if (item == 1) {

            // Share translation content.
            details.shareText = "\n\n" + details.duaTitle + "\n\n";
            // The label is the dialog's own item text at the same index, so the output reads
            // title, then label, ":" and translation.
            details.shareText += items1[item] + ":\n" + details.translation;
            details.new ShareImageTask().execute();

        }else if (item == 2){
            // Share reference content.
            details.shareText = "\n\n" + details.duaTitle + "\n\n";
            details.shareText += items1[item] + ":\n" + details.reference;
            details.new ShareImageTask().execute();
        }
        else if (item == 3){
            // Share translitration content.
            details.shareText = "\n\n" + details.duaTitle + "\n\n";
            details.shareText += items1[item] + ":\n" + details.transliteration;
            details.new ShareImageTask().execute();
        }
        else if ( item== 4){
            // Share Arabic, translation and reference content.
            details.shareText = "\n\n" + details.duaTitle + "\n\n";
            details.shareText += details.arabicText + "\n\n";

            // The combined option reuses the labels at indexes 1 and 2.
            details.shareText += items1[1] + ":\n";
            details.shareText += "" + details.translation + "\n\n";
            details.shareText += items1[2] + ":\n";
            details.shareText += "" + details.reference;
            details.new ShareImageTask().execute();
        }
        // Runs for any index; one outside 0 to 4 shares nothing but still closes the dialog.
        dialog.cancel();
    }
}
