/*
 * Holds the four text views of one wallet transaction row and sets their fonts once, when the
 * holder is made. It uses the owner's MainActivity for the Karla typefaces and for the assets
 * holding the amount font.
 */
package com.zaltenia.zaltenia.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;

class TransactionViewHolder extends RecyclerView.ViewHolder {
    protected TextView dateView;
    protected TextView typeView;
    protected TextView amountView;
    protected TextView balanceView;
    final WalletTransactionAdapter owner;
    public TransactionViewHolder(WalletTransactionAdapter owner, View v) {
        super(v);
        this.owner = owner;
        dateView = (TextView) v.findViewById(R.id.date);
        typeView = (TextView) v.findViewById(R.id.type);
        amountView = (TextView) v.findViewById(R.id.amount);
        balanceView = (TextView) v.findViewById(R.id.bal);
        dateView.setTypeface(owner.activity.getKarlaTypeface("regular"));
        typeView.setTypeface(owner.activity.getKarlaTypeface("bold"));

        // This font asset is loaded for each new holder, not shared between rows.
        Typeface tf = Typeface.createFromAsset(owner.activity.getAssets(),
                "Rupee_Foradian.ttf");
        amountView.setTypeface(tf);
        balanceView.setTypeface(tf);



    }
}
