/*
 * Copies each view in a review-order layout into the matching field of a ReviewOrderFragment, and
 * later clears those fields. inject walks the ids one at a time. findRequiredView looks the view
 * up in source and raises an error naming the field when the id is absent. castView then converts
 * the view to the field's declared type. reset sets every field that inject bound back to null.
 * The fragment's onCreateView calls ButterKnife.inject with its inflated root, and that call
 * reaches this inject.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.zaltenia.zaltenia.R;

public class ReviewOrderFragment$$ViewInjector<T extends ReviewOrderFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view handed to ButterKnife.inject. The third argument of each call is only
   * the text used in error messages; for example, "field 'total_qty'" is reported when
   * R.id.total_qnty is missing. The view local is reused for every lookup.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Id names and field names differ in places: total_qnty binds total_qty and summery_list binds
    // summary_list. Each id must match the layout as spelled and each field the fragment as
    // spelled.
    view = finder.findRequiredView(source, R.id.total_qnty, "field 'total_qty'");
    target.total_qty = finder.castView(view, R.id.total_qnty, "field 'total_qty'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'total_price'");
    target.total_price = finder.castView(view, R.id.total_price, "field 'total_price'");
    view = finder.findRequiredView(source, R.id.summery_list, "field 'summary_list'");
    target.summary_list = finder.castView(view, R.id.summery_list, "field 'summary_list'");
    view = finder.findRequiredView(source, R.id.delivery_address, "field 'deliver_address'");
    target.deliver_address = finder.castView(view, R.id.delivery_address, "field 'deliver_address'");
    view = finder.findRequiredView(source, R.id.optional_address, "field 'optional_address'");
    target.optional_address = finder.castView(view, R.id.optional_address, "field 'optional_address'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.appply_offer_code, "field 'applyOfferCode'");
    target.applyOfferCode = finder.castView(view, R.id.appply_offer_code, "field 'applyOfferCode'");
    view = finder.findRequiredView(source, R.id.offer_code, "field 'editOfferCode'");
    target.editOfferCode = finder.castView(view, R.id.offer_code, "field 'editOfferCode'");
    view = finder.findRequiredView(source, R.id.offer_code_progress, "field 'offerCodeProgess'");
    target.offerCodeProgess = finder.castView(view, R.id.offer_code_progress, "field 'offerCodeProgess'");
    view = finder.findRequiredView(source, R.id.order_button, "field 'order_button'");
    target.order_button = finder.castView(view, R.id.order_button, "field 'order_button'");
    view = finder.findRequiredView(source, R.id.total_items_textview, "field 'totalPriceItemTextview'");
    target.totalPriceItemTextview = finder.castView(view, R.id.total_items_textview, "field 'totalPriceItemTextview'");
    view = finder.findRequiredView(source, R.id.discount_price, "field 'discountPrice'");
    target.discountPrice = finder.castView(view, R.id.discount_price, "field 'discountPrice'");
    view = finder.findRequiredView(source, R.id.discount_price_label, "field 'discountPriceLabel'");
    target.discountPriceLabel = finder.castView(view, R.id.discount_price_label, "field 'discountPriceLabel'");
    view = finder.findRequiredView(source, R.id.address_label, "field 'addressLabel'");
    target.addressLabel = finder.castView(view, R.id.address_label, "field 'addressLabel'");
    view = finder.findRequiredView(source, R.id.ph, "field 'phoneNumberLabel'");
    target.phoneNumberLabel = finder.castView(view, R.id.ph, "field 'phoneNumberLabel'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    // separator and otpSeparator are declared as plain View, so the found view is assigned
    // directly without castView.
    view = finder.findRequiredView(source, R.id.separator, "field 'separator'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.verify_number, "field 'verifyNumber'");
    target.verifyNumber = finder.castView(view, R.id.verify_number, "field 'verifyNumber'");
    view = finder.findRequiredView(source, R.id.progress_otp, "field 'otpProgressBar'");
    target.otpProgressBar = finder.castView(view, R.id.progress_otp, "field 'otpProgressBar'");
    view = finder.findRequiredView(source, R.id.verify_otp, "field 'verifyOtp'");
    target.verifyOtp = finder.castView(view, R.id.verify_otp, "field 'verifyOtp'");
    view = finder.findRequiredView(source, R.id.otp_card, "field 'otpCard'");
    target.otpCard = finder.castView(view, R.id.otp_card, "field 'otpCard'");
    view = finder.findRequiredView(source, R.id.otp, "field 'otpEditText'");
    target.otpEditText = finder.castView(view, R.id.otp, "field 'otpEditText'");
    view = finder.findRequiredView(source, R.id.separator_otp, "field 'otpSeparator'");
    target.otpSeparator = view;
  }

  /**
   * Nulls the same fields that inject set, in the same order. Any later use of them in the
   * fragment meets null until inject runs again.
   */
  @Override public void reset(T target) {
    target.total_qty = null;
    target.total_price = null;
    target.summary_list = null;
    target.deliver_address = null;
    target.optional_address = null;
    target.phoneNumber = null;
    target.applyOfferCode = null;
    target.editOfferCode = null;
    target.offerCodeProgess = null;
    target.order_button = null;
    target.totalPriceItemTextview = null;
    target.discountPrice = null;
    target.discountPriceLabel = null;
    target.addressLabel = null;
    target.phoneNumberLabel = null;
    target.progressBar = null;
    target.separator = null;
    target.verifyNumber = null;
    target.otpProgressBar = null;
    target.verifyOtp = null;
    target.otpCard = null;
    target.otpEditText = null;
    target.otpSeparator = null;
  }
}
