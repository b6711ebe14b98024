/*
 * Drives the home screen's card list. Each NameRecord's text is parsed as an integer view type
 * that picks the cell layout, and onBindViewHolder switches on the same text to fill the title,
 * subtitle, description and icon and to set the read and action buttons. Taps that open screens
 * are wrapped in tasks and passed to showAdThen, which parks them on InterstitialAdManager until
 * an interstitial closes, or runs them at once when none shows. Helper methods let the listeners
 * find, rebind, remove and refresh cards, log taps and share prayer times.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PriteDex.HomeScreen;
import com.PriteDex.NightThemeUtils;
import com.Selteria.briviren.BrivirenText;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.maps.MapView;
import com.utils.InterstitialAdManager;

import java.lang.ref.Reference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.calendar.hijri.CalendarFormat;
import app.dua.DuaItem;
import app.home3.HomeV3Cards;
import app.home3.HomeV3Flags;
import app.listeners.NavigationClickListener;
import app.listeners.ShortcutClickListener;
import app.listeners.ToolbarClickListener;
import app.model.Verse;
import app.names.NameRecord;
import app.nearby.DialogActionClickListener;
import app.quran.ui.AdhanRowClickListener;
import app.quran.ui.KhatamPlan;
import app.settings3.AppUpdateHealth;
import app.settings3.RecordInfo;
import app.storage.TasbihDatabase;
import maps.MapHandle;

/**
 * The home screen's card list. Each card is a NameRecord whose text is the card's numeric id; the
 * id picks the cell layout and what the cell shows and opens. Taps that open another screen go
 * through showAdThen, so an interstitial may show first.
 */
