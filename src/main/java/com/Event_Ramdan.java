/*
 * Builds an event screen from layout eventramdan: a back arrow, seven arrow images styled through
 * DurationFormat, and seven rows. Each row starts a different activity with an empty explicit
 * Intent: RamadanView, Quranview, DuaActivity, LansalorCounter, mirefenCalculationSave, cardsView
 * or PrayersTime. All views are looked up and wired once in onCreate, after setContentView. The
 * listeners only start activities and share no state.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Solnodex.Activityy.cardsView;
import com.Selteria.DuaActivity;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.PrayersTime;
import com.Garvalix.Quranview;
import com.Obritra.RamadanView;
import com.Lansalor.Activityy.LansalorCounter;
import com.Mirefen.mirefenCalculationSave;

import base.BaseActivity;

import app.settings3.LocaleHelper;

import app.zenvitra.DurationFormat;

public class Event_Ramdan extends BaseActivity {
    /**
     * These public fields are assigned only in onCreate, so they are null before it runs.
     */
    public LinearLayout Quran_Linear,Dua_Linear,prayertimes_,Taseeb_Linear,Zakkah_Linear,GreetingCard2,RamdanTimes;

    @Override
    public final void attachBaseContext(Context base) {
        // Because this runs before onCreate, the eventramdan layout and its strings resolve
        // through the context that LocaleHelper.applyAppLanguage returns.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventramdan);
        ImageView left=(ImageView)findViewById(R.id.imageView155);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back arrow goes through onBackPressed, matching the system back key.
                onBackPressed();
            }
        });
        // These ids share names with other event layouts, such as linear_quaran, linear_duaas and
        // linear_lansalor, but they resolve only inside eventramdan. Each one must exist there, or
        // its setOnClickListener call throws.
        RamdanTimes=(LinearLayout)findViewById(R.id.linear_ramdan_times);
        Quran_Linear=(LinearLayout)findViewById(R.id.linear_quaran);
        Dua_Linear=(LinearLayout)findViewById(R.id.linear_duaas);
        prayertimes_=(LinearLayout)findViewById(R.id.linear_prayer_times);
        Taseeb_Linear=(LinearLayout)findViewById(R.id.linear_lansalor);
        Zakkah_Linear=(LinearLayout)findViewById(R.id.linear_zakkah);
        GreetingCard2=(LinearLayout)findViewById(R.id.linear_greeting_Card);
        // The seven arrow images, image_right through image_right6, are looked up only to be
        // styled. They get no listeners, and each one is passed with this activity as context.
        ImageView img_right = (ImageView)findViewById(R.id.image_right);
        ImageView img_right1 = (ImageView) findViewById(R.id.image_right1);
        ImageView img_right2 = (ImageView)findViewById(R.id.image_right2);
        ImageView img_right3 = (ImageView) findViewById(R.id.image_right3);
        ImageView img_right4 = (ImageView) findViewById(R.id.image_right4);
        ImageView img_right5 = (ImageView) findViewById(R.id.image_right5);
        ImageView img_right6 = (ImageView) findViewById(R.id.image_right6);
        DurationFormat.applyArrowStyle(img_right,this);
        DurationFormat.applyArrowStyle(img_right1,this);
        DurationFormat.applyArrowStyle(img_right2,this);
        DurationFormat.applyArrowStyle(img_right3,this);
        DurationFormat.applyArrowStyle(img_right4,this);
        DurationFormat.applyArrowStyle(img_right5,this);
        DurationFormat.applyArrowStyle(img_right6,this);
        // Each listener below builds a fresh explicit Intent with Event_Ramdan.this as the
        // Context, because inside the anonymous class plain this is the listener.
        RamdanTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Ramdan.this, RamadanView.class));
            }
        });
        Quran_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Ramdan.this, Quranview.class));
            }
        });
        Dua_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Ramdan.this, DuaActivity.class));
            }
        });
        Taseeb_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Ramdan.this, LansalorCounter.class));
            }
        });
        Zakkah_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zakkah row opens mirefenCalculationSave, and the greeting row below opens
                // cardsView. Neither passes extras.
                startActivity(new Intent(Event_Ramdan.this, mirefenCalculationSave.class));
            }
        });
        GreetingCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Ramdan.this, cardsView.class));
            }
        });
        prayertimes_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prayertimes_ is looked up early but wired last. The order of the
                // setOnClickListener calls does not change behavior, because all of them complete
                // inside onCreate before the screen takes input.
                startActivity(new Intent(Event_Ramdan.this, PrayersTime.class));
            }
        });
    }
}
