/*
 * Binds the five TextViews of a PaymentActivity to views looked up by resource id, and clears them
 * again. ButterKnife calls inject when the activity injects itself, and reset drops the
 * references.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class PaymentActivity$$ViewInjector<T extends PaymentActivity> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted field name if the id is absent from the source,
        // and castView fails if the view is not a TextView. A layout change therefore stops
        // injection here instead of leaving a null field.
        target.thankLabel = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.thank_label, "field 'thankLabel'"), R.id.thank_label, "field 'thankLabel'");
        target.amountReceived = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.amount_received, "field 'amountReceived'"), R.id.amount_received, "field 'amountReceived'");
        target.anyLabel = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.any_label, "field 'anyLabel'"), R.id.any_label, "field 'anyLabel'");
        target.reportIssue = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.report_issue, "field 'reportIssue'"), R.id.report_issue, "field 'reportIssue'");
        target.done = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.done, "field 'done'"), R.id.done, "field 'done'");
    }

    @Override
    public void reset(T target) {

        // Each bound field goes back to null, so the target keeps no views after reset.
        target.thankLabel = null;
        target.amountReceived = null;
        target.anyLabel = null;
        target.reportIssue = null;
        target.done = null;
    }
}
