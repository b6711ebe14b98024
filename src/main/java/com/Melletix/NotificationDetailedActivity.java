/*
 * Displays one notification at a time from a list passed in the launching intent, along with its
 * type code and a start position. The user can step through the list cyclically, toggle favorites,
 * copy or share the text, change the text size, and follow an action button to another screen.
 * onCreate reads the extras, loads settings, binds every view and sets a type-specific title, then
 * calls showItem. showItem and the navigation and favorite branches of onClick all work through
 * the shared currentIndex and notifications fields. Because showItem writes to the bound views,
 * onCreate must bind them before its first call.
 */
package com.Melletix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ZalreLia.Allahname.NamesList;
import com.ZalreLia.Allahname.moreApps;
import com.Solnodex.Activityy.cardsView;
import com.Selteria.DuaActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjView;
import com.CydeNex.MapActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.BrowserActivity;
import com.PriteDex.Hijricalender;
import com.PriteDex.Makkah_madina_live;
import com.PriteDex.PrayersTime;
import com.PriteDex.Qibla;
import com.PriteDex.Settingview;
import com.Garvalix.Quranview;
import com.Obritra.RamadanView;
import com.Lansalor.Activityy.LansalorCounter;
import com.Mirefen.MirefenCalculation;

import java.util.ArrayList;

import app.syvetia.CopyOrShareListener;
import app.syvetia.DismissDialogListener2;
import app.syvetia.NotificationActionListener;
import app.syvetia.NotificationTextSizeListener;
import app.syvetia.PopupDismissListener;
import app.syvetia.PopupDismissListener2;
import app.syvetia.ViewClickRequest;
import app.syvetia.ViewErrorListener;
import app.syvetia.ViewReadResponseListener;

import app.homebox.BoxDatabaseHelper;


import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings3.ImageUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import app.prefs.AppPrefs;

import model.NotificationItem;



public class NotificationDetailedActivity extends Activity implements View.OnClickListener {
    /**
     * Position in notifications of the item showItem last displayed; the favorite toggle in
     * onClick acts on this index, so navigation must update it before calling showItem.
     */
    public int currentIndex = 0;
    public TextView verseTitleView, detailView;
    public RelativeLayout backView, favButton, shareButton, nextButton, previousButton, textSizeButton;
    public ImageView favIcon;
    /**
     * Items are changed in place here: readStatus, actionType and favoriteStatus are rewritten as
     * the user views or stars them.
     */
    public ArrayList<NotificationItem> notifications;
    public BoxDatabaseHelper favoriteStore;
    /**
     * Detail text size in sp, computed in onCreate as saved slider progress plus 12.
     */
    public int verseTextSize = 0;
    public Button actionButton;
    /**
     * Link of the item on screen; showItem refreshes it, the browser and moreApps intents carry it
     * as "myopenUri", and type "60" shares it directly.
     */
    public String openUri;
    /**
     * Type code read from the intent; it picks the screen title and, for "60" and "3", forces the
     * browser action.
     */
    public String notificationType="";
    public ImageView linkImage;
    public CardView imageCard;
    public String imageUrl;
    public TextView titleView;

    /**
     * Compared against AppSettings2.languageType in getActionPrefix, so here it acts as language
     * code 0.
     */
    public static final int INITIAL_INDEX=0;

    /**
     * Only language 0 gets the "Go to " prefix; every other language shows the bare string
     * resource, e.g. language 0 with R.string.quran gives "Go to " followed by that text.
     */
    public static String getActionPrefix()
    {

        if(AppSettings2.languageType ==INITIAL_INDEX)
        {
            return "Go to ";
        }else{
            return "";
        }
    }

