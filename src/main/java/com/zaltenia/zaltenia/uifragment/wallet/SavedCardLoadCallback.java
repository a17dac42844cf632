/*
 * Handles the reply to the saved-card list request made by SavedCardsFragment.loadSavedCards. It
 * switches that fragment between the no-cards message and a populated list. On either result the
 * progress bar is hidden, but only while the fragment is still added. On success the cards are
 * copied into the fragment's savedCards and bound to a new SavedCardAdapter, which also gets the
 * fragment itself.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

import com.zaltenia.zaltenia.adapter.SavedCardAdapter;
import com.zaltenia.zaltenia.model.ListCard;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

class SavedCardLoadCallback implements ResultCallback {

    final SavedCardsFragment savedCardFragment;

    SavedCardLoadCallback(SavedCardsFragment savedCardFragment) {
        this.savedCardFragment = savedCardFragment;
    }

    @Override
    public void onSuccess(Object data) {
        // A reply that arrives after the fragment has left its activity is dropped before any view
        // or getActivity() is used.
        if (!savedCardFragment.isAdded())
            return;
        Logger.log(SavedCardsFragment.TAG, "List card");
        savedCardFragment.progressBar.setVisibility(View.GONE);
        // non-null data means there are no saved cards to show
        if (data != null) {
            savedCardFragment.noSavedCardsText.setVisibility(View.VISIBLE);
            savedCardFragment.savedCardLayout.setVisibility(View.GONE);
            return;
        }
        savedCardFragment.noSavedCardsText.setVisibility(View.GONE);
        savedCardFragment.savedCardLayout.setVisibility(View.VISIBLE);
        // The pay button is shown again here, which undoes showEmptyState hiding it.
        savedCardFragment.payNowButton.setVisibility(View.VISIBLE);
        savedCardFragment.savedCardList.setVisibility(View.VISIBLE);
        // The cards come from EventBus.getDefault().getStickyEvent(ListCard.class), not from the data argument. savedCards is a
        // new list, and the adapter is given that list.
        ListCard cards = EventBus.getDefault().getStickyEvent(ListCard.class);
        savedCardFragment.savedCards = new ArrayList<>(Arrays.asList(cards.getCards()));
        savedCardFragment.savedCardList.setAdapter(new SavedCardAdapter(savedCardFragment.getActivity(), savedCardFragment.savedCards, savedCardFragment));
    }

    @Override
    public void onError(Object data) {
        // An error leaves the list and the empty text as they were.
        if (savedCardFragment.isAdded())
            savedCardFragment.progressBar.setVisibility(View.GONE);
    }
}
