/*
 * Starts recitation of one verse from the bottom sheet. It stops any current player, derives
 * indexID from the sura and aya, and queries tbl_quranText to see whether that verse's audio is
 * marked as downloaded. It checks the column named by AppPrefs.downloadPrefKey, plus the English
 * or Urdu download flag in those modes. Downloaded audio is played from a path built from the
 * padded sura and folderName, with a completion listener chosen by mode. Otherwise, it shows a
 * prompt, or checks permission, purchase state, download limit and network before calling
 * downloadAudio. Every path then sets currentIndex to the first entry in suraAyaPairs that matches
 * suraNo and surahName.
 */
package com.utils;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import quran.QuranDatabaseHelper;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings.AudioCompletionListener;
import app.settings.AudioTrackCompletionListener;
import app.settings.CancelDialogListener;
import app.settings.OpenUpgradeListener;

public final class PlayAyaClickListener implements View.OnClickListener {
    public final BookFragment.BookClickHolder holder;
    public final BottomSheetDialog dialog;
    public final String suraNo;
    public final String ayaNo;
    public final QuranDatabaseHelper[] players;
    /**
     * Padded and used as the last part of the played file name, and also passed to onHighlight.
     */
    public final String folderName;
    /**
     * Padded and used in the downloaded file name; playback builds its name from folderName
     * instead.
     */
    public final String fileName;
    /**
     * Compared with the second element of each suraAyaPairs entry to find currentIndex.
     */
    public final String surahName;

    public PlayAyaClickListener(BookFragment.BookClickHolder holder, BottomSheetDialog dialog, String suraNo, String ayaNo, QuranDatabaseHelper[] players, String folderName, String fileName, String surahName) {
        this.holder = holder;
        this.dialog = dialog;
        this.suraNo = suraNo;
        this.ayaNo = ayaNo;
        this.players = players;
        this.folderName = folderName;
        this.fileName = fileName;
        this.surahName = surahName;
    }

