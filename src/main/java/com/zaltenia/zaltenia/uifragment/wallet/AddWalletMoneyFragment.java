/*
 * Shows the amount being added or paid, taken from CommonUtils.paymentAmount, above a tabbed pager
 * of wallet payment pages. While resumed it hides the host activity's materialTabHost and turns on
 * the action bar's up arrow and title. onPause shows the tab host again and turns them off, so the
 * two callbacks must stay paired. The up arrow pops the activity's back stack. A "from" argument
 * of "paymentFragment" switches the label to a payment wording.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.adapter.WalletPagerAdapter;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.CommonUtils;

public class AddWalletMoneyFragment extends Fragment {
	/**
	 * Set in onAttach, which runs before onCreateView, so the typeface and asset calls there can
	 * rely on it.
	 */
	private MainActivity mainActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}

	/**
	 * Home icon, up arrow and title are always switched together, so onResume and onPause leave
	 * them in matching states.
	 */
	private void setActionBarEnabled(boolean show) {
		ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(show);
		actionBar.setDisplayShowHomeEnabled(show);
		actionBar.setDisplayShowTitleEnabled(show);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View myView = inflater.inflate(R.layout.add_wallet_money_fragment, container, false);
		com.crittercism.app.Crittercism.leaveBreadcrumb("AddMoneyWalletFargment");
		TextView showAmount = (TextView) myView.findViewById(R.id.recharge_amount);
		TextView labelText = (TextView) myView.findViewById(R.id.amount_added_label);
		TextView privacyLabel = (TextView) myView.findViewById(R.id.privecy_label);
		privacyLabel.setTypeface(mainActivity.getKarlaTypeface("regular"));

		labelText.setTypeface( mainActivity.getKarlaTypeface("regular"));
		Typeface rupee = Typeface.createFromAsset(mainActivity.getAssets(), "Rupee_Foradian.ttf");
		showAmount.setTypeface(rupee);
		// Arguments are optional. Without a bundle the layout's default label text is kept.
		if ((getArguments() != null) && (getArguments()
					.getString("from").equalsIgnoreCase("paymentFragment"))) {
			labelText.setText("Amount to be paid");
		}
		showAmount.setText("` " + CommonUtils.paymentAmount);
		setHasOptionsMenu(true);
		ViewPager viewPager = (ViewPager) myView.findViewById(R.id.wallet_pager);

		// The adapter uses the activity's fragment manager rather than a child manager, so its
		// pages are held by the activity.
		final WalletPagerAdapter pagerAdapter = new WalletPagerAdapter(getActivity().getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) myView.findViewById(R.id.tabs_new);
		tabsStrip.setShouldExpand(true);
		tabsStrip.setIndicatorColorResource(R.color.red);
		tabsStrip.setIndicatorHeight(3);
		tabsStrip.setTextColor(Color.parseColor("#6d7482"));
		// Links the strip to the pager so tab taps and swipes stay in step. The styling calls
		// above must come first.
		tabsStrip.setViewPager(viewPager);
		// Each callback of PageChangeListener is empty, so page changes do nothing extra here.
		tabsStrip.setOnPageChangeListener(new PageChangeListener(this));

		return myView;

	}

	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
		// setHasOptionsMenu(true) in onCreateView is what makes this run. It hides the activity's
		// logo item while this fragment is shown.
		menu.findItem(R.id.logo).setVisible(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
				getResources().getString(R.string.add_wallet_money));
		mainActivity.findViewById(R.id.materialTabHost).setVisibility(
				View.GONE);
		setActionBarEnabled(true);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the up arrow is handled here. Every other item is left to the default handling.
		boolean handled = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().getSupportFragmentManager().popBackStack();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		mainActivity.findViewById(R.id.materialTabHost).setVisibility(
				View.VISIBLE);
		setActionBarEnabled(false);

	}

}
