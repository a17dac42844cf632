/*
 * Fills the order tracking activity's summary when an order request succeeds: it hides the
 * spinner, shows the quantity and delivery cards and closes the progress dialog, then reads the
 * sticky OrderDetails event from EventBus rather than the result. The first order's items are
 * copied into a fresh menuOrders list and showOrderSummary runs. After that, the count, amount,
 * discount and net payable fields are written, bindOrderDetails receives the details and
 * loadImages gets the pictures. On error, a non-null error shows a retry toast.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.Toast;

import com.zaltenia.zaltenia.model.MenuOrder;
import com.zaltenia.zaltenia.model.OrderDetails;
import com.zaltenia.zaltenia.model.OrderJson;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class OrderDetailsCallback implements ResultCallback {
    final OrderTrackingActivity activity;
    /**
     * Only used on the error path, where it is stored under OrderId.
     */
    final String orderId;

    OrderDetailsCallback(final OrderTrackingActivity activity, final String orderId){
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(Object result) {
        activity.spinner_tracking.setVisibility(View.GONE);
        activity.qtyCardView.setVisibility(View.VISIBLE);
        activity.deliveryCardView.setVisibility(View.VISIBLE);
        activity.deliveryAddressLabel.setText("Deliver to");
        // Closed before parsing, so the dialog goes away even when the catch ends the update
        // early.
        activity.progressDialog.dismiss();
        // Replaced on each success, so a repeated response does not duplicate items.
        activity.menuOrders = new ArrayList<MenuOrder>();
        // Indexing an empty order list here throws ArrayIndexOutOfBoundsException; the catch only
        // logs it and the rest of the update is skipped.
        try {
            // With no sticky OrderDetails posted, order is null: no items are copied,
            // showOrderSummary runs on the empty list, and the fields below are left as they were.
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
                    // The sold price becomes the copy's menu price; the other fields are copied as
                    // they are.
                    MenuOrder menuOrder = new MenuOrder();
                    menuOrder.setMenu_id(menuOrderArray[i].getMenu_id());
                    menuOrder.setMenu_price(menuOrderArray[i].getSold_price());
                    menuOrder.setIs_veg(menuOrderArray[i].isIs_veg());
                    menuOrder.setTotal_qty(menuOrderArray[i].getTotal_qty());
                    menuOrder.setTitle(menuOrderArray[i].getTitle());
                    menuOrder.setPartner(menuOrderArray[i].getPartner());
                    activity.menuOrders.add(menuOrder);
                }
            }
            activity.showOrderSummary();
            if (order != null) {

                int order_size = orderDetails.getOrder_details()[0].getMenu_count();
                float amount = orderDetails.getOrder_details()[0].getOriginal_amount();
                // Cut to an int, so 12.75 becomes 12 before it is subtracted.
                activity.discountAmount = (int)orderDetails.getOrder_details()[0].getDiscount_amount();

                Logger.debug("OrderTrackingFragment","order id"+orderDetails.getOrder_details()[0].getOrder_id());
                if (menuOrderArray != null && menuOrderArray.length > 0)
                    menuOrderArray[0].getMenu_id();
                // Only exactly one item gets the singular label. Example: amount 250.5 with
                // discount 12 shows (int)238.5 = 238.
                if (order_size == 1) {
                    activity.order_qty_amnt.setText(order_size + " Item ` " + (int)(amount-activity.discountAmount));
                } else {
                    activity.order_qty_amnt.setText(order_size + " Items ` " + (int)(amount-activity.discountAmount));
                }
                // The discount rows need a positive discount; the net payable rows and the
                // discount label text also need a non-null discount string.
                if(orderDetails.getOrder_details()[0].getDiscount_amount()>0){
                    activity.discountPriceLabel.setVisibility(View.VISIBLE);
                    activity.discountPrice.setVisibility(View.VISIBLE);
                    if(orderDetails.getOrder_details()[0].getDiscount_string()!=null){
                        activity.netPayableLabel.setVisibility(View.VISIBLE);
                        activity.netPayable.setVisibility(View.VISIBLE);
                        activity.netPayable.setText("` "+orderDetails.getOrder_details()[0].getNet_payable());
                        activity.discountPriceLabel.setText(orderDetails.getOrder_details()[0].getDiscount_string());
                    }
                    activity.discountPrice.setText("` "+(int)orderDetails.getOrder_details()[0].getDiscount_amount());
                }

                Logger.info("OrderTrackingFragment","menuOrdrSize" + activity.menuOrders.size());
                activity.bindOrderDetails(orderDetails);
            }
            // Passes the first item's big image, or null when there are no items, together with
            // the first order's image.
            if (order != null)
                activity.loadImages(menuOrderArray != null && menuOrderArray.length > 0 ? menuOrderArray[0].getItem_image_big() : null, order[0].getImage());
        } catch (ArrayIndexOutOfBoundsException ex) {
            Logger.debug("OrderTrackingFragment", ex.getMessage());
        }
    }

    @Override
    public void onError(Object error) {
        try {
            // A non-null error is taken as a timeout and only shows a toast.
            if (error != null) {
                Toast.makeText(activity, "Connection timeout retrying...", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> leanMap = new HashMap<>();
                leanMap.put("Error", "wrong in orderconfirmation");
                leanMap.put("OrderId", orderId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
