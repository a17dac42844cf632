/*
 * Drives the app's wallet tab under Robolectric against the back end the base test exposes as
 * server, and checks that what the screens show agrees with what that back end records. Helpers on
 * the back end's side place orders and inject an SMS broadcast, setting state the app must then
 * discover for itself. Helpers on the app's side launch the app, pick the tab and wait until the
 * wanted fragment is resumed and finished loading. Every test first calls launch or
 * launchVerified, which fill the shared main and userId fields that all other helpers read. Waits
 * go through waitFor on conditions, except where the one-minute verification timeout is itself
 * under test.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;


import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The wallet tab: balance, phone verification, adding money, transactions and saved cards. */
public class WalletJobsTest extends AppTest {

    // --- the back end's side, as other screens and the SMS centre would use it ---

    /** An order paid from the wallet. */
    private void orderFromWallet(String userId) throws Exception {
        // The order id returned by the create step is required by the confirm step. Confirming
        // with payment_type wallet is what produces the debit that the history test later finds as
        // the second ledger entry.
        String order = post("/order/order_details", "user_id", userId, "action", "create_order", "items", "[\"m1\"]").getString("order_id");
        post("/order/order_details", "user_id", userId, "action", "confirm_order", "order_id", order, "payment_type", "wallet");
    }

