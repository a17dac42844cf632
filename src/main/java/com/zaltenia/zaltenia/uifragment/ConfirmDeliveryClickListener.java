/*
 * Click handler for a MyLocationDemoFragment view. With no network it shows the no-network dialog.
 * With network it opens place search through the fragment's activity and, if
 * outside_delivery_layout exists, slides that layout and makes floating_layout visible.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.SlideAnimator;

class ConfirmDeliveryClickListener implements View.OnClickListener {
    final MyLocationDemoFragment fragment;

    ConfirmDeliveryClickListener(MyLocationDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(fragment.activity)) {
            AppUtils.showNoNetworkDialog(fragment.activity, "No Network", "check network connectivity or please try again later");
        } else {
            // Search opens whenever the network is up, even when there is no delivery layout
            // to slide.
            fragment.activity.openPlaceSearch();
            // The floating layout is shown only together with the slide, since both depend on
            // outside_delivery_layout being present.
            if (fragment.outside_delivery_layout != null) {
                SlideAnimator.animateSlide(fragment.outside_delivery_layout, false, fragment.activity);
                fragment.floating_layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
