package com.zaltenia.zaltenia.uifragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaltenia.zaltenia.adapter.MenuItemAdapter;

/**
 * Filters the menu list by the typed dish name on every change of the filter text.
 */
class FilterTextWatcher implements TextWatcher {
    final MenuFragment fragment;

    FilterTextWatcher(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ((MenuItemAdapter) fragment.mRecyclerView.getAdapter()).initSearch(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