    public final void showItem(int pos) {

        // An out-of-range position returns before any view changes, so an empty list leaves the
        // screen as laid out.
        if(pos<0||pos>=notifications.size()) return;

        NotificationItem item=notifications.get(pos);

        // Language codes 0 to 3 select the first to fourth title and detail fields; any other code
        // keeps whatever text the views held before.
        switch (AppSettings2.languageType) {
            case 0:
                verseTitleView.setText(item.firstTitle);
                detailView.setText(item.firstDetail);
                break;
            case 1:
                verseTitleView.setText(item.secondTitle);
                detailView.setText(item.secondDetail);
                break;
            case 2:
                verseTitleView.setText(item.thirdTitle);
                detailView.setText(item.thirdDetail);
                break;
            case 3:
            	verseTitleView.setText(item.fourthTitle);
            	detailView.setText(item.fourthDetail);
               break;
        }

        // Only the exact string "1" shows the filled star; any other value shows the empty one.
        if (item.favoriteStatus.equals("1")) {
            favIcon.setBackgroundResource(R.drawable.whitestar);
        } else {
            favIcon.setBackgroundResource(R.drawable.whiteunstar);
        }

        // The local status becomes "1" before the store write and server request, so a failure
        // inside the try is only logged and is not retried when the item is shown again.
        if(item.readStatus.equals("0")) {
            item.readStatus="1";
            notifications.set(pos, item);
            try {
                favoriteStore.markRead(notificationType, item.id);
                AppUtils.addToRequestQueue(new ViewClickRequest(new ViewReadResponseListener(), new ViewErrorListener(), item.id), NotificationDetailedActivity.this);
            }catch(Exception e) {e.printStackTrace();}
        }

        // 60 = video recommendation, 3 = donation
        if (notificationType.equals("60")) {
            notifications.get(pos).actionType = "24"; // open in browser
        } else if (notificationType.equals("3")) {
            notifications.get(pos).actionType = "24"; // open in browser
        } else if(notifications.get(pos).actionType==null || notifications.get(pos).actionType.equals("")) {
            notifications.get(pos).actionType ="28"; // default: home page
        }

        // Refreshed on every call, so sharing and the image card always use the item now on
        // screen.
        openUri = notifications.get(pos).linkUrl;
        imageUrl=notifications.get(pos).imageUrl;

        Intent intent = null;
        // A non-numeric actionType makes parseInt throw NumberFormatException, which nothing here
        // catches. For example, type "60" forces "24", which opens BrowserActivity with the item's
        // link and the unprefixed watch_now label.
        switch (Integer.parseInt(notifications.get(pos).actionType)) {
            case 1:
                intent = new Intent(getBaseContext(), NamesList.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.name99));
                break;

            case 2:
                intent = new Intent(getBaseContext(), Quranview.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.quran));
                break;

