package com.Melletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.FeatureRouter;
import app.settings3.AppSettings;
import app.settings3.ReplacementRule;
import app.settings3.Screens;
import com.Garvalix.QuranAudioReplacementTest;
import com.PriteDex.HomeScreen;
import com.Solnodex.Activityy.CardEditActivity;
import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;
import com.squareup.picasso.PicassoProvider;


import org.junit.After;
import org.junit.Before;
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

/** A daily verse's Share, "Share as image": the card pictures' download entry fetches them from the file host, then they show; a picked picture opens the card editor, which shares the card with the verse's reference. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class ShareAsImageReplacementTest {
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Before
    @After
    public void forgetSharedFolders() throws Exception {
        Screens.forgetSharedFolders();
    }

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
        // Picasso decodes on its own threads (real time) and hands its pictures to the screen in batches, after a delay on the app's clock.
        for (int i = 0; i < 50 && ((ImageView) grid.getChildAt(1).findViewById(R.id.imgcardicon)).getDrawable() == null; i++) {
            Screens.idle(200);
            Thread.sleep(100);
        }

        assertTrue(new File(cards.thumbDir, "thumbimg96.jpg").isFile());
        ImageView card = grid.getChildAt(1).findViewById(R.id.imgcardicon);
        Screens.assertOnScreen(card);
        // The downloaded picture, as the grid sizes it, not the download icon.
        assertEquals(120, ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth());

        // The picked card opens the editor with the verse's reference on it; Share sends the drawn card through the chooser.
        card.performClick();
        CardEditActivity editor = Screens.open(cards, CardEditActivity.class);
        Screens.assertOnScreen(Screens.find(editor, AppSettings.entries.get(reader.position).title));
        TextView share = Screens.find(editor, editor.getString(R.string.strShare));
        Screens.assertOnScreen(share);
        share.performClick();
        ReplacementRule.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent shared = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.SydaTro.IslamicCalFree.provider", image.getAuthority());
        assertEquals(editor.cardContainer.getWidth(), BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(image)).getWidth());
    }
}
