/*
 * Static helpers shared across screens: recursive file copying, ready-made alert, progress and
 * loading dialogs, locale and language lookups, date and time-zone arithmetic, bitmap and text
 * formatting, and permission and network checks. Some members hold process-wide state. The four
 * Typeface fields stay null until loadFonts runs. requestQueue is created on the first
 * addToRequestQueue call and reused afterwards. The language helpers chain together:
 * getLanguageForIndex turns a stored index into a language code, and localizedString applies that
 * code to a copied Configuration. The dialog helpers build or show a dialog and leave button
 * behaviour to the caller's listeners.
 */
package app.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;


import com.SydaTro.IslamicCalFree.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.settings3.NetworkUtils;

public final class AppUtils {

    /**
     * Shared typefaces filled from the assets by loadFonts; they are null until it has run, so
     * views must not read them earlier.
     */
    public static Typeface dateFont;
    public static Typeface timesHeaderFont;
    public static Typeface dateBoldFont;
    public static Typeface dateRegularFont;

    /**
     * Created by addToRequestQueue on first use and shared by every later request sent through it.
     */
    public static com.android.volley.RequestQueue requestQueue;

    /**
     * Copies a file or a whole directory tree depth first. Directories are recreated at the
     * destination and each child is copied under the same name; a plain file is streamed over in 1
     * KB chunks. A missing source does nothing. A directory named __MACOSX is created at the
     * destination but its contents are skipped. IO errors are printed and swallowed, so the caller
     * is not told when a copy is partial.
     */
    public static void copyFiles(File sourceFolder, File destinationFile) {
        FileInputStream inputFileInputStream = null;
        FileOutputStream outoutputFileOutputStream = null;
        int bytesRead;
        if (sourceFolder.exists()) {
            if (sourceFolder.isDirectory()) {
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // only shows up later as a FileOutputStream error for a child.
                if (!destinationFile.exists()) {
                    destinationFile.mkdirs();
                }
                File[] subFiles = sourceFolder.listFiles();
                // listFiles returns null when the directory cannot be read, so the loop is skipped
                // instead of throwing.
                if ((subFiles != null) && (!sourceFolder.getName().equals("__MACOSX"))) {
                    for (int argh = 0; argh < subFiles.length; argh++) {
                        File copiedFile = new File(destinationFile + "/" + subFiles[argh].getName());
                        copyFiles(subFiles[argh], copiedFile);
                    }
                }
            } else {
                try {
                    inputFileInputStream = new FileInputStream(sourceFolder);
                    outoutputFileOutputStream = new FileOutputStream(destinationFile);
                    byte[] bytesBuffered = new byte[1024];
                    while ((bytesRead = inputFileInputStream.read(bytesBuffered)) > 0) {
                        outoutputFileOutputStream.write(bytesBuffered, 0, bytesRead);
                    }
                    // Streams are closed here, and also in finally when an IOException interrupts
                    // the copy.
                    inputFileInputStream.close();
                    outoutputFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    NetworkUtils.closeQuietly(inputFileInputStream);
                    NetworkUtils.closeQuietly(outoutputFileOutputStream);
                }
            }
        }
    }

