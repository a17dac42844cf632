/*
 * Watches the debit card number field of DebitCardFragment and picks a brand once the text is
 * exactly 16 characters. A number matching the Visa or Mastercard pattern shows that brand's
 * image. It also sets fragment.cardBrand to 1 or 2, sets cardValid to true, and starts a
 * white-to-brand colour animation on the title through VisaColorUpdateListener or
 * MasterColorUpdateListener. When the length leaves 16, the image is cleared and, if a brand was
 * showing, FadeColorUpdateListener fades the title back to white. All state lives in the
 * fragment's fields.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.Logger;

class CardNumberWatcher implements TextWatcher {
    /**
     * Shared with the colour listeners, which reach the title view and resources through
     * watcher.fragment.
     */
    final DebitCardFragment fragment;

    CardNumberWatcher(DebitCardFragment debitCardFragment) {
        fragment = debitCardFragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Runs before every edit, deletions included, so the field background is reset on each
        // keystroke.
        fragment.cardNumber.setBackgroundColor(Color.parseColor("#f3f7fa"));
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String number = charSequence.toString();
        Logger.verbose("DebitCard", number.length() + " " + start + " " + before + " " + count);
        // Only the length is tested here, so 15 and 17 characters both take the else branch.
        // Typing the 16th digit runs the brand checks; deleting one then gives 15 and may start
        // the fade.
        if (number.length() == 16) {
            // Visa is tried first, so a number matching both patterns counts as Visa.
            if (number.matches(ApiConstants.visaCardPattern)) {
                Logger.verbose("DebitCard", "VISA card");
                fragment.cardType.setImageResource(R.drawable.visa);
                // ArgbEvaluator blends the two packed colours, and each frame hands the blended
                // Integer to the update listener.
                ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fragment.getResources().getColor(R.color.white), fragment.getResources().getColor(R.color.visa));
                colorAnimator.addUpdateListener(new VisaColorUpdateListener(this));
                colorAnimator.start();
                fragment.cardBrand = 1;
                fragment.cardValid = true;
            } else if (number.matches(ApiConstants.masterCardPattern)) {
                Logger.verbose("DebitCard", "MASTER card");
                fragment.cardType.setImageResource(R.drawable.mastercard_1);
                ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fragment.getResources().getColor(R.color.white), fragment.getResources().getColor(R.color.master));
                colorAnimator.addUpdateListener(new MasterColorUpdateListener(this));
                colorAnimator.start();
                fragment.cardBrand = 2;
                fragment.cardValid = true;
            } else {
                Logger.verbose("DebitCard", "Not valid card");
                fragment.cardType.setImageResource(android.R.color.transparent);
                // cardBrand keeps its old value here. Only cardValid records that no brand is
                // shown.
                fragment.cardValid = false;
            }
        } else {
            Logger.verbose("DebitCard", "Not 16 characters");
            fragment.cardType.setImageResource(android.R.color.transparent);
            // The fade runs only when a brand was showing, so it plays once. cardValid is then
            // cleared, and later edits below 16 characters skip it.
            if (fragment.cardValid) {
                ValueAnimator colorAnimator;
                // Brand 1 fades from the Visa colour; any other value fades from the Mastercard
                // colour.
                if (fragment.cardBrand == 1) {
                    colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fragment.getResources().getColor(R.color.visa), fragment.getResources().getColor(R.color.white));
                } else {
                    colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fragment.getResources().getColor(R.color.master), fragment.getResources().getColor(R.color.white));
                }
                colorAnimator.addUpdateListener(new FadeColorUpdateListener(this));
                colorAnimator.start();
            }
            fragment.cardValid = false;
        }
    }
}
