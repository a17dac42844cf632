/*
 * Adapter for the user's saved cards: each row holds a checkbox labeled with the card number and a
 * brand image, a CCV field and a delete icon. Selection lives both in each CardDAO's checked and
 * edit flags and in static CommonUtils fields, which getView and CardCheckListener keep in step.
 * Deletion runs through showDeleteConfirmation, DeleteConfirmListener and DeleteResultCallback,
 * which reach into the fields below.
 */
package com.zaltenia.zaltenia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.CardDAO;
import com.zaltenia.zaltenia.uifragment.wallet.SavedCardsFragment;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.ArrayList;

public class SavedCardAdapter extends ArrayAdapter{

    /**
     * Package-visible so the listener and callback classes in this package can reach the context,
     * the list and the fragment.
     */
    Context context;
    ArrayList<CardDAO> cards;
    SavedCardsFragment listener;

    public SavedCardAdapter(Context context,ArrayList<CardDAO> cards, SavedCardsFragment listener){
        super(context, 0, cards);
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getCount(){
        // An empty list calls showEmptyState with null every time the count is read, so the
        // fragment hears about it on each layout pass.
        if(cards.isEmpty()){
            listener.showEmptyState(null);
        }

        return cards.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // A new holder and a freshly inflated row are made on every call, so no reused view
        // carries old listeners or watchers.
        SavedCardViewHolder holder = new SavedCardViewHolder();
        convertView =  LayoutInflater.from(context).inflate(R.layout.saved_card_list_item,parent, false);
        holder.checkBox = (CheckBox)convertView.findViewById(R.id.card_select_check_box);
        holder.ccvField = (EditText)convertView.findViewById(R.id.ccv);
        holder.deleteIcon = (ImageView)convertView.findViewById(R.id.delete_card);

        Typeface tf= Typeface.createFromAsset(context.getAssets(), "fonts/Karla_Regular.ttf");
        holder.checkBox.setTypeface(tf);
        holder.ccvField.setTypeface(tf);


        // setEnabled is called only for cards whose edit flag is set; other rows keep whatever
        // state the layout gives the field.
        if(cards.get(position).isEditText()){
            Logger.debug("SavedCardAdapter","inisde the isedit");
            holder.ccvField.setEnabled(true);
        }
        // Preselect the first card when no card is selected yet
        if(!CommonUtils.isSavedCardSelected &&  position == 0){
            Logger.debug("SavedCardAdapter","inisde the if");
            holder.ccvField.setEnabled(true);
            holder.ccvField.requestFocus();
            cards.get(0).setChecked(true);
            cards.get(0).setEditText(true);
            // Setting the flag before notifyDataSetChanged keeps the redraw from entering this
            // branch again.
            CommonUtils.isSavedCardSelected = true;

            CommonUtils.cardNumber = cards.get(position).getCard_number();
            CommonUtils.cardExpMonth = cards.get(position).getCard_exp_month();
            CommonUtils.cardExpYear = cards.get(position).getCard_exp_year();
            CommonUtils.cardToken = cards.get(position).getCard_token();

            notifyDataSetChanged();

        }
        // The checked state is applied before CardCheckListener is attached, so restoring it does
        // not fire the listener.
        holder.ccvField.addTextChangedListener(new CvvWatcher(this));   holder.checkBox.setChecked(cards.get(position).isChecked());
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(new CardCheckListener(this));
        // The brand is compared ignoring case; every other brand gets the second drawable.
        if(cards.get(position).getCard_brand().equalsIgnoreCase("MASTERCARD")){
            Drawable im = context.getResources().getDrawable( R.drawable.mastercard_1);
            int h = im.getIntrinsicHeight();
            int w = im.getIntrinsicWidth();
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // intrinsic size.
            im.setBounds( 0, 0, w, h );
            holder.checkBox.setCompoundDrawables( null, null, im, null);
        }else{
            Drawable im = context.getResources().getDrawable( R.drawable.visa);
            int h = im.getIntrinsicHeight();
            int w = im.getIntrinsicWidth();
            im.setBounds( 0, 0, w, h );
            holder.checkBox.setCompoundDrawables( null, null, im, null);
        }
        holder.checkBox.setText(cards.get(position).getCard_number());
        // DeleteClickListener reads this tag to pass the row index to showDeleteConfirmation.
        holder.deleteIcon.setTag(position);
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(this));
        return convertView;
    }

    /**
     * Builds a yes/no dialog; YES hands the position to DeleteConfirmListener, which starts the
     * delete request, and NO only cancels the dialog.
     */
    public void showDeleteConfirmation(int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setTitle("Confirm Delete...");
        alertDialogBuilder
                .setMessage("Are you sure you want delete this?");

        alertDialogBuilder.setPositiveButton("YES", new DeleteConfirmListener(this, position));
        alertDialogBuilder.setNegativeButton("NO", new DeleteCancelListener(this));
        alertDialogBuilder.show();
    }

}
