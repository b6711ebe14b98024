package com.Solnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.PriteDex.HomeScreen;
import com.Solnodex.Activityy.cardsView;
import com.Solnodex.v2.CardStudioActivity;
import com.Solnodex.v2.CardsGalleryActivity;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cards: home opens the card gallery with the bundled card messages; tapping a card opens the studio with its text. */
@RunWith(RobolectricTestRunner.class)
public class CardsJobTest {
    @Test
    public void galleryListsCardsAndStudioEditsTappedCardText() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.cardsLayout.performClick();
        Intent toCards = shadowOf(home).getNextStartedActivity();
        assertEquals(cardsView.class.getName(), toCards.getComponent().getClassName());
        cardsView cards = Robolectric.buildActivity(cardsView.class, toCards).setup().get();
        Intent toGallery = shadowOf(cards).getNextStartedActivity();
        assertEquals(CardsGalleryActivity.class.getName(), toGallery.getComponent().getClassName());

        CardsGalleryActivity gallery = Robolectric.buildActivity(CardsGalleryActivity.class, toGallery).setup().get();
        // The list loads on the gallery's executor and is posted back to the main thread.
        for (int i = 0; i < 50 && gallery.cards.size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gallery.cards.size() > 1);
        RecyclerView list = gallery.findViewById(R.id.rvCards);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the "write your own" card; position 1 is the first message.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        String text = card.getContentDescription().toString();
        assertEquals(((CardsGalleryActivity.CardItem) gallery.cards.get(1)).data.text, text);
        card.performClick();

        Intent toStudio = shadowOf(gallery).getNextStartedActivity();
        assertNotNull(toStudio);
        CardStudioActivity studio = Robolectric.buildActivity(CardStudioActivity.class, toStudio).setup().get();
        studio.findViewById(R.id.tvStudioTabText).performClick();
        assertNotNull(editTextWith(studio.getWindow().getDecorView(), text));
    }

    private static EditText editTextWith(View v, String text) {
        if (v instanceof EditText && text.equals(((EditText) v).getText().toString())) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = editTextWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
