/*
 * Binds each view field of the order tracking fragment to its widget in an inflated layout, and
 * later drops those references. inject looks up every id in source through the Finder, casts the
 * result to the field's declared type and stores it on target. reset sets the same fields back to
 * null. The two methods list the same fields, so a field added to one must be added to the other.
 * Every binding here is required, so the layout must hold each id.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

/**
 * The type parameter T lets this injector serve OrderTrackingFragment or any subclass, because it
 * only touches fields declared on that fragment.
 */
public class OrderTrackingFragment$$ViewInjector<T extends com.zaltenia.zaltenia.uifragment.OrderTrackingFragment> implements Injector<T> {
  /**
   * source is the view tree to search, and the Finder decides how ids are looked up in it. The
   * quoted field descriptions serve as the failure message when a binding cannot be made.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    // Each binding takes two steps. findRequiredView fails if source has no view with the id.
    // castView then converts the View to the field's type, for example TextView for
    // orderPlaceTime, and fails with the same description if the widget has another class.
    target.orderPlaceTime = finder.castView((View) finder.findRequiredView(source, R.id.order_place_time, "field 'orderPlaceTime'"), R.id.order_place_time, "field 'orderPlaceTime'");
    target.order_subtitle = finder.castView((View) finder.findRequiredView(source, R.id.order_sub_title, "field 'order_subtitle'"), R.id.order_sub_title, "field 'order_subtitle'");
    target.profile_image = finder.castView((View) finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'"), R.id.profile_image, "field 'profile_image'");
    target.call_image = finder.castView((View) finder.findRequiredView(source, R.id.call_image, "field 'call_image'"), R.id.call_image, "field 'call_image'");
    target.delivery_boy_status = finder.castView((View) finder.findRequiredView(source, R.id.delivery_boy_status, "field 'delivery_boy_status'"), R.id.delivery_boy_status, "field 'delivery_boy_status'");
    // Field names and ids differ here and in several later lines, such as spinner_tracking and
    // R.id.spinner, so the id, not the field name, decides which widget is bound.
    target.payment_button = finder.castView((View) finder.findRequiredView(source, R.id.payment_wallet, "field 'payment_button'"), R.id.payment_wallet, "field 'payment_button'");
    target.needHelp = finder.castView((View) finder.findRequiredView(source, R.id.need_help, "field 'needHelp'"), R.id.need_help, "field 'needHelp'");
    target.rating_bar_layout = finder.castView((View) finder.findRequiredView(source, R.id.rating_layout, "field 'rating_bar_layout'"), R.id.rating_layout, "field 'rating_bar_layout'");
    target.rating_bar_view = finder.castView((View) finder.findRequiredView(source, R.id.rating_bar, "field 'rating_bar_view'"), R.id.rating_bar, "field 'rating_bar_view'");
    target.rating_text = finder.castView((View) finder.findRequiredView(source, R.id.rating_text, "field 'rating_text'"), R.id.rating_text, "field 'rating_text'");
    target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.spinner_tracking = finder.castView((View) finder.findRequiredView(source, R.id.spinner, "field 'spinner_tracking'"), R.id.spinner, "field 'spinner_tracking'");
    target.order_qty_amnt = finder.castView((View) finder.findRequiredView(source, R.id.order_qty_amt, "field 'order_qty_amnt'"), R.id.order_qty_amt, "field 'order_qty_amnt'");
    target.delivery_ad = finder.castView((View) finder.findRequiredView(source, R.id.delivery_address, "field 'delivery_ad'"), R.id.delivery_address, "field 'delivery_ad'");
    target.summeryList = finder.castView((View) finder.findRequiredView(source, R.id.order_summery, "field 'summeryList'"), R.id.order_summery, "field 'summeryList'");
    target.frame = finder.castView((View) finder.findRequiredView(source, R.id.frame, "field 'frame'"), R.id.frame, "field 'frame'");
    target.goCashLess = finder.castView((View) finder.findRequiredView(source, R.id.go_cashless, "field 'goCashLess'"), R.id.go_cashless, "field 'goCashLess'");
    target.deliveryAddressLabel = finder.castView((View) finder.findRequiredView(source, R.id.delivery_address_label, "field 'deliveryAddressLabel'"), R.id.delivery_address_label, "field 'deliveryAddressLabel'");
    target.deliverAssignedLayout = finder.castView((View) finder.findRequiredView(source, R.id.deliveryAssignedLayout, "field 'deliverAssignedLayout'"), R.id.deliveryAssignedLayout, "field 'deliverAssignedLayout'");
    target.backButttonLayout = finder.castView((View) finder.findRequiredView(source, R.id.back_button_layout, "field 'backButttonLayout'"), R.id.back_button_layout, "field 'backButttonLayout'");
    target.label = finder.castView((View) finder.findRequiredView(source, R.id.label, "field 'label'"), R.id.label, "field 'label'");
    // ListLine and discount_line are declared as plain View, so they need only the explicit cast
    // and skip castView.
    target.ListLine = (View) finder.findRequiredView(source, R.id.line, "field 'ListLine'");
    target.ordered_menu = finder.castView((View) finder.findRequiredView(source, R.id.ordered_menu, "field 'ordered_menu'"), R.id.ordered_menu, "field 'ordered_menu'");
    target.discount_line = (View) finder.findRequiredView(source, R.id.discpunt_line, "field 'discount_line'");
    target.goCardView = finder.castView((View) finder.findRequiredView(source, R.id.go_cashless_card, "field 'goCardView'"), R.id.go_cashless_card, "field 'goCardView'");
    target.discountPriceLabel = finder.castView((View) finder.findRequiredView(source, R.id.discount_labe, "field 'discountPriceLabel'"), R.id.discount_labe, "field 'discountPriceLabel'");
    target.netPayableLabel = finder.castView((View) finder.findRequiredView(source, R.id.net_payable_label, "field 'netPayableLabel'"), R.id.net_payable_label, "field 'netPayableLabel'");
    target.discountPrice = finder.castView((View) finder.findRequiredView(source, R.id.discount_pric, "field 'discountPrice'"), R.id.discount_pric, "field 'discountPrice'");
    target.netPayable = finder.castView((View) finder.findRequiredView(source, R.id.net_paybale, "field 'netPayable'"), R.id.net_paybale, "field 'netPayable'");
    target.qtyCardView = finder.castView((View) finder.findRequiredView(source, R.id.qty_card, "field 'qtyCardView'"), R.id.qty_card, "field 'qtyCardView'");
    // Bindings run top to bottom and each one throws on a missing view. A failure partway through
    // leaves the earlier fields set and the later ones at their previous values.
    target.deliveryCardView = finder.castView((View) finder.findRequiredView(source, R.id.delivery_address_card, "field 'deliveryCardView'"), R.id.delivery_address_card, "field 'deliveryCardView'");
  }

  /**
   * Nulls every field bound in inject, in the same order, so target stops holding the widgets. Any
   * use of these fields afterwards meets null until inject runs again.
   */
  @Override public void reset(T target) {
    target.orderPlaceTime = null;
    target.order_subtitle = null;
    target.profile_image = null;
    target.call_image = null;
    target.delivery_boy_status = null;
    target.payment_button = null;
    target.needHelp = null;
    target.rating_bar_layout = null;
    target.rating_bar_view = null;
    target.rating_text = null;
    target.back = null;
    target.spinner_tracking = null;
    target.order_qty_amnt = null;
    target.delivery_ad = null;
    target.summeryList = null;
    target.frame = null;
    target.goCashLess = null;
    target.deliveryAddressLabel = null;
    target.deliverAssignedLayout = null;
    target.backButttonLayout = null;
    target.label = null;
    target.ListLine = null;
    target.ordered_menu = null;
    target.discount_line = null;
    target.goCardView = null;
    target.discountPriceLabel = null;
    target.netPayableLabel = null;
    target.discountPrice = null;
    target.netPayable = null;
    target.qtyCardView = null;
    target.deliveryCardView = null;
  }
}
