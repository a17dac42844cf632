/*
 * Delete-icon click handler: reads the row index from the icon's tag and opens the adapter's
 * confirmation dialog.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

class DeleteClickListener  implements View.OnClickListener {
    final SavedCardAdapter adapter;

    DeleteClickListener(SavedCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int index = (int)v.getTag();
        adapter.showDeleteConfirmation(index);
    }
}
