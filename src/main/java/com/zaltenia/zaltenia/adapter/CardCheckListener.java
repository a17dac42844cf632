/*
 * Reacts to a saved card's checkbox toggling: it copies the tapped card's details into the shared
 * CommonUtils fields, marks only that card selected, and has the adapter redraw.
 */
package com.zaltenia.zaltenia.adapter;

import android.widget.CompoundButton;

import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

class CardCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SavedCardAdapter adapter;

    CardCheckListener(SavedCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The row index comes from the tag that SavedCardAdapter.getView sets on each checkbox.
        int index = (int)buttonView.getTag();
        Logger.debug("SavedCardAdapter", "int= " + index);
        // These shared fields are copied even when the box is being unchecked, so they keep the
        // last tapped card.
        CommonUtils.cardNumber = adapter.cards.get(index).getCard_number();
        CommonUtils.cardExpMonth = adapter.cards.get(index).getCard_exp_month();
        CommonUtils.cardExpYear = adapter.cards.get(index).getCard_exp_year();
        CommonUtils.cardToken = adapter.cards.get(index).getCard_token();
        // Only the tapped card keeps its selection and editable CCV
        for (int i = 0; i < adapter.cards.size(); i++) {
            if (i != index) {
                adapter.cards.get(i).setEditText(false);
                adapter.cards.get(i).setChecked(false);
            } else {
                Logger.debug("SavedCardAdapter", "inside else " + i + " " + adapter.cards.get(i).isChecked());
                adapter.cards.get(i).setChecked(isChecked);
                adapter.cards.get(i).setEditText(isChecked);
            }
        }

        // Unchecking clears this flag, which lets SavedCardAdapter.getView preselect the first
        // card on its next pass.
        CommonUtils.isSavedCardSelected = isChecked;
        adapter.notifyDataSetChanged();

    }
}
