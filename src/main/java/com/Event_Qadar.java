/*
 * Wires the event_qadar layout once in onCreate: a back arrow, one arrow image styled through
 * DurationFormat, and three rows that start other activities. The rows are looked up before the
 * back arrow. No view is used until all the lookups have finished, so their order among themselves
 * does not matter.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Selteria.DuaActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.Quranview;
import com.Lansalor.Activityy.LansalorCounter;

import base.BaseActivity;

import app.settings3.LocaleHelper;

import app.zenvitra.DurationFormat;

/**
 * Smallest event screen: a back arrow plus three rows (Quran, duas, lansalor), each launched with
 * an empty explicit Intent.
 */
public class Event_Qadar extends BaseActivity {
    public LinearLayout Quran_Linear,Dua_Linear,Taseeb_Linear;

    @Override
    public final void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so setContentView inflates event_qadar against
        // the context that LocaleHelper.applyAppLanguage returns.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_qadar);
        Quran_Linear=(LinearLayout)findViewById(R.id.Quran_Linear);
        Dua_Linear=(LinearLayout)findViewById(R.id.Dua_Linear);
        Taseeb_Linear=(LinearLayout)findViewById(R.id.Taseeb_Linear);
        ImageView left=(ImageView)findViewById(R.id.imageView155);
        ImageView img_right = (ImageView)findViewById(R.id.image_right);
        DurationFormat.applyArrowStyle(img_right,this);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow reuses the system back path instead of finishing directly, so any
                // onBackPressed override in BaseActivity also applies.
                onBackPressed();
            }
        });
        Quran_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event_Qadar.this supplies the Context here, because plain this would be the
                // anonymous listener.
                startActivity(new Intent(Event_Qadar.this, Quranview.class));
            }});
        Dua_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Qadar.this, DuaActivity.class));
            }});
        Taseeb_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Qadar.this, LansalorCounter.class));
            }});
    }
}
