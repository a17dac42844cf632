/*
 * Result callback for DebitCardFragment that discards both outcomes; neither method reads the
 * result or the stored fragment.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import com.zaltenia.zaltenia.utils.ResultCallback;

class IgnoreResultCallback implements ResultCallback {
  final DebitCardFragment fragment;

  IgnoreResultCallback(DebitCardFragment debitCardFragment) {
    this.fragment = debitCardFragment;
  }

  @Override
  public void onError(Object result) {
  }

  @Override
  public void onSuccess(Object result) {
  }
}
