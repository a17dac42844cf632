package com.zaltenia.zaltenia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views for one add-on item. quantityText is visible only while the ordered quantity is above
 * zero.
 */
class AddOnViewHolder{
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    TextView firstText;
    TextView quantityText;
    TextView secondText;
    TextView fourthText;
    LinearLayout container;
    TextView thirdText;
    TextView fifthText;
}
