/*
 * Binds the views of MyLocationDemoFragment's layout to its fields and releases them again. inject
 * looks up each view by resource id in source through the Finder, casts it to the field's type and
 * stores it on the target. reset sets the same sixteen fields back to null. Every lookup is
 * required, so a layout missing any of these ids fails during inject rather than leaving a null
 * field.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.google.android.gms.maps.MapView;
import com.zaltenia.zaltenia.R;

/**
 * Generic over T so the same binder serves MyLocationDemoFragment and any subclass of it. The
 * fields it writes must be reachable from this class, which shares the fragment's package.
 */
public class MyLocationDemoFragment$$ViewInjector<T extends MyLocationDemoFragment> implements Injector<T> {
  @Override
  public void inject(Finder finder, final T target, Object source) {
    // The description string passed with each id goes into the error raised when the view is
    // absent or of the wrong type, so it names the field rather than the id.
    target.mMapView = finder.<MapView>castView(finder.<View>findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    target.txdeliveryLoc = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.txdeliveryLoc, "field 'txdeliveryLoc'"), R.id.txdeliveryLoc, "field 'txdeliveryLoc'");
    target.relOutofDeliveryArea = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.relOutofDeliveryArea, "field 'relOutofDeliveryArea'"), R.id.relOutofDeliveryArea, "field 'relOutofDeliveryArea'");
    target.locPin = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.locPin, "field 'locPin'"), R.id.locPin, "field 'locPin'");
    target.tx_OutOfdeliveryMsg = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tx_OutOfdeliveryMsg, "field 'tx_OutOfdeliveryMsg'"), R.id.tx_OutOfdeliveryMsg, "field 'tx_OutOfdeliveryMsg'");
    target.tx_OutOfdeliveryTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tx_OutOfdeliveryTitle, "field 'tx_OutOfdeliveryTitle'"), R.id.tx_OutOfdeliveryTitle, "field 'tx_OutOfdeliveryTitle'");
    // The field name and the resource id differ here: txAddress is bound to message_text, so
    // renaming either side must keep this pairing.
    target.txAddress = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.message_text, "field 'txAddress'"), R.id.message_text, "field 'txAddress'");
    target.laydeliverPin = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.laydeliverPin, "field 'laydeliverPin'"), R.id.laydeliverPin, "field 'laydeliverPin'");
    target.imgSearch = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.imgSearch, "field 'imgSearch'"), R.id.imgSearch, "field 'imgSearch'");
    // imgMyLoc is cast to FrameLayout; the cast must match the view type declared in the layout,
    // otherwise castView fails.
    target.imgMyLoc = finder.<FrameLayout>castView(finder.<View>findRequiredView(source, R.id.imgMyLocation, "field 'imgMyLoc'"), R.id.imgMyLocation, "field 'imgMyLoc'");
    target.mOrderButton = finder.<Button>castView(finder.<View>findRequiredView(source, R.id.order_button, "field 'mOrderButton'"), R.id.order_button, "field 'mOrderButton'");
    target.totalItemTextView = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.total_items_textview, "field 'totalItemTextView'"), R.id.total_items_textview, "field 'totalItemTextView'");
    target.outside_delivery_layout = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.outside_delivery_layout, "field 'outside_delivery_layout'"), R.id.outside_delivery_layout, "field 'outside_delivery_layout'");
    target.floating_layout = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.floating_button_layout, "field 'floating_layout'"), R.id.floating_button_layout, "field 'floating_layout'");
    target.outside_delivery_title = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.outside_delivery_title, "field 'outside_delivery_title'"), R.id.outside_delivery_title, "field 'outside_delivery_title'");
    // The id's capitalisation differs from the field's; ids must match the generated R constants
    // exactly.
    target.outside_delivery_subtitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.Outsidedelivery_subtitle, "field 'outside_delivery_subtitle'"), R.id.Outsidedelivery_subtitle, "field 'outside_delivery_subtitle'");
  }

  @Override
  public void reset(T target) {
    // Clearing every reference lets the fragment drop its views when they are destroyed; the
    // fields cleared here must stay in step with those assigned in inject.
    target.mMapView = null;
    target.txdeliveryLoc = null;
    target.relOutofDeliveryArea = null;
    target.locPin = null;
    target.tx_OutOfdeliveryMsg = null;
    target.tx_OutOfdeliveryTitle = null;
    target.txAddress = null;
    target.laydeliverPin = null;
    target.imgSearch = null;
    target.imgMyLoc = null;
    target.mOrderButton = null;
    target.totalItemTextView = null;
    target.outside_delivery_layout = null;
    target.floating_layout = null;
    target.outside_delivery_title = null;
    target.outside_delivery_subtitle = null;
  }
}
