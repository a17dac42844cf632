package com.zaltenia.zaltenia.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaltenia.zaltenia.utils.CommonUtils;

/**
 * Keeps the CVV typed for a saved card in CommonUtils.cardCvv, where the saved-card payment
 * reads it.
 */
class CvvWatcher implements TextWatcher {
    final SavedCardAdapter adapter;

    CvvWatcher(SavedCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        CommonUtils.cardCvv = editable.toString();
    }
}
