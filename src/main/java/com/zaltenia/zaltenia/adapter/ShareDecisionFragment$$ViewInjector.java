/*
 * Binds the two LinearLayout containers of ShareDecisionFragment to their ids in the inflated
 * view, and clears them on reset. findRequiredView fails when an id is missing from the layout, so
 * both containers must exist in share_decision_fragment.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltenia.zaltenia.R;

public class ShareDecisionFragment$$ViewInjector<T extends ShareDecisionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verification_fragment_share, "field 'verificationFragment'");
    target.verificationFragment = finder.castView(view, R.id.verification_fragment_share, "field 'verificationFragment'");
    view = finder.findRequiredView(source, R.id.wallet_fragment, "field 'walletFragment'");
    target.walletFragment = finder.castView(view, R.id.wallet_fragment, "field 'walletFragment'");
  }

  /**
   * Drops both view references so the fragment holds no views from a destroyed layout.
   */
  @Override public void reset(T target) {
    target.verificationFragment = null;
    target.walletFragment = null;
  }
}
