/*
 * Text watcher shared by two screens, selected by mode. In mode 0 the owner is a
 * LocationV2Activity, and a search update runs after each edit has been applied. In any other mode
 * the owner is a NamesHomeActivity: during onTextChanged its query is replaced with the current
 * text and its list is refreshed. The owner's type must match the mode, since each branch casts
 * it.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ZalreLia.names.NamesHomeActivity;

import com.PriteDex.location.LocationV2Activity;

import base.BaseActivity;

// mode 0 watches the location search field; any other mode filters the names list.
public final class SearchTextWatcher implements TextWatcher {

    public final int mode;
    public final BaseActivity owner;

    public SearchTextWatcher(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.owner = baseActivity;
    }

    private final void onAfterChange(int start, int before, int count, CharSequence sequence) {}
    private final void onBeforeChange(int start, int before, int count, CharSequence sequence) {}
    private final void onEdited(Editable editable) {}
    private final void onTextChange(int start, int before, int count, CharSequence sequence) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only mode 0 acts after a change; every other mode does nothing here.
        switch(  mode ) {
            case 0: {
                final LocationV2Activity locationV2Activity = (LocationV2Activity) owner;
                final int i = LocationV2Activity.zero;
                locationV2Activity.onSearchTextChanged(false);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {
        // No mode does any work before a change.
        switch( mode){
            case 0:{
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int i, int before, int count) {
        switch(mode){
            case 0:{
                break;
            }
            default:{
                NamesHomeActivity namesHomeActivity = (NamesHomeActivity) owner;
                // The query is taken from the whole current text, not just the changed range, so
                // each call replaces it.
                namesHomeActivity.query = sequence.toString();
                namesHomeActivity.refreshList();
                break;
            }
        }
    }
}
