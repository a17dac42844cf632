/*
 * Binds the views of an inflated menu layout to the fields of a MenuFragment, and clears them
 * again. inject looks up each view by its resource id in the source through the ButterKnife
 * Finder. It casts the view to the field's declared type and stores it on the target. reset sets
 * the same fields back to null. ButterKnife.inject(this, view) in MenuFragment.onCreateView drives
 * it, so every id listed here must exist in the layout passed in. The quoted field names are the
 * text ButterKnife puts in its error when a lookup fails.
 */
package com.zaltenia.zaltenia.uifragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltenia.zaltenia.R;

/**
 * The bound is T extends MenuFragment, so subclasses of the fragment reuse the same bindings. It
 * assigns the fragment's package-private fields directly, which is only possible because both
 * classes sit in the same package.
 */
public class MenuFragment$$ViewInjector<T extends MenuFragment> implements ButterKnife.Injector<T> {
  /**
   * Each binding takes two steps. findRequiredView throws, with a message naming the field, when
   * the id is absent from source; castView then converts the result to the field's type. Bindings
   * run in the fragment's field order, so the first missing id aborts the method and leaves every
   * later field unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.card_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.floating_button_layout, "field 'mOrderLayout'");
    target.mOrderLayout = finder.castView(view, R.id.floating_button_layout, "field 'mOrderLayout'");
    view = finder.findRequiredView(source, R.id.total_items_textview, "field 'total_price_item'");
    target.total_price_item = finder.castView(view, R.id.total_items_textview, "field 'total_price_item'");
    view = finder.findRequiredView(source, R.id.list, "field 'mChangeLocationListView'");
    target.mChangeLocationListView = finder.castView(view, R.id.list, "field 'mChangeLocationListView'");
    view = finder.findRequiredView(source, R.id.change_location_textview, "field 'mChangeLocationView'");
    target.mChangeLocationView = finder.castView(view, R.id.change_location_textview, "field 'mChangeLocationView'");
    view = finder.findRequiredView(source, R.id.change_location_layout, "field 'mChangeLocationLayout'");
    target.mChangeLocationLayout = finder.castView(view, R.id.change_location_layout, "field 'mChangeLocationLayout'");
    view = finder.findRequiredView(source, R.id.order_button, "field 'mOrderButton'");
    target.mOrderButton = finder.castView(view, R.id.order_button, "field 'mOrderButton'");
    view = finder.findRequiredView(source, R.id.change_location_image, "field 'changeLocationImage'");
    target.changeLocationImage = finder.castView(view, R.id.change_location_image, "field 'changeLocationImage'");
    view = finder.findRequiredView(source, R.id.kitchen_closed_layout, "field 'mKitchenClosedLayout'");
    target.mKitchenClosedLayout = finder.castView(view, R.id.kitchen_closed_layout, "field 'mKitchenClosedLayout'");
    view = finder.findRequiredView(source, R.id.kitchen_closed_message, "field 'mKitchenClosedMessge'");
    target.mKitchenClosedMessge = finder.castView(view, R.id.kitchen_closed_message, "field 'mKitchenClosedMessge'");
    view = finder.findRequiredView(source, R.id.location_progress_bar, "field 'mLocationBar'");
    target.mLocationBar = finder.castView(view, R.id.location_progress_bar, "field 'mLocationBar'");
    view = finder.findRequiredView(source, R.id.location_list_layout, "field 'mChangeLocationlistLayout'");
    target.mChangeLocationlistLayout = finder.castView(view, R.id.location_list_layout, "field 'mChangeLocationlistLayout'");
    view = finder.findRequiredView(source, R.id.card_progress, "field 'cardProgress'");
    target.cardProgress = finder.castView(view, R.id.card_progress, "field 'cardProgress'");
    view = finder.findRequiredView(source, R.id.kitchen_closed_label, "field 'kitchenClosedLabel'");
    target.kitchenClosedLabel = finder.castView(view, R.id.kitchen_closed_label, "field 'kitchenClosedLabel'");
    view = finder.findRequiredView(source, R.id.pulse, "field 'pulse'");
    target.pulse = finder.castView(view, R.id.pulse, "field 'pulse'");
    view = finder.findRequiredView(source, R.id.delight, "field 'delight'");
    target.delight = finder.castView(view, R.id.delight, "field 'delight'");
    view = finder.findRequiredView(source, R.id.induldge, "field 'induldge'");
    target.induldge = finder.castView(view, R.id.induldge, "field 'induldge'");
    view = finder.findRequiredView(source, R.id.meal_type_layout, "field 'mealTypeLayout'");
    target.mealTypeLayout = finder.castView(view, R.id.meal_type_layout, "field 'mealTypeLayout'");
    // indulgeView, pulseView and delightView are declared as plain View in the fragment, so the
    // found view is stored with no cast step.
    view = finder.findRequiredView(source, R.id.indulge_view, "field 'indulgeView'");
    target.indulgeView = view;
    view = finder.findRequiredView(source, R.id.pulse_view, "field 'pulseView'");
    target.pulseView = view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.delight_view, "field 'delightView'");
    target.delightView = view;
    view = finder.findRequiredView(source, R.id.updating_soon, "field 'updatingSoonTextView'");
    target.updatingSoonTextView = finder.castView(view, R.id.updating_soon, "field 'updatingSoonTextView'");
    view = finder.findRequiredView(source, R.id.indulge_layout, "field 'indulgeLayout'");
    target.indulgeLayout = finder.castView(view, R.id.indulge_layout, "field 'indulgeLayout'");
    view = finder.findRequiredView(source, R.id.pulse_layout, "field 'pulseLayout'");
    target.pulseLayout = finder.castView(view, R.id.pulse_layout, "field 'pulseLayout'");
    view = finder.findRequiredView(source, R.id.delight_layout, "field 'delightLayout'");
    target.delightLayout = finder.castView(view, R.id.delight_layout, "field 'delightLayout'");
    view = finder.findRequiredView(source, R.id.location_and_meal, "field 'locationAndMeal'");
    target.locationAndMeal = finder.castView(view, R.id.location_and_meal, "field 'locationAndMeal'");
    view = finder.findRequiredView(source, R.id.outside_delivery_layout, "field 'outSideLayout'");
    target.outSideLayout = finder.castView(view, R.id.outside_delivery_layout, "field 'outSideLayout'");
    view = finder.findRequiredView(source, R.id.outside_delivery_emotion, "field 'outSideLayoutCancel'");
    target.outSideLayoutCancel = finder.castView(view, R.id.outside_delivery_emotion, "field 'outSideLayoutCancel'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  /**
   * Sets back to null every field that inject assigns, so the fragment keeps no references to
   * views of a discarded layout. Any fragment code that touches these fields after reset and
   * before the next inject gets a NullPointerException.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mOrderLayout = null;
    target.total_price_item = null;
    target.mChangeLocationListView = null;
    target.mChangeLocationView = null;
    target.mChangeLocationLayout = null;
    target.mOrderButton = null;
    target.changeLocationImage = null;
    target.mKitchenClosedLayout = null;
    target.mKitchenClosedMessge = null;
    target.mLocationBar = null;
    target.mChangeLocationlistLayout = null;
    target.cardProgress = null;
    target.kitchenClosedLabel = null;
    target.pulse = null;
    target.delight = null;
    target.induldge = null;
    target.mealTypeLayout = null;
    target.indulgeView = null;
    target.pulseView = null;
    target.imageView = null;
    target.delightView = null;
    target.updatingSoonTextView = null;
    target.indulgeLayout = null;
    target.pulseLayout = null;
    target.delightLayout = null;
    target.locationAndMeal = null;
    target.outSideLayout = null;
    target.outSideLayoutCancel = null;
    target.fab = null;
  }
}
