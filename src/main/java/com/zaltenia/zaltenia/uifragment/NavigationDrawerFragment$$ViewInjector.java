/*
 * Binds the app_version TextView of NavigationDrawerFragment's layout to its appVersion field
 * through ButterKnife, failing if the id is missing, and nulls that field in reset.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class NavigationDrawerFragment$$ViewInjector<T extends com.zaltenia.zaltenia.uifragment.NavigationDrawerFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
    target.appVersion = finder.castView(view, R.id.app_version, "field 'appVersion'");
  }

  @Override public void reset(T target) {
    target.appVersion = null;
  }
}
