/*
 * Binds seven views of OrderFailure's layout to fields through ButterKnife and nulls them in
 * reset: done button, amount, status message, balance text, support link, card and image. Every
 * lookup is required, so the layout must contain each id.
 */
package com.zaltenia.zaltenia.uifragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class OrderFailure$$ViewInjector<T extends com.zaltenia.zaltenia.uifragment.OrderFailure> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.done_button, "field 'doneButton'");
    target.doneButton = finder.castView(view, R.id.done_button, "field 'doneButton'");
    // Field names differ from ids here: amount_text comes from amount, order_status from
    // order_status_message and update_bal from update_balance. The description string should keep
    // matching the field name.
    view = finder.findRequiredView(source, R.id.amount, "field 'amount_text'");
    target.amount_text = finder.castView(view, R.id.amount, "field 'amount_text'");
    view = finder.findRequiredView(source, R.id.order_status_message, "field 'order_status'");
    target.order_status = finder.castView(view, R.id.order_status_message, "field 'order_status'");
    view = finder.findRequiredView(source, R.id.update_balance, "field 'update_bal'");
    target.update_bal = finder.castView(view, R.id.update_balance, "field 'update_bal'");
    view = finder.findRequiredView(source, R.id.support, "field 'support'");
    target.support = finder.castView(view, R.id.support, "field 'support'");
    view = finder.findRequiredView(source, R.id.card, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  /**
   * Clears the same seven fields that inject assigns.
   */
  @Override public void reset(T target) {
    target.doneButton = null;
    target.amount_text = null;
    target.order_status = null;
    target.update_bal = null;
    target.support = null;
    target.cardView = null;
    target.img = null;
  }
}
