/*
 * Tests backups at two levels: through the settings screens (saving, listing, the row menu and
 * restoring, plus the older import and export screens when the impexp_v2 flag is off), and
 * directly through BackupWriter and BackupNames. The FreshProcess rule rebinds the settings
 * singletons to each test's application before the test runs. Export and restore finish on other
 * threads, so the tests poll with waitFor, which also runs the main looper. The direct tests check
 * import status codes: 0 for a first full import, 1 for a repeat with the third argument set, 3
 * for unreadable, empty or missing archives.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import app.config.RemoteConfig;
import app.settings3.FreshProcess;
import app.settings3.ReplacementRule;
import app.settings3.BookmarkDatabase;
import app.settings3.PrayerSettings;
import com.PriteDex.HomeScreen;
import com.Mirefen.MirefenInfoView;
import com.PriteDex.ImportFile;
import com.PriteDex.Settingview;
import com.SydaTro.IslamicCalFree.R;

import app.settings3.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipOutputStream;

/** Backup: the settings' import/export page saves the app's data into an .iapp archive and restores it from its list. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void savedBackupRestoresClearedData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bookmark 37 is the marker: it is saved in the backup, cleared, and must come back
        // through the restore.
        new BookmarkDatabase(app).addBookmark(37);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Settingview settings = Robolectric.buildActivity(Settingview.class, home.intentForTarget("12", null)).setup().get();
        Screens.idle();
        settings.findViewById(R.id.sv2ImpExp).performClick();
        Screens.idle();
        settings.findViewById(R.id.sv2ImpSave).performClick();
        // The save writes to this fixed path under the app's files folder, so the test waits for
        // the file to appear there.
        File zip = new File(app.getFilesDir(), "IslamicCalPlus/Export/islamicCalPlus_an.iapp");
        assertTrue(waitFor(zip::isFile));
        // Dismissing the save's dialog keeps the latest dialog free for the row menu opened below.
        ShadowDialog.getLatestDialog().dismiss();

        // Deleting the whole database removes the bookmark, so only the restore can bring it back.
        app.deleteDatabase("bookmarkManager");
        // Reloading the list runs in the background; busy turns false when it ends, and the
        // section is shown again afterwards so row 0 is present.
        settings.settingsController.importExportSection.loadEntries();
        assertTrue(waitFor(() -> !settings.settingsController.importExportSection.busy));
        settings.settingsController.showSection(5);
        Screens.idle();
        // The backup's menu: restore, share and delete each show their own shape.
        settings.findViewById(R.id.sv2ImpMore0).performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        Screens.assertShapesDiffer(Screens.icon(menu.findViewById(R.id.ieMenuRestore)), Screens.icon(menu.findViewById(R.id.ieMenuShare)),
                Screens.icon(menu.findViewById(R.id.ieMenuDelete)));
        menu.dismiss();
        // The restore dialog is built once the row's work is done, so the test polls until its
        // restore button exists.
        settings.findViewById(R.id.sv2ImpRow0).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ieRestore) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.ieRestore).performClick();
        // The restore itself runs on another thread, so the bookmark is polled for rather than
        // checked at once.
        assertTrue(waitFor(() -> new BookmarkDatabase(app).isBookmarked(37)));
    }

    /**
     * With the flag off, the settings' import opens the older import screen: its instructions, the
     * backups saved on the phone and Pick a file on screen; Pick a file asks for a file, and the
     * instructions open. Its export opens the older sheet, whose Send by Email shares the backup.
     */
    @Test
    public void olderImportScreenShowsItsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File backup = new File(app.getFilesDir(), "IslamicCalPlus/Export/islamicCalPlus_an.iapp");
        backup.getParentFile().mkdirs();
        // An empty but valid zip is enough for the list to show a backup under its file name.
        new ZipOutputStream(new FileOutputStream(backup)).close();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Committed after HomeScreen is set up and before Settingview is built, so the settings
        // screen reads the flag as off.
        RemoteConfig.prefs.edit().putBoolean("impexp_v2", false).commit();
        Settingview settings = Robolectric.buildActivity(Settingview.class, home.intentForTarget("12", null)).setup().get();
        Screens.idle();
        settings.findViewById(R.id.sv2ImpExp).performClick();
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sv2Import).performClick();
        ImportFile screen = Screens.open(settings, ImportFile.class);
        // A null progress dialog marks the end of the screen's loading of saved backups.
        assertTrue(waitFor(() -> screen.progressDialog == null));
        for (View row : new View[] {screen.infoLayout, screen.importLayout, screen.browseLayout, screen.doneButton,
                Screens.find(screen, backup.getName())}) Screens.assertOnScreen(row);

        screen.browseLayout.performClick();
        // getNextStartedActivity takes each started intent off the queue, so each click's intent
        // is checked right after that click.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivity().getAction());
        screen.infoLayout.performClick();
        assertEquals(MirefenInfoView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Export lists Save to Phone and Send by Email one under the other; Send by Email shares the backup.
        new BookmarkDatabase(app).addBookmark(37);
        // Clears FileProvider's static folder cache so the shared backup's URI is built from this
        // test's folders, not an earlier test's.
        Screens.forgetSharedFolders();
        settings.findViewById(R.id.sv2ImpExp).performClick();
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sv2Export).performClick();
        Screens.idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView save = Screens.find(sheet, app.getString(R.string.export_sdcard)), email = Screens.find(sheet, app.getString(R.string.export_email));
        Screens.assertOnScreen(save);
        Screens.assertOnScreen(email);
        Rect saveArea = new Rect(), emailArea = new Rect();
        save.getGlobalVisibleRect(saveArea);
        email.getGlobalVisibleRect(emailArea);
        // A top at or below the other's bottom means the two rows are stacked, not side by side.
        assertTrue(emailArea.top >= saveArea.bottom);
        // The tap goes to the nearest view that has a click listener, since the text view may not
        // have one itself.
        Screens.clickable(email).performClick();
        // Sharing opens a chooser; the send intent it carries sits in the chooser's EXTRA_INTENT.
        Intent sent = ReplacementRule.started(settings, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The import puts settings back but never the purchase; a second import finds all in place. */
    @Test
    public void importRestoresSettingsButNotThePurchase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE);
        // A calculation method and a purchase flag are stored so the import can be checked to
        // restore the first and not the second.
        prefs.edit().putString("calculationmethod", "3").putBoolean("ispurchase", true).commit();
        File dir = new File(app.getFilesDir(), "work");
        new BackupWriter(app, dir).exportAll();
        File zip = new File(app.getFilesDir(), "backup.iapp");
        // zipSource packs the exported folder into the archive and reports success as true.
        assertTrue(BackupWriter.zipSource(dir.getAbsolutePath(), zip.getAbsolutePath()));
        // Clearing the preferences makes anything found later come from the archive.
        prefs.edit().clear().commit();

        // The import screen's "No" to the settings leaves them out.
        new BackupNames(app).importFrom(zip, false);
        assertFalse(prefs.contains("calculationmethod"));

        // With settings included the import reports 0; PrayerSettings is then rebound and reloaded
        // so calcMethod reads the restored "3" as 3.
        assertEquals(0, new BackupNames(app).importFrom(zip, true).status);
        PrayerSettings.getInstance(app);
        PrayerSettings.loadSettings();
        assertEquals(3, PrayerSettings.calcMethod);
        // The purchase flag stays absent after the import, so the default false is read.
        assertFalse(prefs.getBoolean("ispurchase", false));
        // With the third argument set, importing the same archive again reports 1 instead of the
        // first import's 0.
        assertEquals(1, new BackupNames(app).importFrom(zip, false, true).status);
    }

    @Test
    public void unreadableOrEmptyArchiveFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File junk = new File(app.getFilesDir(), "junk.iapp");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write("not a backup".getBytes("UTF-8"));
        }
        // Plain text bytes are not a zip archive, and the import reports status 3.
        assertEquals(3, new BackupNames(app).importFrom(junk, false).status);

        File empty = new File(app.getFilesDir(), "empty.iapp");
        new ZipOutputStream(new FileOutputStream(empty)).close();
        // A valid zip with no entries is refused with the same status 3.
        assertEquals(3, new BackupNames(app).importFrom(empty, false).status);

        // Restoring by a name with no file behind it also gives 3.
        assertEquals(3, new BackupNames(app).restore("missing.iapp", true).status);
    }

    /** The export and the restore run on background threads and report on the main one. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // until runs the main looper and sleeps 20 ms up to 500 times, about ten seconds; checking
        // done once more afterwards yields false on timeout, so the caller's assertTrue fails.
        ReplacementRule.until(done);
        return done.getAsBoolean();
    }
}
