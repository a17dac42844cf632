/*
 * Contract through which order views report to their host.
 */
package com.zaltenia.zaltenia.uifragment;

/**
 * Reports the order's new quantity and total (isFromPopUp when they come from the add-on popup), and
 * the checkout.
 */
public interface OrderListener {
    public void onOrderChanged(int qty, float price, boolean isFromPopUp);

    public void onCheckout();
}
