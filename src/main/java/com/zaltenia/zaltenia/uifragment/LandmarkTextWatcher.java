/*
 * Reports each edit of the landmark field to both tracking calls on the fragment's activity, each
 * time with the full current text.
 */
package com.zaltenia.zaltenia.uifragment;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashMap;

class LandmarkTextWatcher implements TextWatcher {
    private final EditAddressFragment editAddressFragment;

    LandmarkTextWatcher(EditAddressFragment editAddressFragment) {
        this.editAddressFragment = editAddressFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every text change. For example, typing a five-letter landmark sends five events
        // of each kind, with the text growing from one to five characters.
        editAddressFragment.activity.trackEvent("landmark_edited", s.toString());
        // log event when text changed for the landmark edittext
        HashMap<String, String> props = new HashMap<>();
        props.put("landmark", s.toString());
        editAddressFragment.activity.trackLocalyticsEvent("landemark_editd", props);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
