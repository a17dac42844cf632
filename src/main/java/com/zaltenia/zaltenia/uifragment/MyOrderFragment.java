/*
 * Fetches orders through ApiClient and wires click handling for the active and past order lists.
 * onAttach stores the host MainActivity and clears its back-press listener. onCreateView binds
 * views, creates empty order lists, styles the labels and loads orders if the fragment is already
 * visible. setUserVisibleHint reloads whenever the fragment becomes visible after attach and
 * cancels the myorders request otherwise. Results go to OrderListCallback, which is given this
 * fragment.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crittercism.app.Crittercism;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.MyOrderItem;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.ArrayList;

public class MyOrderFragment extends Fragment {
    @InjectView(R.id.spinner)
    ProgressBar mPastOrderProgressBar;

    @InjectView(R.id.active_order_spinner)
    ProgressBar mActiveProgressBar;

    @InjectView(R.id.active_order_list)
    ListView mActiveOrderListView;

    @InjectView(R.id.past_order_list)
    ListView mPastOrderListView;

    @InjectView(R.id.active_order)
    CardView currOrderCard;

    @InjectView(R.id.past_order_card)
    CardView pastOrderCard;

    @InjectView(R.id.no_order_found_card)
    CardView noOrderFoundCard;

    @InjectView(R.id.active_order_label)
    TextView activeOrderLabel;

    @InjectView(R.id.past_order_label)
    TextView pastOrderLabel;

    static String logTag = "MyOrderFragment";

    /**
     * This is set in onAttach and is null until then, which setUserVisibleHint checks before
     * loading.
     */
    private MainActivity mainActivity;

    /**
     * Recreated empty in each onCreateView, so orders from an earlier view do not carry over.
     */
    ArrayList<MyOrderItem> activeOrders;

    ArrayList<MyOrderItem> pastOrders;

    /**
     * The strings "0" and "20" are passed to fetchOrders as they are. The callback receives this
     * fragment so that it can update its views.
     */
    private void loadOrders() {
        ApiClient.fetchOrders(getActivity(), "0", "20", new OrderListCallback(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, or this cast throws. Passing null means no BackPressListener
        // from an earlier screen stays registered while this tab is active.
        mainActivity = (MainActivity) activity;
        mainActivity.setBackPressListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_fragmament, container, false);

        ButterKnife.inject(this, view);

        Crittercism.leaveBreadcrumb("MyOrderFragment");

        activeOrders = new ArrayList<>();

        pastOrders = new ArrayList<>();

        // mainActivity is already set here, because onAttach runs before onCreateView.
        pastOrderLabel.setTypeface(mainActivity.getKarlaTypeface("regular"));
        activeOrderLabel.setTypeface(mainActivity.getKarlaTypeface("bold"));

        mActiveOrderListView.setOnItemClickListener(new CurrentOrderClickListener(this));
        mPastOrderListView.setOnItemClickListener(new PastOrderClickListener(this));
        // A tab made visible before it was attached loads its orders here.
        if (getUserVisibleHint())
            loadOrders();

        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(logTag, "OnPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(logTag, "OnResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(logTag, "OnStart");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.info(logTag, "setUserVisible");
        // setUserVisibleHint can run before onAttach, while mainActivity is still null; in that
        // case nothing loads here and onCreateView loads instead. Any call that is not both
        // visible and attached, including a visible call before attach, cancels the myorders
        // request.
        if (isVisibleToUser && mainActivity != null) {
            mainActivity.setBackPressListener(null);
            loadOrders();
        } else {
            ApiClient.cancelRequest(getActivity(), "myorders");
        }
    }

}
