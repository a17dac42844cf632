/*
 * Binds the three views of MyNotificationActivity's layout to its fields through ButterKnife and
 * clears them again. inject looks up each id with findRequiredView and casts the result to the
 * field's type, and reset nulls the same three fields.
 */
package com.zaltenia.zaltenia.uifragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class MyNotificationActivity$$ViewInjector<T extends com.zaltenia.zaltenia.uifragment.MyNotificationActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife reports when a required view
    // is missing or has the wrong type, so it should keep matching the field name.
    view = finder.findRequiredView(source, R.id.notification_list, "field 'notificationList'");
    target.notificationList = finder.castView(view, R.id.notification_list, "field 'notificationList'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.no_notification_label, "field 'noNotificatoinLabel'");
    target.noNotificatoinLabel = finder.castView(view, R.id.no_notification_label, "field 'noNotificatoinLabel'");
  }

  @Override public void reset(T target) {
    target.notificationList = null;
    target.toolbar = null;
    target.noNotificatoinLabel = null;
  }
}