            case 3:
                intent = new Intent(getBaseContext(), PrayersTime.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.strprayertimes));
                break;

            case 4:
                intent = new Intent(getBaseContext(), Hijricalender.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.hijrical));
                break;

            case 5:
                intent = new Intent(getBaseContext(), Qibla.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.qibla));
                break;

            case 6:
                intent = new Intent(getBaseContext(), DuaActivity.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.dua));
                break;

            case 7:
                intent = new Intent(getBaseContext(), LansalorCounter.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.lansalor));
                break;

            case 8:
                intent = new Intent(getBaseContext(), cardsView.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.cards));
                break;

            case 9:
                intent = new Intent(getBaseContext(), MapActivity.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.finder));
                break;

            // Codes 9 and 10 lead to the same MapActivity target and finder label.
            case 10:
                intent = new Intent(getBaseContext(), MapActivity.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.finder));
                break;

            case 11:
                intent = new Intent(getBaseContext(), MirefenCalculation.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.mirefen));
                break;

            case 12:
                intent = new Intent(getBaseContext(), RamadanView.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.ramadan));
                break;

            case 13:
                intent = new Intent(getBaseContext(), HajjView.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.hajj));
                break;

            case 14:
                intent = new Intent(getBaseContext(), Settingview.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.settings));
                break;

            case 15:
                intent = new Intent(getBaseContext(), UpgradeInAppActivity.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.strupgrade));
                break;

            // Codes 16, 17 and 18 all open syveTia and differ only in the "selectversetab" extra,
            // "1", "2" or "3".
            case 16:
                intent = new Intent(getBaseContext(), syveTia.class);
                intent.putExtra("selectversetab","1");
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.syvetia));
                break;

            case 17:
                intent = new Intent(getBaseContext(), syveTia.class);
                intent.putExtra("selectversetab","2");
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.hadit));
                break;

            case 18:
                intent = new Intent(getBaseContext(), syveTia.class);
                intent.putExtra("selectversetab","3");
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.dailyquote));
                break;

            case 22:
                intent = new Intent(getBaseContext(), DuaRequestActivity.class);
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.str_dua_request));
                break;

            // Codes 23 and 24 pass the link and a false "moreApps.isfromPush" flag, and their
            // label has no language prefix.
            case 23:
                intent = new Intent(this, moreApps.class);
                intent.putExtra("moreApps.isfromPush", false);
                intent.putExtra("myopenUri", openUri);
                actionButton.setText(getResources().getString(R.string.watch_now));
                break;

            case 24:
                intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("moreApps.isfromPush", false);
                intent.putExtra("myopenUri", openUri);
                actionButton.setText(getResources().getString(R.string.watch_now));
                break;

            case 25:
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.makkahlive));
                intent = new Intent(getBaseContext(), Makkah_madina_live.class);
                break;

            // These codes leave intent null; the default case also skips setText, so an unknown
            // code keeps the label of the previously shown item.
            case 19:
            case 20:
            case 21:
            case 28:
                // Go to home page
                actionButton.setText(getActionPrefix()+getResources().getString(R.string.strhomepage));
                intent = null;
                break;

            default:
                intent = null;
                break;

        }

        // A new listener is built for each item with its target intent and position; for the home
        // page and unknown codes it receives a null intent.
        actionButton.setOnClickListener(new NotificationActionListener(this,intent,pos));

        // A null or empty image URL hides the whole card rather than showing an empty image.
        if(imageUrl==null||imageUrl.length()==0) {
            imageCard.setVisibility(View.GONE);
        } else {
            imageCard.setVisibility(View.VISIBLE);

            // resetViewBeforeLoading clears the previous item's picture so it does not linger
            // while the new one loads; both memory and disk caching are on.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .build();
            ImageUtils.imageLoader.displayImage(imageUrl, new ImageViewAware(linkImage), options, null);

        }

    }

    @Override
    public void onClick(View view) {
        // Branches are chosen by view id, so the six clickable views must have distinct ids.
        if (view.getId() == backView.getId()) {
            finish();
        } else if (view.getId() == favButton.getId()) {

            // Store write errors are caught and logged, and the icon and in-memory status are
            // flipped regardless, so the screen can disagree with the database after a failed
            // write.
            NotificationItem item=notifications.get(currentIndex);

            if (item.favoriteStatus.equals("1")) {
                try {
                    favoriteStore.setFavorite(notificationType, item.id, "0");
                }catch(Exception e) {e.printStackTrace();}
                item.favoriteStatus = "0";
                favIcon.setBackgroundResource(R.drawable.whiteunstar);
            } else {
                try {
                    favoriteStore.setFavorite(notificationType, item.id, "1");
                }catch(Exception e) {e.printStackTrace();}
                item.favoriteStatus = "1";
                favIcon.setBackgroundResource(R.drawable.whitestar);
            }


        } else if (view.getId() == shareButton.getId()) {

            // Type "60" shares the raw link as plain text; other types offer copy or share of the
            // title and detail exactly as displayed, so in the active language.
            if (notificationType.equals("60"))
            {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, openUri);
                startActivity(Intent.createChooser(share, getResources().getString(R.string.popmenu_share)));
            }else {
                String verseTitle = verseTitleView.getText().toString();
                String verseDetail = detailView.getText().toString();
                CharSequence[] items = {getResources().getString(R.string.copytext), getResources().getString(R.string.shareimage)};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.selectaction));
                builder.setItems(items, new CopyOrShareListener(this, verseDetail, verseTitle));
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener2());

                builder.create().show();
            }

        }

            else if (view.getId() == nextButton.getId()){

               // Wraps around: with 5 items, next from index 4 goes to 0, and previous from 0 goes
               // to 4.
               if(currentIndex==notifications.size()-1)
                   currentIndex=0;
               else
                   currentIndex++;

                showItem(currentIndex);

            }else if (view.getId() == previousButton.getId()){

                if(currentIndex==0)
                    currentIndex=notifications.size()-1;
                else
                    currentIndex--;

                showItem(currentIndex);

            }

         else if (view.getId() == textSizeButton.getId()) {

            // The popup's slider starts at the saved progress and its label shows progress plus
            // 12, e.g. progress 6 shows "18"; NotificationTextSizeListener receives this activity
            // and the label to update.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.versetextsizelayout, null, false);

            final PopupWindow popup = new PopupWindow(popupView,
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);

            // Prefs are initialized again so fontSizeProgress is loaded before the slider reads
            // it.
            AppPrefs.initPrefs(this);

            final TextView sizeText = (TextView) popupView.findViewById(R.id.tv_font_size);
            TextView doneText = (TextView) popupView.findViewById(R.id.lbldone);
            SeekBar sizeBar = (SeekBar) popupView.findViewById(R.id.font_size_bar);
            sizeBar.setProgress(AppPrefs.fontSizeProgress);
            sizeText.setText(String.valueOf(AppPrefs.fontSizeProgress + 12));

            doneText.setOnClickListener(new PopupDismissListener(popup));
            sizeBar.setOnSeekBarChangeListener(new NotificationTextSizeListener(this,sizeText));

            popup.setOnDismissListener(new PopupDismissListener2());
            popup.showAsDropDown(view);

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_detail_activity);
        // The shared image loader is created only once, when its static field is still null,
        // before showItem may use it.
        if(ImageUtils.imageLoader==null)
            ImageUtils.initImageLoader(this);
        // Without a "SelectPos" extra the list opens at its first item.
        currentIndex = getIntent().getIntExtra("SelectPos",0);
        notifications = (ArrayList<NotificationItem>) getIntent().getSerializableExtra("notiArrayList");
        notificationType = getIntent().getStringExtra("notificationType");
        favoriteStore = new BoxDatabaseHelper(this);

        // Settings must be loaded before showItem, because languageType chooses which title and
        // detail fields are displayed.
        AppPrefs.initPrefs(this);
        AppSettings2.getInstance(this);
        AppSettings2.loadSettings();

        titleView = (TextView) findViewById(R.id.lbltitle);
        verseTitleView = (TextView) findViewById(R.id.lblversetitle);
        detailView = (TextView) findViewById(R.id.lbldetail);
        Typeface.createFromAsset(getAssets(), "fonts/me_quran2.ttf");

        favIcon = (ImageView) findViewById(R.id.imgfav);
        backView = (RelativeLayout) findViewById(R.id.rlbackview);
        favButton = (RelativeLayout) findViewById(R.id.rlFav);
        shareButton = (RelativeLayout) findViewById(R.id.rlShare);
        nextButton = (RelativeLayout) findViewById(R.id.rlnext);
        previousButton = (RelativeLayout) findViewById(R.id.rlprevious);
        textSizeButton = (RelativeLayout) findViewById(R.id.rltextsize);
        actionButton=(Button) findViewById(R.id.btnAction);
        linkImage=findViewById(R.id.imgOnLink);
        imageCard=findViewById(R.id.layoutImage);

        // Custom titles per notification type
        switch (notificationType) {
            case "3":
                titleView.setText(R.string.donation);
                break;
            case "2":
                titleView.setText(R.string.admin_message);
                break;
            case "60":
                titleView.setText(R.string.video_recomandation);
                break;
        }

        // For example, progress 6 gives 18 sp; any sum of 10 or less is replaced with 18.
        verseTextSize = (AppPrefs.fontSizeProgress + 12);

        if (verseTextSize <= 10)
            verseTextSize = 18;

        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, verseTextSize);

        backView.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        textSizeButton.setOnClickListener(this);

        // Called last, after every view it writes to is bound and every listener is set.
        showItem(currentIndex);
    }

    @Override
    public final void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
