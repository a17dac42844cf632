/*
 * Shows the user's recent addresses in a list, under a summary of the item count and amount passed
 * in through the arguments, and puts the host's action bar into an up-navigation mode while it is
 * on screen. onAttach must run before onCreateView, which uses the stored MainActivity for
 * typefaces, strings and createOrder. onResume and onPause switch the action bar mode on and off
 * through configureActionBar. The home button undoes that mode, posts a sticky MessageEvent and
 * pops the back stack. Clicks on the search layout, the list items and the order button each go to
 * a separate listener class that receives this fragment.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.adapter.SavedAddressAdapter;
import com.zaltenia.zaltenia.model.MessageEvent;
import com.zaltenia.zaltenia.model.RecentAddress;
import com.zaltenia.zaltenia.utils.AppUtils;

import java.util.ArrayList;

public class SavedAddressFragment extends Fragment {

    @InjectView(R.id.saved_address_list)
    ListView savedAddressList;
    @InjectView(R.id.search_layout)
    LinearLayout searchLayout;
    @InjectView(R.id.total_items_textview)
    TextView totalItemTextView;
    @InjectView(R.id.saved_location_label)
    TextView savedLocationLabel;
    @InjectView(R.id.pick_your_location_label)
    TextView pick_location_label;
    @InjectView(R.id.order_button)
    Button orderButton;


    /**
     * Set in onAttach by casting the host, so any other host type throws ClassCastException there.
     */
    MainActivity mainActivity;
    /**
     * Both stay 0 when the fragment has no arguments, and createOrder is then called with 0.
     */
    int totalQty;
    float totalAmount;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem inviteMenuItem = menu.findItem(R.id.logo);
        // The logo item is hidden while this fragment contributes to the options menu.
        inviteMenuItem.setVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.saved_address_fragemnt,
                container, false);
        ButterKnife.inject(this, view);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        savedLocationLabel.setTypeface(mainActivity.getKarlaTypeface("bold"));
        pick_location_label.setTypeface(mainActivity.getKarlaTypeface("regular"));
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Rupee_Foradian.ttf");
        totalItemTextView.setTypeface(myTypeface);

        if (getArguments() != null) {
            this.totalQty = getArguments().getInt("Total_Qty");
            this.totalAmount = getArguments().getFloat("Total_Amount");
            // The amount is cast to int, which drops the fraction. 1 item at 249.75 gives "1
            // <item> 249", while 3 items use the plural string instead.
            if (totalQty == 1) {
                totalItemTextView.setText(totalQty + " " + mainActivity.getString(R.string.item) + " " + (int) totalAmount);
            } else {
                totalItemTextView.setText(totalQty + " " + mainActivity.getString(R.string.items) + " " + (int) totalAmount);
            }
        }

        DazoApplication applicationObj = (DazoApplication) getActivity().getApplication();

        // The same list goes to the adapter and to the item click listener, so a clicked position
        // indexes the address shown in that row.
        ArrayList<RecentAddress> recentAddressList = AppUtils.getRecentAddresses(mainActivity);
        SavedAddressAdapter savedAddressAdapter = new SavedAddressAdapter((MainActivity) getActivity(), recentAddressList);
        savedAddressList.setAdapter(savedAddressAdapter);

        // Runs each time the view is created, with 0 when there were no arguments.
        mainActivity.createOrder(totalAmount);

        searchLayout.setOnClickListener(new SavedAddressBackListener(this));
        savedAddressList.setOnItemClickListener(new SavedAddressItemClickListener(this, recentAddressList));
        orderButton.setOnClickListener(new SavedAddressClickListener(this));

        return view;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHomePressed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Restores the tabs and the plain action bar before leaving. The sticky event
                // stays with EventBus, so a subscriber that registers later still receives it.
                getActivity().findViewById(R.id.materialTabHost).setVisibility(
                        View.VISIBLE);
                configureActionBar(false);
                de.greenrobot.event.EventBus.getDefault().postSticky(new MessageEvent("hello"));
                getActivity().getSupportFragmentManager().popBackStack();
                break;

            default:
                // Items other than home fall through to the default handling, and its result is
                // returned.
                isHomePressed = super.onOptionsItemSelected(item);
                break;
        }
        return isHomePressed;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the up-navigation mode lasts only while this fragment is
        // resumed.
        configureActionBar(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        configureActionBar(false);
    }

    /**
     * true sets the title, hides the tab host and enables the up arrow, home icon and title. false
     * shows the tab host and disables those three, leaving the title text as it was.
     */
    private void configureActionBar(Boolean isVisible) {
        if (isVisible) {
            ((android.support.v7.app.AppCompatActivity) getActivity())
                    .getSupportActionBar()
                    .setTitle(mainActivity.getResources().getString(R.string.wheretodeliver));
            getActivity().findViewById(R.id.materialTabHost).setVisibility(
                    View.GONE);

        } else {
            getActivity().findViewById(R.id.materialTabHost).setVisibility(
                    View.VISIBLE);
        }
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(isVisible);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(isVisible);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(isVisible);
    }
}
