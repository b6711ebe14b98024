package com.Solnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PriteDex.HomeScreen;
import com.Solnodex.Activityy.CardEditActivity;
import com.Solnodex.Activityy.cardsDetail;
import com.Solnodex.Activityy.cardsView;
import com.Solnodex.Activityy.showCardImage;
import com.Solnodex.v2.CardStudioActivity;
import com.Solnodex.v2.CardsGalleryActivity;
import com.SydaTro.IslamicCalFree.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.draggable.DraggableViewGroup;
import app.settings3.ReplacementRule;
import app.settings3.Screens;

/**
 * Cards: home opens the card gallery with the bundled card messages; tapping a card opens the studio with its text.
 * With the gallery switched off, the first card screens lead to the editor, which saves the card to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsJobTest {
    @Test
    public void galleryListsCardsAndStudioEditsTappedCardText() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.cardsLayout.performClick();
        cardsView cards = Screens.open(home, cardsView.class);

        CardsGalleryActivity gallery = Screens.open(cards, CardsGalleryActivity.class);
        // The list loads on the gallery's executor and is posted back to the main thread.
        ReplacementRule.until(() -> gallery.cards.size() > 1);
        assertTrue(gallery.cards.size() > 1);
        RecyclerView list = gallery.findViewById(R.id.rvCards);
        Screens.idle(100);
        // Position 0 is the "write your own" card; position 1 is the first message.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        Screens.assertOnScreen(card);
        String text = card.getContentDescription().toString();
        assertEquals(((CardsGalleryActivity.CardItem) gallery.cards.get(1)).data.text, text);
        card.performClick();

        Intent toStudio = shadowOf(gallery).getNextStartedActivity();
        assertNotNull(toStudio);
        CardStudioActivity studio = Robolectric.buildActivity(CardStudioActivity.class, toStudio).setup().get();
        studio.findViewById(R.id.tvStudioTabText).performClick();
        assertNotNull(Screens.first(studio.getWindow().getDecorView(), EditText.class, e -> text.equals(e.getText().toString())));
    }

    @Test
    public void firstCardsScreensOpenEditorThatSavesCardToPictures() throws Exception {
        // With the remote "cards_v2" switch off, home's cards open the first card screens.
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("firestore_remote_config", 0).edit().putBoolean("cards_v2", false).commit();
        // Android starts the manifest's providers (Picasso's gives Picasso its context); Robolectric leaves them to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.cardsLayout.performClick();
        cardsView cards = Screens.open(home, cardsView.class);
        GridView categories = cards.findViewById(R.id.gridviewcard);
        Screens.idle();
        Screens.assertOnScreen(Screens.find(categories, cards.getString(R.string.card1)));
        // The category tiles on screen each show their own icon.
        Screens.assertShapesDiffer(java.util.stream.IntStream.range(0, categories.getChildCount()).mapToObj(i -> (ImageView) categories.getChildAt(i).findViewById(R.id.imgicon))
                .peek(Screens::assertOnScreen).map(ImageView::getDrawable).toArray(android.graphics.drawable.Drawable[]::new));
        Screens.assertOnScreen(Screens.withDescription(cards.getWindow().getDecorView(), cards.getString(R.string.more_apps)));
        // Position 6 is the Ramadan set, whose pictures ship with the app.
        categories.getAdapter().getView(6, null, categories).findViewById(R.id.imgicon).performClick();
        cardsDetail detail = Robolectric.buildActivity(cardsDetail.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView messages = detail.findViewById(R.id.listViewcardsdetail);
        Screens.idle();
        Screens.assertOnScreen(messages.getChildAt(0));
        messages.getAdapter().getView(0, null, messages).performClick();
        showCardImage pictures = Screens.open(detail, showCardImage.class);
        GridView grid = pictures.findViewById(R.id.gridviewimage);
        // Each Ramadan and Eid picture ships with a shape of its own, and the set's tiles show them.
        for (int[] set : new int[][]{pictures.ramadanImages, pictures.eidImages})
            Screens.assertShapesDiffer(java.util.Arrays.stream(set).mapToObj(pictures::getDrawable).toArray(android.graphics.drawable.Drawable[]::new));
        ImageView tile = grid.getChildAt(1).findViewById(R.id.imgcardicon);
        // Picasso delivers its pictures in batches on the looper clock.
        ReplacementRule.until(() -> { Screens.idle(250); return tile.getDrawable() != null; });
        Screens.assertOnScreen(tile);
        assertNotNull(tile.getDrawable());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgcardicon).performClick();
        CardEditActivity editor = Screens.open(pictures, CardEditActivity.class);
        assertEquals(pictures.ramadanImages[1], shadowOf(editor.cardImage.getDrawable()).getCreatedFromResId());

        editor.cardImage.performClick();
        assertEquals(View.GONE, DraggableViewGroup.borderView.getVisibility());
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        barButton(editor, R.string.save_data).performClick();
        ReplacementRule.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(editor.getString(R.string.quran_share_saved), ShadowToast.getTextOfLatestToast());
        // The card lands in the gallery's Islamic Calendar album as the card's picture.
        ContentResolver resolver = app.getContentResolver();
        try (Cursor saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH}, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals("Pictures/Islamic Calendar", saved.getString(1));
            Bitmap card = BitmapFactory.decodeStream(resolver.openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0))));
            assertEquals(editor.cardContainer.getWidth(), card.getWidth());
        }
    }

    @Test
    public void categoryDialogOkWithoutTapKeepsShownCategory() {
        // The category grid opens the Ramadan set (position 6) with this extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), cardsDetail.class).putExtra("cardsno", 6);
        cardsDetail detail = Robolectric.buildActivity(cardsDetail.class, open).setup().get();
        TextView title = detail.actionBarView.findViewById(R.id.lbltitle);
        title.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Screens.assertOnScreen(title);
        assertEquals(detail.categoryNames[6], title.getText().toString());
    }

    private static View barButton(CardEditActivity editor, int label) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) editor.cardContainer.getParent()).getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (editor.getString(label).equals(((TextView) bar.getChildAt(i)).getText().toString())) return bar.getChildAt(i);
        return null;
    }
}
