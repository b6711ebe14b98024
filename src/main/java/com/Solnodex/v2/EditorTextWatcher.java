/*
 * Copies the editor's text into the activity's card title after each edit, then refreshes. The
 * starter row is rebuilt only when the title moves between blank and non-blank.
 */
package com.Solnodex.v2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class EditorTextWatcher implements TextWatcher {
        public final CardStudioActivity activity;
        public final LinearLayout row;
        public final EditText editor;
        public EditorTextWatcher(CardStudioActivity activity, LinearLayout row, EditText editor) { this.activity = activity; this.row = row; this.editor = editor; }
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes whitespace-only text count as blank. Typing the first letter into an
            // empty title flips the state and runs addStarters once; later letters do not.
            boolean wasEmpty = activity.cardState.title.trim().isEmpty();
            activity.cardState.title = s.toString();
            boolean nowEmpty = activity.cardState.title.trim().isEmpty();
            if (wasEmpty != nowEmpty) {
                activity.addStarters(row, editor);
            }
            // A refresh runs on every edit, even when the blank state has not changed.
            activity.refresh();
        }
    }
