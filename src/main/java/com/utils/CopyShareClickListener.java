/*
 * Opens a two-item chooser after closing the bottom sheet: item 0 passes the verse to
 * showActionDialog for copying, and item 1 builds a share card. For the card, it loads the verse
 * through players[0] when items[0].text is null. It then writes the translation, the reference,
 * the language name and the Arabic text into CardSettings.prefsEditor, commits them, sets
 * IntentLauncher.isShowinfo and starts showCardImage. items and players are one-element arrays, so
 * a verse loaded here replaces items[0] for later clicks. Failures in either choice are caught and
 * reported with a toast.
 */
package com.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import quran.QuranDatabaseHelper;
import app.cards2.CardSettings;
import app.settings.AppPrefs;
import app.settings.IntentLauncher;
import model.AyahItem;

public final class CopyShareClickListener implements View.OnClickListener {
    public final BookFragment.BookClickHolder holder;
    public final BottomSheetDialog dialog;
    public final AyahItem[] items;
    public final QuranDatabaseHelper[] players;
    /**
     * Table name passed, with secondTable, to loadVerseDetailsAyahItem when the verse text still
     * has to be loaded.
     */
    public final String firstTable;
    public final String secondTable;

    public CopyShareClickListener(
            BookFragment.BookClickHolder holder,
            BottomSheetDialog dialog,
            AyahItem[] items,
            QuranDatabaseHelper[] players,
            String firstTable,
            String secondTable) {
        this.holder = holder;
        this.dialog = dialog;
        this.items = items;
        this.players = players;
        this.firstTable = firstTable;
        this.secondTable = secondTable;
    }

    @Override
    public void onClick(View v) {
        // The bottom sheet is closed first, so the chooser takes its place on screen.
        dialog.dismiss();

        CharSequence[] options = {
                holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.copytext),
                holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.shareimage)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(
                holder.fragment.arabicTextUtils.activity);
        builder.setTitle(holder.fragment.arabicTextUtils.activity.getString(R.string.selectaction));

        // item is the position in options: 0 is copy text and 1 is share image; any other value
        // does nothing.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Any exception, including null text fields, is printed and a short message is
                // shown to the user.
                try {
                    if (item == 0) {
                        ArabicTextUtils.showActionDialog(holder.fragment.arabicTextUtils, items[0]);
                    } else if (item == 1) {
                        if (items[0].text == null) {
                            // The loaded item is stored back into the shared array, so a later
                            // share reuses it instead of loading it again.
                            items[0] = players[0].loadVerseDetailsAyahItem(firstTable, secondTable);
                        }
                        // If text is still null after loading, toString throws here and the catch
                        // below shows the failure toast.
                        String textToShare = items[0].text.toString();
                        String arbicTextToshare = items[0].arabicText.toString();
                        if (!CardSettings.hijriDate.equals("")) {
                            holder.fragment.arabicTextUtils.getTableName(AppPrefs.secondLanguageId, "2");
                            CardSettings.extraText = holder.fragment.arabicTextUtils.translationSecondName;
                        }
                        // extraText is refreshed only when hijriDate is non-empty at the time of
                        // the check. Because hijriDate is set between the checks, the second check
                        // sees this verse's translation.
                        CardSettings.hijriDate = items[0].text.toString();

                        CardSettings.hijriDate = items[0].text.toString();

                        if (!CardSettings.hijriDate.equals("")) {
                            holder.fragment.arabicTextUtils.getTableName(AppPrefs.secondLanguageId, "2");
                            CardSettings.extraText = holder.fragment.arabicTextUtils.translationSecondName;
                        }

                        CardSettings.hijriDate = items[0].text.toString();
                        Log.e("sharetext1", "===>" + textToShare);
                        Log.e("sharetext2", "===>" + arbicTextToshare);

                        // The card screen reads the verse to render from the shared preferences
                        String suralaNumber = "[Quran, " + items[0].sura + ":" + items[0].aya + "]";
                        CardSettings.prefsEditor.putString("cardstext", textToShare);
                        CardSettings.prefsEditor.putString("cardsQuranNo", suralaNumber);
                        CardSettings.prefsEditor.putString("sellanguage", holder.fragment.arabicTextUtils.translationFirstName);
                        CardSettings.prefsEditor.putString("arbictext", arbicTextToshare);
                        // commit writes synchronously, so the values are stored before the card
                        // activity starts and reads them.
                        CardSettings.prefsEditor.commit();
                        IntentLauncher.isShowinfo = true;
                        Intent intent = new Intent(holder.fragment.arabicTextUtils.activity, showCardImage.class);
                        holder.fragment.arabicTextUtils.activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(holder.fragment.arabicTextUtils.activity,
                            R.string.acc_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel closes the chooser without copying or sharing anything.
        builder.setNegativeButton(holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.cancel),
                new CancelClickListener());
        builder.create().show();
    }
}