public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Card ids already logged as viewed in this session. */
    public static final Set<String> pendingIds = new HashSet<>();

    /** The crescent row of the bound hero card, while one is bound. */
    public static Reference<View> crescentView;

    public final Context context;
    public final Activity activity;
    public final List<NameRecord> cards;
    /**
     * Starts as the very same list object as cards. removeCard compares the two by identity so a
     * record is not removed twice from one list.
     */
    public List<NameRecord> filteredCards;
    public final RecyclerView recyclerView;
    public final TasbihDatabase helper;
    /**
     * Created once from the adapter's context and reused by every onCreateViewHolder call.
     */
    public final LayoutInflater inflater;

    public HomeAdapter(List<NameRecord> cards, Context context, Activity activity, RecyclerView recyclerView,
                       TasbihDatabase helper) {
        this.cards = cards;
        this.filteredCards = cards;
        this.context = context;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.helper = helper;
        this.inflater = LayoutInflater.from(context);
    }

    /** Generic card cell; views missing from a layout stay null. */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        /**
         * findViewById returns null for ids missing from the inflated layout. onBindViewHolder
         * null-checks the shared views, but case-specific ones such as allahNameView or
         * suhoorTimeView are used unchecked, so each card id must be paired with a layout that has
         * them.
         */
        public final ImageView boxIcon, bigIcon;
        public final TextView titleView, subtitleView, descriptionView, referenceView;
        public final TextView arabicView, wordView, meaningView;
        public final TextView allahNameView, allahNameMeaningView;
        public final TextView suhoorTimeView, fajarTimeView, iftaarTimeView;
        public final View readLayout, actionLayout, upLayout;

        public CardViewHolder(View view) {
            super(view);
            boxIcon = view.findViewById(R.id.imgViewBoxIcon);
            bigIcon = view.findViewById(R.id.imgViewBigIcon);
            titleView = view.findViewById(R.id.lblTitle);
            subtitleView = view.findViewById(R.id.lblSubTitle);
            descriptionView = view.findViewById(R.id.lblDescription);
            referenceView = view.findViewById(R.id.lblReference);
            arabicView = view.findViewById(R.id.lblArbicText);
            wordView = view.findViewById(R.id.lblLansalorWord);
            meaningView = view.findViewById(R.id.lblMeaning);
            allahNameView = view.findViewById(R.id.lblAllahName);
            allahNameMeaningView = view.findViewById(R.id.lblAllahNameMeaning);
            suhoorTimeView = view.findViewById(R.id.lblSuhoorTime);
            fajarTimeView = view.findViewById(R.id.lblFajarTime);
            iftaarTimeView = view.findViewById(R.id.lblIftaarTime);
            readLayout = view.findViewById(R.id.layoutRead);
            actionLayout = view.findViewById(R.id.layoutActionBtn);
            upLayout = view.findViewById(R.id.rlBtnUp);
        }
    }

    /** The mosque-finder cell, holding the map once it is ready. */
    public final class MasjidFinderViewHolder extends CardViewHolder {
        public final MapView mapView;
        public MapHandle mapHelper;

        public MasjidFinderViewHolder(View view) {
            super(view);
            // Type 111 is the only view type built with this holder, which lets the bind step cast
            // to it.
            mapView = view.findViewById(R.id.map);
        }
    }

    /** A card control whose action runs after the ad step; kind picks the action. */
    public final class CardsClickListener implements View.OnClickListener, app.home3.HomeV3Rows.RowListener {
        /**
         * Exposes the enclosing adapter to the tasks built in onClick, each of which receives this
         * listener.
         */
        public final HomeAdapter adapter = HomeAdapter.this;
        public final int kind;
        public final Object argument;

        public CardsClickListener(int kind, Object argument) {
            this.kind = kind;
            this.argument = argument;
        }

        @Override
        public void onClick(View view) {
            // Kinds 0 to 3 each wrap a different task around this listener. Every other kind,
            // including the -1 given to the Discover card, builds a BackgroundTask with the
            // argument.
            switch (kind) {
                case 0:
                    showAdThen(new app.widget.tasks.DeferredWidgetTask(1, this, argument));
                    break;
                case 1:
                    showAdThen(new app.messaging.MultiTask(5, this, argument));
                    break;
                case 2:
                    showAdThen(new com.PriteDex.MultiTaskRunnable(this, 4));
                    break;
                case 3:
                    showAdThen(new com.PriteDex.DeferredActionRunnable4(this, 5));
                    break;
                default:
                    showAdThen(new app.quran.ui.BackgroundTask(1, this, argument));
                    break;
            }
        }

        /** The moon-phase row: opens the moon phase screen. */
        public void handleClick(View view) {
            // Uses the same ad step as onClick, with its own deferred action.
            showAdThen(new com.PriteDex.DeferredAction(this, 5));
        }

        /** A Discover row: opens what the row's card stands for. */
        public void onNameSelected(NameRecord entry) {
            // Entries are matched on their text. Most are sent on through a fresh
            // CardsClickListener or DuaClickHandler called with onClick(null), so they take the
            // same ad step as the card buttons. Unknown texts do nothing.
            switch (entry.text) {
                case "108":
                    new CardsClickListener(1, entry.nameInfo).onClick(null);
                    break;
                case "109":
                    new DuaClickHandler(entry.category).onClick(null);
                    break;
                case "110":
                    new CardsClickListener(0, entry.style).onClick(null);
                    break;
                case "215":
                    new CardsClickListener(2, null).onClick(null);
                    break;
                case "v3_qibla":
                    new CardsClickListener(3, null).onClick(null);
                    break;
                case "v3_tracker":
                    // Here the tracker entry calls MenuClickListener directly with this adapter
                    // and kind 11, without showAdThen.
                    new app.quran.ui.MenuClickListener(HomeAdapter.this, 11).onClick(null);
                    break;
                case "202":
                case "203":
                    // Both ids share kind 4 and differ only in the argument: 203 passes "ramadan"
                    // and 202 passes "greetings".
                    new CardsClickListener(4, "203".equals(entry.text) ? "ramadan" : "greetings").onClick(null);
                    break;
                default:
                    break;
            }
        }
    }

    /** Opens a dua from its card after the ad step. */
    public final class DuaClickHandler implements View.OnClickListener {
        public final HomeAdapter owner = HomeAdapter.this;
        public final DuaItem item;

        public DuaClickHandler(DuaItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // The handler, whose owner field holds the adapter, is passed to the task together
            // with the dua item.
            showAdThen(new app.widget.tasks.MiscWidgetTask(2, this, item));
        }
    }

    /** The adapter's handler for actions of the hero controls: each runs after the ad step. */
    public class ClickAction implements app.home3.HomeHeroBinder.HeroActions {
        public final HomeAdapter outer = HomeAdapter.this;

        @Override
        public void runAction(Runnable action) {
            // Hero actions are deferred exactly like card taps.
            showAdThen(action);
        }
    }

    /** Runs the action once an interstitial has closed, or at once when none shows. */
    public final void showAdThen(Runnable action) {
        // The callback is stored before the show is tried. When no interstitial is shown, it is
        // cleared so the stored listener no longer holds this action, and the action then runs
        // right away on the calling thread.
        InterstitialAdManager.pendingCloseCallback = new RunOnAdClosedListener(action);
        if (!InterstitialAdManager.tryShowInterstitial(activity, activity)) {
            InterstitialAdManager.pendingCloseCallback = null;
            action.run();
        }
    }

    public final int indexOfCard(NameRecord record) {
        // Searches cards, not filteredCards, by equals. A record that is absent gives -1.
        return cards.indexOf(record);
    }

    public final void updateCardAt(int position) {
        // Rebinds only the cell at that adapter position, for example the index returned by
        // indexOfCard.
        notifyItemChanged(position);
    }

    public final void removeCard(NameRecord record) {
        // Removes the first equal record from both lists but sends no notification, so the caller
        // must call refresh or a notify method afterwards.
        cards.remove(record);
        if (filteredCards != cards) {
            filteredCards.remove(record);
        }
    }

    public final void refresh() {
        // Rebinds every cell from the current list without rebuilding any cards.
        notifyDataSetChanged();
    }

    /** Rebuilds the cards of the owning home screen. */
    public final void rebuildScreen() {
        // Only a HomeScreen host can rebuild its cards. Under any other activity this just rebinds
        // every cell.
        if (activity instanceof com.PriteDex.HomeScreen) {
            ((com.PriteDex.HomeScreen) activity).refreshAllCards();
        }
        notifyDataSetChanged();
    }

    public final void logCardTap(int position, String action, String cardId) {
        Bundle params = new Bundle();
        params.putString("card", cardId);
        params.putInt("position", position);
        // The event name is the prefix plus the action, so action "Read" logs "AND_Home_Card_Read"
        // with the card id and position as parameters.
        KhatamPlan.logEvent(context, "AND_Home_Card_" + action, params);
    }

    /** Shows the crescent-watch line in the crescent row. */
    public final void bindCrescentRow(View row, String label) {
        // The row may itself be the TextView or a layout that holds lblSubTitle. A null label
        // hides the text instead of leaving an empty line.
        TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.lblSubTitle);
        if (text != null) {
            text.setText(label);
            text.setVisibility(label == null ? View.GONE : View.VISIBLE);
        }
        // The click listener is set even when no text view was found in the row.
        row.setOnClickListener(new com.PriteDex.DialogDismissListener(this, 7));
    }

    /** Shares the suhoor, fajr and iftar times of the prayer-times card. */
    public final void sharePrayerTimes(app.names.NameOrder order) {
        // Five lines: title, date, then suhoor, fajr and iftar, each as a localized label, a colon
        // and a space, and the time from the order.
        String body = order.title + "\n" + order.date + "\n"
                + context.getString(R.string.rm_col_suhoor) + ": " + order.suhoor + "\n"
                + context.getString(R.string.fajr) + ": " + order.fajr + "\n"
                + context.getString(R.string.iftaar) + ": " + order.iftaar;
        android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_TEXT, body);
        // The chooser uses the card's title as its heading.
        context.startActivity(android.content.Intent.createChooser(share, order.title));
    }

    @Override
    public final int getItemCount() {
        // Counts cards, the same list onBindViewHolder and getItemViewType read from.
        return cards.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The card text must be a decimal integer, or this throws. Leading zeros are dropped, so
        // the text "080" gives view type 80.
        return Integer.parseInt(cards.get(position).text);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ids with no case of their own, such as 4, 102, 103, 201, 213 and 214, fall to the
        // generic box cell.
        switch (viewType) {
            case 80:
                return new CardViewHolder(inflater.inflate(R.layout.adsnative, parent, false));
            case 104:
            case 105:
                return new CardViewHolder(inflater.inflate(R.layout.home_screen_rateus_box_cell, parent, false));
            case 108:
                return new CardViewHolder(inflater.inflate(R.layout.home_screen_allah_name_box_cell, parent, false));
            case 109:
                return new CardViewHolder(inflater.inflate(R.layout.dua_box_cell, parent, false));
            case 110:
                return new CardViewHolder(inflater.inflate(R.layout.home_screen_lansalor_box_cell, parent, false));
            case 111:
                return new MasjidFinderViewHolder(inflater.inflate(R.layout.masjid_finder_map_box_cell, parent, false));
            case 202:
            case 203:
            case 204:
                return new CardViewHolder(inflater.inflate(R.layout.home_screen_random_card_box_cell, parent, false));
            case 205:
                return new CardViewHolder(inflater.inflate(R.layout.home_screen_ramdhan_box_cell, parent, false));
            case 217:
                return new CardViewHolder(inflater.inflate(R.layout.home_v3_discover_cell, parent, false));
            case 210:
            case 216:
                return new CardViewHolder(inflater.inflate(R.layout.home_briviren_cell, parent, false));
            default:
                return new CardViewHolder(inflater.inflate(R.layout.home_screen_box_cell, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only builds CardViewHolder or its subclass.
        CardViewHolder holder = (CardViewHolder) viewHolder;
        NameRecord card = cards.get(position);
        // These defaults mean a card that sets nothing shows blank texts and hides both buttons.
        String title = "", subtitle = "", description = "";
        View.OnClickListener read = null, action = null;
        int icon = 0;
        // Only the per-card switch is guarded. A throw skips the rest of that case, so on card 205
        // a null order leaves the icon set but the title blank and the read button hidden.
        try {
            switch (card.text) {
                case "4":
                case "102":
                case "103": {
                    Verse verse = card.arabic;
                    icon = "102".equals(card.text) ? R.drawable.icon_dailyhadith
                            : "103".equals(card.text) ? R.drawable.icon_daily_quotes_gray : R.drawable.icon_daily_verse_gray;
                    title = context.getString("102".equals(card.text) ? R.string.dailyhadith
                            : "103".equals(card.text) ? R.string.dailyquote : R.string.syvetia);
                    if (verse != null) {
                        subtitle = verse.title;
                        // Quote cards show the verse's description; the other two show its text.
                        description = "103".equals(card.text) ? verse.description : verse.text;
                    }
                    read = "102".equals(card.text) ? new VerseTab2ClickListener(this, card)
                            : "103".equals(card.text) ? new VerseTab3ClickListener(this, card) : new VerseClickListener(this, card);
                    break;
                }
                case "213": {
                    // The Today card: verse, hadith and quote, one per tab; mode is the open tab.
                    int tab = card.mode;
                    // mode indexes pieces. A null array or a mode past its end leaves no verse, so
                    // there is no read button, but the tab button still shows.
                    Verse verse = card.pieces == null || tab >= card.pieces.length ? null : card.pieces[tab];
                    icon = tab == 1 ? R.drawable.icon_dailyhadith : tab == 2 ? R.drawable.icon_daily_quotes_gray : R.drawable.icon_daily_verse_gray;
                    title = context.getString(tab == 1 ? R.string.dailyhadith : tab == 2 ? R.string.dailyquote : R.string.syvetia);
                    if (verse != null) {
                        subtitle = verse.title;
                        description = tab == 2 ? verse.description : verse.text;
                        read = new TodayReadClickListener(this, card.pieces, tab);
                    }
                    // The tab button opens the next tab in a cycle: from mode 2, (2 + 1) % 3 gives
                    // 0.
                    action = new TodayTabClickListener((tab + 1) % 3, this, card);
                    break;
                }
                case "108": {
                    icon = R.drawable.name99;
                    title = context.getString(R.string.readBeautifullNames);
                    subtitle = context.getString(R.string.asmaAlHusna);
                    read = new NamesClickListener(this, card.nameInfo);
                    // The day's name, its meaning and its picture.
                    holder.allahNameView.setText(card.nameInfo.title);
                    holder.allahNameMeaningView.setText(card.nameInfo.meaning);
                    holder.bigIcon.setImageBitmap(card.nameInfo.image);
                    break;
                }
                case "109": {
                    DuaItem dua = card.category;
                    icon = R.drawable.dua;
                    title = context.getString(R.string.dua);
                    subtitle = dua.title;
                    description = dua.name;
                    if (holder.referenceView != null) {
                        holder.referenceView.setText(dua.reference);
                        // The reference shows only for type 1 duas. INVISIBLE keeps its space, so
                        // the cell height does not change between types.
                        holder.referenceView.setVisibility(dua.type == 1 ? View.VISIBLE : View.INVISIBLE);
                    }
                    read = new DuaClickListener(this, dua);
                    break;
                }
                case "110": {
                    icon = R.drawable.tasbihhomelight;
                    title = context.getString(R.string.lansalor);
                    subtitle = context.getString(R.string.do_some_dhikr);
                    // Without a style the three dhikr views are left unset and no read button
                    // shows.
                    if (card.style != null) {
                        holder.arabicView.setText(card.style.arabicText);
                        holder.wordView.setText(card.style.word);
                        holder.meaningView.setText(card.style.meaning);
                        read = new LansalorClickListener(this, card.style);
                    }
                    break;
                }
                case "111": {
                    // Type 111 always gets a MasjidFinderViewHolder in onCreateViewHolder.
                    MasjidFinderViewHolder mapHolder = (MasjidFinderViewHolder) holder;
                    icon = R.drawable.mosquelight;
                    title = context.getString(R.string.finder);
                    read = new MapClickListener(this);
                    mapHolder.mapView.b(activity.getIntent().getExtras());
                    mapHolder.mapView.a(new MapReadyCallback(mapHolder));
                    break;
                }
                case "202":
                case "203":
                case "204": {
                    app.names.CardContent content = card.detail;
                    icon = R.drawable.cards;
                    title = content.title;
                    subtitle = content.subtitle;
                    holder.bigIcon.setImageResource(content.image);
                    read = new HomeCardsClickListener(this, "203".equals(card.text) ? "ramadan"
                            : "204".equals(card.text) ? "eid" : "greetings");
                    break;
                }
                case "205": {
                    app.names.NameOrder order = card.order;
                    icon = R.drawable.icon_time;
                    title = order.title;
                    subtitle = order.date;
                    holder.suhoorTimeView.setText(order.suhoor);
                    holder.fajarTimeView.setText(order.fajr);
                    holder.iftaarTimeView.setText(order.iftaar);
                    read = new RamadanClickListener(this);
                    // The action button is an AdhanRowClickListener of kind 3 that carries this
                    // day's order.
                    action = new AdhanRowClickListener(3, this, order);
                    break;
                }
                case "201":
                    icon = R.drawable.icon_cave;
                    title = context.getString(R.string.read_surah);
                    subtitle = context.getString(R.string.today_is_jumah);
                    description = context.getString(R.string.jumah_day_message);
                    read = new ShortcutClickListener(this, 7);
                    break;
                case "206":
                    icon = R.drawable.imgzakaah;
                    title = context.getString(R.string.mirefen_calculator);
                    subtitle = context.getString(R.string.mirefen_sub_title);
                    description = context.getString(R.string.zakkah_message);
                    read = new MirefenClickListener(this);
                    break;
                case "207":
                    icon = R.drawable.hajj;
                    title = context.getString(R.string.hajjUmrahGuide);
                    subtitle = context.getString(R.string.going_for_hajj_umrah);
                    description = context.getString(R.string.hajj_message);
                    read = new HajjClickListener(this);
                    break;
                case "208":
                    title = context.getString(R.string.update_to_sttart);
                    // The update card has no icon and no action button.
                    read = new AppUpdateClick();
                    break;
                case "209":
                    // Continue reading: the saved last-read sura and ayah.
                    title = context.getString(R.string.continue_reading);
                    subtitle = app.quran.ui.LastRead.getLastReadLabel(context);
                    read = new NavigationClickListener(this, 6);
                    break;
                case "211":
                    title = context.getString(R.string.khatam_stop);
                    read = new ToolbarClickListener(this, 8);
                    action = new DialogActionClickListener(1, this, activity);
                    break;
                case "214": {
                    // The event of the day: its name, its hijri date and how many days away it is.
                    RecordInfo event = card.meta;
                    title = event.name;
                    // event.text and card.index go through toLocalDigits, and event.url picks the
                    // hijri month name, all joined by spaces. A non-numeric text or url throws
                    // here, leaving only the title set.
                    subtitle = CalendarFormat.toLocalDigits(Integer.parseInt(event.text)) + " "
                            + CalendarFormat.hijriMonthName(context, Integer.parseInt(event.url)) + " "
                            + CalendarFormat.toLocalDigits(card.index);
                    description = CalendarFormat.relativeDayLabel(context, card.count);
                    read = new EventsClickListener(this);
                    break;
                }
                case "210":
                case "216":
                    // The adhkar card: the v3 home shows it as card 210, the older home as 216.
                    if ("210".equals(card.text) == HomeV3Flags.isEnabled()) {
                        // The refresh lambda casts the activity to HomeScreen, so this card needs
                        // that host.
                        BrivirenText.bind(activity, holder.itemView, () -> ((HomeScreen) activity).updateBrivirenCard(true));
                        if (HomeV3Flags.isEnabled()) HomeV3Cards.bindBrivirenRow(holder.itemView);
                    } else {
                        holder.itemView.findViewById(R.id.llAhCard).setVisibility(View.GONE);
                    }
                    break;
                case "104":
                case "105":
                    title = context.getString(R.string.like_our_app);
                    subtitle = context.getString(R.string.why_not_rate_it_5_star);
                    description = context.getString(R.string.like_box_description_message);
                    // Rate-us cards reuse AppUpdateClick, so they open the same store page as the
                    // update card.
                    read = new AppUpdateClick();
                    break;
                case "217":
                    // The v3 Discover card: one row per entry of its extras, then the moon row.
                    app.home3.HomeV3Rows.populateDiscover(holder.itemView, card, new CardsClickListener(-1, null));
                    break;
                // Matched as the string "080", while its view type is parseInt("080") = 80, which
                // inflates the adsnative layout.
                case "080":
                    // The native-ad cell: its placeholder stays empty until an ad is delivered.
                    break;
                default:
                    // Any other text, including unknown ids, gets the hijri read button and the
                    // moon phase action.
                    read = new HijriClickListener(this);
                    action = new MoonPhaseClickListener(this);
                    break;
            }
        } catch (Exception e) {
            // A card whose data failed to load is shown with what was bound so far.
        }
        // An icon of 0 means none was chosen, so the image from the cell's previous binding stays.
        if (holder.boxIcon != null && icon != 0) holder.boxIcon.setImageResource(icon);
        if (holder.titleView != null) holder.titleView.setText(title);
        if (holder.subtitleView != null) holder.subtitleView.setText(subtitle);
        if (holder.descriptionView != null) holder.descriptionView.setText(description);
        if (holder.readLayout != null) {
            holder.readLayout.setOnClickListener(read);
            // Setting a null listener also clears one left from a recycled cell. The hidden button
            // keeps its space.
            holder.readLayout.setVisibility(read == null ? View.INVISIBLE : View.VISIBLE);
        }
        if (holder.actionLayout != null) {
            holder.actionLayout.setOnClickListener(action);
            holder.actionLayout.setVisibility(action == null ? View.INVISIBLE : View.VISIBLE);
        }
        // The up button is hidden on every card, whatever its id.
        if (holder.upLayout != null) holder.upLayout.setVisibility(View.INVISIBLE);
        // A card bound after the home recoloured its window for the dark theme gets the same recolouring.
        if (NightThemeUtils.nightMode) NightThemeUtils.applyNightTheme(holder.itemView);
    }

    /** Opens the store page, for the update and rate-us cards. */
    private final class AppUpdateClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Uses the adapter's context, not the activity.
            AppUpdateHealth.openStorePage(context);
        }
    }
}
