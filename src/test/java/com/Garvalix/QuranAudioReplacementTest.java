/*
 * Robolectric tests for the Quran reader's recitation audio, each starting from Al-Fatihah opened
 * with audio permission granted and free storage registered. A test taps a play button, confirms
 * the download prompt, then calls runDownloads to run the queued FileDownloadService intents on
 * the test thread. Because results still land later, the test waits with ReplacementRule.until
 * until the expected mp3 exists, or until a dialog or list row changes. Playback is checked only
 * after ShadowMediaPlayer gets a media info provider, by reading the player's data source. The
 * holder helper finds audio manager rows by their view holder type.
 */
package com.Garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.download.ManageAudioAdapter;
import app.quran.ui2.SurahDetailAdapter;
import com.SydaTro.IslamicCalFree.R;

import com.pelmemex.FileDownloadService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.settings.AppPrefs;
import app.settings3.FreshProcess;
import app.settings3.ReplacementRule;
import app.settings3.Screens;

/** The reader's play buttons download a sura's or an ayah's recitation from the file host, then play it, after a failed translation download too, the player's repeat buttons showing their whole counts; the audio manager lists and deletes it, and titles its translations and delete-all rows; a translation download from the reciters without room closes its progress dialog and says why. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class QuranAudioReplacementTest {
    @Rule
    public FreshProcess fresh = new FreshProcess();
    /**
     * Besides wrapping each test, this rule's class supplies the static until that every test
     * below uses to wait on background work.
     */
    @Rule
    public ReplacementRule server = new ReplacementRule();

    /**
     * The one application the tests use for permissions, StatFs stats and the queue of started
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private QuranSurahDetail reader;

    @Before
    public void openFatihaWithRoomForAudio() {
        // Resets the isArabicDownload flag of every ayah an earlier run left in the database file,
        // so no ayah starts marked as downloaded.
        QuranReaderJobTest.unmark("isArabicDownload");
        reader = QuranReaderJobTest.openFatiha();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // Registers 100,000 blocks as total, free and available for the files directory, so the
        // space check before a download passes. The last test registers again with 0 free to make
        // that check fail.
        ShadowStatFs.registerStats(app.getFilesDir(), 100_000, 100_000, 100_000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playDownloadsTheSuraThenPlaysIt() throws Exception {
        // A translation download that fails (the host has no German pack) leaves the sura's audio in the reciter's folder.
        reader.languageLayout.performClick();
        Screens.idle(500);
        reader.translationLayout.performClick();
        transLanguage languages = Screens.open(reader, transLanguage.class);
        // The German row's index comes from TranslationReplacementTest.row, and getView builds a
        // fresh row for that index, which is then tapped.
        languages.lvLanguage.getAdapter().getView(TranslationReplacementTest.row(languages, "German"), null, languages.lvLanguage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDownloads(app);
        // The language adapter's progress dialog closing marks the end of the failed download, so
        // the sura download below does not overlap it.
        ReplacementRule.until(() -> !((app.audio.download.LanguageAdapter) languages.lvLanguage.getAdapter()).progressDialog.isShowing());

        reader.playAllLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDownloads(app);
        // Files are named by three-digit sura then three-digit ayah, so 001/001007.mp3 is 1:7,
        // Al-Fatihah's last ayah; once it exists, the sura's download has run to its end.
        ReplacementRule.until(() -> new File(AppPrefs.audioFolderPath + "001/001007.mp3").exists());
        assertTrue(new File(AppPrefs.audioFolderPath + "001/001007.mp3").exists());

        // MediaInfo(1000, 0) gives each source a 1000 ms duration and no preparation delay, so the
        // tap below plays at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // With the audio now on disk, the same button plays instead of asking to download.
        reader.playAllLayout.performClick();
        assertTrue(QuranSurahDetail.mediaPlayer.isPlaying());
        Screens.assertOnScreen(reader.ayaPlayerLayout);
        // The player's repeat buttons show their whole labels, with the count that the repeat dialog's OK writes.
        reader.ayaRepeatButton.performClick();
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks item index 3 of the repeat list; after OK the button's label must end in "3".
        shadowOf(repeat).clickOnItem(3);
        repeat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(reader.getString(R.string.aya_repeat) + "3", reader.ayaRepeatButton.getText().toString());
        QuranReaderJobTest.assertTextWhole(reader.ayaRepeatButton);
        QuranReaderJobTest.assertTextWhole(reader.suraRepeatButton);

        // The downloaded-audio manager, opened from the reader's reciters, lists the sura and deletes it.
        Screens.idle(500);
        reader.recitationLayout.performClick();
        Screens.idle(500);
        reader.reciterLayout.performClick();
        Recitations reciters = Screens.open(reader, Recitations.class);
        reciters.manageAudioButton.performClick();
        ManageAudio manager = Screens.open(reciters, ManageAudio.class);
        // Waits for the adapter to bind a reciter row; holder lays the list out again on every
        // call.
        ReplacementRule.until(() -> holder(manager, ManageAudioAdapter.ReciterViewHolder.class) != null);
        // The translation and sura lookups below expect the rows that show after this tap.
        holder(manager, ManageAudioAdapter.ReciterViewHolder.class).itemView.performClick();
        // The translations row, with the reciters that hold audio, carries its title, as does the reciter's delete-all row.
        TextView translations = ((ManageAudioAdapter.TranslationViewHolder) holder(manager, ManageAudioAdapter.TranslationViewHolder.class)).titleView;
        assertEquals(manager.getString(R.string.quran_tab_translations), translations.getText().toString());
        Screens.assertOnScreen(translations);
        Screens.assertOnScreen(Screens.find(manager, manager.getString(R.string.manage_audio_delete_all)));
        ManageAudioAdapter.SurahViewHolder sura = (ManageAudioAdapter.SurahViewHolder) holder(manager, ManageAudioAdapter.SurahViewHolder.class);
        Screens.assertOnScreen(sura.itemView);
        sura.deleteRow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteConfirm).performClick();
        // Both conditions are needed: the file gone from disk and the list rebound without its
        // sura row.
        ReplacementRule.until(() -> !new File(AppPrefs.audioFolderPath + "001/001001.mp3").exists()
                && holder(manager, ManageAudioAdapter.SurahViewHolder.class) == null);
        assertFalse(new File(AppPrefs.audioFolderPath + "001/001001.mp3").exists());
        assertNull(holder(manager, ManageAudioAdapter.SurahViewHolder.class));
    }

    /** The first row of the manager's list held by a holder of the given kind, or null. */
    private static RecyclerView.ViewHolder holder(ManageAudio manager, Class<?> kind) {
        // Measured and laid out at a fixed 1080 by 1920 so the RecyclerView creates its child
        // views without waiting for a frame. Only the rows that fit in that height can be found.
        manager.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        manager.recyclerView.layout(0, 0, 1080, 1920);
        for (int i = 0; i < manager.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder h = manager.recyclerView.getChildViewHolder(manager.recyclerView.getChildAt(i));
            if (kind.isInstance(h)) return h;
        }
        return null;
    }

    @Test
    public void ayahPlayDownloadsTheAyahThenPlaysIt() throws Exception {
        // Removes 1:2's file so the tap must download it; the setup resets only the database flag.
        new File(AppPrefs.audioFolderPath + "001/001002.mp3").delete();
        // Position 0 holds 1:1, so position 1 is 1:2, the file 001/001002.mp3.
        View play = QuranReaderJobTest.row(reader.suraRecyclerView, 1).findViewById(R.id.rlplayaya);
        play.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDownloads(app);
        // Checks for a length above zero rather than existence, so a file created but still empty
        // does not count as downloaded.
        ReplacementRule.until(() -> new File(AppPrefs.audioFolderPath + "001/001002.mp3").length() > 0);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Looked up again, since the download may have rebound the row's views.
        play = QuranReaderJobTest.row(reader.suraRecyclerView, 1).findViewById(R.id.rlplayaya);
        play.performClick();
        SurahDetailAdapter adapter = (SurahDetailAdapter) reader.suraRecyclerView.getAdapter();
        assertTrue(adapter.mediaPlayer.isPlaying());
        // Playing the right ayah means the player's source is the downloaded 1:2 file's path.
        assertEquals(DataSource.toDataSource(app, Uri.parse(AppPrefs.audioFolderPath + "001/001002.mp3")),
                ((ShadowMediaPlayer) Shadow.extract(adapter.mediaPlayer)).getDataSource());
        Screens.assertOnScreen(QuranReaderJobTest.row(reader.suraRecyclerView, 1));
    }

    @Test
    public void anotherAyahsPlayTappedTwicePlaysThatAyah() throws Exception {
        for (int row = 1; row <= 2; row++) {
            // Row 1 becomes "00100" + 2, giving 001002.mp3, and row 2 gives 001003.mp3. The
            // pattern only holds while the ayah number has one digit.
            new File(AppPrefs.audioFolderPath + "001/00100" + (row + 1) + ".mp3").delete();
            QuranReaderJobTest.row(reader.suraRecyclerView, row).findViewById(R.id.rlplayaya).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            runDownloads(app);
            // Held in its own local so the lambda below can capture it.
            String file = AppPrefs.audioFolderPath + "001/00100" + (row + 1) + ".mp3";
            ReplacementRule.until(() -> new File(file).length() > 0);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SurahDetailAdapter adapter = (SurahDetailAdapter) reader.suraRecyclerView.getAdapter();
        QuranReaderJobTest.row(reader.suraRecyclerView, 1).findViewById(R.id.rlplayaya).performClick();
        // While 1:2 plays, the first tap on 1:3 pauses it; the second plays 1:3, not 1:2 again.
        QuranReaderJobTest.row(reader.suraRecyclerView, 2).findViewById(R.id.rlplayaya).performClick();
        QuranReaderJobTest.row(reader.suraRecyclerView, 2).findViewById(R.id.rlplayaya).performClick();
        assertTrue(adapter.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(app, Uri.parse(AppPrefs.audioFolderPath + "001/001003.mp3")),
                ((ShadowMediaPlayer) Shadow.extract(adapter.mediaPlayer)).getDataSource());
    }

    @Test
    public void recitationsTranslationDownloadWithoutRoomClosesItsDialog() throws Exception {
        // 100,000 blocks with 0 free and 0 available, so the space check before the translation
        // download fails.
        ShadowStatFs.registerStats(app.getFilesDir(), 100_000, 0, 0);
        reader.recitationLayout.performClick();
        Screens.idle(500);
        reader.reciterLayout.performClick();
        Recitations reciters = Screens.open(reader, Recitations.class);
        // Shamshad reads with the Urdu translation, which the download prompt then fetches.
        reciters.shamshadLayout.performClick();
        // Done is followed by two prompts, each accepted with its positive button, before the
        // progress dialog shows.
        reciters.doneButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(reciters.progressDialog.isShowing());
        runDownloads(app);
        // The dialog has to close on the low-space failure itself; the test then looks for the
        // message that says why.
        ReplacementRule.until(() -> !reciters.progressDialog.isShowing());
        assertFalse(reciters.progressDialog.isShowing());
        Screens.assertOnScreen(Screens.findStartingWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Your device running with lower space"));
    }

    /** Runs each download the app started through the download service, as Android would. */
    public static void runDownloads(Application app) {
        // Idles first so any posted work that starts the service has run before the queue is read.
        Screens.idle();
        // Each call takes the next started service off the shadow's queue, so the loop drains it.
        // Intents for other services are taken and skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(FileDownloadService.class.getName()))
                Robolectric.buildIntentService(FileDownloadService.class, i).create().get().onHandleIntent(i);
    }
}
