/*
 * Builds the names section's about page: a back control handed to a shared tagged listener, and a
 * line reporting how many names the store holds.
 */
package com.ZalreLia.v2;

import android.os.Bundle;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.ZalreLia.names.NamesStore;

import app.quran.ui.TaggedClickListener;
import base.BaseActivity;

/** About page of the names section, opened from the names home toolbar. */
public final class NamesAboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names_about);
        findViewById(R.id.names_about_back).setOnClickListener(new TaggedClickListener(this, 14));
        TextView count = findViewById(R.id.names_about_count);
        // The count is the size of the list loaded once here, so it does not change while the page
        // stays open.
        count.setText(getString(R.string.names_of_target, String.valueOf(NamesStore.loadNames(this).size())));
    }
}
