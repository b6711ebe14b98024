/*
 * Turns the home screen's menu layout into a flat list of HomeMenuItem entries, each with a key,
 * group, icon, label, title and action. buildMenuItems walks the visible, clickable children of
 * the menu container, maps each row id to a key, icon and title, and splits the results into
 * ordinary and special lists. It then appends fixed extras and My Day entries, using
 * addRowIfPresent for rows that exist in the layout, and may pin a seasonal entry at the front.
 * findFirstText supplies each row's on-screen text. The returned order is: pinned entry, menu rows
 * and extras, My Day entries, then the sorted special rows.
 */
package app.home3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

import java.util.ArrayList;
import java.util.Collections;

import app.listeners.HomeScreenTask;
import app.settings3.PrayerSettings;
import com.Selteria.briviren.BrivirenStore;
import features.FeatureGate;

/**
 * Builds the home menu's flat item list from the visible menu rows plus a few extra entries.
 */
public final class HomeMenuBuilder {
    /** Home menu row ids whose items are kept in a separate group (sorted and ordered last). */
    public static final int[] specialRowIds = {
            R.id.rlupgrade,
            R.id.linear_setting_home,
            R.id.rlRateus,
            R.id.rlmenusetting
    };

    /**
     * Every entry comes from views looked up on the activity, so the layout must already be
     * inflated; a missing or non-group menu container yields only the extras. pinSeasonalItem only
     * decides whether a ramadan or hajj row may move to the front.
     */
    public static ArrayList<HomeMenuItem> buildMenuItems(HomeScreen activity, boolean pinSeasonalItem) {
        // Holds ordinary rows in layout order, plus the extras appended after the loop.
        ArrayList menuItems = new ArrayList();
        ArrayList<HomeMenuItem> specialItems = new ArrayList<>();
        ArrayList<HomeMenuItem> myDayItems = new ArrayList<>();
        // A null purchased flag counts as not paid, so the upgrade row stays listed.
        boolean paid =
                Boolean.TRUE.equals(PrayerSettings.purchased);
        View vimage = activity.findViewById(R.id.llmenu);
        if (vimage instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) vimage;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                // Rows that are hidden, have no click listener or lack an id are skipped, because
                // the id drives every mapping below.
                if (child.getVisibility() != View.VISIBLE || !child.hasOnClickListeners()
                        || child.getId() == View.NO_ID) {
                    continue;
                }
                // Rows with no non-empty text anywhere in their subtree are dropped as well.
                CharSequence label = findFirstText(child);
                if (label == null || label.length() == 0) {
                    continue;
                }
                int rowId = child.getId();
                if (paid && rowId == R.id.rlupgrade) {
                    continue;
                }
                // A zero titleRes means there is no resource title. Rows without a branch here,
                // such as rlhadith, rlHalal, rlbooks and rlbabyname, fall back to their trimmed
                // on-screen text as the title.
                int titleRes = 0;
                String text = label.toString().trim();
                if (rowId == R.id.rl99name) {
                    titleRes =
                            R.string.str_name;
                } else if (rowId == R.id.rlquran) {
                    titleRes =
                            R.string.quran;
                } else if (rowId == R.id.rltime) {
                    titleRes =
                            R.string.prayer_times;
                } else if (rowId == R.id.rlTracker) {
                    titleRes =
                            R.string.home_v3_tracker_row;
                } else if (rowId == R.id.rlcalender) {
                    titleRes =
                            R.string.hijrical;
                } else if (rowId == R.id.rlqibla) {
                    titleRes =
                            R.string.QiblaTitle;
                } else if (rowId == R.id.rldua) {
                    titleRes =
                            R.string.dv2_title;
                } else if (rowId == R.id.rlLansalor) {
                    titleRes =
                            R.string.tasbeehtitle;
                } else if (rowId == R.id.rlcards) {
                    titleRes =
                            R.string.greetings_card;
                } else if (rowId == R.id.rlFinder) {
                    titleRes =
                            R.string.masjid_finder;
                } else if (rowId == R.id.rlMirefen) {
                    titleRes =
                            R.string.mirefen_calculator;
                } else if (rowId == R.id.rlramadan) {
                    titleRes =
                            R.string.ramadan;
                } else if (rowId == R.id.rlhajj) {
                    titleRes =
                            R.string.hajjUmrahGuide;
                } else if (rowId == R.id.rlgift) {
                    titleRes =
                            R.string.live_title;
                } else if (rowId == R.id.rlupgrade) {
                    titleRes =
                            R.string.strupgrade;
                } else if (rowId == R.id.linear_setting_home) {
                    titleRes =
                            R.string.rail_gift;
                } else if (rowId == R.id.rlRateus) {
                    titleRes =
                            R.string.str_rate_us;
                } else if (rowId == R.id.rlmenusetting) {
                    titleRes =
                            R.string.settings;
                }
                String title = titleRes != 0 ? activity.getString(titleRes) : text;
                // Rows missing from this chain all get the key "row", so keys are not guaranteed
                // to be unique.
                String id = rowId == R.id.rl99name ? "names"
                        : rowId == R.id.rlquran ? "quran"
                        : rowId == R.id.rlhadith ? "hadith_menu"
                        : rowId == R.id.rltime ? "times"
                        : rowId == R.id.rlTracker ? "tracker"
                        : rowId == R.id.rlcalender ? "calendar"
                        : rowId == R.id.rlqibla ? "qibla"
                        : rowId == R.id.rldua ? "dua"
                        : rowId == R.id.rlLansalor ? "lansalor"
                        : rowId == R.id.rlcards ? "cards"
                        : rowId == R.id.rlFinder ? "finder"
                        : rowId == R.id.rlHalal ? "halal"
                        : rowId == R.id.rlbooks ? "books"
                        : rowId == R.id.rlMirefen ? "zakat"
                        : rowId == R.id.rlramadan ? "ramadan"
                        : rowId == R.id.rlbabyname ? "babynames"
                        : rowId == R.id.rlhajj ? "hajj"
                        : rowId == R.id.rlgift ? "makkah"
                        : rowId == R.id.rlupgrade ? "upgrade"
                        : rowId == R.id.linear_setting_home ? "gift"
                        : rowId == R.id.rlRateus ? "rate"
                        : rowId == R.id.rlmenusetting ? "settings"
                        : "row";
                // Membership in specialRowIds routes the item into the group 3 list, which is
                // sorted separately, instead of the layout-ordered menu list.
                boolean isSpecial = false;
                for (int sp : specialRowIds) {
                    if (sp == rowId) {
                        isSpecial = true;
                        break;
                    }
                }
                // Unmapped rows, including rlbabyname, get the generic grid icon. The names row's
                // icon is fetched from HomeV3Cards on every build.
                int iconRes = rowId == R.id.rl99name ? HomeV3Cards.get99NamesIcon()
                        : rowId == R.id.rlquran ? R.drawable.ic_hv3_rehal
                        : rowId == R.id.rlhadith ? R.drawable.ic_hv3_books
                        : rowId == R.id.rltime ? R.drawable.ic_hv3_clock
                        : rowId == R.id.rlTracker ? R.drawable.ic_hv3_tracker
                        : rowId == R.id.rlcalender ? R.drawable.ic_hv3_hijri
                        : rowId == R.id.rlqibla ? R.drawable.ic_hv3_compass
                        : rowId == R.id.rldua ? R.drawable.ic_hv3_hands
                        : rowId == R.id.rlLansalor ? R.drawable.ic_hv3_beads
                        : rowId == R.id.rlcards ? R.drawable.ic_hv3_card
                        : rowId == R.id.rlFinder ? R.drawable.ic_hv3_finder
                        : rowId == R.id.rlHalal ? R.drawable.ic_hv3_mosque
                        : rowId == R.id.rlbooks ? R.drawable.ic_hv3_book
                        : rowId == R.id.rlMirefen ? R.drawable.ic_hv3_coins
                        : rowId == R.id.rlramadan ? R.drawable.ic_hv3_lantern
                        : rowId == R.id.rlhajj ? R.drawable.ic_hv3_kaaba
                        : rowId == R.id.rlgift ? R.drawable.ic_hv3_live
                        : rowId == R.id.rlupgrade ? R.drawable.ic_hv3_crown
                        : rowId == R.id.linear_setting_home ? R.drawable.ic_hv3_gift
                        : rowId == R.id.rlRateus ? R.drawable.ic_hv3_star
                        : rowId == R.id.rlmenusetting ? R.drawable.ic_hv3_gear : R.drawable.ic_hv3_grid;
                // The label is the trimmed row text and the title is the resource string when one
                // matched. The lambda captures this row's view, so running the item calls
                // runFromAllFeatures with that same view.
                HomeMenuItem created = new HomeMenuItem(
                        id,
                        isSpecial ? 3 : 1,
                        iconRes,
                        text,
                        title,
                        () -> activity.runFromAllFeatures(child));
                ((isSpecial ? specialItems : menuItems)).add(created);
            }
        }
        // Only the special rows are reordered, by MenuItemComparator; ordinary rows keep their
        // layout order.
        Collections.sort(specialItems, new MenuItemComparator());

        // Extra entries: Briviren (only when the feature is on and the user has items) and
        // Moon Phase join the menu rows; the daily verse/hadith/quote rows and the journey
        // entry (when the My Day header shows) form their own group.
        boolean showBriviren;
        // Any failure in the gate or the store hides Briviren instead of breaking menu building.
        try {
            showBriviren = FeatureGate.isEnabled() && !BrivirenStore.getItems(activity).isEmpty();
        } catch (Throwable ignored) {
            showBriviren = false;
        }
        if (showBriviren) {
            String brivirenLabel = activity.getString(
                    R.string.dv2_briviren);
            menuItems.add(new HomeMenuItem("briviren", 1,
                    R.drawable.ic_hv3_sun, brivirenLabel, brivirenLabel,
                    new ActionRunnable(activity, 0)));
        }
        // Moon Phase is added unconditionally, after Briviren when that entry is shown.
        String moonLabel = activity.getString(
                R.string.moonphase);
        menuItems.add(new HomeMenuItem("moon", 1,
                R.drawable.ic_hv3_moon, moonLabel, moonLabel,
                new HomeScreenTask(activity, 1)));
        // The three daily rows are added in this fixed order, each only if its view exists,
        // whatever its visibility.
        addRowIfPresent(activity, myDayItems, "verse", R.drawable.ic_hv3_book,
                R.string.my_day_short_verse, R.id.rlSyveTiaCounter);
        addRowIfPresent(activity, myDayItems, "hadith", R.drawable.ic_hv3_books,
                R.string.my_day_short_hadith, R.id.rlDailyHadithCounter);
        addRowIfPresent(activity, myDayItems, "quote", R.drawable.ic_hv3_quote,
                R.string.home_today_quote, R.id.rlDailyQuotesCounter);
        // Unlike the daily rows, the journey entry needs the header to be visible, not just
        // present.
        View myDayHeader = activity.findViewById(R.id.rlMyDayHeader);
        if (myDayHeader != null && myDayHeader.getVisibility() == View.VISIBLE) {
            String journeyLabel = activity.getString(
                    R.string.my_journey_title);
            myDayItems.add(new HomeMenuItem("journey", 2,
                    R.drawable.ic_hv3_shield, journeyLabel, journeyLabel,
                    new TaskRunnable(activity, 0)));
        }
        ArrayList result = new ArrayList();
        String preferredKey = null;
        // The city checks run only when pinning is requested. "205" is tested first, so it wins
        // when both match, and an exception leaves nothing pinned.
        if (pinSeasonalItem) {
            try {
                if (activity.isCityInList("205")) {
                    preferredKey = "ramadan";
                } else if (activity.isCityInList("207")) {
                    preferredKey = "hajj";
                }
            } catch (Throwable ignored) {}
        }
        // The seasonal item, if found among the menu rows, moves to the front.
        if (preferredKey != null) {
            // Only ordinary menu rows are searched, so a hidden or missing seasonal row means
            // nothing is pinned; the first matching key is taken.
            for (int i = 0; i < menuItems.size(); i++) {
                if (preferredKey.equals(((HomeMenuItem) menuItems.get(i)).key)) {
                    HomeMenuItem preferredItem = (HomeMenuItem) menuItems.remove(i);
                    // HomeMenuItem fields are final, so the pinned entry is a copy with group 0
                    // and every other field unchanged.
                    result.add(new HomeMenuItem(
                            preferredItem.key,
                            0,
                            preferredItem.iconRes,
                            preferredItem.label,
                            preferredItem.title,
                            preferredItem.action));
                    break;
                }
            }
        }
        // With ramadan pinned, the list reads: ramadan (group 0), the remaining menu rows and
        // extras (1), My Day entries (2), then special rows (3).
        result.addAll(menuItems);
        result.addAll(myDayItems);
        result.addAll(specialItems);
        return result;
    }

    /**
     * Depth-first search that returns the first non-empty text in child order. A TextView root
     * returns its text even when empty, and a subtree with no text yields null. For a group
     * holding an empty TextView followed by one showing "Quran", the result is "Quran".
     */
    public static CharSequence findFirstText(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                CharSequence text = findFirstText(group.getChildAt(i));
                if (text != null && text.length() > 0) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Adds a group 2 entry only when rowId resolves to a view in the activity, regardless of its
     * visibility. The label and title are both the resource string, and the action is a kind 0
     * ScreenActionTask bound to that row.
     */
    public static void addRowIfPresent(
            HomeScreen activity,
            ArrayList target,
            String key,
            int iconRes,
            int titleRes,
            int rowId) {
        View row = activity.findViewById(rowId);
        if (row == null) {
            return;
        }
        String title = activity.getString(titleRes);
        target.add(new HomeMenuItem(key, 2, iconRes, title, title, new ScreenActionTask(0, activity, row)));
    }

    /**
     * Immutable description of one menu entry; any change, such as pinning, is made by building a
     * new item.
     */
    public static final class HomeMenuItem {
        public final String key;
        public final int group;           // 0 pinned, 1 menu/extra, 2 My Day, 3 special row
        public final int iconRes;
        public final CharSequence label;  // text shown on the row
        public final CharSequence title;  // resource title, or the row text
        public final Runnable action;

        public HomeMenuItem(String key, int group, int iconRes, CharSequence label, CharSequence title, Runnable action) {
            this.key = key;
            this.group = group;
            this.iconRes = iconRes;
            this.label = label;
            this.title = title;
            this.action = action;
        }
    }
}
