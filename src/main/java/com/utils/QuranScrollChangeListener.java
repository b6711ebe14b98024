package com.utils;

import androidx.core.widget.NestedScrollView;

/** Told of each scroll of a book page, after the sura at the position was reported. */
public interface QuranScrollChangeListener extends NestedScrollView.OnScrollChangeListener {
}
