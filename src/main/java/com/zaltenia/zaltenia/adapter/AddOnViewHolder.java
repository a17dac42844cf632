/*
 * Plain holder for the views of one add-on row, so the quantity click handlers can update that
 * row's widgets directly.
 */
package com.zaltenia.zaltenia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddOnViewHolder{
    ImageView itemImage;
    ImageView vegIcon;
    ImageView plusImage;
    ImageView minusImage;
    TextView nameText;
    TextView quantityText;
    TextView priceText;
    TextView soldOutText;
    LinearLayout plusMinusLayout;
    TextView priceDiscountText;
    TextView descriptionText;
}
