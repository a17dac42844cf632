/*
 * Reports each edit of the address text to the fragment's event tracker, sending the whole current
 * text on every change; the before and after callbacks do nothing.
 */
package com.zaltenia.zaltenia.uifragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaltenia.zaltenia.utils.Logger;

import java.util.HashMap;

class EditAddressTextWatcher implements TextWatcher {
    final EditAddressFragment fragment;

    EditAddressTextWatcher(EditAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Logger.log("EditAddressFragment", "text changed " + charSequence);
        // With no tracker set, only the local log line runs. Otherwise the same text goes out
        // twice: as a value under edit_address and inside the map sent with the Edit_address
        // event.
        if (fragment.eventTracker != null) {
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("new address", charSequence.toString());
            fragment.eventTracker.logValue("edit_address", charSequence.toString());
            fragment.eventTracker.tagEvent("Edit_address", eventValue);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
