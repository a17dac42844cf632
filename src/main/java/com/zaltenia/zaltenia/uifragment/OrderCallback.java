package com.zaltenia.zaltenia.uifragment;

import com.zaltenia.zaltenia.utils.ResultCallback;

/**
 * On success, result is the order ID string. It is kept as createdOrderId and saved as
 * CurrentOrderId, isFirstLaunch is set, and the amount is tracked.
 */
class OrderCallback implements ResultCallback {
    private final MainActivity mainActivity;
    private final DazoApplication application;
    private final float orderAmount;

    OrderCallback(MainActivity mainActivity, DazoApplication application,float orderAmount) {
        this.mainActivity = mainActivity;
        this.application = application;
        this.orderAmount = orderAmount;
    }

    @Override
    public void onSuccess(Object result) {
        mainActivity.createdOrderId = (String) result;
        MyLocationDemoFragment.isFirstLaunch = true;
        application.putValue("CurrentOrderId", mainActivity.createdOrderId);
        mainActivity.trackTransaction("Order", "Order_Incart", String.valueOf(orderAmount));
    }

    @Override
    public void onError(Object result) {

    }

}
