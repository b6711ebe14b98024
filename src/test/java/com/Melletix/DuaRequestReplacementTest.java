/*
 * Robolectric tests that open the admin message list on type 2, follow its "Dua requests" message
 * to the detail screen, and from there reach the dua request screen, whose lists come from the
 * replacement server. openMessages and openDuaMessage are always called in that order, and the
 * detail's action button then starts DuaRequestActivity. State carries between tests through the
 * static fields of DuaRequestFragment, the boxes.sqlite copied from assets and the local
 * DuaPrayer.sqlite, so each test resets or deletes the parts it depends on. postRequest seeds the
 * server directly over HTTP, and assertSegmentsRead checks the All and Mine labels by drawing them
 * and sampling pixels.
 */
package com.Melletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.PriteDex.Makkah_madina_live;
import com.SydaTro.IslamicCalFree.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.boxes.BoxesDatabaseHelper;
import app.dua3.EditDuaFragment;
import app.homebox.DuaDatabase;
import app.syvetia.DuaRequestFragment;
import app.settings3.FreshProcess;
import app.settings3.ReplacementRule;
import app.settings3.Screens;
import replacement.ReplacementServer;

/**
 * The admin messages (boxes.sqlite) and the dua requests their message leads to, which the dua
 * server lists. Nothing in the app opens the message list, so the tests start it, for the
 * messages of type 2, as the manifest declares it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class DuaRequestReplacementTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();
    @Rule
    public ReplacementRule server = new ReplacementRule();

    /** Robolectric keeps static fields between tests: the requests screen starts with no list loaded, as in a fresh process. */
    @Before
    public void noListLoaded() {
        // Clearing the list along with both limits means the fragment loads from the server again,
        // instead of showing rows left by an earlier test.
        DuaRequestFragment.allDuas = null;
        DuaRequestFragment.startLimit = DuaRequestFragment.endLimit = 0;
    }

    /**
     * The bundled boxes are copied before the activity is built, so the list has rows to show. The
     * extra "2" picks the message type to open, and setup() takes the activity to resumed. The
     * controller is returned so that callers can pause, resume or recreate the list.
     */
    private static ActivityController<AdminMessageListActivity> openMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The splash's preload installs the bundled boxes on a fresh install.
        new BoxesDatabaseHelper(app).copyDatabaseFromAssets();
        return Robolectric.buildActivity(AdminMessageListActivity.class,
                new Intent(app, AdminMessageListActivity.class).putExtra("typeIdToOpenAndLoad", "2")).setup();
    }

    /**
     * This waits until the row is actually on screen before clicking it, because a view that
     * exists off screen would pass Screens.find but not a user's tap. It returns the detail
     * activity that the click started from the list.
     */
    private static NotificationDetailedActivity openDuaMessage(AdminMessageListActivity list) throws Exception {
        ReplacementRule.until(() -> Screens.onScreen(Screens.find(list, "Dua requests")));
        Screens.clickable(Screens.find(list, "Dua requests")).performClick();
        return Screens.open(list, NotificationDetailedActivity.class);
    }

    @Test
    public void messageIsReadAndKeptAsFavourite() throws Exception {
        ActivityController<AdminMessageListActivity> messages = openMessages();
        NotificationDetailedActivity detail = openDuaMessage(messages.get());
        Screens.assertOnScreen(detail.verseTitleView);
        assertEquals("Dua requests", detail.verseTitleView.getText().toString());
        Screens.assertOnScreen(detail.favButton);
        detail.favButton.performClick();

        // Back on the list, its favourites tab lists the message.
        messages.pause().resume();
        // Tab index 1 is the favourites tab, and its recycler is taken from the adapter's second
        // fragment.
        messages.get().tabLayout.getTabAt(1).select();
        View favourites = messages.get().adapter.secondFragment.recyclerView;
        // The pager scrolls to the tab as frames are drawn.
        ReplacementRule.until(() -> {
            // Each pass runs the app's clock 100 ms and then steps the pager's scroll, so the
            // favourites page slides into view a frame at a time.
            Screens.idle(100);
            messages.get().viewPager.computeScroll();
            return Screens.onScreen(Screens.find(favourites, "Dua requests"));
        });
        Screens.assertOnScreen(Screens.find(favourites, "Dua requests"));
    }

    @Test
    public void liveActionOpensMakkahLive() throws Exception {
        // The message's action code 25 is the push topics' Makkah live view.
        Application app = RuntimeEnvironment.getApplication();
        new BoxesDatabaseHelper(app).copyDatabaseFromAssets();
        // The database the helper just copied is opened at the app's data path. The UPDATE has no
        // WHERE, so every message row gets the action code.
        SQLiteDatabase boxes = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        boxes.execSQL("UPDATE tbl_Message SET typeid = '25'");
        boxes.close();
        // The list is built inline rather than through openMessages, which would copy the bundled
        // database again after the update.
        NotificationDetailedActivity detail = openDuaMessage(Robolectric.buildActivity(AdminMessageListActivity.class,
                new Intent(app, AdminMessageListActivity.class).putExtra("typeIdToOpenAndLoad", "2")).setup().get());
        Screens.assertOnScreen(Screens.find(detail.actionButton, "Go to Makkah Live"));
        detail.actionButton.performClick();
        // The click is checked through the shadow's record of the next started intent, comparing
        // only the component's class name.
        assertEquals(Makkah_madina_live.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postedRequestsAreListedUnderAllAfterDuaForFourOthers() throws Exception {
        // Deleting the local dua database leaves no own requests from an earlier test, so every
        // row shown under All comes from the server.
        RuntimeEnvironment.getApplication().getDatabasePath("DuaPrayer.sqlite").delete();
        // The four requests by other users reach the server before the screen opens, so its first
        // load lists them.
        for (int i = 1; i <= 4; i++) postRequest("Request " + i + " of another user");
        NotificationDetailedActivity detail = openDuaMessage(openMessages().get());
        detail.actionButton.performClick();
        DuaRequestActivity screen = Screens.open(detail, DuaRequestActivity.class);
        View list = screen.findViewById(R.id.rlAllDuaListFragmentFrame);
        ReplacementRule.until(() -> Screens.find(list, "Request 1 of another user") != null);
        // This checks the label contrast while All is the chosen segment. The check is repeated
        // later with Mine chosen, so that both states are covered.
        assertSegmentsRead(screen);

        // Dua for four others opens the request form.
        for (int i = 0; i < 4; i++) {
            // Each pass confirms the Yes dialog and lets 500 ms of the app's clock run, so that
            // the next button is looked up only after the list has reacted to the previous one.
            Screens.clickable(Screens.find(list, screen.getString(R.string.make_dua_for_this))).performClick();
            tapInDialog(screen.getString(R.string.yes));
            Screens.idle(500);
        }
        screen.findViewById(R.id.rlAddDua).performClick();
        Screens.assertOnScreen(screen.etDescription);
        screen.etName.setText("Amina");
        screen.etDescription.setText("Pray for my mother's health");
        screen.findViewById(R.id.lblPostDua).performClick();
        // The OK tap comes only after the progress dialog closes, because the result dialog is
        // shown after the post finishes.
        ReplacementRule.until(() -> !screen.progressDialog.isShowing());
        tapInDialog(screen.getString(R.string.ok));

        // Listed under Mine as pending, and under All by the server.
        screen.tvMine.performClick();
        // The pending label marks the request just posted under Mine. Seeing it means the local
        // database saved the post.
        ReplacementRule.until(() -> Screens.find(list, screen.getString(R.string.pending)) != null);
        assertSegmentsRead(screen);
        screen.tvAll.performClick();
        ReplacementRule.until(() -> Screens.find(list, "Pray for my mother's health") != null);
        Screens.assertOnScreen(Screens.find(list, "Pray for my mother's health"));
    }

    @Test
    public void editingOneOwnRequestKeepsTheOthers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getDatabasePath("DuaPrayer.sqlite").delete();
        new DuaDatabase(app);
        // Two own requests, posted on earlier days and kept as the app keeps a posted one.
        for (String dua : new String[] {"First own request", "Second own request"}) {
            // The id comes from the server's reply, under data[0].id, and is stored as the local
            // row's id, so the row under Mine refers to the same request the server holds.
            String id = new JSONObject(postRequest(dua)).getJSONArray("data").getJSONObject(0).getString("id");
            DuaDatabase.insertDua(id, "Yusuf", "Jakarta", "Indonesia", "", dua, "5", "10", "01/01/2024");
        }
        NotificationDetailedActivity detail = openDuaMessage(openMessages().get());
        detail.actionButton.performClick();
        DuaRequestActivity screen = Screens.open(detail, DuaRequestActivity.class);
        View list = screen.findViewById(R.id.rlAllDuaListFragmentFrame);
        screen.tvMine.performClick();
        ReplacementRule.until(() -> Screens.find(list, screen.getString(R.string.pending)) != null);

        // The first one is edited; the second keeps its text.
        View row = Screens.find(list, "First own request");
        while (row.findViewById(R.id.layoutEdit) == null) row = (View) row.getParent();
        // The loop above climbs from the matched text to the first parent holding an edit control,
        // so the click hits the first request's row and not the second's.
        row.findViewById(R.id.layoutEdit).performClick();
        Screens.idle();
        // The edit screen is a dialog fragment, found by the tag it is shown under.
        EditDuaFragment edit = (EditDuaFragment) screen.getSupportFragmentManager().findFragmentByTag("myCustomDialog");
        edit.descriptionInput.setText("First request, edited");
        edit.getView().findViewById(R.id.rlSave).performClick();
        // Saving asks for confirmation, and the edit is sent only after Yes.
        tapInDialog(screen.getString(R.string.yes));
        ReplacementRule.until(() -> Screens.find(list, "First request, edited") != null);
        Screens.assertOnScreen(Screens.find(list, "First request, edited"));
        // Both rows are checked, so an edit that rewrote or dropped the other own request would
        // fail here.
        Screens.assertOnScreen(Screens.find(list, "Second own request"));
    }

    @Test
    public void failedEditClosesTheProgressDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getDatabasePath("DuaPrayer.sqlite").delete();
        new DuaDatabase(app);
        String id = new JSONObject(postRequest("Own request")).getJSONArray("data").getJSONObject(0).getString("id");
        DuaDatabase.insertDua(id, "Yusuf", "Jakarta", "Indonesia", "", "Own request", "5", "10", "01/01/2024");
        NotificationDetailedActivity detail = openDuaMessage(openMessages().get());
        detail.actionButton.performClick();
        DuaRequestActivity screen = Screens.open(detail, DuaRequestActivity.class);
        View list = screen.findViewById(R.id.rlAllDuaListFragmentFrame);
        screen.tvMine.performClick();
        ReplacementRule.until(() -> Screens.find(list, "Own request") != null);
        View row = Screens.find(list, "Own request");
        while (row.findViewById(R.id.layoutEdit) == null) row = (View) row.getParent();
        row.findViewById(R.id.layoutEdit).performClick();
        Screens.idle();
        EditDuaFragment edit = (EditDuaFragment) screen.getSupportFragmentManager().findFragmentByTag("myCustomDialog");

        // The dua server cannot be reached: the progress dialog closes, the edit stays open.
        ReplacementServer.stop();
        edit.descriptionInput.setText("Own request, edited");
        edit.getView().findViewById(R.id.rlSave).performClick();
        tapInDialog(screen.getString(R.string.yes));
        // Once the progress dialog closes after the failure, the edit's text field must still be
        // showing.
        ReplacementRule.until(() -> !edit.progressDialog.isShowing());
        assertFalse(edit.progressDialog.isShowing());
        Screens.assertOnScreen(edit.descriptionInput);
    }

    @Test
    public void recreatedListIsShownAndEdited() throws Exception {
        ActivityController<AdminMessageListActivity> messages = openMessages();
        // recreate() destroys the activity and builds a new one from its saved state.
        // messages.get() is read afterwards so that the test works on the new instance.
        messages.recreate();
        AdminMessageListActivity list = messages.get();
        // The restored page lists the type's messages, and Edit reaches it.
        ReplacementRule.until(() -> Screens.onScreen(Screens.find(list, "Dua requests")));
        Screens.assertOnScreen(Screens.find(list, "Dua requests"));
        // Edit mode adds a remove control to each row. The loop below climbs from the row's text
        // to the parent that holds it.
        list.editLayout.performClick();
        Screens.idle();
        View row = Screens.find(list, "Dua requests");
        while (row.findViewById(R.id.rlRemove) == null) row = (View) row.getParent();
        Screens.assertOnScreen(row.findViewById(R.id.rlRemove));
    }

    private static void tapInDialog(String button) {
        // Only the most recent alert dialog is searched, so the caller must tap right after the
        // dialog it means appears.
        Screens.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), button).performClick();
    }

    /** A request posted to the dua server, by another user or from this device on an earlier day; the server's reply. */
    private static String postRequest(String dua) throws Exception {
        // The request is a form-encoded POST. Only the dua text is URL-encoded, and the other
        // fields are fixed values for one user.
        HttpURLConnection post = (HttpURLConnection) new URL("http://api.example/api/newdua.php").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(("name=Yusuf&city=Jakarta&country=Indonesia&person=5&eday=10&dua="
                + URLEncoder.encode(dua, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request and returns the whole reply, decoded as
        // UTF-8.
        return new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The segment's labels stand out from what is drawn beneath them, which tells the chosen one. */
    private static void assertSegmentsRead(DuaRequestActivity screen) {
        int all = beneath(screen.tvAll), mine = beneath(screen.tvMine);
        // Each label's text must reach 4.5:1 against its own segment. The two segment backgrounds
        // must differ by 3:1, so the chosen one stands apart.
        assertTrue(Screens.contrast(screen.tvAll.getCurrentTextColor(), all) >= 4.5);
        assertTrue(Screens.contrast(screen.tvMine.getCurrentTextColor(), mine) >= 4.5);
        assertTrue(Screens.contrast(all, mine) >= 3);
    }

    /** The colour drawn beneath a segment's label, beside its text. */
    private static int beneath(TextView label) {
        // The label's grandparent is taken as the segment, the view whose background shows behind
        // the label.
        View segment = (View) label.getParent().getParent();
        Bitmap drawn = Bitmap.createBitmap(segment.getWidth(), segment.getHeight(), Bitmap.Config.ARGB_8888);
        segment.draw(new Canvas(drawn));
        // The sample point is an eighth of the way into the label and halfway down. For a label
        // 200 wide at left 40, that gives x = 40 + 25 = 65.
        return drawn.getPixel(label.getLeft() + label.getWidth() / 8, label.getHeight() / 2);
    }
}