    @Override
    public void onClick(View v) {
        // The previous player is released before anything else, so an earlier recitation stops
        // even if this verse can't be played.
        holder.fragment.arabicTextUtils.releasePlayer();
        holder.fragment.arabicTextUtils.shouldPlayAudio = true;
        dialog.dismiss();

        System.out.println("CHECKING INDEX ID ");

        // suraNo and ayaNo must be decimal integer strings; parseInt throws NumberFormatException
        // otherwise, and nothing here catches it.
        String indexID = String.valueOf(holder.fragment.arabicTextUtils.getIndexId(Integer.parseInt(suraNo), Integer.parseInt(ayaNo)));
        new QuranDatabaseHelper(holder.fragment.arabicTextUtils.activity);
        SQLiteDatabase database;

        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String sql;

        // A row comes back only if this verse's flag in the downloadPrefKey column is '1', and in
        // the two mixed modes the matching translation flag must also be '1'.
        if (AppPrefs.isArabicEnglish) {

            sql = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1' AND isEnglishDownload= '1') and indexID = '" + indexID + "'";
        } else if (AppPrefs.isArabicUrdu) {
            sql = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1' AND isUrduDownload= '1') and indexID = '" + indexID + "'";
        } else {
            sql = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1') and indexID = '" + indexID + "'";
        }
        System.out.println("CHECKING >>>> " + sql);
        Cursor cursor = database.rawQuery(sql, null);

        cursor.moveToFirst();
        Boolean isDownload;

        // Any returned row counts as downloaded; zero rows means the audio must be fetched or the
        // user must be told.
        if (cursor.getCount() == 0) {

            isDownload = false;
        } else {

            isDownload = true;
        }
        cursor.close();
        database.close();
        // Before playback, the pause and content callbacks are notified, players[0] gets a new
        // helper and the sura is highlighted.
        if (isDownload) {
            ((BookViewQuran.PauseCallback) holder.fragment.arabicTextUtils.pausedListener).onPauseChanged(true);
            ((BookViewQuran.ContentCallback) holder.fragment.arabicTextUtils.contentListener).activity.refreshDownloadState();
            players[0] = new QuranDatabaseHelper(holder.fragment.arabicTextUtils.activity);
            ((BookViewQuran.HighlightCallback) holder.fragment.arabicTextUtils.highlightListener).onHighlight(suraNo, folderName, true);
            if (holder.fragment.arabicTextUtils.settings.isArabicUrdu || holder.fragment.arabicTextUtils.settings.isArabicEnglish) {
                // currentAudioIndex is reset to 0 before the track starts.
                holder.fragment.arabicTextUtils.currentAudioIndex = 0;
                String audioPath = AppPrefs.arabicAudioFolderPath + holder.fragment.arabicTextUtils.padSuraNumber(suraNo) + "/" + holder.fragment.arabicTextUtils.padSuraNumber(suraNo) + holder.fragment.arabicTextUtils.padSuraNumber(folderName) + ".mp3";
                holder.fragment.arabicTextUtils.playAudio(audioPath);
                // The mixed-mode completion listener receives the sura, folderName and path, while
                // the single-language listener below receives only arabicTextUtils.
                holder.fragment.arabicTextUtils.mediaPlayer.setOnCompletionListener(new AudioTrackCompletionListener(holder.fragment.arabicTextUtils, suraNo, folderName, audioPath));

            } else {
                holder.fragment.arabicTextUtils.currentAudioIndex = 0;
                String audioPath = AppPrefs.audioFolderPath + holder.fragment.arabicTextUtils.padSuraNumber(suraNo) + "/" + holder.fragment.arabicTextUtils.padSuraNumber(suraNo) + holder.fragment.arabicTextUtils.padSuraNumber(folderName) + ".mp3";
                holder.fragment.arabicTextUtils.playAudio(audioPath);
                holder.fragment.arabicTextUtils.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(holder.fragment.arabicTextUtils));


            }

        } else {
            // Mixed modes don't download from here; both branches show the same not_download_both
            // prompt.
            if (holder.fragment.arabicTextUtils.settings.isArabicEnglish) {
                holder.fragment.arabicTextUtils.showRecitationsPrompt(holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.not_download_both));

            } else if (holder.fragment.arabicTextUtils.settings.isArabicUrdu) {
                holder.fragment.arabicTextUtils.showRecitationsPrompt(holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.not_download_both));

            } else {
                // Below API level 23 (M), this branch does nothing: no playback, no download and
                // no message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (holder.fragment.arabicTextUtils.hasStoragePermission()) {
                        // refreshDownloadCounts runs before the limit check, so a count from an earlier
                        // day can be reset before it is compared.
                        holder.fragment.arabicTextUtils.settings.refreshDownloadCounts();
                        if (AppSettings2.isPurchased) {
                            if (holder.fragment.arabicTextUtils.isNetworkAvailable(holder.fragment.arabicTextUtils.activity)) {
                                // isDownloading is cleared before downloadAudio starts.
                                holder.fragment.arabicTextUtils.isDownloading = false;
                                String recitationName;
                                // The download name is the padded sura followed by the padded
                                // fileName and ".mp3"; downloadAudio also receives the padded sura
                                // and the numeric index id.
                                recitationName = holder.fragment.arabicTextUtils.padSuraNumber(suraNo) + holder.fragment.arabicTextUtils.padSuraNumber(fileName) + ".mp3";
                                ArabicTextUtils.downloadAudio(holder.fragment.arabicTextUtils, recitationName, holder.fragment.arabicTextUtils.padSuraNumber(suraNo), holder.fragment.arabicTextUtils.getIndexId(Integer.parseInt(suraNo), (Integer.parseInt(ayaNo))));
                            } else {
                                holder.fragment.arabicTextUtils.showErrorDialog(
                                        holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.nointernet));
                            }

                        } else {
                            // Free users may only download a limited number of verses
                            if (holder.fragment.arabicTextUtils.settings.ayaDownloadCount >= 5) {
                                String title = holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.quran);
                                String message = holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.msgQuranayalimit);

                                AlertDialog.Builder msg = new AlertDialog.Builder(holder.fragment.arabicTextUtils.activity);
                                msg.setTitle(holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.quran));
                                msg.setMessage(message);
                                msg.setCancelable(true);
                                // OK only closes the dialog, while the positive button hands
                                // arabicTextUtils to OpenUpgradeListener.
                                msg.setNegativeButton(
                                        holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.ok),
                                        new CancelDialogListener());
                                msg.setPositiveButton(
                                        holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.strupgrade),
                                        new OpenUpgradeListener(holder.fragment.arabicTextUtils));
                                msg.create().show();

                            } else {
                                if (holder.fragment.arabicTextUtils.isNetworkAvailable(holder.fragment.arabicTextUtils.activity)) {
                                    holder.fragment.arabicTextUtils.isDownloading = false;
                                    String recitationName = holder.fragment.arabicTextUtils.padSuraNumber(suraNo) + holder.fragment.arabicTextUtils.padSuraNumber(fileName) + ".mp3";
                                    ArabicTextUtils.downloadAudio(holder.fragment.arabicTextUtils, recitationName, holder.fragment.arabicTextUtils.padSuraNumber(suraNo), holder.fragment.arabicTextUtils.getIndexId(Integer.parseInt(suraNo), (Integer.parseInt(ayaNo))));
                                } else {
                                    holder.fragment.arabicTextUtils.showErrorDialog(holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.nointernet));
                                }
                            }
                        }
                    } else {
                        // Without storage permission, the user is sent to the permission settings
                        // dialog instead of downloading.
                        AppUtils.showPermissionSettingsDialog(holder.fragment.arabicTextUtils.activity);
                    }
                }
            }
        }
        // Runs after every branch, even when nothing played. Each entry is a String[] whose [0] is
        // compared with suraNo and [1] with surahName. The first match wins, and currentIndex is
        // left unchanged when none match.
        for (int i = 0; i < holder.fragment.arabicTextUtils.suraAyaPairs.size(); i++) {
            String[] pair = (String[]) holder.fragment.arabicTextUtils.suraAyaPairs.get(i);
            if (pair[0].equals(suraNo) && pair[1].equals(surahName)) {

                holder.fragment.arabicTextUtils.currentIndex = i;
                break;
            }
        }
    }
}
