/*
 * Shows one of the divine names in full detail: its title, meaning, description and picture, with
 * controls to step through the list, play its recorded audio, mark it as a favourite, resize its
 * text and share it as an image. The position in the shared list
 * NamesDatabaseLoader.displayedNames is held in the static currentIndex, which moveIndex changes
 * and displayName renders. Favourites are kept in the "FavNamesPrefs" preferences as a string set
 * of zero-based numbers taken from each title by getCurrentNameIndex. Sharing runs through
 * ShareTask, which draws a square bitmap with createShareBitmap, writes it with saveShareImage and
 * opens a chooser. Several actions first hand a callback to InterstitialAdManager and run it
 * directly only when no ad is shown.
 */
package com.ZalreLia.Allahname;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.MyDayTracker;

import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings3.ImageUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.ui2.PopupDismissClickListener;
import app.ui2.PopupDismissListener;
import app.ui2.PreferencesHolder;
import app.ui2.TextSize1SeekListener;
import app.ui2.TextSize2SeekListener;
import app.ui2.TextSize3SeekListener;

import ad_utils.AppUtils;
import app.settings.AppPrefs;
import app.share.ShareTextBuilder;
import com.utils.InterstitialAdManager;
import androidx.core.content.FileProvider;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.LansalorCounter;
import startup.LaunchGuard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Description extends Activity implements View.OnClickListener {
    public TextView nameText;
    public ImageView nameImage;
    public ProgressDialog progressDialog;
    public RelativeLayout shareLayout, moreAppsLayout, backLayout;
    public ImageButton homeButton;
    public Button unlockButton;
    public TextView meaningText;
    public TextView descriptionText;
    /**
     * Incremented before each share so every image written by saveShareImage gets its own file
     * name, starting with shareImage1.
     */
    public int shareCount = 0;
    public RelativeLayout favLayout;
    public ImageView favIcon;

    /**
     * Static, so it is reachable without an activity reference; onDestroy sets it back to null so
     * it does not keep the destroyed view alive.
     */
    public static ImageView playButton;

    /**
     * Size actually applied to the description text after range checking in onCreate, while
     * savedDescriptionTextSize keeps the raw stored value.
     */
    public int descriptionTextSize = 0;
    public int nameTextSize = 0;
    public int meaningTextSize = 0;
    public int savedDescriptionTextSize = 0;
    public RelativeLayout appBarLayout, lansalorLayout;

    /**
     * Zero-based position in NamesDatabaseLoader.displayedNames of the name on screen, shared
     * statically with getCurrentNameIndex and the counter launch.
     */
    public static int currentIndex;
    public static AudioPlayerService audioPlayer;
    /**
     * shareTitle and shareMeaning must be set on the UI thread before a ShareTask runs, since the
     * task reads them in the background; shareFile is written by the task and read in
     * onPostExecute.
     */
    public String shareTitle;
    public String shareMeaning;
    public File shareFile;

    /**
     * Derives the name's own number from the text before the first dot of its title, minus one, so
     * a title "12. ..." gives 11. It returns -1 when the list is null, the index is out of range,
     * the title is null or the leading part is not a number, since the parse exception is
     * swallowed.
     */
    public static int getCurrentNameIndex() {
        try {
            String numPart = null;
            if (NamesDatabaseLoader.displayedNames != null && Description.currentIndex >= 0
                    && Description.currentIndex < NamesDatabaseLoader.displayedNames.size()) {
                String title = NamesDatabaseLoader.displayedNames.get(Description.currentIndex).title;
                if (title != null) {
                    final String[] parts = title.split("\\.");
                    if (parts.length != 0) {
                        numPart = parts[0].trim();
                        return Integer.parseInt(numPart) - 1;
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1; // Invalid
    }

    public final void playCurrentAudio() {
        // Reads the entry without a range check, so currentIndex must already be valid when the
        // play button is pressed.
        final NamesList.NameEntry part = NamesDatabaseLoader.displayedNames.get(currentIndex); // Current part
        if(playButton != null) {
            playButton.setImageResource(R.drawable.stop);
        }
        Context context = getApplicationContext();
        AssetManager assetManager = context.getAssets();
        try {
            // The audio is an asset named after the entry's audioName with an .aac suffix; a
            // missing asset throws IOException, which is only printed, and the stop icon set above
            // stays.
            AssetFileDescriptor afd = assetManager.openFd(part.audioName + ".aac");
            AudioPlayerService.play(afd, true, currentIndex);
            // The descriptor is closed right after play returns.
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the share card off screen from the nn_names_share layout with the picture, name and
     * meaning, and returns it as a square bitmap. The side starts at half the maximum, where the
     * maximum is 360 dp in pixels, so at density 2.0 the range is 360 to 720 pixels.
     */
    public static Bitmap createShareBitmap(Description context, Bitmap artBitmap, String name, String meaning) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.nn_names_share, null);

        TextView title = layout.findViewById(R.id.text_name_widget);
        TextView artist = layout.findViewById(R.id.text_meaning_widget);
        ImageView albumArt = layout.findViewById(R.id.image_names_widget);

        albumArt.setImageBitmap(artBitmap);
        title.setText(name);
        artist.setText(meaning);

        float density = context.getResources().getDisplayMetrics().density;
        int maxSizePx = Math.round(360 * density);
        int minSizePx = maxSizePx / 2;

        int size = minSizePx;

        // Grow the square size until the content fits, up to the maximum
        for (int i = 0; i < 4; i++) {
            layout.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measuredHeight = layout.getMeasuredHeight();
            if (measuredHeight <= size || size >= maxSizePx) break;
            size = Math.min(maxSizePx, measuredHeight);
        }
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        // The final pass forces both dimensions to exactly size, so the output is always square
        // whatever height the content wanted.
        layout.measure(spec, spec);
        layout.layout(0, 0, size, size);

        Bitmap screenshot = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        layout.draw(canvas);

        return screenshot;
    }

    /**
     * Builds and shares the name card in the background: the picture is captured on the UI thread,
     * the bitmap and file are made off it, and the chooser is started back on the UI thread.
     */
    public final class ShareTask extends AsyncTask<String, String, String> {
        private Bitmap artBitmap;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // The drawing cache can only be read from the view on the UI thread, so the picture is
            // captured here and copied into an immutable ARGB_8888 bitmap for use in
            // doInBackground; a null cache leaves artBitmap null.
            nameImage.setDrawingCacheEnabled(true); // enables the drawing cache
            Bitmap cache = nameImage.getDrawingCache();
            artBitmap = cache != null ? cache.copy(Bitmap.Config.ARGB_8888, false) : null;
        }

        @Override
        public final String doInBackground(String... params) {
            try {
                // Overwrites shareTitle with the text from ShareTextBuilder, so the title field no
                // longer holds the raw on-screen name after this runs.
                shareTitle = ShareTextBuilder.build(shareTitle);
                Bitmap bitmap = createShareBitmap(Description.this, artBitmap, shareTitle, shareMeaning);
                shareFile = saveShareImage(bitmap);
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        public final void onPostExecute(String string) {
            progressDialog.dismiss();
            System.out.println("PostExecution of fetch Album Art: " + string);
            if (string != null) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The stream is exposed through a FileProvider URI whose authority is the package
                // name plus ".provider", which must match the provider declared for this app and
                // cover the folder used in saveShareImage.
                Uri imageUri = FileProvider.getUriForFile(Description.this, getApplicationContext().getPackageName() + ".provider", shareFile);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, getResources().getString(R.string.popmenu_share)));
            } else {
                Toast.makeText(Description.this, getString(R.string.error_in_sharing), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the share bitmap under the app's internal files folder in IslamicShareDirectory,
     * creating the folder if needed, as shareImage plus shareCount. The bitmap is first passed
     * through ImageUtils.downsample and then compressed at quality 90.
     */
    public final File saveShareImage(Bitmap screenshot) {
        File imageFile = null;
        File folder = null;
        String internalPath = getFilesDir().getAbsolutePath() + "/IslamicShareDirectory/";
        folder = new File(internalPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String directoryPath = "";
        directoryPath = folder.getAbsolutePath();
        try {
            String imageName = "shareImage" + shareCount + ".png";
            imageFile = new File(directoryPath, imageName);
            imageFile.createNewFile();
            FileOutputStream oStream = new FileOutputStream(imageFile);
            Bitmap scaled = ImageUtils.downsample(screenshot);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, oStream);
            oStream.flush();
            oStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions during writing are only printed, so the returned File may point to an empty
        // or partly written file.
        return imageFile;
    }

    @Override
    public void onClick(View v) {
        // Handles every view registered with this activity as its click listener in onCreate; the
        // favourite and counter buttons have their own listeners there.
        switch (v.getId()) {
            case R.id.description_next:
                moveIndex(true);
                break;
            case R.id.btnUnlock:
                // The callback is stored before the ad is attempted so it can open the upgrade
                // screen when a shown ad closes; when no ad is shown the screen is opened at once
                // below.
                InterstitialAdManager.pendingCloseCallback =
                        () -> {
                            Context context = Description.this;
                            context.startActivity(new Intent(context.getApplicationContext(), UpgradeInAppActivity.class));
                        };
                if (!InterstitialAdManager.tryShowInterstitial(Description.this, this)) {
                    startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
                }
                break;
            case R.id.btnhome:
                Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
                // Clearing the task makes the home screen the only activity left, so back from it
                // does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.rltextsize:
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View inflatedView = inflater.inflate(R.layout.description_font_layout, null, false);

                // width, height
                final PopupWindow pw = new PopupWindow(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                pw.showAtLocation(inflatedView, Gravity.TOP, 0, 0);

                pw.setFocusable(true);
                pw.setOutsideTouchable(false);

                AppSettings.loadSettings(this);
                final TextView tvfontSize = inflatedView.findViewById(R.id.tv_font_size);
                final TextView tvDone = inflatedView.findViewById(R.id.lbldone);

                final SeekBar seek = inflatedView.findViewById(R.id.font_size_bar);

                final TextView tvfontSize1 = inflatedView.findViewById(R.id.tv_font_size1);
                final TextView tvfontSize2 = inflatedView.findViewById(R.id.tv_font_size2);

                final SeekBar seek1 = inflatedView.findViewById(R.id.font_size_bar1);
                final SeekBar seek2 = inflatedView.findViewById(R.id.font_size_bar2);

                seek.setProgress(AppSettings.descriptionTextSize);
                seek1.setProgress(AppSettings.descriptionTextSize1);
                seek2.setProgress(AppSettings.descriptionTextSize2);

                String s, s1, s2;

                // Labels use the digits of the chosen language: type 1 uses Arabic-Indic digits,
                // types 8 and 9 use formatNumberInScript, type 4 uses Bengali digits, and any
                // other type uses plain decimal.
                if (PrayerSettings.languageType == 1) {

                    {
                        s = ReminderUtils.formatArabicIndic(AppSettings.descriptionTextSize);
                        s1 = ReminderUtils.formatArabicIndic(AppSettings.descriptionTextSize1);
                        s2 = ReminderUtils.formatArabicIndic(AppSettings.descriptionTextSize2);
                    }
                } else if (PrayerSettings.languageType == 8) {


                    s = ReminderUtils.formatNumberInScript(AppSettings.descriptionTextSize, PrayerSettings.languageType);
                    s1 = ReminderUtils.formatNumberInScript(AppSettings.descriptionTextSize1, PrayerSettings.languageType);
                    s2 = ReminderUtils.formatNumberInScript(AppSettings.descriptionTextSize2, PrayerSettings.languageType);
                } else if (PrayerSettings.languageType == 9) {

                    s = ReminderUtils.formatNumberInScript(AppSettings.descriptionTextSize, PrayerSettings.languageType);
                    s1 = ReminderUtils.formatNumberInScript(AppSettings.descriptionTextSize1, PrayerSettings.languageType);
                    s2 = ReminderUtils.formatNumberInScript(AppSettings.descriptionTextSize2, PrayerSettings.languageType);

                } else if (PrayerSettings.languageType == 4) {

                    s = ReminderUtils.toBengaliDigits(AppSettings.descriptionTextSize);
                    s1 = ReminderUtils.toBengaliDigits(AppSettings.descriptionTextSize1);
                    s2 = ReminderUtils.toBengaliDigits(AppSettings.descriptionTextSize2);
                } else {
                    s = String.valueOf(AppSettings.descriptionTextSize);
                    s1 = String.valueOf(AppSettings.descriptionTextSize1);
                    s2 = String.valueOf(AppSettings.descriptionTextSize2);
                }


                tvfontSize.setText("" + s);
                tvfontSize1.setText("" + s1);
                tvfontSize2.setText("" + s2);


                tvDone.setOnClickListener(new PopupDismissClickListener(pw));
                // Each bar gets its own listener with this activity and its label, so moving a bar
                // is handled outside this class.
                seek.setOnSeekBarChangeListener(new TextSize1SeekListener(this, tvfontSize));
                seek1.setOnSeekBarChangeListener(new TextSize2SeekListener(this, tvfontSize1));
                seek2.setOnSeekBarChangeListener(new TextSize3SeekListener(this, tvfontSize2));

                pw.setOnDismissListener(new PopupDismissListener());
                pw.showAsDropDown(v);

                break;
            case R.id.rlShare:
            case R.id.shareBtn:
                // The share uses the texts currently on screen, so it always matches the name last
                // shown by displayName.
                shareCount++;
                shareTitle = nameText.getText().toString();
                shareMeaning = meaningText.getText().toString();
                new ShareTask().execute();
                break;
            case R.id.rlbackview:
            case R.id.back_description_view:
                onBackPressed();
                break;
            case R.id.rlmoreapps:
                // Same pattern as the unlock button: the developer's store page opens from the
                // ad's close callback, or directly when no ad is shown, and a missing store app
                // only shows a toast.
                InterstitialAdManager.pendingCloseCallback =
                        () -> {
                            Context context = Description.this;
                            try {
                                AppUtils.openPlayStoreDeveloper(context);
                            } catch (ActivityNotFoundException noGooglePlay) {
                                Toast.makeText(context.getApplicationContext(),
                                        context.getString(R.string.no_app_to_handle),
                                        Toast.LENGTH_LONG).show();
                                noGooglePlay.printStackTrace();
                            }
                        };
                if (!InterstitialAdManager.tryShowInterstitial(Description.this, this)) {
                    try {
                        AppUtils.openPlayStoreDeveloper(this);
                    } catch (ActivityNotFoundException noGooglePlay) {
                        Toast.makeText(this, getString(R.string.no_app_to_handle), Toast.LENGTH_LONG).show();
                        noGooglePlay.printStackTrace();
                    }
                }
                break;

            case R.id.description_previous:

                moveIndex(false);

                break;
            case R.id.imgplay:

                try {
                    // The tag holds the button's state: "1" means idle and starts playback, "2"
                    // means playing and stops it and restores the play icon. Any exception, such
                    // as a missing tag, is ignored.
                    if (playButton.getTag().equals("1")) {
                        AppPrefs.isPlaying = Boolean.TRUE;
                        playCurrentAudio();
                        playButton.setTag("2");
                    } else if (playButton.getTag().equals("2")) {
                        AppPrefs.isPlaying = Boolean.FALSE;
                        audioPlayer.stopPlayback();
                        playButton.setTag("1");
                        playButton.setImageResource(R.drawable.play_all);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Steps one place forward or back through displayedNames with wrap-around, then shows the new
     * entry. With 99 names, next from 98 gives 0 and previous from 0 gives (0 + 99 - 1) % 99 = 98.
     * An index out of range is first reset to 0, and an empty or null list does nothing.
     */
    public final void moveIndex(Boolean isNext) {
        try {
            int size = (NamesDatabaseLoader.displayedNames == null) ? 0 : NamesDatabaseLoader.displayedNames.size();
            if (size == 0) {
                return;
            }
            if (currentIndex < 0 || currentIndex >= size) {
                currentIndex = 0;
            }
            if (isNext) {
                currentIndex = (currentIndex + 1) % size;
            } else {
                currentIndex = (currentIndex + size - 1) % size;
            }
            displayName(NamesDatabaseLoader.displayedNames.get(currentIndex));
        } catch (Exception e) {
        }
    }

    /**
     * Fills the screen from one entry and then refreshes the favourite icon for it, so it must be
     * called after currentIndex points at that entry, because getCurrentNameIndex reads the index
     * rather than the argument.
     */
    public final void displayName(NamesList.NameEntry name) {
        String title = name.title;
        String meaning = name.meaning;
        String desc = name.description;
        // Collapses runs of spaces into one after trimming; the three trailing newlines add blank
        // space below the description.
        desc = desc.trim().replaceAll(" +", " ");
        nameText.setText(title);
        meaningText.setText(meaning);
        descriptionText.setText(desc + "\n\n\n");
        nameImage.setImageBitmap(name.image);

        SharedPreferences favPrefs = getSharedPreferences("FavNamesPrefs", MODE_PRIVATE);
        int nameIndex = getCurrentNameIndex();
        boolean isFav = false;
        if (nameIndex >= 0) {
            // The stored set holds zero-based numbers as strings, so an entry titled "5. ..." is a
            // favourite when "4" is in the set; a stored value that is not a number makes parseInt
            // throw here.
            Set<String> favSet = favPrefs.getStringSet("fav_numbers", new HashSet<String>());
            List<Integer> favList = new ArrayList<Integer>();
            for (String s : favSet) {
                favList.add(Integer.parseInt(s));
            }
            isFav = favList.contains(nameIndex);
        }
        if (isFav) {
            favIcon.setImageDrawable(getDrawable(R.drawable.favfilled));
        } else {
            favIcon.setImageDrawable(getDrawable(R.drawable.favicon));
        }

    }

    @Override
    public final void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public final void onBackPressed() {
        // Only users who have not purchased go through the back-press ad; the activity finishes
        // either from the ad's close callback or directly when no ad is shown.
        PrayerSettings prayerSettings = PrayerSettings.getInstance(this);
        if (!prayerSettings.purchased) {
            InterstitialAdManager.pendingCloseCallback = this::finish;
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch check runs only on a fresh start, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null && LaunchGuard.shouldRestart(this, true)) {
            finish();
            return;
        }
        MyDayTracker.recordAct(this, 4);
        PrayerSettings.getInstance(getApplicationContext()).loadSettings();
        QuranSettings.getInstance(this).loadDailyCounters();
        try {
            PrayerSettings.getInstance(this).loadSettings();
            // The language code from the prayer settings is applied to the resources before
            // setContentView, so the inflated layout uses that language's strings and direction; a
            // failure here keeps the current locale.
            Locale loc = new Locale(PrayerSettings.getLanguageCode());
            Resources res = getResources();
            Configuration conf = res.getConfiguration();
            conf.setLocale(loc);
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } catch (Exception ex) {
        }
        setContentView(R.layout.allahnamedescription);
        favLayout = findViewById(R.id.rlfavf);
        lansalorLayout = findViewById(R.id.rltasbeeh);
        favIcon = findViewById(R.id.image_fav);
        lansalorLayout.setOnClickListener(view -> {
            Intent counterIntent = new Intent(getApplicationContext(), LansalorCounter.class);
            counterIntent.putExtra("counter", String.valueOf(currentIndex));
            InterstitialAdManager.pendingCloseCallback =
                    () -> startActivity(counterIntent);
            if (!InterstitialAdManager.tryShowInterstitial(Description.this, Description.this)) {
                startActivity(counterIntent);
            }
        });

        TextView stCounter = findViewById(R.id.lblcount);
        RelativeLayout rlcounetr = findViewById(R.id.rlcounetr);
        unlockButton = findViewById(R.id.btnUnlock);
        backLayout = findViewById(R.id.rlbackview);
        homeButton = findViewById(R.id.btnhome);
        shareLayout = findViewById(R.id.rlShare);
        moreAppsLayout = findViewById(R.id.rlmoreapps);
        backLayout = findViewById(R.id.rlbackview);
        playButton = findViewById(R.id.imgplay);
        playButton.setTag("1");
        ImageView backBtn = findViewById(R.id.back_description_view);
        backBtn.setOnClickListener(this);
        RelativeLayout nextBtn = findViewById(R.id.description_next);
        nextBtn.setOnClickListener(this);
        RelativeLayout preBtn = findViewById(R.id.description_previous);
        preBtn.setOnClickListener(this);
        nameImage = findViewById(R.id.image_description);
        nameText = findViewById(R.id.name_description);
        meaningText = findViewById(R.id.name_meaning_description);
        appBarLayout = findViewById(R.id.appBarLayout);
        // The app bar follows the layout direction of the configuration set above.
        boolean isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (appBarLayout != null) {
            appBarLayout.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
        AppSettings.loadSettings(this);
        try {
            if (AppSettings.prefs != null) {
                // A missing description size is written as 20 and committed so later reads of the
                // stored value find it.
                if (!AppSettings.prefs.contains("descriptionTextSize2")) {
                    AppSettings.prefsEditor.putInt("descriptionTextSize2", 20);
                    AppSettings.prefsEditor.commit();
                    AppSettings.descriptionTextSize2 = 20;
                }
            }
        } catch (Exception ex) {
        }
        nameTextSize = AppSettings.descriptionTextSize;
        meaningTextSize = AppSettings.descriptionTextSize1;
        savedDescriptionTextSize = AppSettings.descriptionTextSize2;

        int nameDisplayTextSize = nameTextSize;
        int meaningDisplayTextSize = meaningTextSize;

        // For the script languages the sizes are passed through the same digit formatters as the
        // popup labels and parsed back to integers before use.
        if (PrayerSettings.languageType == 1) {
            nameDisplayTextSize = Integer.parseInt(ReminderUtils.formatArabicIndic(nameTextSize));
            meaningDisplayTextSize = Integer.parseInt(ReminderUtils.formatArabicIndic(meaningTextSize));
            Integer.parseInt(ReminderUtils.formatArabicIndic(savedDescriptionTextSize));
        } else if (PrayerSettings.languageType == 8
                || PrayerSettings.languageType == 9) {
            nameDisplayTextSize = Integer
                    .parseInt(ReminderUtils.formatNumberInScript(nameTextSize, PrayerSettings.languageType));
            meaningDisplayTextSize = Integer
                    .parseInt(ReminderUtils.formatNumberInScript(meaningTextSize, PrayerSettings.languageType));
            Integer.parseInt(ReminderUtils.formatNumberInScript(savedDescriptionTextSize, PrayerSettings.languageType));
        } else if (PrayerSettings.languageType == 4) {
            nameDisplayTextSize = Integer.parseInt(ReminderUtils.toBengaliDigits(nameTextSize));
            meaningDisplayTextSize = Integer.parseInt(ReminderUtils.toBengaliDigits(meaningTextSize));
            Integer.parseInt(ReminderUtils.toBengaliDigits(savedDescriptionTextSize));
        }

        // Name and meaning sizes are applied in sp, while the description size below is applied in
        // dp.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameDisplayTextSize);
        meaningText.setTextSize(TypedValue.COMPLEX_UNIT_SP, meaningDisplayTextSize);
        descriptionText = findViewById(R.id.name_description_descriptions);
        descriptionTextSize = AppSettings.descriptionTextSize2;
        // Stored description sizes outside 10 to 66 fall back to 20.
        if (descriptionTextSize < 10 || descriptionTextSize > 66) {
            descriptionTextSize = 20;
        }
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descriptionTextSize);
        ImageView shareBtn = findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "new_athena_unicode.ttf");
        nameText.setTypeface(typeface);
        backLayout.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        RelativeLayout textSizeLt = findViewById(R.id.rltextsize);
        textSizeLt.setOnClickListener(this);
        Intent in = getIntent();
        // The starting position comes from the "number" extra, defaulting to 0, and refers to the
        // full list, since displayedNames is refilled from allNames right after.
        currentIndex = in.getIntExtra("number", 0);
        NamesDatabaseLoader.displayedNames.clear();
        NamesDatabaseLoader.displayedNames.addAll(NamesDatabaseLoader.allNames);
        if (!NamesDatabaseLoader.displayedNames.isEmpty()) {
            System.out.println("OBJECT NUMER >> " + currentIndex);
            System.out.println("OBJECT NUMER >> " + NamesDatabaseLoader.displayedNames.size());
            // The first name is shown only when the index is in range; otherwise the screen keeps
            // its layout defaults until the user moves.
            if (currentIndex >= 0 && currentIndex < NamesDatabaseLoader.displayedNames.size()) {
                displayName(NamesDatabaseLoader.displayedNames.get(currentIndex));
            }
        }
        audioPlayer = new AudioPlayerService(getApplicationContext());
        getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
        final PreferencesHolder holder = new PreferencesHolder();
        holder.preferences = getSharedPreferences("FavNamesPrefs", MODE_PRIVATE);
        // Sets the favourite icon once for the starting entry, using the same rule as displayName.
        int nameIndex = getCurrentNameIndex();
        boolean isFav = false;
        if (nameIndex >= 0) {
            Set<String> favSet = holder.preferences.getStringSet("fav_numbers", new HashSet<String>());
            List<Integer> favList = new ArrayList<>();
            for (String s : favSet) {
                favList.add(Integer.parseInt(s));
            }
            isFav = favList.contains(nameIndex);
        }
        if (isFav) {
            favIcon.setImageDrawable(getDrawable(R.drawable.favfilled));
        } else {
            favIcon.setImageDrawable(getDrawable(R.drawable.favicon));
        }
        // Toggles the current name in the favourite set and swaps the icon. The set is copied into
        // a new HashSet before it is changed because the set returned by SharedPreferences must
        // not be modified, and the copy is written back with apply.
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences favPrefs = holder.preferences;
                int nameIndex = getCurrentNameIndex();
                if (nameIndex < 0)
                    return;
                Set<String> favSet = favPrefs.getStringSet("fav_numbers", new HashSet<String>());
                List<Integer> favList = new ArrayList<>();
                for (String s : favSet) {
                    favList.add(Integer.parseInt(s));
                }
                boolean isFav = favList.contains(nameIndex);
                if (isFav) {
                    favIcon.setImageDrawable(getDrawable(R.drawable.favicon));
                    Set<String> newSet = new HashSet<>(
                            favPrefs.getStringSet("fav_numbers", new HashSet<String>())); // copy
                    newSet.remove(String.valueOf(nameIndex));
                    favPrefs.edit().putStringSet("fav_numbers", newSet).apply();
                } else {
                    favIcon.setImageDrawable(getDrawable(R.drawable.favfilled));
                    Set<String> newSet = new HashSet<>(
                            favPrefs.getStringSet("fav_numbers", new HashSet<String>())); // copy
                    newSet.add(String.valueOf(nameIndex));
                    favPrefs.edit().putStringSet("fav_numbers", newSet).apply();
                }
            }
        });
        // A "share" extra starts sharing as soon as the screen is built, using the name just
        // shown.
        String name = getIntent().getStringExtra("share");
        if (name != null) {
            shareCount++;
            shareTitle = nameText.getText().toString();
            shareMeaning = meaningText.getText().toString();
            new ShareTask().execute();
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the static reference before destruction so it does not hold on to this activity's
        // views.
        playButton = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 5000 reruns the share when granted, using whatever shareTitle and
        // shareMeaning already hold; a denial is stored under keyIsStorageDeny.
        switch (requestCode) {
            case 5000:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ShareTask().execute();
                } else {
                    PrayerSettings.settingsEditor.putBoolean("keyIsStorageDeny", true);
                    PrayerSettings.settingsEditor.apply();
                }
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Playback stops whenever the activity leaves the screen, so audio does not keep playing
        // behind other screens.
        if (audioPlayer != null) {
            audioPlayer.stopPlayback();
        }
    }
}
