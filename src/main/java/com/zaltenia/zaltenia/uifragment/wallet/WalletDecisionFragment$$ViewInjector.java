/*
 * Binds the two container layouts of WalletDecisionFragment, verification_fragment and
 * wallet_fragment, from its inflated view and clears both in reset. Each id must exist and cast to
 * the field's LinearLayout type.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.zaltenia.zaltenia.R;

/**
 * A missing id fails in findRequiredView with the quoted field name.
 */
public class WalletDecisionFragment$$ViewInjector<T extends WalletDecisionFragment> implements Injector<T> { @Override public void inject(final Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.verification_fragment, "field 'verificationFragment'"); target.verificationFragment = finder.castView(view, R.id.verification_fragment, "field 'verificationFragment'"); view = finder.findRequiredView(source, R.id.wallet_fragment, "field 'walletFragment'"); target.walletFragment = finder.castView(view, R.id.wallet_fragment, "field 'walletFragment'"); } @Override public void reset(T target) { target.verificationFragment = null; target.walletFragment = null; } }
