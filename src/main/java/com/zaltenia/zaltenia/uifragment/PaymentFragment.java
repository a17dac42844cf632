/*
 * Presents the payment-method choice for an order inside MainActivity. Cash or card is preselected
 * from a saved preference, the item count comes from an application-wide value, and any wallet
 * deduction comes from the arguments. While the fragment is shown it hides the tab host and puts
 * the amount in the action bar title. Back and home either ask to cancel the order, when from is
 * payment_failure, or restore the tabs and pop the back stack. It registers as the back-press
 * listener in onAttach, which therefore runs before its views are created, and it expects from and
 * amount in its arguments.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ActionMarker;

import java.lang.ref.WeakReference;

public class PaymentFragment extends Fragment implements BackPressListener{

    private final String tag = "PaymentFragment";

    @InjectView(R.id.pay_by_cash)TextView payByCash;
    @InjectView(R.id.pay_online)TextView payOnline;
    @InjectView(R.id.default_cash) CheckBox cashCheckBox;
    @InjectView(R.id.default_card) CheckBox cardCheckBox;
    @InjectView(R.id.relativeCard) RelativeLayout relativeCard;
    @InjectView(R.id.relativeCash) RelativeLayout relativeCash;
    @InjectView(R.id.order_button)Button paymentButton;
    @InjectView(R.id.no_of_items)TextView noOfItems;
    @InjectView(R.id.wallet_deducted_amount)TextView walletDeducted;

    /**
     * Origin tag taken from the arguments. The value payment_failure, in any letter case, makes
     * back and home ask before leaving.
     */
    private String from;
    /**
     * Preferences file PAYMENT_TYPE. Its PAYMENT_TYPE key picks the preselected method, and cod
     * means cash.
     */
    SharedPreferences paymentPrefs;
    DazoApplication app;
    /**
     * Both are set in onAttach to the same MainActivity. The back, menu and action-bar code reads
     * the activity through activityRef.
     */
    MainActivity activity;
    WeakReference<MainActivity> activityRef;
    ActionMarker callback;
    Bundle arguments;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        this.activity=(MainActivity)activity;
        activityRef=new WeakReference<>(this.activity);
        activityRef.get().setBackPressListener(this);
    }

    /**
     * Yes goes to PaymentDialogOkListener and No to DialogCancelListener, each given this
     * fragment. The dialog is built on the activity held by activityRef.
     */
    private void showCancelDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityRef.get());

        dialogBuilder.setMessage("This would cancel your ongoing order ")
                .setTitle("Cancel order " + '?')
                .setPositiveButton("Yes", new PaymentDialogOkListener(this))
                .setNegativeButton("No", new DialogCancelListener(this));

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target fragment must implement ActionMarker, and with no target the callback is
        // null.
        callback=(ActionMarker)getTargetFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuLogoView = menu.findItem(R.id.logo);
        // findItem returns null when the menu has no R.id.logo item, so the activity's menu must
        // contain it.
        menuLogoView.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.payment_order_fragment, container, false);
        ButterKnife.inject(this, rootView);

        arguments=getArguments();
        setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        // Runs after arguments is read, because the title takes amount from it. For example,
        // amount "250" gives "Payment (" + Rs string + " 250)".
        setActionBarMode(true);
        if(arguments!=null) {
            from = arguments.getString("from");
        }
        paymentPrefs = getActivity().getSharedPreferences("PAYMENT_TYPE", Context.MODE_PRIVATE);
        app = ((DazoApplication)getActivity().getApplication());

        Typeface font = Typeface.createFromAsset(activityRef.get().getAssets(), "Rupee_Foradian.ttf");
        payOnline.setTypeface(activity.getKarlaTypeface("regular"));
        payByCash.setTypeface(activity.getKarlaTypeface("regular"));
        noOfItems.setTypeface(activity.getKarlaTypeface("regular"));
        // The rupee font set here replaces the Karla face from the line above, so the item count
        // is drawn in Rupee_Foradian.
        noOfItems.setTypeface(font);
        paymentButton.setTypeface(activity.getKarlaTypeface("bold"));
        walletDeducted.setTypeface(activity.getKarlaTypeface("regular"));

        // getInt returns 0 when wallet_balance is absent, so the line is filled only for a
        // positive balance. For example, 50 gives "Deducted from quickbite  Wallet " + Rs string +
        // "50".
        if(arguments!=null && arguments.getInt("wallet_balance")>0) {
            walletDeducted.setText("Deducted from quickbite  Wallet " + (getResources().getString(R.string.Rs)+(arguments.getInt("wallet_balance"))));
        }
        if(app.getValue("Order_TotalQty")!=null){
            // The stored count is cast to Integer. A count of 3 gives "3 items ", and 1 gives "1
            // item ". With no stored value the label keeps its layout text.
            if(((Integer)app.getValue("Order_TotalQty"))>1){
                noOfItems.setText(app.getValue("Order_TotalQty").toString()+" items ");
            }else {
                noOfItems.setText(app.getValue("Order_TotalQty").toString()+" item ");
            }
        }

        // A missing preference counts as cod, so cash is preselected unless another type was
        // saved.
        if(paymentPrefs.getString("PAYMENT_TYPE", "cod").equals("cod")){
            cashCheckBox.setChecked(true);
            cardCheckBox.setChecked(false);
        }else{
            // Card is the saved choice: move the cash option to the end
            ViewGroup linearLayout = (ViewGroup) relativeCash.getParent();
            linearLayout.removeView(relativeCash);
            linearLayout.addView(relativeCash);
            cashCheckBox.setChecked(false);
            cardCheckBox.setChecked(true);
        }

        // The cash checkbox gets CardCheckedListener and the card checkbox gets
        // CashCheckedListener. Each listener here, like the click listeners below, receives this
        // fragment.
        cashCheckBox.setOnCheckedChangeListener(new CardCheckedListener(this));
        cardCheckBox.setOnCheckedChangeListener(new CashCheckedListener(this));
        relativeCard.setOnClickListener(new CardClickListener(this));
        relativeCash.setOnClickListener(new CashClickListener(this));
        paymentButton.setOnClickListener(new PayClickListener(this));

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                // Same decision as in onBackPressed. After a payment failure the user must confirm
                // the cancel; otherwise the tabs reappear, the action bar leaves order mode and
                // the back stack pops at once.
                if(from.equalsIgnoreCase("payment_failure"))
                    showCancelDialog();
                else {
                    activityRef.get().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
                    setActionBarMode(false);
                    activityRef.get().getSupportFragmentManager().popBackStackImmediate();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }


    @Override
    public void onBackPressed() {
        if(from.equalsIgnoreCase("payment_failure"))
            showCancelDialog();
        else {
            activityRef.get().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
            setActionBarMode(false);
            activityRef.get().getSupportFragmentManager().popBackStackImmediate();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the order title and the hidden tabs whenever the fragment resumes, e.g. after
        // another screen covered it.
        setActionBarMode(true);
    }
    /**
     * With true, the title shows the payment amount and the tab host is hidden. With false, the
     * tab host is shown and the title text is left as it is. In both cases the up arrow, home icon
     * and title display follow the flag.
     */
    private void setActionBarMode(Boolean isOrderMode)
    {
        if(isOrderMode)
        {
            activityRef.get().getSupportActionBar()
                    .setTitle("Payment"+" (" + getResources().getString(R.string.Rs) + " " + arguments.getString("amount")+")");
            activityRef.get().findViewById(R.id.materialTabHost).setVisibility(View.GONE);

        }
        else
        {
            activityRef.get().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
        }


        final ActionBar actionBar=activityRef.get().getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(isOrderMode);
        actionBar.setDisplayShowHomeEnabled(isOrderMode);
        actionBar.setDisplayShowTitleEnabled(isOrderMode);

    }
    @Override
    public void onPause() {
        super.onPause();
    }

}
