/*
 * Builds an event screen from layout eventrjummah: a back arrow, one arrow image styled through
 * DurationFormat, and five tappable rows. Four rows start an activity directly with an empty
 * explicit Intent. The Suraf_al_kahf row is handed to QuranLaunchListener, which writes a setting,
 * opens Quranview and then schedules a delayed task. Everything is wired once in onCreate.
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
import com.CydeNex.MapActivity;
import com.Garvalix.Quranview;
import com.Lansalor.Activityy.LansalorCounter;

import base.BaseActivity;

import app.settings3.LocaleHelper;

import app.zenvitra.DurationFormat;

public class Event_Kahf extends BaseActivity {

    /**
     * These row views are set in onCreate. Suraf_al_kahf is found with the generic findViewById,
     * so no cast is written for it.
     */
    public LinearLayout Quran_Linear,Dua_Linear,Taseeb_Linear,linear_masjid,Suraf_al_kahf;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Every id looked up below must exist in eventrjummah, because each result is used
         // without a null check.
         setContentView(R.layout.eventrjummah);
        ImageView left=(ImageView)findViewById(R.id.imageView155);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        Quran_Linear=(LinearLayout)findViewById(R.id.Quran_Linear);
        Dua_Linear=(LinearLayout)findViewById(R.id.Dua_Linear);
        Taseeb_Linear=(LinearLayout)findViewById(R.id.Taseeb_Linear);
        linear_masjid=(LinearLayout)findViewById(R.id.linear_masjid);
        Suraf_al_kahf=findViewById(R.id.Suraf_al_kahf);
        ImageView img_right = (ImageView)findViewById(R.id.image_right);
        DurationFormat.applyArrowStyle(img_right,this);
        // Passing this gives the listener the Event_Kahf it launches from. The listener keeps that
        // reference until its delayed task has run.
        Suraf_al_kahf.setOnClickListener(new QuranLaunchListener(this));
        Quran_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Kahf.this, Quranview.class));
            }});
        Dua_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Kahf.this, DuaActivity.class));
            }});
        Taseeb_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Kahf.this, LansalorCounter.class));
            }});
        linear_masjid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Kahf.this, MapActivity.class));
            }});
    }
}
