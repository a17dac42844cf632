/*
 * Handles the add-on load result for MenuFragment. On success it takes the add-ons from the sticky
 * AddOnDAO event rather than from the data argument, copies them into the fragment's allMenuItems
 * list, builds an AddOnListAdapter with a selection limit and sets it on addOnList. On error it
 * either shows a retry toast or hides the progress bar. Neither path does anything once the
 * fragment is no longer added.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zaltenia.zaltenia.adapter.AddOnListAdapter;
import com.zaltenia.zaltenia.model.AddOnDAO;
import com.zaltenia.zaltenia.model.MenuItem;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import java.util.ArrayList;

class AddOnLoadCallback implements ResultCallback {
    final MenuFragment fragment;
    final ProgressBar progressBar;

    AddOnLoadCallback(MenuFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(Object data) {
        // The callback can arrive after the fragment is detached, when getActivity() returns null,
        // so all UI work is skipped then.
        if (fragment.isAdded()) {
            Logger.info("MenuFragment", "getAddOnData");
            progressBar.setVisibility(View.INVISIBLE);
            // The add-ons are read from this sticky event and not from data, so an AddOnDAO is
            // expected to be posted as a sticky event before onSuccess runs.
            AddOnDAO addOnData = de.greenrobot.event.EventBus.getDefault().getStickyEvent(AddOnDAO.class);
            // A new list is built on each success, so a repeated load replaces the earlier add-ons
            // instead of appending to them.
            fragment.allMenuItems = new ArrayList<MenuItem>();
            fragment.menuItemsCopy = addOnData.getMenu();
            for (int index = 0; index < fragment.menuItemsCopy.length; index++) {
                fragment.allMenuItems.add(fragment.menuItemsCopy[index]);
                Logger.debug("MenuFragment", fragment.allMenuItems.get(index).getTitle());
                Logger.debug("MenuFragment", fragment.allMenuItems.get(index).getPrice());

            }
            Logger.info("MenuFragment", "AddOn size" + fragment.allMenuItems.size());
            fragment.addOnAdapter = new AddOnListAdapter(fragment.getActivity(), fragment, fragment.allMenuItems);
            fragment.addOnAdapter.setApp((DazoApplication) fragment.getActivity().getApplication());
            // An addOnLimit of 0 or less falls back to a limit of 10. Otherwise the limit equals
            // addOnLimit, e.g. 3 allows 3.
            if (CommonUtils.addOnLimit <= 0)
                fragment.addOnAdapter.setAddOnLimit(10);
            else
                fragment.addOnAdapter.setAddOnLimit(CommonUtils.addOnLimit);

            fragment.addOnList.setAdapter(fragment.addOnAdapter);
        }
    }

    @Override
    public void onError(Object data) {
        if (fragment.isAdded()) {
            // Non-null data shows the retry toast and leaves the progress bar visible. Null data
            // only hides the bar.
            if (data != null)
                Toast.makeText(fragment.getActivity(), "Connection time out retrying...", Toast.LENGTH_SHORT).show();
            else {
                progressBar.setVisibility(View.INVISIBLE);
                Logger.debug("MenuFragment", "Error");
            }
        }
    }
}
