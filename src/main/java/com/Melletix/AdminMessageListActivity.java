/*
 * Shows one or two lists of admin messages in two tabs, with optional edit, clear and done
 * controls, and closes either directly or after an exit ad for users who have not purchased.
 * onCreate reads the message id and type id from the launching intent and builds a
 * TabPagerAdapter. The adapter makes the first-page fragment at once, so the pending message id
 * can be set on it before the adapter is attached to the pager. The edit, done and clear handlers
 * reach both fragments through the adapter's fields, which instantiateItem keeps pointing at the
 * fragments the pager actually shows. The selected tab is stored in selectedTab and restored in
 * onResume, which also sends a TAG_REFRESH local broadcast.
 */
package com.Melletix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.notify.AdminMessageListFragment;
import app.settings.AppSettings2;
import base.BaseActivity;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.AdManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AdminMessageListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    public TabPagerAdapter adapter;
    public ViewPager viewPager;
    /**
     * Message id from the launching intent, handed to the first-page fragment as its
     * pendingNotificationId; it stays null when the extra is absent.
     */
    public String idToOpenAdminMessage=null;
    public TabLayout tabLayout;
    /**
     * getStringExtra returns null when the extra is missing, so this field can be null after
     * onCreate even though it starts as an empty string.
     */
    public String typeIdToOpen="";
    public LinearLayout nativeAdLayout;
    public TextView titleView;
    /**
     * Page index to return to in onResume; onTabSelected updates it.
     */
    public int selectedTab=0;
    public RelativeLayout backView ,clearLayout,editLayout,doneLayout;


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stored so that onResume can put the pager back on the tab the user last chose, for
        // example tab 1 after returning from another screen.
        selectedTab=tab.getPosition();
        Log.i("syvetia","onresume==>"+selectedTab);
        tabLayout.setScrollPosition(tab.getPosition(), 0, true, true);
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 10112 is passed back to this activity's own caller and closes this screen
        // too, so one result can close a chain of screens; other results only reach super.
        if (resultCode == 10112) {
            setResult(10112);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

            // ads will be shown only for free user.
            if (!AppSettings2.getInstance(this).isPurchased) {
                // The listener is registered before showExitAd runs, so a shown ad closes the
                // activity when it is dismissed rather than at once.
                AdManager.dismissListener=new AdManager.AdCallback() {
                    @Override
                    public void onDismissed() {
                        finish();
                    }
                };
                boolean wasShown = AdManager.showExitAd(this,this);
                if (!wasShown) {
                    // Cleared when no ad was shown, so a listener left over from an earlier
                    // attempt cannot call finish later.
                    AdManager.dismissListener=null;
                    finish(); // no ads loaded → exit immediately
                }
            }else{
                AdManager.dismissListener=null;
                finish();
            }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_message_list);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, AdminMessageListActivity.class.getSimpleName());
        mFirebaseAnalytics.a("AND_AdminMessageListActivity", bundle);

        // Both extras are read before the adapter is built, because its constructor and getItem
        // copy typeIdToOpen into the fragments.
        idToOpenAdminMessage = getIntent().getStringExtra("idtoopenAdminMessage");
        typeIdToOpen = getIntent().getStringExtra("typeIdToOpenAndLoad");

        // Initializing the TabLayout
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);


            tabLayout.setBackgroundColor(Color.TRANSPARENT);

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#166a4b"));

        // Two icon-only tabs; the tab count (2) becomes the adapter's pageCount, and getItem can
        // only serve two pages.
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.addTab(tabLayout.newTab().setText(""));




            int[] tabIcons = {R.drawable.quotehome, R.drawable.favicon};
            tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            tabLayout.getTabAt(1).setIcon(tabIcons[1]);

        // Initializing ViewPager
        TabPagerAdapter adapter1 =new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        // A limit of 2 keeps both pages' fragments in memory, so the edit, done and clear handlers
        // can reach their adapters without the user swiping first.
        viewPager.setOffscreenPageLimit(2);
        adapter=adapter1;
        // This must come before setAdapter, so the first fragment already has the id when the
        // pager creates its view.
        adapter1.firstFragment.pendingNotificationId = idToOpenAdminMessage;
            viewPager.setAdapter(adapter1);




        tabLayout.addOnTabSelectedListener(this);


        titleView = findViewById(R.id.lbltitle);
        TextView languageView = findViewById(R.id.lbllanguage);



        // String.valueOf turns a null type id into "null", which matches no case; in that case,
        // and for any other unknown id, the title keeps the text from the layout.
        switch (String.valueOf(typeIdToOpen)) {
            case "2":
                titleView.setText(R.string.admin_message);
                break;
            case "60":
                titleView.setText(R.string.video_recomandation);
                break;
            case "3":
                titleView.setText(R.string.donation);
                break;
        }


        backView = findViewById(R.id.rlbackview);
        nativeAdLayout = findViewById(R.id.llForNative);

        // The toolbar back view closes the screen directly and skips the exit-ad flow in
        // onBackPressed.
        backView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
                Log.i("Back Pressed", "Back pressed success");
            }
        });


         clearLayout = findViewById(R.id.rlClear);
        doneLayout = findViewById(R.id.rlDone);
        editLayout = findViewById(R.id.rlEdit);

        clearLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Clear acts only on the visible page: page 0 calls markAllRead(false) and page 1
                // calls markAllRead(true). Exceptions are printed rather than rethrown, so a tap
                // before a fragment is ready does not crash.
                if(viewPager.getCurrentItem() == 0){

                   try {
                       adapter.firstFragment.markAllRead(false);
                   }catch (Exception e){
                       e.printStackTrace();
                   }

                }
                else if(viewPager.getCurrentItem() == 1){
                    try {
                    adapter.secondFragment.markAllRead(true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                
            }
        });

        // Leaves edit mode by showing only the edit button again and turning off the delete
        // controls in each list that already has an adapter.
        doneLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                clearLayout.setVisibility(View.INVISIBLE);
                doneLayout.setVisibility(View.INVISIBLE);
                editLayout.setVisibility(View.VISIBLE);

                // The second fragment may not have been created yet, so it is checked for null.
                // The first is created in the adapter constructor, so only its list adapter is
                // checked.
                if (adapter.secondFragment != null && adapter.secondFragment.adapter != null) {
                    adapter.secondFragment.adapter.showDelete = false;
                    adapter.secondFragment.adapter.notifyDataSetChanged();
                }
                if (adapter.firstFragment.adapter != null) {
                    adapter.firstFragment.adapter.showDelete = false;
                    adapter.firstFragment.adapter.notifyDataSetChanged();
                }

            }
        });

        // Enters edit mode, the reverse of the done handler: edit is hidden, clear and done are
        // shown, and the lists show delete controls.
        editLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                editLayout.setVisibility(View.INVISIBLE);
                clearLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.VISIBLE);

                if (adapter.secondFragment != null && adapter.secondFragment.adapter != null) {
                    adapter.secondFragment.adapter.showDelete = true;
                    adapter.secondFragment.adapter.notifyDataSetChanged();
                }
                if (adapter.firstFragment.adapter != null) {
                    adapter.firstFragment.adapter.showDelete = true;
                    adapter.firstFragment.adapter.notifyDataSetChanged();
                }
            }
        });

        // Keeps the tab indicator in step with swipes; onTabSelected handles the other direction,
        // from tab taps to the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // Returning to the first page sends TAG_REFRESH inside the app, just as onResume
                // does.
                if (position == 0) {
                    LocalBroadcastManager.getInstance(getApplicationContext())
                            .sendBroadcast(new Intent("TAG_REFRESH"));

                }
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        nativeAdLayout.setVisibility(View.GONE);

    }
    @Override
    public void onDestroy()
    {
        System.gc();

        super.onDestroy();

    }
    /**
     * Page 0's fragment is built eagerly so the activity can set fields on it before pages load.
     * Page 1's fragment is built on first request. After recreation the pager shows the fragments
     * the manager restored instead, and instantiateItem keeps those.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public final int pageCount;
        public AdminMessageListFragment firstFragment;
        public AdminMessageListFragment secondFragment;
        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            // pageCount comes from the tab count. getItem() only has fragments for positions 0 and 1, so
            // the count must not exceed 2.
            this.pageCount = tabCount;
            // Created here so that getItem(0) always returns this same instance, the one onCreate
            // has already given the pending id.
            firstFragment = new AdminMessageListFragment();
            firstFragment.typeId = typeIdToOpen;
        }

        @Override
        public int getCount() { return pageCount; }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return firstFragment;



                case 1:
                    // Created on the first request and reused after that; includeRead and typeId
                    // are applied again on every call.
                    if (secondFragment == null) {
                        secondFragment = new AdminMessageListFragment();
                    }
                    secondFragment.includeRead = true;
                    secondFragment.typeId = typeIdToOpen;
                    return secondFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment the page shows: getItem's, or the one restored after recreation.
            AdminMessageListFragment fragment = (AdminMessageListFragment) super.instantiateItem(container, position);
            // When fragments are restored after recreation, for example at position 1, the
            // restored fragment replaces the one getItem built, so the handlers act on the
            // fragment that is on screen.
            if (position == 0) firstFragment = fragment; else secondFragment = fragment;
            return fragment;
        }
    }




    @Override
    public void onResume()
    {
        super.onResume();
        // Send refresh broadcast
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent("TAG_REFRESH"));
        // Restores the tab saved by onTabSelected; on a first launch selectedTab is 0.
        viewPager.setCurrentItem(selectedTab);




    }

}
