/*
 * Binds the six widget fields of SavedAddressFragment to views in its inflated layout, and clears
 * them again. inject looks up each id in the given source with findRequiredView, which throws with
 * the quoted field description if the id is absent. castView then turns that view into the field's
 * declared type. reset sets the same six fields to null, so the fragment keeps no view references
 * once its view is gone.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class SavedAddressFragment$$ViewInjector<T extends SavedAddressFragment> implements Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        // Each pair reuses the one local view. The id and description passed to castView match
        // those of the lookup, so an error names the right field.
        view = finder.findRequiredView(source, R.id.saved_address_list, "field 'savedAddressList'");
        target.savedAddressList = finder.castView(view, R.id.saved_address_list, "field 'savedAddressList'");
        view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.total_items_textview, "field 'totalItemTextView'");
        target.totalItemTextView = finder.castView(view, R.id.total_items_textview, "field 'totalItemTextView'");
        view = finder.findRequiredView(source, R.id.saved_location_label, "field 'savedLocationLabel'");
        target.savedLocationLabel = finder.castView(view, R.id.saved_location_label, "field 'savedLocationLabel'");
        view = finder.findRequiredView(source, R.id.pick_your_location_label, "field 'pick_location_label'");
        target.pick_location_label = finder.castView(view, R.id.pick_your_location_label, "field 'pick_location_label'");
        view = finder.findRequiredView(source, R.id.order_button, "field 'orderButton'");
        target.orderButton = finder.castView(view, R.id.order_button, "field 'orderButton'");
    }

    @Override public void reset(T target) {
        target.savedAddressList = null;
        target.searchLayout = null;
        target.totalItemTextView = null;
        target.savedLocationLabel = null;
        target.pick_location_label = null;
        target.orderButton = null;
    }
}
