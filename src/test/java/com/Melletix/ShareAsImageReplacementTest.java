package com.Melletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import app.listeners.FeatureRouter;
import app.settings3.ReplacementRule;
import app.settings3.Screens;
import com.Garvalix.QuranAudioReplacementTest;
import com.PriteDex.HomeScreen;
import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** A daily verse's Share, "Share as image": the card pictures' download entry fetches them from the file host, then they show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class ShareAsImageReplacementTest {
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Test
    public void shareAsImageDownloadsTheCardPicturesAndShowsThem() throws Exception {
        // Android starts the manifest's providers (Picasso's gives Picasso its context); Robolectric leaves them to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        ViewVerse reader = DailyVerseJobTest.openFirstRow(Robolectric.buildActivity(syveTia.class, FeatureRouter.intentForFeature(home, 32)).setup());
        reader.shareView.performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.shareimage), actions.getListView().getAdapter().getItem(1).toString());
        shadowOf(actions).clickOnItem(1);

        showCardImage cards = Robolectric.buildActivity(showCardImage.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        Screens.idle(500);
        Screens.assertOnScreen(Screens.find(cards, cards.getString(R.string.bgselect)));
        // No pictures yet: the grid's second entry is the download.
        GridView grid = cards.findViewById(R.id.gridviewimage);
        ImageView download = grid.getChildAt(1).findViewById(R.id.imgcardicon);
        Screens.assertOnScreen(download);
        download.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The device has room for the download.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 100_000, 100_000);
        QuranAudioReplacementTest.runDownloads(RuntimeEnvironment.getApplication());
        ReplacementRule.until(() -> grid.getCount() == 97);
        // Picasso hands its decoded pictures to the screen in batches, after a delay on the app's clock.
        for (int i = 0; i < 50 && ((ImageView) grid.getChildAt(1).findViewById(R.id.imgcardicon)).getDrawable() == null; i++) {
            Screens.idle(200);
            Thread.sleep(20);
        }

        assertTrue(new File(cards.thumbDir, "thumbimg96.jpg").isFile());
        ImageView card = grid.getChildAt(1).findViewById(R.id.imgcardicon);
        Screens.assertOnScreen(card);
        // The downloaded picture, as the grid sizes it, not the download icon.
        assertEquals(120, ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth());
    }
}
