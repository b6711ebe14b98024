package com.Lansalor.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.SydaTro.IslamicCalFree.R;

import app.lansalor.LansalorStore;
import app.names.ui.UiHelper;
import app.quran.ui.MenuClickListener;
import base.BaseActivity;

/**
 * The dhikr list on its own screen (phones): picking a phrase, or the after-prayer set, selects it
 * and goes to the counter. Opened from the counter ("from_counter"), it just returns there.
 */
public final class LansalorListV2Activity extends BaseActivity implements DhikrListBuilder.DhikrSelectionListener {

    public DhikrListBuilder listBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lansalor_list_v2);
        findViewById(R.id.lansalor_list_back).setOnClickListener(new MenuClickListener(this, 9));
        listBuilder = new DhikrListBuilder(this, this);
        FrameLayout container = findViewById(R.id.lansalor_list_container);
        // The page takes the counter's background, dark in the dark theme, under the rows.
        ((View) container.getParent()).setBackgroundColor(UiHelper.backgroundColor);
        container.addView(listBuilder.scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        listBuilder.refreshList();
    }

    @Override
    public void onDhikrSelected(String titleId) {
        // Picking one phrase leaves set mode.
        LansalorStore.saveSetState(0, this, false);
        DhikrDao.selectDhikr(this, titleId);
        openCounter();
    }

    @Override
    public void onDhikrCleared() {
        // The set keeps its step when it was already on; otherwise it starts at step 0.
        LansalorStore.saveSetState(LansalorStore.getPrefs(this).getBoolean("set_on", false)
                ? LansalorStore.getSetStep(this) : 0, this, true);
        openCounter();
    }

    private void openCounter() {
        if (!getIntent().getBooleanExtra("from_counter", false)) {
            Intent intent = new Intent(this, LansalorCounterV2Activity.class);
            String from = getIntent().getStringExtra("FROM_ACTIVITY");
            if (from != null) intent.putExtra("FROM_ACTIVITY", from);
            startActivity(intent);
        }
        finish();
    }
}
