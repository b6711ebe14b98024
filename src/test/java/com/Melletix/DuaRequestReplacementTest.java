package com.Melletix;

import android.content.Intent;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.settings3.FreshProcess;
import app.settings3.ReplacementRule;
import app.settings3.Screens;
import model.NotificationItem;

/** A dua request, opened from an admin message's action, is posted to the dua server and then listed by it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class DuaRequestReplacementTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Test
    public void postedDuaIsListed() throws Exception {
        NotificationItem message = new NotificationItem();
        message.id = "1";
        message.title = "Dua requests";
        message.actionType = "22";
        ArrayList<NotificationItem> messages = new ArrayList<>();
        messages.add(message);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailedActivity.class)
                .putExtra("SelectPos", 0).putExtra("notiArrayList", messages).putExtra("notificationType", "2");
        NotificationDetailedActivity detail = Robolectric.buildActivity(NotificationDetailedActivity.class, open).setup().get();
        detail.actionButton.performClick();
        DuaRequestActivity screen = Screens.open(detail, DuaRequestActivity.class);

        screen.findViewById(R.id.rlAddDua).performClick();
        screen.etName.setText("Amina");
        screen.etDescription.setText("Pray for my mother's health");
        screen.findViewById(R.id.lblPostDua).performClick();
        ReplacementRule.until(() -> !screen.progressDialog.isShowing());

        // Listed by the server on the all-duas tab (built again when the tab is shown).
        screen.tvMine.performClick();
        screen.tvAll.performClick();
        View list = screen.findViewById(R.id.rlAllDuaListFragmentFrame);
        ReplacementRule.until(() -> Screens.find(list, "Pray for my mother's health") != null);
        Screens.assertOnScreen(Screens.find(list, "Pray for my mother's health"));
    }
}
