/*
 * Receives page events for AddWalletMoneyFragment's tab pager and keeps that fragment, but all
 * three callbacks are empty, so page selection and scrolling trigger nothing.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final AddWalletMoneyFragment fragment;

	PageChangeListener(AddWalletMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}
}
