/*
 * Handles the delete-card reply; on success it drops the card at the index held by the confirming
 * listener and redraws, and either way it closes the loading dialog.
 */
package com.zaltenia.zaltenia.adapter;

import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

class DeleteResultCallback implements ResultCallback {
    final DeleteConfirmListener parent ;
    DeleteResultCallback(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        parent.adapter.cards.remove(parent.index);
        Logger.debug("SavedCardAdapter", "index " + parent.index);
        parent.adapter.notifyDataSetChanged();
        parent.adapter.listener.dismissLoadingDialog();
    }

    @Override
    public void onError(Object result) {
        parent.adapter.listener.dismissLoadingDialog();
    }
}
