/*
 * Pays an order online end to end against the stub back end. payOrderWithSavedCard walks a
 * saved-card payment from order confirmation through the payment choice, the amount screen and the
 * bank page posted in the browser. The first two tests check what a success result and a cancel
 * result leave behind. Wallet helpers shared from OnlinePaymentJobsTest drive the card and bank
 * steps, and ShadowPostingWebView is installed so the browser fragment's posted page can be loaded
 * and submitted. A third test feeds a payment_received push to MainActivity and follows the
 * confirmation screen it starts.
 */
package com.zaltenia.zaltenia.uifragment;

import static com.zaltenia.zaltenia.uifragment.wallet.OnlinePaymentJobsTest.browser;
import static com.zaltenia.zaltenia.uifragment.wallet.OnlinePaymentJobsTest.find;
import static com.zaltenia.zaltenia.uifragment.wallet.OnlinePaymentJobsTest.loadPosted;
import static com.zaltenia.zaltenia.uifragment.wallet.OnlinePaymentJobsTest.payWithSavedCard;
import static com.zaltenia.zaltenia.uifragment.wallet.OnlinePaymentJobsTest.savedCard;
import static com.zaltenia.zaltenia.uifragment.wallet.OnlinePaymentJobsTest.submitBankPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.wallet.AddWalletMoneyFragment;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixBrowserFragmentTest.ShadowPostingWebView;

/** Paying an order online from the payment choice, and the payment confirmation a push opens. */
@Config(shadows = ShadowPostingWebView.class)
public class OrderPaymentJobsTest extends AppTest {

    /**
     * A Chicken Biryani (220 + 30 delivery) ordered by a user who paid by card last time, with a
     * card saved: the review confirms the order, which opens the payment choice; Pay with the card
     * option goes on to the saved card, whose payment opens the browser, where the bank page is
     * submitted with the result.
     */
    private String payOrderWithSavedCard(MainActivity main, String result) throws Exception {
        // The card is saved on the server under the user id held in preferences, so launch must
        // already have signed a user in.
        savedCard(server, CommonUtils.getPreference(main, ApiConstants.userIdKey, null));
        // commit writes synchronously, so the last payment type is stored before the order flow
        // reads it.
        main.getSharedPreferences("PAYMENT_TYPE", 0).edit().putString("PAYMENT_TYPE", "card").commit();
        String orderId = orderBiryani(main);
        main.confirmOrder(1);
        waitFor(() -> top(main) instanceof PaymentFragment);

        View choice = top(main).getView();
        // The total of 250 is 220 for the biryani plus 30 for delivery, shown after the rupee
        // string resource.
        assertEquals("Payment (" + main.getString(R.string.Rs) + " 250)", main.getSupportActionBar().getTitle().toString());
        choice.findViewById(R.id.order_button).performClick();
        waitFor(() -> find(main, AddWalletMoneyFragment.class) != null);
        View amount = find(main, AddWalletMoneyFragment.class).getView();
        assertEquals("Amount to be paid", text(amount, R.id.amount_added_label));
        // The amount screen prints a backtick before the amount, while the action bar uses the Rs
        // resource.
        assertEquals("` 250", text(amount, R.id.recharge_amount));
        payWithSavedCard(main, "456");
        DortarixBrowserFragment browser = browser(main);
        loadPosted(browser);
        // The result string is what the bank page posts back; the success and cancel values select
        // the two outcomes tested below.
        assertTrue(submitBankPage(server, browser, result));
        return orderId;
    }

    @Test
    public void anOrderPaidOnlineIsConfirmedAndTracked() throws Exception {
        MainActivity main = launch();
        String orderId = payOrderWithSavedCard(main, "otp=1&result=success");

        waitFor(() -> top(main) instanceof OrderTrackingFragment);
        assertEquals("Confirmed", server.order(orderId).state);
        assertEquals("card", server.order(orderId).paymentType);
        String userId = server.order(orderId).userId;
        // A success leaves two ledger entries: a Recharge first, then an entry of 250 for the
        // order, so the wallet balance ends at 0.
        assertEquals(2, server.ledger(userId).size());
        assertEquals("Recharge", server.ledger(userId).get(0).type);
        assertEquals(250, server.ledger(userId).get(1).amount);
        assertEquals(0, server.balance(userId));
    }

    @Test
    public void aDeclinedOrderPaymentReopensThePaymentChoiceWhereBackCancelsTheOrder() throws Exception {
        MainActivity main = launch();
        String orderId = payOrderWithSavedCard(main, "otp=1&result=cancel");

        waitFor(() -> top(main) instanceof PaymentFragment);
        // On the reopened payment choice, back asks for confirmation before cancelling instead of
        // simply leaving the screen.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel order ?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the cancel empties the whole back stack and returns the pager to its first
        // page.
        waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // The order stays in MakePayment with no ledger entries, so a cancelled bank result moves
        // no money.
        assertEquals("MakePayment", server.order(orderId).state);
        assertEquals(0, server.ledger(server.order(orderId).userId).size());
    }

    @Test
    public void aPaymentReceivedPushShowsTheConfirmationWithSupport() throws Exception {
        MainActivity main = launch();
        // The screen extra routes this intent to the payment confirmation, which starts as a
        // separate activity; detail_message becomes the text shown there.
        Intent push = new Intent(main, MainActivity.class).putExtra("screen", "payment_received")
                .putExtra("amount", "250").putExtra("orderId", "7").putExtra("detail_message", "Rs 250 added to your wallet");
        main.onNewIntent(push);
        Intent opened = shadowOf(main).getNextStartedActivity();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, opened).setup().get();

        assertEquals("Payment confirmation", payment.getSupportActionBar().getTitle().toString());
        assertEquals("Rs 250 added to your wallet", text(payment.getWindow().getDecorView(), R.id.amount_received));
        payment.findViewById(R.id.report_issue).performClick();
        Intent chooser = shadowOf(payment).getNextStartedActivity();
        // The report button starts a chooser, so the email intent is read from its EXTRA_INTENT,
        // and the push's order id 7 appears in its subject.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Cash inconsistency found in order Id : 7", email.getStringExtra(Intent.EXTRA_SUBJECT));
        payment.findViewById(R.id.done).performClick();
        // Done finishes the confirmation activity.
        assertTrue(payment.isFinishing());
    }
}
