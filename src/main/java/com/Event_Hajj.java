/*
 * Builds an event screen from layout eventhajj: a back arrow, five rows that each start another
 * activity with an explicit Intent that carries no extras, and five arrow images styled through
 * DurationFormat. All wiring happens once in onCreate, after setContentView. The layout must
 * contain every id looked up, because each result is used without a null check.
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
import com.Zalbero.HajjView;
import com.PriteDex.Makkah_madina_live;
import com.Garvalix.Quranview;
import com.Lansalor.Activityy.LansalorCounter;

import base.BaseActivity;

import app.settings3.LocaleHelper;

import app.zenvitra.DurationFormat;

public class Event_Hajj extends BaseActivity {
    /**
     * These row views are assigned only in onCreate, so they stay null until setContentView and
     * the lookups have run.
     */
    public LinearLayout Quran_Linear, Dua_Linear, Taseeb_Linear, HajGuid_Linear, MkkahLive;

    @Override
    public final void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the activity's resources and inflated layout
        // come from the context that LocaleHelper.applyAppLanguage returns.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventhajj);
        ImageView left = (ImageView) findViewById(R.id.imageView155);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow goes through onBackPressed, so it behaves like the system back
                // key, including any onBackPressed override in BaseActivity.
                onBackPressed();
            }
        });
        HajGuid_Linear = (LinearLayout) findViewById(R.id.linear_hajj_guide);
        Quran_Linear = (LinearLayout) findViewById(R.id.linear_quaran);
        Dua_Linear = (LinearLayout) findViewById(R.id.linear_duaas);
        MkkahLive = (LinearLayout) findViewById(R.id.linear_mkkah_live);

        Taseeb_Linear = (LinearLayout) findViewById(R.id.linear_lansalor);
        HajGuid_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, plain this is the listener and not a Context,
                // which is why Event_Hajj.this is passed. The same pattern repeats for every row
                // below.
                startActivity(new Intent(Event_Hajj.this, HajjView.class));

            }
        });
        Quran_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Hajj.this, Quranview.class));
            }
        });
        Dua_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Hajj.this, DuaActivity.class));
            }
        });
        Taseeb_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Hajj.this, LansalorCounter.class));
            }
        });
        MkkahLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Event_Hajj.this, Makkah_madina_live.class));
            }
        });

        ImageView img_right = findViewById(R.id.image_right);
        ImageView img_right1 = findViewById(R.id.image_right1);
        ImageView img_right2 = findViewById(R.id.image_right2);
        ImageView img_right3 = findViewById(R.id.image_right3);
        ImageView img_right4 = findViewById(R.id.image_right4);
        // Each of the five arrow images gets the same call with this activity as context. A
        // missing id would hand null to applyArrowStyle.
        DurationFormat.applyArrowStyle(img_right, this);
        DurationFormat.applyArrowStyle(img_right1, this);
        DurationFormat.applyArrowStyle(img_right2, this);
        DurationFormat.applyArrowStyle(img_right3, this);
        DurationFormat.applyArrowStyle(img_right4, this);
    }
}
