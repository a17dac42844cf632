/*
 * Browser fragment built on DortarixBrowserFragment that logs pause and resume and hides the
 * host's support action bar on each resume; the host must be an AppCompatActivity.
 */
package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.Logger;

import in.dortarix.godel.ui.DortarixBrowserFragment;

public class PaymentBrowserFragment extends DortarixBrowserFragment {

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("BrowserFragment", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("BrowserFragment", "onResume");
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().hide();
    }
}
