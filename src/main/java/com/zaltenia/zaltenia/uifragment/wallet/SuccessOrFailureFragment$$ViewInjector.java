/*
 * Fills the eight view fields of SuccessOrFailureFragment from its inflated layout and clears them
 * again. ButterKnife.inject in that fragment finds this class by its name and passes the inflated
 * view as the source.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

/**
 * Each id is looked up with findRequiredView, which fails with the quoted field name when the
 * layout lacks it. castView then casts the view to the field's declared type, so changing a widget
 * type in the layout surfaces here. reset sets all eight fields back to null so the fragment holds
 * no views after its layout is gone.
 */
public class SuccessOrFailureFragment$$ViewInjector<T extends SuccessOrFailureFragment> implements Injector<T> { @Override public void inject(final Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.done_button, "field 'doneButton'"); target.doneButton = finder.castView(view, R.id.done_button, "field 'doneButton'"); view = finder.findRequiredView(source, R.id.amount, "field 'amountText'"); target.amountText = finder.castView(view, R.id.amount, "field 'amountText'"); view = finder.findRequiredView(source, R.id.order_status_message, "field 'orderStatus'"); target.orderStatus = finder.castView(view, R.id.order_status_message, "field 'orderStatus'"); view = finder.findRequiredView(source, R.id.update_balance, "field 'updateBalanceText'"); target.updateBalanceText = finder.castView(view, R.id.update_balance, "field 'updateBalanceText'"); view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'"); target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'"); view = finder.findRequiredView(source, R.id.support, "field 'support'"); target.support = finder.castView(view, R.id.support, "field 'support'"); view = finder.findRequiredView(source, R.id.card, "field 'cardView'"); target.cardView = finder.castView(view, R.id.card, "field 'cardView'"); view = finder.findRequiredView(source, R.id.img, "field 'img'"); target.img = finder.castView(view, R.id.img, "field 'img'"); } @Override public void reset(T target) { target.doneButton = null; target.amountText = null; target.orderStatus = null; target.updateBalanceText = null; target.spinner = null; target.support = null; target.cardView = null; target.img = null; } }
