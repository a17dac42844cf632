/*
 * Shows the wallet transaction history screen: the balance from CommonUtils.walletAmount plus a
 * list fetched from the server. Each onResume sets the action bar for this screen and requests the
 * wallet amount. WalletStatusCallback then records hasWallet and, if the fragment is still added,
 * calls loadTransactions, so the list is fetched after the wallet reply. onPause brings the tab
 * host back and turns off the title and up arrow. mainActivity is set in onAttach and onCreateView
 * uses it for typefaces, so the host must be a MainActivity.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.CommonUtils;

public class TransactionFragment extends Fragment {

    /**
     * WalletStatusCallback reads this tag for its log line.
     */
    public String TAG = "TransactionFragment";
    MainActivity mainActivity;
    ProgressBar progressBar;
    RecyclerView transactionList;
    TextView noTransactionText;

    /**
     * true hides materialTabHost and turns on the title, home and up-arrow flags; false shows the
     * tab host and turns all three flags off, keeping the title text.
     */
    private void updateActionBar(Boolean update) {
        if (update) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mainActivity.getString(R.string.wallet_transaction_history));
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.GONE);

        } else {
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(update);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(update);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(update);
    }

    public void loadTransactions() {
        // The reply goes to TransactionDetailsCallback bound to this fragment.
        ApiClient.fetchTransactions(getActivity(), "0", "20", new TransactionDetailsCallback(TransactionFragment.this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the activity's logo item while this screen's menu is in use.
        menu.findItem(R.id.logo).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wallet_transcation_fragment, container, false);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
        progressBar = (ProgressBar) v.findViewById(R.id.spinner_transaction);
        transactionList = (RecyclerView) v.findViewById(R.id.rv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        transactionList.setLayoutManager(layoutManager);
        noTransactionText = (TextView) v.findViewById(R.id.no_transaction);
        TextView balance = (TextView) v.findViewById(R.id.balance);
        noTransactionText.setTypeface(mainActivity.getKarlaTypeface("bold"));
        TextView walletBalance = (TextView) v.findViewById(R.id.wallet_balance);
        walletBalance.setTypeface(mainActivity.getKarlaTypeface("regular"));
        // The balance text uses a font loaded from the Rupee_Foradian.ttf asset each time the view
        // is created.
        balance.setTypeface(Typeface.createFromAsset(mainActivity.getAssets(),
                "Rupee_Foradian.ttf"));
        // A negative amount is shown as its absolute value under "Outstanding balance", so -250
        // shows "` 250"; 0 and positive amounts use "Wallet balance".
        if (CommonUtils.walletAmount < 0) {
            walletBalance.setText("Outstanding balance");
            balance.setText("` " + Math.abs(CommonUtils.walletAmount));
        } else {
            walletBalance.setText("Wallet balance");
            balance.setText("` " + CommonUtils.walletAmount);
        }
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow pops the back stack; the item still goes on to super.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the updateActionBar(true) in onResume, so the tab host returns whenever this
        // screen stops being in front.
        updateActionBar(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar(true);
        // Each resume fetches the wallet amount again, and its callback then triggers
        // loadTransactions.
        ApiClient.fetchWalletAmount(getActivity(), new WalletStatusCallback(TransactionFragment.this));
    }


}
