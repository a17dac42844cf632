/*
 * Binds nine views of MyOrderFragment's layout to its fields with ButterKnife and clears them in
 * reset: two progress bars, two order lists, three cards and two labels. Each lookup uses
 * findRequiredView, so a layout that lacks any of these ids makes inject fail, and the fields
 * after that one are left unassigned.
 */
package com.zaltenia.zaltenia.uifragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class MyOrderFragment$$ViewInjector<T extends com.zaltenia.zaltenia.uifragment.MyOrderFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Field names and ids differ: mActiveProgressBar comes from active_order_spinner,
    // mPastOrderProgressBar from the plain spinner id, and currOrderCard from active_order.
    view = finder.findRequiredView(source, R.id.active_order_spinner, "field 'mActiveProgressBar'");
    target.mActiveProgressBar = finder.castView(view, R.id.active_order_spinner, "field 'mActiveProgressBar'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'mPastOrderProgressBar'");
    target.mPastOrderProgressBar = finder.castView(view, R.id.spinner, "field 'mPastOrderProgressBar'");
    view = finder.findRequiredView(source, R.id.active_order_list, "field 'mActiveOrderListView'");
    target.mActiveOrderListView = finder.castView(view, R.id.active_order_list, "field 'mActiveOrderListView'");
    view = finder.findRequiredView(source, R.id.past_order_list, "field 'mPastOrderListView'");
    target.mPastOrderListView = finder.castView(view, R.id.past_order_list, "field 'mPastOrderListView'");
    view = finder.findRequiredView(source, R.id.active_order, "field 'currOrderCard'");
    target.currOrderCard = finder.castView(view, R.id.active_order, "field 'currOrderCard'");
    view = finder.findRequiredView(source, R.id.past_order_card, "field 'pastOrderCard'");
    target.pastOrderCard = finder.castView(view, R.id.past_order_card, "field 'pastOrderCard'");
    view = finder.findRequiredView(source, R.id.no_order_found_card, "field 'noOrderFoundCard'");
    target.noOrderFoundCard = finder.castView(view, R.id.no_order_found_card, "field 'noOrderFoundCard'");
    // These two labels are TextViews whose typefaces MyOrderFragment sets right after injection.
    view = finder.findRequiredView(source, R.id.active_order_label, "field 'activeOrderLabel'");
    target.activeOrderLabel = finder.castView(view, R.id.active_order_label, "field 'activeOrderLabel'");
    view = finder.findRequiredView(source, R.id.past_order_label, "field 'pastOrderLabel'");
    target.pastOrderLabel = finder.castView(view, R.id.past_order_label, "field 'pastOrderLabel'");
  }

  /**
   * Every field that inject assigns must also be nulled here, so that after a reset the fragment
   * holds no references to its old views.
   */
  @Override public void reset(T target) {
    target.mActiveProgressBar = null;
    target.mPastOrderProgressBar = null;
    target.mActiveOrderListView = null;
    target.mPastOrderListView = null;
    target.currOrderCard = null;
    target.pastOrderCard = null;
    target.noOrderFoundCard = null;
    target.activeOrderLabel = null;
    target.pastOrderLabel = null;
  }
}
