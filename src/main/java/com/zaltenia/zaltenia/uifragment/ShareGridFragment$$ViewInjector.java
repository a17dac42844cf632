/*
 * Binds the eleven view fields of ShareGridFragment to views found by id in the source, and clears
 * them again. These are the share grid, the message and referral code texts, the layouts, the
 * progress bar, the scroll view and the invite label. inject does a required lookup for each id,
 * which throws with the field description if the view is missing, then casts the view to the
 * field's type. reset sets every one of those fields back to null.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class ShareGridFragment$$ViewInjector<T extends ShareGridFragment> implements Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        // Lookups run in this order, so the first missing id stops injection and the fields after
        // it stay unassigned.
        view = finder.findRequiredView(source, R.id.share_list, "field 'shareGridView'");
        target.shareGridView = finder.castView(view, R.id.share_list, "field 'shareGridView'");
        view = finder.findRequiredView(source, R.id.messageInShare, "field 'messageInShare'");
        target.messageInShare = finder.castView(view, R.id.messageInShare, "field 'messageInShare'");
        view = finder.findRequiredView(source, R.id.referral_code, "field 'referralCodeTextView'");
        target.referralCodeTextView = finder.castView(view, R.id.referral_code, "field 'referralCodeTextView'");
        view = finder.findRequiredView(source, R.id.shareyourcode, "field 'shareYourCode'");
        target.shareYourCode = finder.castView(view, R.id.shareyourcode, "field 'shareYourCode'");
        // The field names do not follow the ids: linearLayout is bound to referralLinearLayout and
        // applicationLinear to share_application. The id is what must match the layout resource.
        view = finder.findRequiredView(source, R.id.referralLinearLayout, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.referralLinearLayout, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.share_application, "field 'applicationLinear'");
        target.applicationLinear = finder.castView(view, R.id.share_application, "field 'applicationLinear'");
        view = finder.findRequiredView(source, R.id.referralDataProgress, "field 'referralProgressBar'");
        target.referralProgressBar = finder.castView(view, R.id.referralDataProgress, "field 'referralProgressBar'");
        view = finder.findRequiredView(source, R.id.refferal_layout, "field 'referralLayout'");
        target.referralLayout = finder.castView(view, R.id.refferal_layout, "field 'referralLayout'");
        view = finder.findRequiredView(source, R.id.verification_layout, "field 'verificationLayout'");
        target.verificationLayout = finder.castView(view, R.id.verification_layout, "field 'verificationLayout'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.invite_label, "field 'inviteLabel'");
        target.inviteLabel = finder.castView(view, R.id.invite_label, "field 'inviteLabel'");
    }

    @Override public void reset(T target) {
        // The fields nulled here are the same set assigned in inject, so no view stays referenced
        // after reset.
        target.shareGridView = null;
        target.messageInShare = null;
        target.referralCodeTextView = null;
        target.shareYourCode = null;
        target.linearLayout = null;
        target.applicationLinear = null;
        target.referralProgressBar = null;
        target.referralLayout = null;
        target.verificationLayout = null;
        target.scrollView = null;
        target.inviteLabel = null;
    }
}
