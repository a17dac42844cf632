/*
 * Builds its whole view in code: onCreateView returns one centred TextView holding the
 * connectivity message, with no layout inflated and the container left unused.
 */
package com.zaltenia.zaltenia.uifragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;

/**
 * Page shown in place of every main page while there is no network.
 */
public class NoNetworkFragment extends Fragment {

    /**
     * Empty public constructor, which Android needs to recreate the fragment.
     */
    public NoNetworkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView messageView = new TextView(getActivity());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(R.string.internet_connectivity_message);
        // The view is returned unattached; the framework adds it to the container.
        return messageView;
    }
}
