package com.zaltenia.zaltenia.utils;

import android.content.Context;

import com.a.a.ab;
import com.a.a.ac;
import com.a.a.n;
import com.a.a.w;

import java.util.HashMap;
import java.util.Map;

/**
 * Order status error listener class to handle all error cases while calling order status api.
 */
final class OrderStatusErrorListener implements w {
    final ResultCallback callback;
    final Context context;

    OrderStatusErrorListener(final ResultCallback callback, final Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Errors of type ab or n call onError with the error itself. If error.a is also set, onError
     * runs again with null, so a callback can be called twice.
     */
    @Override
    public void a(final ac volleyError) {
        if (volleyError instanceof ab || volleyError instanceof n) {
            callback.onError(volleyError);
        }
        if (volleyError.a != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("errorlatest_order_status", String.valueOf(volleyError.a.a));
            AppUtils.showErrorDialog(context, "Unexpecxted Error!!!!", "Please Try Again");
            Logger.log(ApiClient.TAG, "Error Response code: " + volleyError.a.a + " get_order_status_details");
            callback.onError(null);
        }
    }
}
