/*
 * Binds the profile layout's views to UserProfileFragment's fields and clears them again. inject
 * looks up each id in the given source, failing with the quoted field description when it is
 * absent, and casts the view to the field's type. reset sets the same ten fields back to null so
 * the fragment can drop its view references.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltenia.zaltenia.R;

public class UserProfileFragment$$ViewInjector<T extends UserProfileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is bound in two steps, find then cast, both given the same id and description so
    // an error names the field.
    view = finder.findRequiredView(source, R.id.user_name, "field 'username'");
    target.username = finder.castView(view, R.id.user_name, "field 'username'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'userEmail'");
    target.userEmail = finder.castView(view, R.id.user_email, "field 'userEmail'");
    view = finder.findRequiredView(source, R.id.user_phone_number, "field 'userPhoneNumber'");
    target.userPhoneNumber = finder.castView(view, R.id.user_phone_number, "field 'userPhoneNumber'");
    view = finder.findRequiredView(source, R.id.update_details, "field 'updatesDetails'");
    target.updatesDetails = finder.castView(view, R.id.update_details, "field 'updatesDetails'");
    view = finder.findRequiredView(source, R.id.send_notifaction_check, "field 'sendNotificationCheckBox'");
    target.sendNotificationCheckBox = finder.castView(view, R.id.send_notifaction_check, "field 'sendNotificationCheckBox'");
    view = finder.findRequiredView(source, R.id.account_details_label, "field 'accountDetailsLabel'");
    target.accountDetailsLabel = finder.castView(view, R.id.account_details_label, "field 'accountDetailsLabel'");
    view = finder.findRequiredView(source, R.id.line_phone_number, "field 'line_phone_number'");
    // line_phone_number is typed View, so no cast is needed.
    target.line_phone_number = view;
    // Same lookup and cast as the pairs above, done in one expression.
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.vegan_relativelayout, "field 'vegan_relativeLayout'");
    target.vegan_relativeLayout = finder.castView(view, R.id.vegan_relativelayout, "field 'vegan_relativeLayout'");
    target.sendVeganCheckBox = finder.castView(finder.findRequiredView(source, R.id.send_vegan_check, "field 'sendVeganCheckBox'"), R.id.send_vegan_check, "field 'sendVeganCheckBox'");
  }

  /**
   * Keep this in step with inject so every bound field is released.
   */
  @Override public void reset(T target) {
    target.username = null;
    target.userEmail = null;
    target.userPhoneNumber = null;
    target.updatesDetails = null;
    target.sendNotificationCheckBox = null;
    target.accountDetailsLabel = null;
    target.line_phone_number = null;
    target.progressBar = null;
    target.vegan_relativeLayout = null;
    target.sendVeganCheckBox = null;
  }
}
