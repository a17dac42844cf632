/*
 * Binds one inflated menu row's children to fields once, when RecyclerView creates the holder. The
 * adapter and the card listeners then read and change these fields directly, which works because
 * the fields are protected and the listeners share the package. The two count badges and
 * frameLayout are the views the plus and minus listeners switch between.
 */
package com.zaltenia.zaltenia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

/**
 * Caches one menu row's child views so binding does not repeat findViewById. The noImage fields
 * hold the views of no_image_frame, whose ids end in 1.
 */
public class MenuItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The owning adapter, passed in when the holder is constructed.
     */
    final MenuItemAdapter adapter;
    protected ImageView imageView, plusImageView, minusImageView, vegNonVegIconView,noImageVegNonVegIconView;
    protected TextView menuNameView , descriptionView , countPopUpView , hashTagView , priceView,
            priceDiscountView , noImageCountPopUpView , partnerNameView , noImagePartnerNameView , noImageHashTagView;
    /**
     * In the card listeners, frameLayout's visibility decides whether noImageCountPopUpView is
     * shown alongside countPopUpView.
     */
    protected FrameLayout noImageFrame, frameLayout,rectangleFrame;
    protected RelativeLayout cardLayout;
    protected TextView soldOutView;
    protected LinearLayout plusMinusLayout;

    public MenuItemViewHolder(MenuItemAdapter adapter,View v) {
        super(v);
        this.adapter=adapter;
        Logger.verbose("ListAdapter", "ViewHolder");
        // Each lookup casts to the declared view type; an id missing from the inflated layout
        // leaves its field null, since findViewById returns null for it.
        imageView = (ImageView) v.findViewById(R.id.image);
        priceView = (TextView) v.findViewById(R.id.price);
        menuNameView = (TextView) v.findViewById(R.id.menu_name);
        descriptionView = (TextView) v.findViewById(R.id.menu_description);
        plusImageView=(ImageView) v.findViewById(R.id.plus_image);
        minusImageView=(ImageView) v.findViewById(R.id.minus_image);
        countPopUpView=(TextView) v.findViewById(R.id.count_pop_up);
        vegNonVegIconView=(ImageView) v.findViewById(R.id.menu_veg_non_veg);
        plusMinusLayout=(LinearLayout) v.findViewById(R.id.plus_minus_layout);
        partnerNameView=(TextView) v.findViewById(R.id.partner_name);
        soldOutView=(TextView) v.findViewById(R.id.sold_out);
        rectangleFrame = (FrameLayout) v.findViewById(R.id.rectangle_frame);
        hashTagView = (TextView) v.findViewById(R.id.hash_tag);
        priceDiscountView = (TextView) v.findViewById(R.id.price_discount);
        frameLayout = (FrameLayout) v.findViewById(R.id.frame);
        noImageFrame =(FrameLayout) v.findViewById(R.id.no_image_frame);
        noImagePartnerNameView=(TextView) v.findViewById(R.id.partner_name1);
        noImageHashTagView=(TextView) v.findViewById(R.id.hash_tag1);
        noImageCountPopUpView=(TextView) v.findViewById(R.id.count_pop_up1);
        noImageVegNonVegIconView=(ImageView) v.findViewById(R.id.menu_veg_non_veg1);
        cardLayout=(RelativeLayout) v.findViewById(R.id.card_layout);
    }
}
