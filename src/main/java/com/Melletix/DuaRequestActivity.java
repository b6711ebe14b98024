/*
 * Shows a screen for listing and posting dua requests. On creation it loads app settings and logs
 * a screen event to Firebase Analytics. It then places a list fragment in mode 1, backed by one
 * database object, and attaches listeners that are each built with this activity. The views and
 * state those listeners may need are kept in public fields. A post form sits over the list and
 * takes priority for the back button. Stopping the screen resets static paging and cache fields
 * held on the fragment class.
 */
package com.Melletix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.SydaTro.IslamicCalFree.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.syvetia.ClearClickListener;
import app.syvetia.CharCountWatcher;
import app.syvetia.DuaRequestFragment;
import app.syvetia.DuaSubmitListener;
import app.syvetia.FinishClickListener;
import app.syvetia.ShowFirstTabListener;
import app.syvetia.ShowSecondTabListener;
import app.syvetia.SubmitDuaClickListener;

import app.homebox.DuaDatabase;

import app.settings.AppSettings2;
import app.settings.AppUtils;

public class DuaRequestActivity extends BaseActivity {

    public AppSettings2 appConfig;
    public DuaDatabase duaAdapter;
    public DuaRequestFragment allDuasFragment, myDuasFragment;

    public TextView tvAll, tvMine;
    public ImageView imgSegment;
    /**
     * Starts at 1 in onCreate, matching the all-duas fragment that is shown first.
     */
    public int selectedTab;
    public ProgressDialog progressDialog;
    public RelativeLayout layoutBackFromDua;

    // Dua Submitting view
    public LinearLayout layoutPostDua;
    public EditText etName, etDescription;
    public TextView tvCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dua_request);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "DuaRequestActivity");
        mFirebaseAnalytics.logEvent("AND_DuaRequestActivity", bundle);

        appConfig = AppSettings2.getInstance(DuaRequestActivity.this);
        // Called right after getInstance so the shared settings object reflects stored values
        // before the screen uses them.
        appConfig.loadSettings();

        selectedTab = 1;
        // A fresh activity instance always has this field null, so each creation makes a new
        // database object.
        if (duaAdapter == null) {
            duaAdapter = new DuaDatabase(DuaRequestActivity.this);
        }
        allDuasFragment = new DuaRequestFragment();
        // Mode and database are set before the transaction commits, so the fragment already has
        // them when it is attached.
        allDuasFragment.listMode = 1;
        allDuasFragment.database = duaAdapter;

        progressDialog = AppUtils.createProgressDialog(DuaRequestActivity.this);

        imgSegment = (ImageView) findViewById(R.id.imgsagment);

        RelativeLayout rlAddDua = (RelativeLayout) findViewById(R.id.rlAddDua);
        rlAddDua.setOnClickListener(new DuaSubmitListener(this));

        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new FinishClickListener(this));

        tvAll = (TextView) findViewById(R.id.lblAll);
        tvMine = (TextView) findViewById(R.id.lblMine);
        // Colours mark the starting tab: the "all" label gray, the "mine" label white.
        tvAll.setTextColor(getResources().getColor(R.color.colorGray));
        tvMine.setTextColor(getResources().getColor(R.color.white));

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replace removes whatever fragment the frame held before adding this one.
        transaction.replace(R.id.rlAllDuaListFragmentFrame, allDuasFragment);
        transaction.commit();
        tvAll.setOnClickListener(new ShowFirstTabListener(this));
        tvMine.setOnClickListener(new ShowSecondTabListener(this));


        layoutPostDua = (LinearLayout) findViewById(R.id.layoutPostDua);
        TextView lblPostDua = (TextView) findViewById(R.id.lblPostDua);
        lblPostDua.setOnClickListener(new SubmitDuaClickListener(this));
        tvCount = (TextView) findViewById(R.id.lblNumberOfCount);
        // The counter starts at zero out of 200 before anything is typed; the watcher attached
        // below is given this activity.
        String strInitial = "0/200";
        tvCount.setText(strInitial);

        etName = (EditText) findViewById(R.id.txtName);
        etDescription = (EditText) findViewById(R.id.txtDescription);
        etDescription.addTextChangedListener(new CharCountWatcher(this));

        layoutBackFromDua = (RelativeLayout) findViewById(R.id.rlBackFromDua);
        layoutBackFromDua.setOnClickListener(new ClearClickListener(this));

    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open post form. INVISIBLE keeps its layout space, and the activity
        // stays open.
        if (layoutPostDua.getVisibility() == View.VISIBLE) {
            layoutPostDua.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }



    @Override
    public final void onStop() {
        super.onStop();
        // These are static, so they outlive the activity; clearing them makes the next visit start
        // paging and caching from zero.
        DuaRequestFragment.startLimit = 0;
        DuaRequestFragment.endLimit = 0;
        DuaRequestFragment.savedLayoutState = null;
        DuaRequestFragment.allDuas = null;
        DuaRequestFragment.myDuas = null;
    }
}
