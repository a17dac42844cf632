/*
 * Binds the web view and progress bar fields of TermsAndConditionActivity to views found by id,
 * throwing with the field description if either is missing. reset sets both fields back to null.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class TermsAndConditionActivity$$ViewInjector<T extends TermsAndConditionActivity> implements Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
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
