/*
 * Fills the order tracking fragment when the order request succeeds, and does nothing if the
 * fragment is no longer added. It reads the sticky OrderDetails event from EventBus instead of the
 * result, copies the first order's items into a fresh menuOrders list and may show the vegetarian
 * prompt. It then refreshes the summary list, writes the count, amount, discount and net payable
 * fields, passes the details to populateOrderDetails and starts loadProfileImages. On error, a
 * non-null error shows a retry toast, and a null one sends an
 * ORDER_CONFIRMATION_ERROR_GETINBACKGROUND event with the order id to trackLocalyticsEvent and
 * Leanplum.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.model.MenuOrder;
import com.zaltenia.zaltenia.model.OrderDetails;
import com.zaltenia.zaltenia.model.OrderJson;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class OrderLoadCallback implements ResultCallback {
    final OrderTrackingFragment fragment;
    /**
     * Only read on the error path, as the OrderId value of the tracking event.
     */
    final String orderId;

    OrderLoadCallback(final OrderTrackingFragment fragment, final String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(Object result) {
        // A response that arrives after the fragment was detached is dropped, since its views and
        // activity may be gone.
        if (fragment.isAdded()) {
            fragment.spinner_tracking.setVisibility(View.GONE);
            fragment.deliveryCardView.setVisibility(View.VISIBLE);
            fragment.qtyCardView.setVisibility(View.VISIBLE);

            // Replaced on each success, so a repeated response does not duplicate items.
            fragment.menuOrders = new ArrayList<MenuOrder>();
            fragment.deliveryAddressLabel.setText("Deliver to");
            // Indexing an empty order list throws ArrayIndexOutOfBoundsException; the catch only
            // logs it, ending the update with the cards already visible.
            try {
                // With no sticky OrderDetails posted, order is null and menuOrderArray stays
                // empty, so no items are copied and the order fields below stay untouched, though
                // the veg prompt check still runs.
                OrderDetails orderDetails = de.greenrobot.event.EventBus.getDefault().getStickyEvent(OrderDetails.class);
                OrderJson[] order = orderDetails != null ? orderDetails.getOrder_details() : null;

                MenuOrder[] menuOrderArray = new MenuOrder[0];
                if (order != null) {
                    // Only the first order is read.
                    menuOrderArray = order[0].getMenu_array();
                    Logger.info("OrderTrackingFragment", "orderSize" + (menuOrderArray != null ? menuOrderArray.length : 0));
                }
                if (menuOrderArray != null) {
                    for (int i = 0; i < menuOrderArray.length; i++) {
                        MenuOrder menuOrder = new MenuOrder();
                        menuOrder.setMenu_id(menuOrderArray[i].getMenu_id());
                        menuOrder.setMenu_price(menuOrderArray[i].getSold_price());
                        menuOrder.setIs_veg(menuOrderArray[i].isIs_veg());
                        menuOrder.setTotal_qty(menuOrderArray[i].getTotal_qty());
                        menuOrder.setTitle(menuOrderArray[i].getTitle());
                        menuOrder.setPartner(menuOrderArray[i].getPartner());
                        fragment.menuOrders.add(menuOrder);
                        // One non-veg item turns allItemsVeg off; nothing here sets it back to
                        // true.
                        if (!menuOrder.isIs_veg()) {
                            fragment.allItemsVeg = false;
                        }
                    }
                    // The prompt is skipped when the fragment was opened from MyOrderFragment, and
                    // this compare is case-sensitive. For any other source, the prompt shows only
                    // if allItemsVeg is still true and no isVeg answer is saved under
                    // com.zaltenia; the veg click listeners store that answer.
                    if (!fragment.fromScreen.equals("MyOrderFragment")) {
                        Logger.debug("OrderTrackingFragment", "Show veg Dialog");
                        SharedPreferences preferences = fragment.activityRef.get()
                                .getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE);
                        if (fragment.allItemsVeg) {
                            if (preferences.getString("isVeg", null) == null) {
                                Logger.debug("OrderTrackingFragment", "show dialog");
                                fragment.vegDialog.show();
                            }
                        } else {
                            Logger.debug("OrderTrackingFragment", "Is non vegetarian");
                        }
                    }
                }
                // Runs after menuOrders is rebuilt so the list shows the new items, and runs even
                // when there is no order.
                fragment.updateSummaryList();
                if (order != null) {

                    int order_size = orderDetails.getOrder_details()[0].getMenu_count();
                    float amount = orderDetails.getOrder_details()[0].getOriginal_amount();
                    // Cut to an int, so 12.75 becomes 12 before it is subtracted.
                    fragment.discountAmount = (int) orderDetails.getOrder_details()[0].getDiscount_amount();

                    Logger.debug("OrderTrackingFragment", "order id" + orderDetails.getOrder_details()[0].getOrder_id());
                    if (menuOrderArray != null && menuOrderArray.length > 0)
                        menuOrderArray[0].getMenu_id();
                    // Only exactly one item gets the singular label. Example: amount 250.5 with
                    // discount 12 shows (int)238.5 = 238.
                    if (order_size == 1) {
                        fragment.order_qty_amnt.setText(order_size + " Item ` " + (int) (amount - fragment.discountAmount));
                    } else {
                        fragment.order_qty_amnt.setText(order_size + " Items ` " + (int) (amount - fragment.discountAmount));
                    }
                    // The discount rows need a positive discount; net payable and the discount
                    // label text also need a non-null discount string.
                    if (orderDetails.getOrder_details()[0].getDiscount_amount() > 0) {
                        fragment.discountPriceLabel.setVisibility(View.VISIBLE);
                        fragment.discountPrice.setVisibility(View.VISIBLE);
                        if (orderDetails.getOrder_details()[0].getDiscount_string() != null) {
                            fragment.netPayableLabel.setVisibility(View.VISIBLE);
                            fragment.netPayable.setVisibility(View.VISIBLE);
                            fragment.netPayable.setText("` " + orderDetails.getOrder_details()[0].getNet_payable());
                            fragment.discountPriceLabel.setText(orderDetails.getOrder_details()[0].getDiscount_string());
                        }
                        fragment.discountPrice.setText("` " + (int) orderDetails.getOrder_details()[0].getDiscount_amount());
                    }

                    Logger.info("OrderTrackingFragment", "menuOrdrSize" + fragment.menuOrders.size());
                    fragment.populateOrderDetails(orderDetails);
                }

                // Passes the first item's big image, or null when there are no items, together
                // with the first order's image.
                if (order != null)
                    fragment.loadProfileImages(menuOrderArray != null && menuOrderArray.length > 0 ? menuOrderArray[0].getItem_image_big() : null, order[0].getImage());

            } catch (ArrayIndexOutOfBoundsException ex) {
                Logger.debug("OrderTrackingFragment", ex.getMessage());
            }
        }
    }

    @Override
    public void onError(Object error) {
        // Exceptions from the toast or tracking calls are printed rather than passed on to the
        // caller.
        try {
            // Errors that arrive after the fragment is detached are ignored.
            if (fragment.isAdded()) {
                // A non-null error is taken as a timeout and only shows a toast; a null error is
                // sent as a tracking event instead.
                if (error != null) {
                    Toast.makeText(fragment.activityRef.get(), "Connection timeout retrying...", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> leanMap = new HashMap<>();
                    leanMap.put("Error", "wrong in orderconfirmation");
                    leanMap.put("OrderId", orderId);
                    if (fragment.activityRef != null)
                        fragment.activityRef.get().trackLocalyticsEvent("ORDER_CONFIRMATION_ERROR_GETINBACKGROUND", leanMap);
                    Leanplum.track("ORDER_CONFIRMATION_ERROR_GETINBACKGROUND", leanMap);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
