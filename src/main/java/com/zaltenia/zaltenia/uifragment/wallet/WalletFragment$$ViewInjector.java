/*
 * Binds WalletFragment's nine view fields from a layout and clears them again, the work that
 * ButterKnife.inject(this, view) carries out for its @InjectView fields. inject looks up each id
 * with findRequiredView, which fails with the given field description when the view is absent. It
 * then casts the view to the field's type. reset nulls every field, so no views are held after the
 * layout is gone.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltenia.zaltenia.R;

public class WalletFragment$$ViewInjector<T extends WalletFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.view_your_history, "field 'viewYourHistory'");
    target.viewYourHistory = finder.castView(view, R.id.view_your_history, "field 'viewYourHistory'");
    view = finder.findRequiredView(source, R.id.recharge_button, "field 'rechargeButton'");
    target.rechargeButton = finder.castView(view, R.id.recharge_button, "field 'rechargeButton'");
    view = finder.findRequiredView(source, R.id.wallet_balance, "field 'walletBalance'");
    target.walletBalance = finder.castView(view, R.id.wallet_balance, "field 'walletBalance'");
    view = finder.findRequiredView(source, R.id.wallet_recharge_amount, "field 'walletRechargeAmount'");
    target.walletRechargeAmount = finder.castView(view, R.id.wallet_recharge_amount, "field 'walletRechargeAmount'");
    view = finder.findRequiredView(source, R.id.wallet_balance_label, "field 'walletBalanceLabel'");
    target.walletBalanceLabel = finder.castView(view, R.id.wallet_balance_label, "field 'walletBalanceLabel'");
    view = finder.findRequiredView(source, R.id.last_order_text, "field 'lastOrderText'");
    target.lastOrderText = finder.castView(view, R.id.last_order_text, "field 'lastOrderText'");
    view = finder.findRequiredView(source, R.id.recharge_text, "field 'rechargeText'");
    target.rechargeText = finder.castView(view, R.id.recharge_text, "field 'rechargeText'");
    view = finder.findRequiredView(source, R.id.privecy_label, "field 'privacyLabel'");
    target.privacyLabel = finder.castView(view, R.id.privecy_label, "field 'privacyLabel'");
    view = finder.findRequiredView(source, R.id.wallet_pro, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.wallet_pro, "field 'progressBar'");
  }

  @Override
  public void reset(T target) {
    // Each field assigned in inject is cleared here, so adding a field means updating both
    // methods.
    target.viewYourHistory = null;
    target.rechargeButton = null;
    target.walletBalance = null;
    target.walletRechargeAmount = null;
    target.walletBalanceLabel = null;
    target.lastOrderText = null;
    target.rechargeText = null;
    target.privacyLabel = null;
    target.progressBar = null;
  }
}
