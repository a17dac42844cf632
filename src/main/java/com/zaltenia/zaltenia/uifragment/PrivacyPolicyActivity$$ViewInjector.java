/*
 * Binds the webview and progress_bar views of a PrivacyPolicyActivity to its fields on inject, and
 * clears both fields again on reset.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.zaltenia.zaltenia.R;

public class PrivacyPolicyActivity$$ViewInjector<T extends com.zaltenia.zaltenia.uifragment.PrivacyPolicyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each field is located by its id, required to exist, then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.webview = null;
    target.progressBar = null;
  }
}
