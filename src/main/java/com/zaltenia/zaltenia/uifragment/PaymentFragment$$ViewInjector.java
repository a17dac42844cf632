/*
 * Looks up the nine views a PaymentFragment uses by resource id in the source view, which the
 * fragment passes as its inflated root. Each view is cast to its field type and stored on the
 * fragment, and reset sets all nine back to null. A missing id, or a view of another type, stops
 * injection with an error naming the field.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class PaymentFragment$$ViewInjector<T extends PaymentFragment> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {

        target.payByCash = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.pay_by_cash, "field 'payByCash'"), R.id.pay_by_cash, "field 'payByCash'");
        target.payOnline = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.pay_online, "field 'payOnline'"), R.id.pay_online, "field 'payOnline'");
        // The views under default_cash and default_card are cast to CheckBox, so in the layout
        // they must be checkboxes or a subclass of CheckBox.
        target.cashCheckBox = (CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.default_cash, "field 'cashCheckBox'"), R.id.default_cash, "field 'cashCheckBox'");
        target.cardCheckBox = (CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.default_card, "field 'cardCheckBox'"), R.id.default_card, "field 'cardCheckBox'");
        // Both rows are cast to RelativeLayout. The fragment later moves relativeCash within its
        // parent, so that id must stay on the row being moved.
        target.relativeCard = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeCard, "field 'relativeCard'"), R.id.relativeCard, "field 'relativeCard'");
        target.relativeCash = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.relativeCash, "field 'relativeCash'"), R.id.relativeCash, "field 'relativeCash'");
        // The order_button id fills paymentButton, and the view under it must be a Button.
        target.paymentButton = (Button)finder.castView((View)finder.findRequiredView(source, R.id.order_button, "field 'paymentButton'"), R.id.order_button, "field 'paymentButton'");
        target.noOfItems = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.no_of_items, "field 'noOfItems'"), R.id.no_of_items, "field 'noOfItems'");
        target.walletDeducted = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.wallet_deducted_amount, "field 'walletDeducted'"), R.id.wallet_deducted_amount, "field 'walletDeducted'");
    }

    @Override
    public void reset(T target) {

        // After reset the fragment holds no views from the old root, and a new inject is needed
        // before any field is used again.
        target.payByCash = null;
        target.payOnline = null;
        target.cashCheckBox = null;
        target.cardCheckBox = null;
        target.relativeCard = null;
        target.relativeCash = null;
        target.paymentButton = null;
        target.noOfItems = null;
        target.walletDeducted = null;
    }
}
