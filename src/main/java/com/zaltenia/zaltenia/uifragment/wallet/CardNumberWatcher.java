package com.zaltenia.zaltenia.uifragment.wallet;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.Logger;

/**
 * Watches the card-number field. At exactly 16 characters it picks the brand from the two patterns
 * and animates the title colour; any other length clears the brand.
 */
class CardNumberWatcher implements TextWatcher {
    final DebitCardFragment fragment;

    CardNumberWatcher(DebitCardFragment debitCardFragment) {
        fragment = debitCardFragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Runs before every edit, so the field background is reset on each keystroke, including
        // ones that leave the brand unchanged.
        fragment.cardNumber.setBackgroundColor(Color.parseColor("#f3f7fa"));
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String obj = charSequence.toString();
        Logger.verbose("DebitCard", obj.length() + " " + i + " " + i2 + " " + i3);
        // Only the 16-character length is checked. Numbers of any other length always go to the
        // "not 16" branch, whatever the patterns would say.
        if (obj.length() == 16) {
            if (obj.matches(ApiConstants.visaCardPattern)) {
                Logger.verbose("DebitCard", "VISA card");
                fragment.cardType.setImageResource(R.drawable.visa);
                ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(fragment.getResources().getColor(R.color.white)), Integer.valueOf(fragment.getResources().getColor(R.color.visa))});
                ofObject.addUpdateListener(new VisaColorUpdateListener(this));
                ofObject.start();
                // 1 means visa here and 2 means master. The fade-out branch reads this value to
                // pick the colour it starts from.
                fragment.index = 1;
                fragment.cardValid = true;
            } else if (obj.matches(ApiConstants.masterCardPattern)) {
                Logger.verbose("DebitCard", "MASTER card");
                fragment.cardType.setImageResource(R.drawable.mastercard_1);
                ValueAnimator ofObject2 = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(fragment.getResources().getColor(R.color.white)), Integer.valueOf(fragment.getResources().getColor(R.color.master))});
                ofObject2.addUpdateListener(new MasterColorUpdateListener(this));
                ofObject2.start();
                fragment.index = 2;
                fragment.cardValid = true;
            } else {
                Logger.verbose("DebitCard", "Not valid card");
                fragment.cardType.setImageResource(17170445);
                // index keeps its old value here. Only cardValid records that no brand is
                // shown.
                fragment.cardValid = false;
            }
        } else {
            Logger.verbose("DebitCard", "Not 16 characters");
            fragment.cardType.setImageResource(17170445);
            // The fade runs only when a brand was showing, so it plays once. cardValid is then
            // cleared, and later edits below 16 characters skip it.
            if (fragment.cardValid) {
                ValueAnimator ofObject3;
                if (fragment.index == 1) {
                    ofObject3 = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(fragment.getResources().getColor(R.color.visa)), Integer.valueOf(fragment.getResources().getColor(R.color.white))});
                } else {
                    ofObject3 = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(fragment.getResources().getColor(R.color.master)), Integer.valueOf(fragment.getResources().getColor(R.color.white))});
                }
                ofObject3.addUpdateListener(new FadeColorUpdateListener(this));
                ofObject3.start();
            }
            fragment.cardValid = false;
        }
    }
}
