/*
 * Shows the theme choices for one theme name passed in the starting intent, with a back button
 * that closes the activity. onCreate builds one name/image map per theme, reads the saved position
 * for that name into selectedpos, and installs a ThemeListAdapter. ThemeItemClickListener later
 * writes both selectedpos and the same preference key. The adapter is rebuilt on every resume.
 */
package com.PriteDex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.settings.AppSettings2;

public class viewthemes extends Activity implements View.OnClickListener {
    public RelativeLayout backRl, likeRl, lockRl;
    public ListView themeList;
    public ArrayList<Map<String, Object>> themelist;
    public String selectedTheme;
    public AppSettings2 prefs;
    public static String[] themeName;
    public int selectedpos = 0;
    /**
     * This array is indexed in step with themeName in onCreate, so both arrays must keep the same
     * length of five.
     */
    public static final int[] themeImage = new int[]{R.drawable.stheme1, R.drawable.stheme2, R.drawable.stheme3, R.drawable.stheme4, R.drawable.stheme5};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewthemes);
        themeName = new String[]{getResources().getString(R.string.theme1), getResources().getString(R.string.theme2), getResources().getString(R.string.theme3), getResources().getString(R.string.theme4), getResources().getString(R.string.theme5)};
        prefs = AppSettings2.getInstance(this);
        prefs.loadSettings();
        this.themelist = new ArrayList();
        for (int i = 0; i < themeName.length; i++) {
            HashMap<String, Object> item = new HashMap();
            item.put("name", themeName[i]);
            item.put("img", Integer.valueOf(themeImage[i]));
            this.themelist.add(item);
        }
        // The intent must carry "prayerselecttheme"; if it is missing, calling toString on the
        // null result throws NullPointerException.
        this.selectedTheme = getIntent().getStringExtra("prayerselecttheme").toString();
        // Falls back to "1" when nothing has been saved for this theme name. A stored value that
        // is not an integer makes parseInt throw NumberFormatException.
        this.selectedpos = Integer.parseInt(AppSettings2.getStringPref(new StringBuilder(String.valueOf(this.selectedTheme)).append("Themepos").toString(), "1"));
        this.likeRl = (RelativeLayout) findViewById(R.id.rllike);
        this.lockRl = (RelativeLayout) findViewById(R.id.rllock);
        ((RelativeLayout) findViewById(R.id.rlaboutus)).setVisibility(View.INVISIBLE);
        this.backRl = (RelativeLayout) findViewById(R.id.rlbackview);
        TextView bannerTextV = (TextView) findViewById(R.id.lbltitle);
        this.likeRl.setVisibility(View.GONE);
        this.lockRl.setVisibility(View.GONE);
        this.themeList = (ListView) findViewById(R.id.lvtheme);
        refreshThemeList();
        this.backRl.setOnClickListener(this);
    }

    /**
     * Makes a fresh adapter on each call, mapping each item's "name" and "img" entries onto the
     * row's name label and image views.
     */
    public final void refreshThemeList() {
        ThemeListAdapter adap = new ThemeListAdapter(this, this, themelist, new String[]{"name", "img"}, new int[]{R.id.lblthemename, R.id.imgtheme});
        themeList.setAdapter(adap);
        themeList.invalidateViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == this.backRl.getId()) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshThemeList();
    }

    @Override
    public final void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
