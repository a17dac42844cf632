/*
 * Holds one order row's text views, kept as that row's tag.
 */
package com.zaltenia.zaltenia.adapter;

import android.widget.TextView;

class MyOrderViewHolder {
    TextView dateView, menuNameView , stateView, paidByView , totalPriceView;
}
