/*
 * Positive-button handler for the delete-card dialog: it sends the stored user id and the chosen
 * card's token to the delete call, and shows a loading dialog until DeleteResultCallback answers.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.DialogInterface;

import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.HashMap;
import java.util.Map;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final SavedCardAdapter adapter;
    final int index;

    DeleteConfirmListener(SavedCardAdapter adapter, int i) {
        this.adapter = adapter;
        index = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.debug("SavedCardAdapter", "index " + index);
        Map<String, String> params = new HashMap<String, String>();
        // The user id preference is read with a null default, so a missing id puts null into the
        // params.
        params.put("user_id", CommonUtils.getPreference(adapter.context.getApplicationContext(), ApiConstants.userIdKey, null));
        params.put("card_token", adapter.cards.get(index).getCard_token());
        adapter.listener.showLoadingDialog();
        ApiClient.deleteCard(adapter.context, params, new DeleteResultCallback(this));
    }
}
