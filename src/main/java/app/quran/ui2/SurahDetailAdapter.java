/*
 * RecyclerView adapter for the ayah rows of one sura. Each row shows the Arabic text, the
 * translation and second text, a localized index and bookmark, note and tag markers; Arabic text
 * can be tajweed-coloured and can end with an ayah-number marker. Tapping a row's play area goes
 * through togglePlayback, which asks isSuraDownloaded whether the audio exists, then either drives
 * one shared MediaPlayer through playAudio or offers a download through downloadSurah. Playback
 * state lives in the static items list and playingIndex, shared by every instance and the static
 * helpers, and in the instance fields playing, lastPlayingIndex and isTranslationMode. Each state
 * change calls notifyDataSetChanged, so onBindViewHolder repaints every row's highlight and icon
 * from that state.
 */
package app.quran.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quran.QuranDatabaseHelper;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings.StyledTypefaceSpan;
import app.settings3.QuranSettings;
import app.settings3.TajweedFont;
import app.settings3.TajweedText;

import util.NumberFormatter;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.QuranNotesDialog;
import com.Garvalix.QuranSurahDetail;
import com.Garvalix.Recitations;
import com.pelmemex.FileDownloadService;

import model.AyahItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class SurahDetailAdapter
  extends RecyclerView.Adapter
{
  /**
   * Static, so each new adapter replaces the list seen by all instances and by the static helpers.
   */
  public static ArrayList<AyahItem> items;
  /**
   * Row drawn as playing when playing is true; onBindViewHolder also sets it from the activity's
   * current aya position.
   */
  public static int playingIndex = 0;
  public static Boolean downloadActive = false;
  public final MediaPlayer.OnCompletionListener completionListener;
  public final Context context;
  /**
   * Prepended to the translation text and the plain Arabic text; the shown code only ever sets it
   * to the empty string.
   */
  public String prefix = "";
  public Boolean playing = false;
  /**
   * Row that was playing when playback was last paused; togglePlayback resumes only when the
   * tapped row matches it.
   */
  public int lastPlayingIndex = 0;
  public final LayoutInflater inflater;
  public AppPrefs settings;
  public QuranDatabaseHelper dbHelper;
  public SQLiteDatabase database;
  public MediaPlayer mediaPlayer;
  public String translatorLine;
  public String secondTranslatorLine;
  public String englishLanguage = "";
  public String secondLanguage = "";
  public String query;
  public Cursor cursor;
  public AlertDialog.Builder dialogBuilder;
  /**
   * When true, playAudio reads from arabicAudioFolderPath and the download check also needs the
   * English or Urdu flag; the completion listener clears it and then plays pendingIndex.
   */
  public Boolean isTranslationMode = false;
  public int pendingIndex = 0;
  /**
   * Holder passed to the follow-up togglePlayback call after translation-mode audio ends; if null,
   * that call does nothing.
   */
  public SurahRowHolder currentHolder;
  public FileDownloadService.ProgressReceiver downloadTask = null;
  public CharSequence[] textParts;

  /**
   * Builds the completion listener first, because playAudio attaches it to every player it starts,
   * and then resets the shared row list and playing index.
   */
  public SurahDetailAdapter(Context context, ArrayList<AyahItem> items) {
    this.completionListener =
            new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer player) {
                // The finished player is released and nulled, so the next togglePlayback takes the
                // player == null path and creates a fresh one.
                mediaPlayer.release();
                mediaPlayer = null;
                // Translation-mode clips are chained: the flag is cleared before the call, so
                // pendingIndex is checked and played from audioFolderPath, not
                // arabicAudioFolderPath.
                if (isTranslationMode) {
                  isTranslationMode = false;
                  togglePlayback(SurahDetailAdapter.this, pendingIndex, currentHolder);
                } else {
                  playing = false;
                  // playing was just set to false, so this also clears translation mode before the
                  // rows are redrawn.
                  isTranslationMode = playing;
                  notifyDataSetChanged();
                }
              }
            };
    this.context = context;
    SurahDetailAdapter.items = items;
    // This string is the value of Context.LAYOUT_INFLATER_SERVICE.
    inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    AppSettings2.getInstance(context).loadSettings();
    settings = AppPrefs.getInstance(context);
    SurahDetailAdapter.playingIndex = 0;
  }

  /** Plays or stops the ayah of the given row; see the static form. */
  public final void togglePlayback(int position, SurahRowHolder holder) {
    togglePlayback(this, position, holder);
  }

  /**
   * Does nothing when holder is null. With no player, it starts the tapped ayah. If the player is
   * playing, any tap pauses it. Otherwise it resumes when the tapped row was the paused one, or
   * releases the player and starts the tapped ayah. Example: row 2 playing, tap row 5 pauses and
   * stores lastPlayingIndex 2; then tapping row 2 resumes it, while tapping row 5 starts row 5
   * afresh.
   */
  public static void togglePlayback(SurahDetailAdapter adapter, int position, SurahRowHolder holder) {
    if (holder == null) {
      return;
    }
    if (adapter.isSuraDownloaded(items.get(position).indexId)) {
      // Taken before playingIndex is overwritten, so the pause branch can record which row was
      // actually playing.
      int previousIndex = playingIndex;
      adapter.playing = true;
      playingIndex = position;
      adapter.notifyDataSetChanged();
      MediaPlayer player = adapter.mediaPlayer;
      if (player == null) {
        adapter.mediaPlayer = new MediaPlayer();
        // The path is padded sura, a slash, then padded sura and aya joined: sura "2", aya "255"
        // gives "002/002255.mp3".
        adapter.playAudio(adapter.padSuraNumber(items.get(position).sura) + "/" + adapter.padSuraNumber(items.get(position).sura) + adapter.padSuraNumber(items.get(position).aya) + ".mp3");
      } else {
        boolean isPlaying = player.isPlaying();
        View textLayout = holder.textLayout;
        View playIcon = holder.playIcon;
        // Icon and background are changed directly on the tapped row's views as well as through
        // the rebind.
        if (isPlaying) {
          adapter.mediaPlayer.pause();

          playIcon.setBackgroundResource(R.drawable.play1);
          textLayout.setBackgroundColor(Color.TRANSPARENT);

          adapter.playing = false;
          adapter.lastPlayingIndex = previousIndex;
          adapter.notifyDataSetChanged();
        } else if (adapter.lastPlayingIndex == position) {
          adapter.mediaPlayer.start();

          playIcon.setBackgroundResource(R.drawable.rowplaying);
          textLayout.setBackgroundColor(Color.parseColor("#bbbbbe"));
        } else {
          if (adapter.mediaPlayer != null) {
            // Releases the old player before a new one is made for the other ayah.
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
          }
          adapter.playing = true;
          playingIndex = position;
          adapter.notifyDataSetChanged();
          adapter.mediaPlayer = new MediaPlayer();

          adapter.playAudio(adapter.padSuraNumber(items.get(position).sura) + "/" + adapter.padSuraNumber(items.get(position).sura) + adapter.padSuraNumber(items.get(position).aya) + ".mp3");
        }
      }

    } else if (AppPrefs.isArabicEnglish) {
      adapter.showInfoDialog(adapter.context.getResources().getString(R.string.not_download_both));
    } else if (AppPrefs.isArabicUrdu) {
      adapter.showInfoDialog(adapter.context.getResources().getString(R.string.not_download_both));
    } else {
      // Audio not downloaded and neither language pair set: asks the user, and the OK button hands
      // the adapter and row position to AudioDownloadClickListener.
      adapter.dialogBuilder = new AlertDialog.Builder(adapter.context);
      adapter.dialogBuilder.setTitle(adapter.context.getResources().getString(R.string.quran));
      adapter.dialogBuilder.setMessage(adapter.context.getResources().getString(R.string.suradownloadalert));
      adapter.dialogBuilder.setCancelable(true);
      adapter.dialogBuilder.setNegativeButton(adapter.context.getResources().getString(R.string.cancel), new DismissListener());
      adapter.dialogBuilder.setPositiveButton(adapter.context.getResources().getString(R.string.ok),
              new AudioDownloadClickListener(adapter, position));

      adapter.dialogBuilder.create().show();
    }

  }

  /**
   * HTML tags are stripped before copying, so the clipboard gets plain text. The confirmation
   * dialog cannot be cancelled; it closes only through its OK button.
   */
  public static void copyText(SurahDetailAdapter local, String text) {
    String plainText = AppUtils.stripHtmlTags(text);
    // Get the Clipboard Manager and set the text in clipboard
    ClipboardManager clipboard = (ClipboardManager) local.context.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("Copied Text", plainText);
    clipboard.setPrimaryClip(clip);

    AlertDialog alertDialog = new AlertDialog.Builder(local.context).setCancelable(false)

            .setTitle(local.context.getResources().getString(R.string.quran))
            .setMessage(local.context.getResources().getString(R.string.text_copied))
            .setPositiveButton(
                    local.context.getResources().getString(R.string.ok), new DismissListener())
            .show();
  }

  /**
   * Starts downloading fileName into audioFolderPath + folderName and shows a progress dialog that
   * only its cancel button can close. DownloadCallback is told the indexId and position.
   */
  public static void downloadSurah(SurahDetailAdapter adapter, String fileName, String folderName, String indexId, int position) {
    // Drops the previous task reference before a new one is created; the previous dialog reference
    // is replaced the same way.
    adapter.downloadTask = null;
    if (adapter.progressDialog != null) {
      adapter.progressDialog = null;
    }

    adapter.progressDialog = new ProgressDialog(adapter.context);
    adapter.progressDialog.setMessage(
            adapter.context.getResources().getString(R.string.suradownloadalert));
    // 1 is ProgressDialog.STYLE_HORIZONTAL, a bar with progress numbers rather than a spinner.
    adapter.progressDialog.setProgressStyle(1);
    adapter.progressDialog.setCancelable(false);
    downloadActive = false;
    // -2 is DialogInterface.BUTTON_NEGATIVE; StopDownloadClickListener gets the adapter.
    adapter.progressDialog.setButton(
            -2, adapter.context.getResources().getString(R.string.cancel), new StopDownloadClickListener(adapter));
    Dialog dialog = adapter.progressDialog;
    if (dialog != null) {
      dialog.show();
    }
    try {
      AppPrefs.searchText = fileName;
      // The download service names the saved file from this one.
      QuranSettings.lastSearchQuery = fileName;
      // The download URL is the fixed host, then the reciter folder, then the file name just
      // stored in searchText.
      String url = "http://audio-files.example/" + AppPrefs.recitationFolder + AppPrefs.searchText;
      Log.e("AYAURL", "=====>" + url);
      File directory = new File(AppPrefs.audioFolderPath + folderName);
      if (!directory.exists()) {
        // mkdir makes only the last level of the path, so audioFolderPath must already exist.
        directory.mkdir();
      }

      // The target directory is passed with a trailing slash so the service can append the file
      // name.
      FileDownloadService.DownloadDetails request = new FileDownloadService.DownloadDetails(url, directory.getAbsolutePath() + "/", false);
      DownloadCallback callback = new DownloadCallback(adapter, indexId, position);
      adapter.downloadTask = FileDownloadService.ProgressReceiver.create(request, callback);
      adapter.downloadTask.start(adapter.context);
    } catch (Exception e) {
    }

  }

  public static void showMessage(SurahDetailAdapter adapter, String message) {
    AlertDialog dialog = new AlertDialog.Builder(adapter.context)
            .setMessage(message)
            .setPositiveButton(
                    adapter.context.getResources().getString(R.string.ok), new DismissDialogListener())
            .show();
  }

  /**
   * Maps each digit character, by its numeric value, to U+0660 to U+0669 and copies any other
   * character unchanged, then trims. Example: "12" gives U+0661 U+0662.
   */
  public static String toArabicDigits(String input) {
    char[] arabicDigits = {'\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669'};

    StringBuilder result = new StringBuilder();
    for (char c : input.toCharArray()) {
      if (Character.isDigit(c)) {
        int value = Character.getNumericValue(c);
        result.append(arabicDigits[value]);
      } else {
        result.append(c);
      }
    }
    return result.toString().trim();
  }

  /**
   * Same shape as showMessage but uses this instance and DialogDismissListener for the OK button.
   */
  public final void showAlert(String message) {
    AlertDialog dialog = new AlertDialog.Builder(this.context)
            .setMessage(message)
            .setPositiveButton(
                    this.context.getResources().getString(R.string.ok), new DialogDismissListener())
            .show();
  }

  /**
   * Loads fileName from arabicAudioFolderPath in translation mode, otherwise from audioFolderPath,
   * and plays it on the current mediaPlayer. mediaPlayer must already exist and be unprepared.
   */
  public final void playAudio(String fileName) {
    try {
      Uri path = null;
      if (isTranslationMode) {
        path = Uri.parse(AppPrefs.arabicAudioFolderPath + fileName);
      } else {
        path = Uri.parse(AppPrefs.audioFolderPath + fileName);
      }

      // fall back to the Pro app's folder when the file is missing
      File file = new File(path.toString());
      // The Uri string is checked as a plain file-system path.
      if (!file.exists()) {
        // When the file is missing, every "IslamicFree" in the path becomes "PriteDex"; the new
        // path is not checked, so a missing file there surfaces as an IOException.
        String intermediate = path.toString().replace("IslamicFree", "PriteDex");
        path = Uri.parse(intermediate);
      }


      this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      this.mediaPlayer.setDataSource(this.context, path);
      // prepare() is synchronous, so start() only runs once the file is loaded; the completion
      // listener is attached after start.
      this.mediaPlayer.prepare();
      this.mediaPlayer.start();
      this.mediaPlayer.setOnCompletionListener(completionListener);
    } catch (IOException e) {
      e.printStackTrace();
      // On a load failure the player is released and nulled and the rows are redrawn, so no row
      // stays marked as playing.
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      playing = false;
      notifyDataSetChanged();
    }
  }

  /**
   * Cancel closes the dialog; Unlock starts UpgradeInAppActivity from this adapter's context and
   * then cancels the dialog.
   */
  public final void showUnlockDialog(String title, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setCancelable(true);

    builder.setNegativeButton(
            this.context.getResources().getString(R.string.cancel), new DialogCancelListener());
    builder.setPositiveButton(
            this.context.getResources().getString(R.string.unlock), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(context.getApplicationContext(), UpgradeInAppActivity.class);
                context.startActivity(intent);
                dialog.cancel();
              }
            });
    builder.create().show();
  }

  /**
   * The button labelled OK is the negative one and opens Recitations with the current sura id; the
   * one labelled Cancel only cancels.
   */
  public final void showInfoDialog(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
    builder.setMessage(message);
    builder.setCancelable(true);
    builder.setNegativeButton(
            this.context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(context, Recitations.class);
                intent.putExtra("suraid", QuranSurahDetail.suraId);
                context.startActivity(intent);
                dialog.cancel();
              }
            });
    builder.setPositiveButton(
            this.context.getResources().getString(R.string.cancel), new DialogCancelListener2());
    builder.create().show();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = this.inflater.inflate(R.layout.surahdetailrow, parent, false);
    return new SurahRowHolder(v);
  }

  @Override
  public final int getItemCount() {
    // Counts the static list, so it reflects whichever adapter last set items.
    return items.size();
  }

  /**
   * Opens the database file afresh on every call (flag 0 is OPEN_READWRITE) and counts rows for
   * indexId whose download column, named by AppPrefs.downloadPrefKey, is '1'. In translation mode
   * the English or Urdu download flag must also be '1'. Returns true when at least one row
   * matches.
   */
  public final Boolean isSuraDownloaded(String indexId) {
    this.dbHelper = new QuranDatabaseHelper(this.context);
    this.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);

    if (isTranslationMode) {
      if (AppPrefs.isArabicEnglish) {
        this.query = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1' AND isEnglishDownload= '1') and indexID = '" + indexId + "'";
      } else if (AppPrefs.isArabicUrdu) {
        this.query = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1' AND isUrduDownload= '1') and indexID = '" + indexId + "'";
      }
    } else {
      this.query = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1') and indexID = '" + indexId + "'";
    }
    this.cursor = this.database.rawQuery(query, null);
    this.cursor.moveToFirst();
    int count = this.cursor.getCount();
    // Cursor and database are closed before returning, since each call, one per bound row, opens
    // its own.
    this.cursor.close();
    this.database.close();
    if (count == 0)
      return false;
    else
      return true;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    SurahRowHolder holder = (SurahRowHolder) viewHolder;
    SharedPreferences font_preferences = this.context.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
    String me_quranFont = this.context.getResources().getString(R.string.fonttype_me_quran);
    String indoPakFont = this.context.getResources().getString(R.string.fonttype_indo_pak);
    String uthman = this.context.getResources().getString(R.string.fonttype_uthmani);
    SharedPreferences TajweedPreferences = this.context.getSharedPreferences("TajweedPreferences", Context.MODE_PRIVATE);
    //Check font type either me-quran, Indopak scoll or Uthmani
    if (font_preferences.getInt("font_type", 3) == 2 ||
            font_preferences.getInt("font_type", 3) == 3) {
      // Font types 2 and 3 build one spannable: the Arabic or tajweed text, a space, a
      // left-to-right mark and a space, then the number wrapped in the U+FD3F/U+FD3E pair.
      String line = items.get(position).arabicText;
      String arabicPosition = toArabicDigits(String.valueOf(position + 1));
      Typeface meQuranFontFace = Typeface.createFromAsset(
              this.context.getAssets(), "fonts/me_quran2.ttf");
      SpannableStringBuilder spannable = new SpannableStringBuilder();

      // Tajweed colouring is applied only for font type 2; type 3 always uses the plain Arabic
      // text.
      if (TajweedPreferences.getBoolean("isTajweedOn", false) &&
              font_preferences.getInt("font_type", 3) != 3) {
        settings = AppPrefs.getInstance(this.context);
        settings.loadSettings();
        // The colour set is static on TajweedText, so it is set before building the text; the
        // first two colours follow moon mode.
        TajweedText.colorScheme =
                new TajweedFont(
                        AppPrefs.isNightMode ? "#FFFFFF" : "#000000",
                        AppPrefs.isNightMode ? "#FFFFFF" : "#000000",
                        "#537FFF",
                        "#4050FF",
                        "#000EBC",
                        "#2144C1",
                        "#DD0008",
                        "#D500B7",
                        "#9400A8",
                        "#58B800",
                        "#26BFFD",
                        "#169777",
                        "#169200",
                        "#A1A1A1",
                        "#A1A1A1",
                        "#FF7E1E");
        spannable.append(TajweedText.toStyledText(items.get(position).tajweedText));
      } else {
        spannable.append(line);
      }
      spannable.append(" \u200e ");
      // end marks where the number marker starts, so the two spans below cover only the marker.
      // Example: row 0 gets U+0661 between the pair.
      int end = spannable.length();
      String i4 = "\ufd3f" + arabicPosition + "\ufd3e";
      spannable.append(i4);

      if (font_preferences.getInt("font_type", 3) == 2)
        spannable.setSpan(new StyledTypefaceSpan("fonts/PDMS_SALEEM_QURANFONTQESHIP_0.ttf", meQuranFontFace),
                end, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      else if (font_preferences.getInt("font_type", 3) == 3)
        spannable.setSpan(new StyledTypefaceSpan("fonts/Uthman_Taha_Naskh.ttf", meQuranFontFace),
                end, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Shrinks only the ayah-number marker to 70% of the Arabic text size.
      spannable.setSpan(new RelativeSizeSpan(0.7f), end, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.translateText.setText(spannable);
    }
    else if (font_preferences.getInt("font_type", 3) == 1) {
        // Font type 1 adds the number marker only when tajweed is on; plain text gets no marker.
        if (TajweedPreferences.getBoolean("isTajweedOn", false)) {

          TajweedFont colors =
                  new TajweedFont(
                          AppPrefs.isNightMode ? "#FFFFFF" : "#000000",
                          AppPrefs.isNightMode ? "#FFFFFF" : "#000000",
                          "#537FFF",
                          "#4050FF",
                          "#000EBC",
                          "#2144C1",
                          "#DD0008",
                          "#D500B7",
                          "#9400A8",
                          "#58B800",
                          "#26BFFD",
                          "#169777",
                          "#169200",
                          "#A1A1A1",
                          "#A1A1A1",
                          "#FF7E1E");
          TajweedText.colorScheme = colors;
          String arabicIndex = toArabicDigits(String.valueOf(position + 1));
          CharSequence text = TajweedText.toStyledText(items.get(position).tajweedText);
          holder.translateText.setText(text);
          holder.translateText.append(" \uFD3F" + arabicIndex + "\uFD3E");
        } else {
          holder.translateText.setText(this.prefix + items.get(position).arabicText);
        }
      }
    // Starts from the me_quran typeface, used for font type 1 and any value outside 1 to 3.
    Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/me_quran2.ttf");

    if (font_preferences.getInt("font_type", 3) == 1)
      typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/me_quran2.ttf");
    else if (font_preferences.getInt("font_type", 3) == 2) {
      typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/PDMS_SALEEM_QURANFONTQESHIP_0.ttf");
      // Types 2 and 3 reset spacing to no extra space and a multiplier of 1.
      holder.translateText.setLineSpacing(0, 1);
    } else if (font_preferences.getInt("font_type", 3) == 3) {
      typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Uthman_Taha_Naskh.ttf");
      holder.translateText.setLineSpacing(0, 1);
    }

    // Translation and second text follow translationTextSize, and Arabic follows arabicTextSize.
    holder.textView.setTextSize(AppPrefs.translationTextSize);
    holder.secondTextView.setTextSize(AppPrefs.translationTextSize);
    holder.translateText.setTypeface(typeface);
    holder.translateText.setGravity(Gravity.START);
    holder.translateText.setTextSize(AppPrefs.arabicTextSize);
    if (AppPrefs.isNightMode) {
      holder.textView.setTextColor(Color.WHITE);
      holder.secondTextView.setTextColor(Color.WHITE);
      holder.translateText.setTextColor(Color.WHITE);
      holder.indexView.setTextColor(Color.WHITE);
    } else {
      holder.textView.setTextColor(Color.BLACK);
      holder.secondTextView.setTextColor(this.context.getResources().getColor(R.color.dark_maroon));
      holder.translateText.setTextColor(Color.BLACK);
      holder.indexView.setTextColor(Color.BLACK);
    }
    holder.textView.setVisibility(View.VISIBLE);

    // Default icon, overwritten below once the download check and playback state are known.
    holder.playIcon.setBackgroundResource(R.drawable.play1);
    holder.textView.setText(Html.fromHtml(this.prefix + items.get(position).text));
    String secondary = items.get(position).secondText;
    // The second text is shown only when it is non-null, not blank and showText is on.
    if (secondary != null && secondary.trim().length() > 0) {
      if (AppPrefs.showText) {
        holder.secondTextView.setVisibility(View.VISIBLE);
        holder.secondTextView.setText(Html.fromHtml(secondary));
      } else {
        holder.secondTextView.setVisibility(View.GONE);
      }
    } else {
      holder.secondTextView.setVisibility(View.GONE);
    }

    int counter = position + 1;
    String indexStr;
    // Row index is position + 1, formatted by language type: 1 Arabic-Indic, 8 and 9 Urdu/Persian,
    // 4 Bengali, otherwise plain digits.
    switch (AppSettings2.languageType) {
      case 1:
        indexStr = NumberFormatter.toArabicIndic(counter);
        break;
      case 8:
      case 9:
        indexStr = NumberFormatter.toUrduPersian(counter);
        break;
      case 4:
        indexStr = NumberFormatter.toBengali(counter);
        break;
      default:
        indexStr = String.valueOf(counter);
        break;
    }
    holder.indexView.setText(indexStr);
    // Cleared because a recycled view may still carry the highlight of another row.
    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
    if (SurahDetailAdapter.this.isSuraDownloaded(items.get(position).indexId)) {
      holder.playIcon.setBackgroundResource(R.drawable.audio_play);
    } else {
      holder.playIcon.setBackgroundResource(R.drawable.play1);
    }
    // The markers compare strings with "1", so any other value hides them.
    if (items.get(position).isBookmark.equals("1")) {
      holder.bookmarkIcon.setVisibility(View.VISIBLE);
    } else {
      holder.bookmarkIcon.setVisibility(View.INVISIBLE);
    }
    if (items.get(position).isNote.equals("1")) {
      holder.noteLayout.setVisibility(View.VISIBLE);
    } else {
      holder.noteLayout.setVisibility(View.INVISIBLE);
    }
    // Activity-level playback highlights its current aya. The paused highlight uses the light-mode
    // colour even in night mode.
    if (QuranSurahDetail.isAudioPlaying) {
      if (QuranSurahDetail.currentAyaPosition == position) {
        holder.playIcon.setBackgroundResource(R.drawable.rowplaying);
        playingIndex = position;

        if (AppPrefs.isNightMode) {
          holder.itemView.setBackgroundColor(Color.parseColor("#4a4a4a"));
        } else {
          holder.itemView.setBackgroundColor(Color.parseColor("#bbbbbe"));
        }
      }
    } else if (QuranSurahDetail.isAudioPaused) {
      if (QuranSurahDetail.currentAyaPosition == position) {
        holder.itemView.setBackgroundColor(Color.parseColor("#bbbbbe"));
      }
    }
    // Checked after the activity state, so the adapter's own playback highlight is what remains.
    if (this.playing && playingIndex == position) {
      holder.playIcon.setBackgroundResource(R.drawable.rowplaying);

      if (AppPrefs.isNightMode) {
        holder.itemView.setBackgroundColor(Color.parseColor("#4a4a4a"));
      } else {
        holder.itemView.setBackgroundColor(Color.parseColor("#bbbbbe"));
      }
    }
    if (items.get(position).isTagged.equals("1")) {
      holder.tagLayout.setVisibility(View.VISIBLE);
    } else {
      holder.tagLayout.setVisibility(View.INVISIBLE);
    }
    // Listeners are rebound on every bind, so they carry the row's current position.
    holder.playLayout.setOnClickListener(new AyahClickListener(this, position, holder));
    holder.itemView.setClickable(true);
    holder.itemView.setOnClickListener(new AyahMenuClickListener(this, position));

    // translateText is hidden with INVISIBLE, keeping its space; textView uses GONE. prefix is
    // reset after the text was already set, so it only affects later binds.
    if (AppPrefs.showQuranText) {
      holder.translateText.setVisibility(View.VISIBLE);
      prefix = "";
    } else {
      holder.translateText.setVisibility(View.INVISIBLE);
    }
    if (AppPrefs.showText) {
      holder.textView.setVisibility(View.VISIBLE);
      prefix = "";
    } else {
      holder.textView.setVisibility(View.GONE);
    }
  }

  /**
   * context must be an Activity for the cast. The result arrives with request code 1, and the
   * extras carry the ayah's index, note flag, tag text and row position.
   */
  public final void openNotes(int position) {
    AyahItem data = items.get(position);
    System.out.println("SDASDASDASDSAD>SA>>>>> ");
    System.out.println(data.indexId);
    Intent intent = new Intent(this.context, QuranNotesDialog.class);
    intent.putExtra("indexID", data.indexId);
    intent.putExtra("isnote", data.isNote);
    intent.putExtra("tagtext", data.tagText);
    intent.putExtra("position", position);
    Log.e("Refresh Adapter", "Called Activity 2 >> " + position);
    ((Activity) this.context).startActivityForResult(intent, 1);
  }

  //update the bookmark status
  public final void updateBookmark(String indexId, String value) {
    // The QuranDatabaseHelper instance is discarded; only the direct openDatabase is used.
    new QuranDatabaseHelper(this.context);
    // Sets isBookMarked to value for the single ayah whose indexID matches, then closes the
    // database.
    this.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);

    String sql = "UPDATE tbl_quranText SET isBookMarked = '" + value + "' Where indexID = '" + indexId + "'";
    this.database.execSQL(sql);
    this.database.close();
  }

  /**
   * Reads the row for tableId from tbl_TableList. Slot "1" fills translatorLine and
   * englishLanguage, and slot "2" fills the second pair, as "<language> <text_by> <translator>".
   * Over several rows the last one wins; on no rows the fields keep their old values.
   */
  public final void loadTranslationInfo(String tableId, String slot) {
    this.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
    String sql = "Select language,tableName,translator from tbl_TableList where tableID = '" + tableId + "'";
    Cursor cursor1 = this.database.rawQuery(sql, null);
    this.cursor = cursor1;
    if (this.cursor != null && this.cursor.getCount() > 0) {
      this.cursor.moveToFirst();
      do {
        if (slot.equals("1")) {
          translatorLine = "";
          translatorLine = translatorLine + this.cursor.getString(cursor.getColumnIndex("language")) + " " + this.context.getResources().getString(R.string.text_by) + " ";
          translatorLine = translatorLine + this.cursor.getString(cursor.getColumnIndex("translator"));

          englishLanguage = "";
          englishLanguage = englishLanguage + this.cursor.getString(cursor.getColumnIndex("language"));
        }

        if (slot.equals("2")) {
          secondTranslatorLine = "";
          secondTranslatorLine = secondTranslatorLine + this.cursor.getString(cursor.getColumnIndex("language")) + " " + this.context.getResources().getString(R.string.text_by) + " ";
          secondTranslatorLine = secondTranslatorLine + this.cursor.getString(cursor.getColumnIndex("translator"));

          secondLanguage = "";
          secondLanguage = secondLanguage + this.cursor.getString(cursor.getColumnIndex("language"));
        }

        this.cursor.getString(cursor.getColumnIndex("tableName"));
      } while (this.cursor.moveToNext());
    }

    this.cursor.close();
    this.database.close();
  }

  /**
   * Left-pads with zeros to three characters: "7" gives "007", "45" gives "045", and "114" or
   * anything longer is returned unchanged.
   */
  public final String padSuraNumber(String number) {
    String zeros = "";
    if (number.length() < 3) {
      for (int length = number.length(); length < 3; ++length) {
        zeros = "0" + zeros;
      }
    }
    return zeros + number;
  }

  /**
   * Looks up each row's child views once, so binding does not repeat findViewById.
   */
  public static final class SurahRowHolder extends RecyclerView.ViewHolder {
    public final TextView indexView;
    public final TextView textView;
    public final ImageView bookmarkIcon;
    public final RelativeLayout noteLayout;
    public final RelativeLayout tagLayout;
    public final ImageView taggedIcon;
    public final RelativeLayout playLayout;
    public final RelativeLayout textLayout;
    public final ImageView playIcon;
    public final TextView translateText;
    public final TextView secondTextView;

    public SurahRowHolder(View view) {
      super(view);
      this.textView = (TextView) view.findViewById(R.id.lbltext);
      this.secondTextView = (TextView) view.findViewById(R.id.lbltextSecond);
      this.indexView = (TextView) view.findViewById(R.id.lblindex);
      this.translateText = (TextView) view.findViewById(R.id.lbltranslatetext);
      view.findViewById(R.id.rlbookmark);
      this.noteLayout = (RelativeLayout) view.findViewById(R.id.rlnote);
      this.tagLayout = (RelativeLayout) view.findViewById(R.id.rltag);
      this.playLayout = (RelativeLayout) view.findViewById(R.id.rlplayaya);
      this.bookmarkIcon = (ImageView) view.findViewById(R.id.iv_bookmarked);
      this.taggedIcon = (ImageView) view.findViewById(R.id.iv_tagged);
      this.playIcon = (ImageView) view.findViewById(R.id.imgplay);
      this.textLayout = (RelativeLayout) view.findViewById(R.id.rltext);
    }
  }

  /**
   * Replaced on every downloadSurah call.
   */
  public ProgressDialog progressDialog;
}
