/*
 * Shows an order failure confirmation screen inside MainActivity. onAttach registers the fragment
 * as the back-press listener. onCreateView binds views, takes the message from the status argument
 * or from default strings, attaches the done and support click handlers and enters confirmation
 * mode. Confirmation mode hides the activity's materialTabHost and shows a titled action bar with
 * an up arrow. onResume turns this mode on and onPause turns it off, so the tabs return whenever
 * the screen leaves the foreground.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;

/**
 * Screen shown after a failed order. It registers itself as the activity's BackPressListener, so a
 * Back press leads back to the menu fragment.
 */
public class OrderFailure extends Fragment implements BackPressListener {

    @InjectView(R.id.done_button)
    Button doneButton;

    @InjectView(R.id.amount)
    TextView amount_text;

    @InjectView(R.id.order_status_message)
    TextView order_status;

    @InjectView(R.id.update_balance)
    TextView update_bal;

    @InjectView(R.id.support)
    TextView support;

    @InjectView(R.id.card)
    CardView cardView;
    @InjectView(R.id.img)
    ImageView img;

    /**
     * Created from an asset font on each onCreateView and applied only to the amount text.
     */
    Typeface amountTypeface;

    private MainActivity mainActivity;

    @Override
    public void onBackPressed() {
        ((MainActivity) getActivity()).launchMenuFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        // The activity then sends Back to onBackPressed here until another screen replaces the
        // listener, as MyOrderFragment does by passing null.
        mainActivity.setBackPressListener(this);
    }


    public OrderFailure() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the activity's logo item while this fragment contributes to the options menu.
        MenuItem action_logo = menu.findItem(R.id.logo);
        action_logo.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_failure, container, false);

        ButterKnife.inject(this, view);

        //Setting typeFace for card components;
        doneButton.setTypeface(mainActivity.getKarlaTypeface("bold"));
        order_status.setTypeface(mainActivity.getKarlaTypeface("bold"));
        update_bal.setTypeface(mainActivity.getKarlaTypeface("regular"));
        support.setTypeface(mainActivity.getKarlaTypeface("regular"));

        // When a status argument is present, it becomes the body text and the title is the fixed
        // word Error. Otherwise both the title and the body come from the order failure string
        // resources.
        String order_id = getArguments() != null ? getArguments().getString("order_id") : null;
        if (getArguments() != null && getArguments().getString("status") != null) {
            update_bal.setText(getArguments().getString("status"));
            order_status.setText("Error");
        } else {
            order_status.setText(getActivity().getResources().getString(R.string.order_faliure_title));
            update_bal.setText(getActivity().getResources().getString(R.string.order_faliure_message));
        }
        // order_id is null when no arguments were passed, and the support listener receives it
        // unchanged.
        support.setOnClickListener(new OrderFailureSupportClickListener(this, order_id));
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called on this
        // fragment.
        setHasOptionsMenu(true);


        amountTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Rupee_Foradian.ttf");
        amount_text.setTypeface(amountTypeface);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // This runs here and again in onResume; applying it twice just sets the same action bar
        // state again.
        setConfirmationMode(true);

        doneButton.setOnClickListener(new OrderFailureClickListener(this));

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the up arrow, and otherwise whatever the superclass reports.
        boolean goBack = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack = true;
                ((MainActivity) getActivity()).launchMenuFragment();
                break;

            default:
                goBack = super.onOptionsItemSelected(item);
                break;
        }
        return goBack;
    }

    /**
     * true shows the title Confirmation, hides materialTabHost and enables the up arrow and title.
     * false restores the tabs and disables those three display options. The tab host must exist in
     * the activity's layout, because the result of findViewById is used directly.
     */
    private void setConfirmationMode(Boolean mode) {
        if (mode) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" Confirmation ");
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(mode);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(mode);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(mode);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen brings the tabs back, so the fragments shown next are not left
        // without them.
        setConfirmationMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setConfirmationMode(true);
    }
}