    /**
     * Builds, without showing, a two-button dialog whose title is the message argument and whose
     * body is the hint. Cancel has an empty listener, so it only closes the dialog, as AlertDialog
     * buttons do after any click; OK runs the caller's listener.
     */
    public static AlertDialog.Builder createDialog(Context activity, String message, String hint
            , String ok, String cancel, OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(message)
                .setMessage(hint)
                .setNegativeButton(cancel, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .setPositiveButton(ok, listener);
    }

    /**
     * Like createDialog but with only the positive button; the caller must create or show the
     * returned builder.
     */
    public static AlertDialog.Builder createSingleButtonDialog(Context activity, String message, String hint
            , String ok, OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(message)
                .setMessage(hint)
                .setPositiveButton(ok, listener);
    }

    /**
     * Returns a File for a fixed absolute path and child name instead of asking a Context for the
     * data directory; the folder is not created here.
     */
    public static File appFolder() {
        return new File("/data/data/com.SydaTro.IslamicCalFree", "IslamicFree");
    }

    /**
     * True when the default locale lays text out left to right, so for example false under Arabic
     * or Urdu.
     */
    public static boolean isLtr() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Encodes losslessly as PNG; the quality value is ignored for PNG, so output size depends only
     * on the image content.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone, so no
     * formatter instance is shared between threads. An invalid pattern throws
     * IllegalArgumentException.
     */
    public static String formatDate(Date date, String pattern) throws java.text.ParseException {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Each createFromAsset call throws if its file is missing, which leaves that field and the
     * ones after it unset.
     */
    public static void loadFonts(Resources res) {
        dateFont = Typeface.createFromAsset(res.getAssets(), "fonts/prayer_date_font.ttf");
        timesHeaderFont = Typeface.createFromAsset(res.getAssets(), "fonts/prayer_times_header_font.ttf");
        dateBoldFont = Typeface.createFromAsset(res.getAssets(), "fonts/prayertime_bold_date.ttf");
        dateRegularFont = Typeface.createFromAsset(res.getAssets(), "fonts/prayertime_regular_date.ttf");
    }

    /**
     * Returns an unshown spinner dialog with the localized wait message. It cannot be cancelled by
     * back or outside taps, so the caller must dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(context.getResources().getString(R.string.txt_progressDialogWait));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * True whenever any active network exists; it does not test whether that network can actually
     * reach the internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null;
    }

    /**
     * Counts whole days from the raw millisecond difference, truncating toward zero: 36 hours
     * gives 1 and minus 36 hours gives -1. Calendar days are not used, so a 23-hour span across a
     * daylight-saving change gives 0.
     */
    public static long daysBetween(Date start, Date end) {
        long diffInMillies = end.getTime() - start.getTime();
        return TimeUnit.MILLISECONDS.toDays(diffInMillies);
    }

    /**
     * Builds an unshown, cancelable dialog titled with the loading string. Its content is an
     * indeterminate spinner padded by the nd14dp dimension inside a full-width LinearLayout.
     */
    public static androidx.appcompat.app.AlertDialog createLoadingDialog(Context context) {
        androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(context).create();
        alert.setTitle(context.getString(R.string.loading));
        ProgressBar progressBar = new ProgressBar(context); progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); params.gravity = Gravity.CENTER;
        // One params object is shared by the layout and the spinner, so both get match-parent
        // width, wrap-content height and centre gravity.
        LinearLayout parentLayout = new LinearLayout(context); parentLayout.setLayoutParams(params); progressBar.setLayoutParams(params);
        int padding = (int) context.getResources().getDimension(R.dimen.nd14dp); progressBar.setPadding(padding, padding, padding, padding);
        parentLayout.addView(progressBar);
        // Use the layout as the dialog's custom view without extra spacing
        alert.setView(parentLayout);
        alert.setCancelable(true);
        return alert;
    }

    /**
     * Returns the zone's standard offset in fractional hours; getRawOffset ignores daylight
     * saving, so the date does not change the result. Example: +5:30 is 19,800,000 ms, toHours
     * gives 5, the 1,800,000 ms remainder is 30 minutes, and 5 + 30/60 = 5.5. For -3:30 both parts
     * are negative, giving -3.5. An unknown id falls back to GMT and returns 0.
     */
    public static double getTimeZoneOffsetHours(Date date, String timeZoneId) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));
        calendar.setTime(date);
        long rawOffset = calendar.getTimeZone().getRawOffset();
        long hours = TimeUnit.MILLISECONDS.toHours(rawOffset);
        return hours + TimeUnit.MILLISECONDS.toMinutes(rawOffset - TimeUnit.HOURS.toMillis(hours)) / 60.0F;
    }

    /**
     * Classifies the display by its smaller side in dp, which is pixels divided by density. Above
     * 720 returns 2, above 600 up to 720 returns 3, and anything else returns 1. Example:
     * 1200x1920 px at density 2 is 600x960 dp; the smaller side, 600, is not above 600, so the
     * result is 1.
     */
    public static int screenSizeTier(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        float scaleFactor = metrics.density;
        float widthDp = metrics.widthPixels / scaleFactor;
        float heightDp = metrics.heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);

        if (smallestWidth > 720) {
            return 2;
        } else if (smallestWidth > 600) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Hides with INVISIBLE rather than GONE, so hidden views keep their layout space; a null
     * element throws.
     */
    public static void setViewsVisible(boolean toVisible, View... views) {
        final int visibility = toVisible ? View.VISIBLE : View.INVISIBLE;
        for (int e=0; e<views.length; e++) views[e].setVisibility(visibility);
    }

    /**
     * Removes only the opening and closing B and U tags, in all upper or all lower case. Each form
     * is replaced independently, so mismatched cases are still removed, but any other markup or
     * tags with attributes stay in the text.
     */
    public static String stripHtmlTags(String rawText) {
        return rawText.replace("<B>", "")
                .replace("</B>", "")
                .replace("<U>", "")
                .replace("</U>", "")
                .replace("<b>", "")
                .replace("</b>", "")
                .replace("</u>", "")
                .replace("<u>", "");
    }

    /**
     * Returns the whole source text with the first case-insensitive match of the term in bold; a
     * blank term or no match returns the text unstyled. Example: source "Prayer Times" and term
     * "times" both lower-case, the match is found at index 7, and characters 7 to 12 are bolded.
     * Lower-casing both with Locale.US keeps the match indices aligned with the source for
     * ordinary letters.
     */
    public static SpannableStringBuilder highlightText(String sourceText, String searchTerm) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        if (searchTerm.length() > 0 && !searchTerm.trim().equals("")) {
            String lowercaseSearchable = sourceText.toLowerCase(Locale.US);
            String lowercaseQuery = searchTerm.toLowerCase(Locale.US);
            int startIndex = lowercaseSearchable.indexOf(lowercaseQuery);
            int highlightEnd = lowercaseQuery.length() + startIndex;
            if (startIndex >= 0 && highlightEnd >= 0) {
                if (startIndex >= 0 && highlightEnd >= 0) {
                    result.append(sourceText);
                    result.setSpan(new StyleSpan(Typeface.BOLD), startIndex, highlightEnd, 0);
                }
                return result;
            } else {
                return result.append(sourceText);
            }
        } else {
            return result.append(sourceText);
        }
    }

    /**
     * Maps a stored language index to a language code; 0, negative values and anything above 9
     * fall back to English. "in" is the legacy code Java uses for Indonesian.
     */
    public static String getLanguageForIndex(int languageIndexInt) {
        switch (languageIndexInt) {
            case 1:
                return "ar";
            case 2:
                return "ms";
            case 3:
                return "in";
            case 4:
                return "bn";
            case 5:
                return "tr";
            case 6:
                return "fr";
            case 7:
                return "ru";
            case 8:
                return "ur";
            case 9:
                return "fa";
            default:
                return "en";
        }
    }


    /**
     * Chooses the permission by platform level: audio media access on Android 13 and later, read
     * external storage on Android 11 and 12, and write external storage below that.
     */
    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO);
            return result == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Shows an explanation dialog. Its Settings button opens the system details page for the
     * calling Context's own package, where the user can grant the permission; both buttons dismiss
     * the dialog.
     */
    public static void showPermissionSettingsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(context.getString(R.string.open_setting_msg_write_permission))
                .setPositiveButton(context.getString(R.string.settings), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        settingsIntent.setData(uri);
                        context.startActivity(settingsIntent);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
    }

    /**
     * Compares only the language part of the default locale, so "ar" matches Arabic in any region.
     */
    public static boolean isLanguage(String langCode) {
        Locale defaultLocale = Locale.getDefault();
        return defaultLocale.getLanguage().equals(langCode);
    }

    /**
     * Reads a string resource in another language without changing the app's locale. The current
     * configuration is copied, its locale replaced, and a configuration context is created just
     * for this lookup. A language with no translations falls back to the default strings.
     */
    public static String localizedString(Context context, String lang, int string) {
        Configuration configurationContext = new Configuration(context.getResources().getConfiguration());
        configurationContext.setLocale(new Locale(lang));
        Context targetContext = context.createConfigurationContext(configurationContext);
        return targetContext.getResources().getString(string);
    }

    /**
     * Creates the shared queue from the given Context on first use, and turns response caching off
     * for every request sent this way.
     */
    public static void addToRequestQueue(com.android.volley.toolbox.StringRequest request, Context context) {
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
        }
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Combines the two lookups: for example, index 6 becomes "fr" and the string is read from the
     * French resources.
     */
    public static String localizedStringForLanguage(int string, int languageIndex, Context context) {
        return AppUtils.localizedString(context, AppUtils.getLanguageForIndex(languageIndex), string);
    }

    /**
     * Shows a cancelable delete prompt. OK forwards the click to the caller's listener with the
     * same dialog and button id, and Cancel only dismisses, so the callback runs only on
     * confirmation.
     */
    public static void showDeleteConfirmation(Context context, final DialogInterface.OnClickListener onDeleteConfirmed) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(R.string.message_delete);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(R.string.ok,
                new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDeleteConfirmed.onClick(dialog, which);
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.cancel,
                new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
