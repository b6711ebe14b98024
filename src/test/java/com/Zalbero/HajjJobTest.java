package com.Zalbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import app.config.RemoteConfig;
import app.hajj.HajjProgressStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.settings3.PrayerSettings;
import app.settings3.Screens;

/** Hajj: home opens the hajj hub, the Hajj guide lists its bundled steps, and a step opens to its text;
 *  with the remote "hajj_v2" switch off, the older guide lists the steps and its reader turns to the next and opens its text size card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HajjJobTest {
    @Test
    public void hajjGuideListsStepsAndOpensOne() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        HajjView old = Robolectric.buildActivity(HajjView.class, home.intentForTarget("11", null)).create().get();
        HajjHubActivity hub = Screens.open(old, HajjHubActivity.class);

        Screens.clickable(Screens.find(hub, hub.getGuideTitle("hajj"))).performClick();
        HajjListActivity list = Screens.open(hub, HajjListActivity.class);
        Screens.idle();

        Screens.idle(500);
        TextView arafah = Screens.find(list, "9 Dhul Hijjah: Arafah");
        Screens.scrolledTo(arafah);
        Screens.idle(500);
        Screens.assertOnScreen(arafah);
        Screens.clickable(arafah).performClick();
        HajjStepActivity step = Screens.open(list, HajjStepActivity.class);
        Screens.idle();
        assertEquals("9 Dhul Hijjah: Arafah", ((TextView) step.findViewById(R.id.hajjV2HeaderTitle)).getText().toString());
        Screens.idle(500);
        Screens.assertOnScreen(step.findViewById(R.id.hajjV2HeaderTitle));
        // The page that holds the step's text (Robolectric's WebView itself draws nothing).
        Screens.assertOnScreen(step.hajjPlayer);
        assertTrue(shadowOf(step.hajjPlayer.webView).getLastLoadDataWithBaseURL().data.contains("Stand at Arafah from noon until sunset"));
        // The page's script reports a scroll to the end: the step counts as read.
        step.hajjPlayer.new JsBridge().reachedEnd();
        Screens.idle();
        assertTrue(HajjProgressStore.isRead(step, step.guideKey, step.hajjPlayer.currentIndex));
        // In Arabic, whose guide does not ship, the list shows the English steps.
        PrayerSettings.putString("LanguageType", "1");
        PrayerSettings.loadSettings();
        try {
            HajjListActivity arabic = Robolectric.buildActivity(HajjListActivity.class, list.getIntent()).setup().get();
            Screens.idle();
            Screens.assertOnScreen(Screens.find(arabic, "Sincere intention"));
        } finally {
            PrayerSettings.putString("LanguageType", "0");
            PrayerSettings.loadSettings();
        }
    }

    /** The hub's packing list: its "or use the counter" hint stands by the counting aid and opens the rounds counter. */
    @Test
    public void packingListsCounterHintStandsByTheCountingAid() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        HajjView old = Robolectric.buildActivity(HajjView.class, home.intentForTarget("11", null)).create().get();
        HajjHubActivity hub = Screens.open(old, HajjHubActivity.class);
        TextView packing = Screens.find(hub, hub.getString(R.string.hj2_packing));
        Screens.scrolledTo(packing);
        Screens.idle(500);
        Screens.assertOnScreen(packing);
        Screens.clickable(packing).performClick();
        HajjPackingActivity list = Screens.open(hub, HajjPackingActivity.class);
        Screens.idle();
        TextView hint = Screens.find(list, list.getString(R.string.hj2_or_counter));
        Screens.assertOnScreen(hint);
        // The hint shares its row with the counting aid.
        TextView aid = Screens.find((View) hint.getParent(), "Tasbih beads or a clicker to count your rounds");
        Screens.assertOnScreen(aid);
        hint.performClick();
        Screens.open(list, HajjCounterActivity.class);
    }

    @Test
    public void olderGuideListsStepsAndItsReaderTurnsToTheNext() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RemoteConfig.prefs.edit().putBoolean("hajj_v2", false).commit();
        HajjView picker = Robolectric.buildActivity(HajjView.class, home.intentForTarget("11", null)).setup().get();
        Screens.clickable(Screens.find(picker, picker.getString(R.string.hajjguide))).performClick();
        GuideView guide = Screens.open(picker, GuideView.class);
        Screens.idle();
        Screens.assertOnScreen(Screens.find(guide, guide.items.get(0).title));
        Screens.clickable(Screens.find(guide, guide.items.get(1).title)).performClick();
        hajjviewdetail step = Screens.open(guide, hajjviewdetail.class);
        Screens.idle();
        // The step's picture, and the page that holds its text (Robolectric's WebView itself draws nothing).
        Screens.assertOnScreen(step.imgHajjHumrah);
        Screens.assertOnScreen(step.findViewById(R.id.rlhajjhumrh));
        Screens.clickable(Screens.find(step, step.getString(R.string.next))).performClick();
        Screens.assertOnScreen(Screens.find(step, "3 / " + guide.items.size()));
        assertTrue(shadowOf(step.wvHistory).getLastLoadDataWithBaseURL().data.contains(guide.items.get(2).key));
        // The icon-only buttons carry their words, and the Talbiyah's button, tapped to play, shows another shape.
        for (String word : new String[]{guide.getString(R.string.strhomepage), guide.getString(R.string.strInfo)})
            Screens.assertOnScreen(Screens.withDescription(guide.getWindow().getDecorView(), word));
        for (String word : new String[]{step.getString(R.string.hj2_play_talbiyah), step.getString(R.string.hj2_text_size)})
            Screens.assertOnScreen(Screens.withDescription(step.getWindow().getDecorView(), word));
        Drawable idle = step.btnShare.getDrawable();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        Screens.clickable(step.btnShare).performClick();
        Screens.assertShapesDiffer(idle, step.btnShare.getDrawable());
        // The text size button opens the size on a card with a worded Done.
        Screens.clickable(Screens.withDescription(step.getWindow().getDecorView(), step.getString(R.string.hj2_text_size))).performClick();
        Screens.idle();
        Screens.assertSizesCard();
    }
}
