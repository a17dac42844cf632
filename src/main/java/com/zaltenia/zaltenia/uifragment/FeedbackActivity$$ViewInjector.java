/*
 * Binds every view the feedback screen uses. inject looks up each required id in source, casts the
 * view to its field's type and assigns it to the activity, failing on any id the layout lacks, and
 * reset nulls the same fourteen fields. Field names differ from ids in places: submitButton comes
 * from submit, and scrollView comes from feedback_scrollView.
 */
package com.zaltenia.zaltenia.uifragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls has the same shape: look up the required view, then cast it, with the
    // description string naming the field in any error.
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submitButton'");
    target.submitButton = finder.castView(view, R.id.submit, "field 'submitButton'");
    view = finder.findRequiredView(source, R.id.reason_layout, "field 'reasonLayout'");
    target.reasonLayout = finder.castView(view, R.id.reason_layout, "field 'reasonLayout'");
    view = finder.findRequiredView(source, R.id.comment, "field 'commentEditText'");
    target.commentEditText = finder.castView(view, R.id.comment, "field 'commentEditText'");
    // menuImage and vegNonVegIcon are both ImageViews, so the cast succeeds only if the layout has
    // an ImageView or a subclass at those ids.
    view = finder.findRequiredView(source, R.id.menu_image, "field 'menuImage'");
    target.menuImage = finder.castView(view, R.id.menu_image, "field 'menuImage'");
    view = finder.findRequiredView(source, R.id.veg_non_veg_icn, "field 'vegNonVegIcon'");
    target.vegNonVegIcon = finder.castView(view, R.id.veg_non_veg_icn, "field 'vegNonVegIcon'");
    view = finder.findRequiredView(source, R.id.menu_name, "field 'menuName'");
    target.menuName = finder.castView(view, R.id.menu_name, "field 'menuName'");
    view = finder.findRequiredView(source, R.id.partner_name, "field 'partnerName'");
    target.partnerName = finder.castView(view, R.id.partner_name, "field 'partnerName'");
    view = finder.findRequiredView(source, R.id.feedback_scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.feedback_scrollView, "field 'scrollView'");
    // The progress bar here uses the id progress, unlike the progress_bar id in the About-us
    // layout.
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.how_would_rate_label, "field 'howRateTextView'");
    target.howRateTextView = finder.castView(view, R.id.how_would_rate_label, "field 'howRateTextView'");
    view = finder.findRequiredView(source, R.id.improv_label, "field 'improveLabel'");
    target.improveLabel = finder.castView(view, R.id.improv_label, "field 'improveLabel'");
    // priceTextView later gets the rupee typeface instead of a Karla one.
    view = finder.findRequiredView(source, R.id.price, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.price, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.prepared_by_label, "field 'preparedByTextView'");
    target.preparedByTextView = finder.castView(view, R.id.prepared_by_label, "field 'preparedByTextView'");
  }

  /**
   * reset must clear each field that inject set, so adding a binding above means adding its null
   * here too.
   */
  @Override public void reset(T target) {
    target.ratingBar = null;
    target.submitButton = null;
    target.reasonLayout = null;
    target.commentEditText = null;
    target.menuImage = null;
    target.vegNonVegIcon = null;
    target.menuName = null;
    target.partnerName = null;
    target.scrollView = null;
    target.progressBar = null;
    target.howRateTextView = null;
    target.improveLabel = null;
    target.priceTextView = null;
    target.preparedByTextView = null;
  }
}
