/*
 * Shows wallet transactions in a RecyclerView: each row gives the date and time, the transaction
 * type colored by debit or credit, the amount and the balance. Holders are made by newViewHolder,
 * which also sets their fonts, and filled by bindTransaction from the list given to the
 * constructor. The context must be a MainActivity, since the constructor casts it and the adapter
 * reads its resources and typefaces.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.TransactionDetails;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WalletTransactionAdapter extends RecyclerView.Adapter {

    ArrayList<TransactionDetails> transactions;
    // Member variables.
    private LayoutInflater inflater;
    final MainActivity activity;
    public WalletTransactionAdapter(Context context,
                                    ArrayList<TransactionDetails> transactionDetailses){
        Logger.log("WalletTransaction", "size" + transactionDetailses.size());
        inflater = LayoutInflater.from(context);
        this.transactions = transactionDetailses;
        activity = (MainActivity)context;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
         return newViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
          // The cast holds because onCreateViewHolder always returns a TransactionViewHolder from
          // newViewHolder.
          bindTransaction((TransactionViewHolder)viewHolder, i);
    }


    public void bindTransaction(TransactionViewHolder transactionViewHolder, int i){
        Logger.log("WalletTransaction", "onBind" + transactions.get(i).getCreated_date());
                // created_date is parsed as seconds since the epoch and multiplied by 1000, since
                // Date takes milliseconds; a non-numeric value throws NumberFormatException.
                Date dayDate = new Date(Long.valueOf(transactions.get(i).getCreated_date()) * 1000);
                // All three formats use the device's default locale and time zone.
                SimpleDateFormat dayFormat = new SimpleDateFormat("d");
                String day = dayFormat.format(dayDate);
                Date monthDate = new Date(Long.valueOf(transactions.get(i).getCreated_date()) * 1000);
                SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                String month = monthFormat.format(monthDate);
                Date timeDate = new Date(Long.valueOf(transactions.get(i).getCreated_date()) * 1000);
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
                String time = timeFormat.format(timeDate);



                // For example, in an English locale day 5 of March at 2:30 PM gives "5 Mar", a
                // line break, then "2:30 PM".
                String date = day + " " + month + "\n" + time;

                SpannableString text = new SpannableString(date);

                // The span covers day, space and month, which is day.length() + month.length() + 1
                // characters; for "5 Mar" that is 1 + 3 + 1 = 5, so only the first line takes the
                // hint color and the time keeps the default.
                text.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.hint_color)), 0, day.length() + month.length() + 1, 0);
                // A relative size of 1f leaves the text size unchanged.
                text.setSpan(new RelativeSizeSpan(1f), 0, day.length() + month.length() + 1, 0);





                if (transactions.get(i).is_debit()) {
                    transactionViewHolder.typeView.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    transactionViewHolder.typeView.setTextColor(activity.getResources().getColor(R.color.green));
                }
                transactionViewHolder.dateView.setText(text);
                transactionViewHolder.typeView.setText(transactions.get(i).getTransaction_type());
                transactionViewHolder.amountView.setText(String.valueOf("` " + transactions.get(i).getAmount()));
                // A null balance shows a dash in place of the number.
                if (transactions.get(i).getWallet_balance() != null) {
                    transactionViewHolder.balanceView.setText(String.valueOf("Bal: `" + transactions.get(i).getWallet_balance()));
                } else {
                    transactionViewHolder.balanceView.setText(String.valueOf("Bal: - "));
                }
    }


    // Create ViewHolder for a list item view.
    public TransactionViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since the RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.wallet_transcation_list_item,
                parent, false);
        return new TransactionViewHolder(this, itemView);
    }
}