    /** An SMS as the phone delivers it (3GPP deliver PDU, UCS-2 text). */
    private static void receiveSms(String text) {
        // UTF-16BE gives two bytes per character, so the body length written into the header is
        // twice the character count.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The header bytes are copied as they stand; only the last one varies, holding the body's
        // byte count narrowed to a byte.
        pdu.write(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x52, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length}, 0, 16);
        pdu.write(body, 0, body.length);
        // The PDU goes out under the pdus extra of the SMS-received action, so any receiver the
        // app registers for that action gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}));
    }

    // --- the app's side ---

    private MainActivity main;
    /**
     * Id of the first user the server holds; every server lookup and request in the tests keys on
     * it.
     */
    private String userId;

    /** Launches the app with a user whose phone the back end has verified, as a later start finds it. */
    private void launchVerified() throws Exception {
        main = launch();
        userId = server.users().get(0).id;
        post("/login/generate_otp", "phone_no", "+919876543210");
        // The code is read back from the server right after generate_otp, so verify_otp succeeds
        // without going through the SMS screen.
        post("/login/verify_otp", "user_id", userId, "phone_no", "+919876543210", "otp", server.otp("+919876543210"));
        // Marks the app as authenticated locally as well; the verification tests leave this unset
        // and get the Verification screen on the same tab instead.
        CommonUtils.savePreference(main, ApiConstants.isAuthenticatedKey, "true");
    }

    /**
     * Position 2 is the wallet tab throughout; positions 0 and 1 serve only as somewhere else to
     * go.
     */
    private void selectTab(int position) {
        ((TabLayout) main.findViewById(R.id.materialTabHost)).getTabAt(position).select();
    }

    private WalletFragment walletShown() throws InterruptedException {
        selectTab(2);
        final WalletFragment[] wallet = new WalletFragment[1];
        // The one-element array lets the lambda hand back what it found. The progress bar turning
        // INVISIBLE marks the balance request as finished, so callers can read the balance right
        // away.
        waitFor(() -> (wallet[0] = wallet()) != null && wallet[0].progressBar.getVisibility() == View.INVISIBLE);
        return wallet[0];
    }

    private WalletFragment wallet() {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // A page counts only when its view exists, it is the visible tab and its wallet
            // container is showing rather than the verification one. The child is then found by
            // tag, so null means the wallet is not on screen yet.
            if (page instanceof WalletDecisionFragment && page.getView() != null && page.getUserVisibleHint()
                    && page.getView().findViewById(R.id.wallet_fragment).getVisibility() == View.VISIBLE) {
                return (WalletFragment) page.getChildFragmentManager().findFragmentByTag("WalletFragment");
            }
        }
        return null;
    }

    private <T extends Fragment> T shown(Class<T> type) {
        T found = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last resumed match in the manager's list, so the later-added instance wins
            // when several exist; returns null if none is resumed.
            if (type.isInstance(fragment) && fragment.isResumed()) found = type.cast(fragment);
        }
        return found;
    }

    // --- J9 (balance) ---

    @Test
    public void walletTabShowsTheBalanceTheBackEndHolds() throws Exception {
        launchVerified();
        // Money is put on the server before the tab opens, so the very first balance request must
        // already return 500.
        recharge(userId, 500);

        WalletFragment wallet = walletShown();
        // The expected text keeps the leading space and backtick exactly as the fragment formats
        // the amount.
        assertEquals(" ` 500", wallet.walletBalance.getText().toString());
        assertEquals("Wallet balance", wallet.walletBalanceLabel.getText().toString());
        assertEquals(userId, server.lastRequest(ApiConstants.walletAmountPath).get("user_id"));
        assertEquals(500, server.balance(userId));

        // Back on the wallet later: the first drawing, from the amount already known, agrees with the refresh.
        selectTab(0);
        // Idling lets the switch to tab 0 settle before switching back.
        idle();
        selectTab(2);
        WalletFragment redrawn = wallet();
        // Coming back builds a new WalletFragment, so these checks cover the redraw path rather
        // than the old instance's text.
        assertTrue(redrawn != wallet);
        assertEquals("Wallet balance", redrawn.walletBalanceLabel.getText().toString());
        assertEquals(" ` 500", redrawn.walletBalance.getText().toString());
    }

    // --- J10 (verification) ---

    private Verification verificationShown() throws InterruptedException {
        selectTab(2);
        final Verification[] verification = new Verification[1];
        waitFor(() -> (verification[0] = shown(Verification.class)) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.verification_fragment).getVisibility());
        return verification[0];
    }

    private void tapVerify(final Verification verification, String phone) throws InterruptedException {
        verification.phoneNumber.setText(phone);
        final String before = server.otp("+91" + phone);
        verification.verifyButton.performClick();
        // The code held before the tap is recorded so the wait ends only once the server has
        // issued a new one, proving the app's request arrived. A second attempt needs this because
        // a code already exists.
        waitFor(() -> server.otp("+91" + phone) != null && !server.otp("+91" + phone).equals(before));
    }

    @Test
    public void verifyingThePhoneBySmsOpensTheWallet() throws Exception {
        main = launch();
        userId = server.users().get(0).id;
        Verification verification = verificationShown();
        tapVerify(verification, "9876543210");
        assertEquals("Verifying...", verification.verifyButton.getText().toString());
        assertEquals(View.VISIBLE, verification.progressBar.getVisibility());
        assertFalse(verification.phoneNumber.isEnabled());

        // A wrong code: the back end says no, and the screen lets the user try again.
        receiveSms("Your Dazo verification code is :000000x");
        waitFor(() -> verification.phoneNumber.isEnabled());
        assertEquals("Your mobile number could not be verified", ShadowToast.getTextOfLatestToast());
        assertEquals("Verify", verification.verifyButton.getText().toString());
        assertEquals(View.GONE, verification.progressBar.getVisibility());
        assertFalse(server.user(userId).verified);
        // ... and the cancelled timeout shows nothing later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Your mobile number could not be verified", ShadowToast.getTextOfLatestToast());

        tapVerify(verification, "9876543210");
        // The server composes the full SMS text for the number, so the app has to pick the code
        // out of the message itself.
        receiveSms(server.sms("+919876543210"));
        waitFor(() -> wallet() != null);
        assertEquals("Verified successfully---", ShadowToast.getTextOfLatestToast());
        assertTrue(server.user(userId).verified);
        assertEquals("+919876543210", server.user(userId).phone);
        assertEquals("true", CommonUtils.getPreference(main, ApiConstants.isAuthenticatedKey, null));
        final WalletFragment wallet = wallet();
        waitFor(() -> wallet.progressBar.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void theVerificationScreenIsAddedOnceAndListensForTheSmsOnlyWhileShown() throws Exception {
        // Built through an ActivityController rather than launch so the test can drive the
        // activity through pause, stop and destroy at the end.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, nextScreen(startLaunch().get())).setup();
        main = app.get();
        Verification verification = verificationShown();
        assertTrue(EventBus.getDefault().isRegistered(verification));
        // Another tab and back, twice: the same single screen, off the event bus while hidden.
        for (int i = 0; i < 2; i++) {
            selectTab(1);
            idle();
            assertFalse(EventBus.getDefault().isRegistered(verification));
            selectTab(2);
            idle();
            assertTrue(EventBus.getDefault().isRegistered(verification));
        }
        // Counts every Verification in the manager, resumed or not, so a second add on revisiting
        // the tab would show up here.
        int screens = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Verification) screens++;
        }
        assertEquals(1, screens);
        // Leaving the app while it shows: the screen is gone and off the event bus.
        app.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(verification));
    }

    @Test
    public void verificationRefusesAShortNumberAndTimesOutAfterAMinute() throws Exception {
        main = launch();
        Verification verification = verificationShown();
        // Five digits are refused locally: the toast appears and no generate request reaches the
        // server.
        verification.phoneNumber.setText("98765");
        verification.verifyButton.performClick();
        assertEquals("Please enter valid phone number", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(ApiConstants.generateOtpPath));

        tapVerify(verification, "9876543210");
        // At 59 seconds the field is still locked; one more second crosses the 60-second timeout,
        // which restores the screen and shows its own message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(verification.phoneNumber.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals("Verify", verification.verifyButton.getText().toString());
        assertEquals(View.GONE, verification.progressBar.getVisibility());
        assertTrue(verification.phoneNumber.isEnabled());
    }

    // --- J9 (adding money) ---

    private void tapRecharge(WalletFragment wallet, String amount) {
        wallet.walletRechargeAmount.setText(amount);
        wallet.rechargeButton.performClick();
        // Idling lets any dialog, toast or fragment transaction the click started complete before
        // the caller inspects it.
        idle();
    }

    @Test
    public void addingMoneyChecksTheAmountThenOpensThePaymentScreens() throws Exception {
        launchVerified();
        WalletFragment wallet = walletShown();

        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).clearAllNetworks();
        // With no networks and no active one, the connectivity check fails and the recharge stops
        // at the no-network dialog before any amount check runs.
        shadowOf(network).setActiveNetworkInfo(null);
        tapRecharge(wallet, "500");
        AlertDialog noNetwork = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.no_network_title), shadowOf(noNetwork).getTitle().toString());
        noNetwork.dismiss();
        // A connected Wi-Fi network is restored so the following taps reach the amount checks.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));

        tapRecharge(wallet, "");
        assertEquals("Enter Valid Amount ", ShadowToast.getTextOfLatestToast());
        // One below ApiConstants.minRechargeAmount is refused. The toast quotes 100 and the
        // accepted case later shows "` 100", so both expected texts follow that constant's value.
        tapRecharge(wallet, "" + (ApiConstants.minRechargeAmount - 1));
        assertEquals("Please enter minimum recharge value of 100 ", ShadowToast.getTextOfLatestToast());
        // Text that is not a number gets its own message, which differs in case and spacing from
        // the empty-field one.
        tapRecharge(wallet, "12a");
        assertEquals("Enter valid amount", ShadowToast.getTextOfLatestToast());
        assertNull(shown(AddWalletMoneyFragment.class));

        // The minimum itself is accepted, so the bound is inclusive.
        tapRecharge(wallet, "" + ApiConstants.minRechargeAmount);
        AddWalletMoneyFragment addMoney = shown(AddWalletMoneyFragment.class);
        assertEquals("` 100", text(addMoney.getView(), R.id.recharge_amount));
        // The payment_from preference records that the payment screens were entered from the
        // wallet.
        assertEquals("wallet", CommonUtils.getPreference(main, "payment_from", null));
        assertEquals(View.GONE, main.findViewById(R.id.materialTabHost).getVisibility());
        assertEquals(main.getString(R.string.add_wallet_money), main.getSupportActionBar().getTitle());
        // Its first page, the saved cards, finds none; nothing is charged yet.
        final SavedCardsFragment saved = shown(SavedCardsFragment.class);
        waitFor(() -> saved.noSavedCardsText.getVisibility() == View.VISIBLE);
        // No transaction request and a zero balance show that opening the payment screens charges
        // nothing.
        assertNull(server.lastRequest("/payment/create_transaction"));
        assertEquals(0, server.balance(userId));
    }

    // --- J11 (transactions) ---

    @Test
    public void historyListsTheWalletTransactions() throws Exception {
        launchVerified();
        WalletFragment wallet = walletShown();
        wallet.viewYourHistory.performClick();
        final TransactionFragment empty = waitForHistory();
        assertEquals(View.VISIBLE, empty.noTransactionText.getVisibility());
        // over the wallet page: opaque, and taps stay on it
        assertEquals(PixelFormat.OPAQUE, empty.getView().getBackground().getOpacity());
        assertTrue(empty.getView().isClickable());
        assertEquals("Wallet balance", text(empty.getView(), R.id.wallet_balance));
        assertEquals("` 0", text(empty.getView(), R.id.balance));
        assertEquals(main.getString(R.string.wallet_transaction_history), main.getSupportActionBar().getTitle());
        assertEquals(View.GONE, main.findViewById(R.id.materialTabHost).getVisibility());
        // Popping the history must bring the tab bar back, which its opening had hidden.
        main.getSupportFragmentManager().popBackStack();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.materialTabHost).getVisibility());

        // After a 500 recharge and a wallet-paid order the ledger holds two entries. Entry 1 is
        // the order's debit, whose amount is read from the server rather than assumed.
        recharge(userId, 500);
        orderFromWallet(userId);
        wallet.viewYourHistory.performClick();
        TransactionFragment history = waitForHistory();
        RecyclerView rows = history.transactionList;
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, history.noTransactionText.getVisibility());
        assertEquals(server.ledger(userId).size(), rows.getAdapter().getItemCount());
        int debit = server.ledger(userId).get(1).amount;
        // Rows run newest first: child 0 is the order, shown in red with a balance of 500 minus
        // the debit, and child 1 is the recharge, shown in green with 500.
        View newest = rows.getChildAt(0), oldest = rows.getChildAt(1);
        assertEquals("Order payment", text(newest, R.id.type));
        assertEquals(main.getResources().getColor(R.color.red), ((TextView) newest.findViewById(R.id.type)).getCurrentTextColor());
        assertEquals("` " + debit, text(newest, R.id.amount));
        assertEquals("Bal: `" + (500 - debit), text(newest, R.id.bal));
        assertEquals("Recharge", text(oldest, R.id.type));
        assertEquals(main.getResources().getColor(R.color.green), ((TextView) oldest.findViewById(R.id.type)).getCurrentTextColor());
        assertEquals("Bal: `500", text(oldest, R.id.bal));
        CharSequence date = ((TextView) oldest.findViewById(R.id.date)).getText();
        // The date is day, short month, a newline, then the time with any single character before
        // AM or PM. The actual text is the failure message, and exactly one ForegroundColorSpan
        // must colour part of it.
        assertTrue(date.toString(), date.toString().matches("\\d{1,2} \\w{3}\n\\d{1,2}:\\d{2}.[AP]M"));
        assertEquals(1, ((Spanned) date).getSpans(0, date.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void repliesThatComeAfterTheirScreenIsGoneChangeNothing() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, nextScreen(startLaunch().get())).setup();
        main = app.get();
        // Only the local flag is set, with no verification on the server, and that is enough for
        // the wallet tab to show.
        CommonUtils.savePreference(main, ApiConstants.isAuthenticatedKey, "true");
        WalletFragment wallet = walletShown();
        // The history is left before the user record comes back.
        wallet.viewYourHistory.performClick();
        TransactionFragment history = waitForHistory();
        main.getSupportFragmentManager().popBackStack();
        idle();
        // The callback is invoked directly on a history fragment already popped; the test passes
        // if this throws nothing.
        new WalletStatusCallback(history).onSuccess(new JSONObject().put("has_wallet", true));
        // The app is closed while a saved-card payment is being started.
        tapRecharge(wallet, "500");
        SavedCardsFragment saved = shown(SavedCardsFragment.class);
        app.pause().stop().destroy();
        // Same for the saved-card payment callback after the activity is destroyed, here with a
        // null reply.
        new SavedCardPayCallback(saved).onSuccess(null);
    }

    private TransactionFragment waitForHistory() throws InterruptedException {
        final TransactionFragment[] history = new TransactionFragment[1];
        // Unlike the wallet page, the history's progress bar ends GONE, so that is what marks its
        // load as finished.
        waitFor(() -> (history[0] = shown(TransactionFragment.class)) != null && history[0].progressBar.getVisibility() == View.GONE);
        return history[0];
    }

    // --- J12 (saved cards) ---

    @Test
    public void savedCardsCanBeSelectedAndDeleted() throws Exception {
        launchVerified();
        // Two cards are added straight on the server, and the saved-cards page lists them in that
        // order.
        post("/payment/add_card", "user_id", userId, "card_number", "4111111111111111", "card_exp_month", "12", "card_exp_year", "2040");
        post("/payment/add_card", "user_id", userId, "card_number", "5555555555554444", "card_exp_month", "11", "card_exp_year", "2041");
        tapRecharge(walletShown(), "500");
        final SavedCardsFragment saved = shown(SavedCardsFragment.class);
        waitFor(() -> saved.savedCardList.getAdapter() != null);
        ListView list = saved.savedCardList;
        // The adapter appearing means the list request has answered; idling then lets the ListView
        // lay out its rows so getChildCount counts them.
        idle();
        assertEquals(2, list.getChildCount());
        CheckBox first = (CheckBox) list.getChildAt(0).findViewById(R.id.card_select_check_box);
        CheckBox second = (CheckBox) list.getChildAt(1).findViewById(R.id.card_select_check_box);
        // The number shows its first and last four digits with the middle masked, and the first
        // card starts checked.
        assertEquals("4111-XXXXXXXX-1111", first.getText().toString());
        assertTrue(first.isChecked());
        second.performClick();
        idle();
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.card_select_check_box)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.card_select_check_box)).isChecked());
        // Checking the second card unchecks the first and copies its masked number and token into
        // the CommonUtils statics.
        assertEquals("5555-XXXXXXXX-4444", CommonUtils.cardNumber);
        assertEquals(server.cards(userId).get(1).token, CommonUtils.cardToken);

        list.getChildAt(0).findViewById(R.id.delete_card).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm Delete...", shadowOf(confirm).getTitle().toString());
        // The negative button cancels, so the server still holds both cards.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, server.cards(userId).size());

        list.getChildAt(0).findViewById(R.id.delete_card).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait needs both the server's list and the fragment's own list to drop to one before
        // the rows are counted.
        waitFor(() -> server.cards(userId).size() == 1 && saved.savedCards.size() == 1);
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals("5555-XXXXXXXX-4444", ((TextView) list.getChildAt(0).findViewById(R.id.card_select_check_box)).getText().toString());

        list.getChildAt(0).findViewById(R.id.delete_card).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the last card brings up the empty text and hides the pay button.
        waitFor(() -> server.cards(userId).isEmpty() && saved.noSavedCardsText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, saved.payNowButton.getVisibility());
    }
}
