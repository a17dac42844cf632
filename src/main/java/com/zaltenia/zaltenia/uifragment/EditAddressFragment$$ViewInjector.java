/*
 * Binds the edit-address fragment's address field, save button, landmark field and address label
 * by id. inject finds each required view in source, casts it to the field's type and assigns it,
 * and reset sets all four fields back to null.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class EditAddressFragment$$ViewInjector<T extends EditAddressFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_address, "field 'editAddress'");
    target.editAddress = finder.castView(view, R.id.edit_address, "field 'editAddress'");
    view = finder.findRequiredView(source, R.id.set_address, "field 'setAddress'");
    target.setAddress = finder.castView(view, R.id.set_address, "field 'setAddress'");
    view = finder.findRequiredView(source, R.id.land_mark, "field 'landMark'");
    target.landMark = finder.castView(view, R.id.land_mark, "field 'landMark'");
    view = finder.findRequiredView(source, R.id.address, "field 'deliveryAddressLabel'");
    target.deliveryAddressLabel = finder.castView(view, R.id.address, "field 'deliveryAddressLabel'");
  }

  /**
   * reset must clear each field that inject set, and the fragment must not use these fields after
   * reset.
   */
  @Override public void reset(T target) {
    target.editAddress = null;
    target.setAddress = null;
    target.landMark = null;
    target.deliveryAddressLabel = null;
  }
}
