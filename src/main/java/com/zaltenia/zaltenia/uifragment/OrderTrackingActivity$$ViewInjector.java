/*
 * Binds the order-tracking activity's view fields to the views with matching resource ids in a
 * given source, and clears those fields again. ButterKnife.inject finds this generated class and
 * calls inject with a Finder that knows how to look up views in the source, here the activity
 * itself. reset undoes the binding by nulling the same fields. Both methods cover the same
 * thirty-one fields, so a field added to the activity's bindings has to be added to both methods.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.zaltenia.zaltenia.R;

/**
 * T is bounded by OrderTrackingActivity, so one injector serves that class and any subclass.
 * Fields are assigned directly, so they must stay non-private in the activity.
 */
public class OrderTrackingActivity$$ViewInjector<T extends com.zaltenia.zaltenia.uifragment.OrderTrackingActivity> implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines looks up a view by id and then casts it to the field's declared type. The
     * quoted description is used only in the exception thrown when the id is absent from the
     * source or the view has the wrong type. Because every lookup is required, a layout missing
     * any of these ids stops injection at the first missing one. Fields before it stay assigned
     * and later ones stay null.
     */
    @Override public void inject(final Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries each found view from the find call
        // to the cast.
        View view;
        view = finder.findRequiredView(source, R.id.order_place_time, "field 'orderPlaceTime'");
        target.orderPlaceTime = finder.castView(view, R.id.order_place_time, "field 'orderPlaceTime'");
        view = finder.findRequiredView(source, R.id.order_sub_title, "field 'order_subtitle'");
        target.order_subtitle = finder.castView(view, R.id.order_sub_title, "field 'order_subtitle'");
        view = finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
        target.profile_image = finder.castView(view, R.id.profile_image, "field 'profile_image'");
        view = finder.findRequiredView(source, R.id.call_image, "field 'call_image'");
        target.call_image = finder.castView(view, R.id.call_image, "field 'call_image'");
        view = finder.findRequiredView(source, R.id.delivery_boy_status, "field 'delivery_boy_status'");
        target.delivery_boy_status = finder.castView(view, R.id.delivery_boy_status, "field 'delivery_boy_status'");
        // From here on several field names differ from their ids, for example payment_wallet binds
        // payment_button. Only the id decides which view is bound.
        view = finder.findRequiredView(source, R.id.payment_wallet, "field 'payment_button'");
        target.payment_button = finder.castView(view, R.id.payment_wallet, "field 'payment_button'");
        view = finder.findRequiredView(source, R.id.need_help, "field 'needHelp'");
        target.needHelp = finder.castView(view, R.id.need_help, "field 'needHelp'");
        view = finder.findRequiredView(source, R.id.rating_layout, "field 'rating_bar_layout'");
        target.rating_bar_layout = finder.castView(view, R.id.rating_layout, "field 'rating_bar_layout'");
        view = finder.findRequiredView(source, R.id.rating_bar, "field 'rating_bar_view'");
        target.rating_bar_view = finder.castView(view, R.id.rating_bar, "field 'rating_bar_view'");
        view = finder.findRequiredView(source, R.id.rating_text, "field 'rating_text'");
        target.rating_text = finder.castView(view, R.id.rating_text, "field 'rating_text'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.spinner, "field 'spinner_tracking'");
        target.spinner_tracking = finder.castView(view, R.id.spinner, "field 'spinner_tracking'");
        view = finder.findRequiredView(source, R.id.order_qty_amt, "field 'order_qty_amnt'");
        target.order_qty_amnt = finder.castView(view, R.id.order_qty_amt, "field 'order_qty_amnt'");
        view = finder.findRequiredView(source, R.id.delivery_address, "field 'delivery_ad'");
        target.delivery_ad = finder.castView(view, R.id.delivery_address, "field 'delivery_ad'");
        view = finder.findRequiredView(source, R.id.order_summery, "field 'summeryList'");
        target.summeryList = finder.castView(view, R.id.order_summery, "field 'summeryList'");
        view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
        target.frame = finder.castView(view, R.id.frame, "field 'frame'");
        view = finder.findRequiredView(source, R.id.go_cashless, "field 'goCashLess'");
        target.goCashLess = finder.castView(view, R.id.go_cashless, "field 'goCashLess'");
        view = finder.findRequiredView(source, R.id.delivery_address_label, "field 'deliveryAddressLabel'");
        target.deliveryAddressLabel = finder.castView(view, R.id.delivery_address_label, "field 'deliveryAddressLabel'");
        view = finder.findRequiredView(source, R.id.deliveryAssignedLayout, "field 'deliverAssignedLayout'");
        target.deliverAssignedLayout = finder.castView(view, R.id.deliveryAssignedLayout, "field 'deliverAssignedLayout'");
        view = finder.findRequiredView(source, R.id.back_button_layout, "field 'backButttonLayout'");
        target.backButttonLayout = finder.castView(view, R.id.back_button_layout, "field 'backButttonLayout'");
        view = finder.findRequiredView(source, R.id.label, "field 'label'");
        target.label = finder.castView(view, R.id.label, "field 'label'");
        // ListLine is declared as a plain View, so the found view is stored without a castView
        // call.
        view = finder.findRequiredView(source, R.id.line, "field 'ListLine'");
        target.ListLine = view;
        view = finder.findRequiredView(source, R.id.ordered_menu, "field 'ordered_menu'");
        target.ordered_menu = finder.castView(view, R.id.ordered_menu, "field 'ordered_menu'");
        view = finder.findRequiredView(source, R.id.discpunt_line, "field 'discount_line'");
        // discount_line is also a plain View, so it likewise skips the cast.
        target.discount_line = view;
        view = finder.findRequiredView(source, R.id.go_cashless_card, "field 'goCardView'");
        target.goCardView = finder.castView(view, R.id.go_cashless_card, "field 'goCardView'");
        view = finder.findRequiredView(source, R.id.discount_labe, "field 'discountPriceLabel'");
        target.discountPriceLabel = finder.castView(view, R.id.discount_labe, "field 'discountPriceLabel'");
        view = finder.findRequiredView(source, R.id.net_payable_label, "field 'netPayableLabel'");
        target.netPayableLabel = finder.castView(view, R.id.net_payable_label, "field 'netPayableLabel'");
        view = finder.findRequiredView(source, R.id.discount_pric, "field 'discountPrice'");
        target.discountPrice = finder.castView(view, R.id.discount_pric, "field 'discountPrice'");
        view = finder.findRequiredView(source, R.id.net_paybale, "field 'netPayable'");
        target.netPayable = finder.castView(view, R.id.net_paybale, "field 'netPayable'");
        view = finder.findRequiredView(source, R.id.qty_card, "field 'qtyCardView'");
        target.qtyCardView = finder.castView(view, R.id.qty_card, "field 'qtyCardView'");
        view = finder.findRequiredView(source, R.id.delivery_address_card, "field 'deliveryCardView'");
        target.deliveryCardView = finder.castView(view, R.id.delivery_address_card, "field 'deliveryCardView'");
    }

    /**
     * Nulls every field that inject set, so the target stops holding references to the views.
     * Listeners already attached to those views are left as they are.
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
