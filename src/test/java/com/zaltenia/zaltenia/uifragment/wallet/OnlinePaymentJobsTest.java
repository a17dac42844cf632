/*
 * Pays wallet top-ups online from the add-money screen and checks what the BackEnd records for
 * each payment. addMoney opens the screen for a verified user. tab, pick, chooseBank and
 * payWithSavedCard fill in the card, saved-card or net-banking tab. browser waits for the payment
 * browser, loadPosted fetches the page the browser posted, and submitBankPage submits the bank's
 * form and hands the resulting return URL to the browser's WebViewClient. result and
 * walletPageShown then read the outcome screen and confirm the return to the wallet.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltenia.stubs.backend.BackEnd;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.MainActivity;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.ResultCallback;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixBrowserFragmentTest.ShadowPostingWebView;
import in.dortarix.godel.ui.ManualOTPFragment;
import in.dortarix.godel.ui.uber.UberInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paying online from the wallet's add-money screen: the payment browser's page loads are read from
 * Robolectric's WebView, the gateway pages are fetched from the BackEnd as the engine would, and
 * reaching return_url is handed to the installed WebViewClient.
 */
@Config(shadows = ShadowPostingWebView.class)
public class OnlinePaymentJobsTest extends AppTest {

    /** The wallet tab of a verified user: recharge with the amount, which opens the add-money screen. */
    static AddWalletMoneyFragment addMoney(MainActivity main, String amount) throws Exception {
        CommonUtils.savePreference(main, ApiConstants.isAuthenticatedKey, "true");
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.materialTabHost)).getTabAt(2).select();
        // Tab 2 is the wallet; WalletDecisionFragment adds the WalletFragment child under that
        // tag, and both must exist before the wallet's views are used.
        waitFor(() -> find(main, WalletDecisionFragment.class) != null
                && find(main, WalletDecisionFragment.class).getChildFragmentManager().findFragmentByTag("WalletFragment") != null);
        View wallet = find(main, WalletDecisionFragment.class).getChildFragmentManager().findFragmentByTag("WalletFragment").getView();
        ((EditText) wallet.findViewById(R.id.wallet_recharge_amount)).setText(amount);
        // Recharging with the typed amount opens AddWalletMoneyFragment, which is returned to the
        // caller.
        wallet.findViewById(R.id.recharge_button).performClick();
        waitFor(() -> find(main, AddWalletMoneyFragment.class) != null);
        return find(main, AddWalletMoneyFragment.class);
    }

    public static <T> T find(FragmentActivity activity, Class<T> type) {
        // The first fragment of the type that already has a view is returned; fragments without a
        // view are skipped, and null means no match.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** Taps a tab of the add-money screen's strip. */
    static void tab(MainActivity main, int index) throws Exception {
        // The strip of tabs is the first child of tabs_new, and each of its children is one tab,
        // so index counts from zero at the left.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs_new)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    /** Picks a row of the month or year list that the expiry field opens. */
    static void pick(MainActivity main, View field, int row) throws Exception {
        // Only the expiry_month field maps to the month list; any other field is treated as the
        // year field.
        String tag = field.getId() == R.id.expiry_month ? "month" : "year";
        field.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The list lives in the DialogFragment that the click shows under that tag, and the row is
        // passed as both position and id.
        View list = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, row, row);
    }

    /** The payment browser on top, once it has asked for its first page. */
    public static DortarixBrowserFragment browser(MainActivity main) throws Exception {
        waitFor(() -> top(main) instanceof DortarixBrowserFragment);
        return (DortarixBrowserFragment) top(main);
    }

    /** What the engine does with the browser's POST: loads that page from the gateway, here the bank's OTP page. */
    public static String loadPosted(DortarixBrowserFragment browser) throws Exception {
        ShadowPostingWebView web = Shadow.extract(browser.getWebView());
        // The shadow WebView captured the browser's POST, so it is replayed as an HTTP request to
        // the same URL with the same body, read as UTF-8.
        String bankPage = http(web.postedUrl, new String(web.postedData, "UTF-8"));
        // The reply must be the bank's OTP page; otherwise the page itself is the failure message.
        assertTrue(bankPage, bankPage.contains("Enter the one-time password"));
        return bankPage;
    }

    /**
     * The bank page is submitted as its form would (the form query), and the page's redirect to
     * the return URL goes to the installed WebViewClient. Returns whether the client took it over.
     */
    public static boolean submitBankPage(BackEnd server, DortarixBrowserFragment browser, String form) throws Exception {
        // The transaction id comes from the payment the BackEnd holds for CommonUtils.orderId, so
        // a payment must already have been started.
        String txnId = server.payment(CommonUtils.orderId).txnId;
        String returnPage = http(server.url() + "/pay/submit?txn_id=" + txnId + "&" + form, null);
        // The first href in the returned page is taken as the redirect, and the assertion fails
        // with the page if there is none.
        Matcher target = Pattern.compile("href=\"([^\"]+)\"").matcher(returnPage);
        assertTrue(returnPage, target.find());
        return browser.getWebViewClient().shouldOverrideUrlLoading(browser.getWebView(), target.group(1));
    }

    /** A card the user saved on an earlier payment. */
    public static void savedCard(BackEnd server, String userId) throws Exception {
        // The card is saved on the BackEnd directly, so the saved-cards tab lists it when the
        // add-money screen loads.
        http(server.url() + "/payment/add_card", "user_id=" + userId + "&card_number=5555555555554444&card_exp_month=12&card_exp_year=2030");
    }

    /** The saved-cards tab (the first): the CVV into the preselected card's row, then Pay. */
    public static SavedCardsFragment payWithSavedCard(MainActivity main, String cvv) throws Exception {
        SavedCardsFragment saved = find(main, SavedCardsFragment.class);
        // Rows appear only after the saved cards are fetched; the first row is the preselected
        // card.
        waitFor(() -> saved.savedCardList.getChildCount() > 0);
        ((EditText) saved.savedCardList.getChildAt(0).findViewById(R.id.ccv)).setText(cvv);
        saved.payNowButton.performClick();
        return saved;
    }

    /** The bank list of the net-banking tab, searched for the query; the one bank left is picked. */
    static NetBankingFragment chooseBank(MainActivity main, String query) throws Exception {
        NetBankingFragment netBanking = find(main, NetBankingFragment.class);
        netBanking.getView().findViewById(R.id.select_bank_textview).performClick();
        ((android.support.v7.widget.SearchView) netBanking.bankPopup.getContentView().findViewById(R.id.search)).setQuery(query, false);
        // The query filters the bank list, and the pick waits until exactly one bank remains, so
        // row 0 is that bank.
        waitFor(() -> netBanking.bankAdapter.getCount() == 1);
        ((ListView) netBanking.bankPopup.getContentView().findViewById(R.id.bank_list)).performItemClick(null, 0, 0);
        return netBanking;
    }

    /** The wallet top-up result, once the status has come back. */
    static View result(MainActivity main) throws Exception {
        // The result view is read only after its spinner is gone, which marks the status reply as
        // received.
        waitFor(() -> find(main, SuccessOrFailureFragment.class) != null && find(main, SuccessOrFailureFragment.class).spinner.getVisibility() == View.GONE);
        return find(main, SuccessOrFailureFragment.class).getView();
    }

    static boolean walletPageShown(MainActivity main) {
        // The wallet is shown when the pager is on page 2 and every screen pushed over it has been
        // popped.
        return ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getCurrentItem() == 2
                && main.getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    @Test
    public void payByNewCardSavesTheCardAndCreditsTheWalletOnce() throws Exception {
        MainActivity main = launch();
        String userId = CommonUtils.getPreference(main, ApiConstants.userIdKey, null);
        AddWalletMoneyFragment addMoney = addMoney(main, "500");
        // The amount entered on the wallet shows on the add-money screen.
        assertEquals("` 500", text(addMoney.getView(), R.id.recharge_amount));
        tab(main, 1);
        View card = find(main, DebitCardFragment.class).getView();
        ((EditText) card.findViewById(R.id.card_number)).setText("4111111111111111");
        // Row 2 of the month list and row 15 of the year list store the card as 03/2030, as the
        // saved-card check below shows.
        pick(main, card.findViewById(R.id.expiry_month), 2);
        pick(main, card.findViewById(R.id.expiry_year), 15);
        ((EditText) card.findViewById(R.id.ccv)).setText("123");
        // Ticking save makes the payment also store the card for the user.
        card.findViewById(R.id.save_check_box).performClick();
        card.findViewById(R.id.pay_now).performClick();

        DortarixBrowserFragment browser = browser(main);
        assertEquals(server.url() + "/payment/handlePay", ((ShadowPostingWebView) Shadow.extract(browser.getWebView())).postedUrl);
        BackEnd.Card saved = server.cards(userId).get(0);
        // Exactly one card is saved, masked to its first and last four digits, with brand VISA.
        assertEquals("1 4111-XXXXXXXX-1111 VISA 03/2030", server.cards(userId).size() + " " + saved.masked + " " + saved.brand + " " + saved.month + "/" + saved.year);
        loadPosted(browser);
        // A successful bank submission must be taken over by the app's WebViewClient.
        assertTrue(submitBankPage(server, browser, "otp=1&result=success"));

        View result = result(main);
        assertEquals("Payment Successful", text(result, R.id.order_status_message));
        assertEquals("`500", text(result, R.id.amount));
        assertEquals(500, server.balance(userId));
        result.findViewById(R.id.done_button).performClick();
        waitFor(() -> walletPageShown(main));
        // The single ledger entry shows the wallet was credited once for the 500.
        assertEquals(1, server.ledger(userId).size());
    }

    @Test
    public void theCardFormChecksBrandLengthLuhnExpiryAndCvvBeforeAnyRequest() throws Exception {
        MainActivity main = launch();
        addMoney(main, "200");
        tab(main, 1);
        View card = find(main, DebitCardFragment.class).getView();
        EditText number = (EditText) card.findViewById(R.id.card_number);
        ImageView brand = (ImageView) card.findViewById(R.id.card_type);
        number.setText("5555555555554444");
        // The brand icon follows the number's prefix: 5555 gives the Mastercard drawable and 4111
        // the Visa one.
        assertEquals(R.drawable.mastercard_1, shadowOf(brand.getDrawable()).getCreatedFromResId());
        number.setText("4111111111111111");
        assertEquals(R.drawable.visa, shadowOf(brand.getDrawable()).getCreatedFromResId());
        // The cases follow the form's check order: 15 digits fails on length, a changed last digit
        // fails the Luhn checksum, and a valid number moves on to the missing expiry month.
        String[][] cases = {{"411111111111111", "Card number is not valid"}, {"4111111111111112", "Card number is not valid"},
                {"4111111111111111", "Select Card Expiry Month"}};
        for (String[] c : cases) {
            number.setText(c[0]);
            card.findViewById(R.id.pay_now).performClick();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // Each later pick clears one more check, until the empty CVV is reported.
        pick(main, card.findViewById(R.id.expiry_month), 0);
        card.findViewById(R.id.pay_now).performClick();
        assertEquals("Select Card Expiry Year", ShadowToast.getTextOfLatestToast());
        pick(main, card.findViewById(R.id.expiry_year), 15);
        card.findViewById(R.id.pay_now).performClick();
        assertEquals("Please enter Valid CCV ", ShadowToast.getTextOfLatestToast());
        // No transaction was created, so every refusal happened before any payment request.
        assertNull(server.lastRequest("/payment/create_transaction"));
    }

    @Test
    public void payBySavedCardWithItsCvv() throws Exception {
        MainActivity main = launch();
        String userId = CommonUtils.getPreference(main, ApiConstants.userIdKey, null);
        savedCard(server, userId);
        addMoney(main, "300");
        SavedCardsFragment saved = find(main, SavedCardsFragment.class);
        waitFor(() -> saved.savedCardList.getChildCount() > 0);
        CheckBox card = (CheckBox) saved.savedCardList.getChildAt(0).findViewById(R.id.card_select_check_box);
        // The saved card shows masked and checked by default; Pay without a CVV is refused.
        assertEquals("5555-XXXXXXXX-4444", card.getText().toString());
        assertTrue(card.isChecked());
        saved.payNowButton.performClick();
        assertEquals("Please enter valid CVV number", ShadowToast.getTextOfLatestToast());

        payWithSavedCard(main, "456");
        DortarixBrowserFragment browser = browser(main);
        loadPosted(browser);
        // The BackEnd records this payment with the saved_card method.
        assertEquals("saved_card", server.payment(CommonUtils.orderId).method);
        assertTrue(submitBankPage(server, browser, "otp=1&result=success"));
        assertEquals("Payment Successful", text(result(main), R.id.order_status_message));
        assertEquals(300, server.balance(userId));
    }

    @Test
    public void payByNetBankingWithTheBankFoundBySearch() throws Exception {
        MainActivity main = launch();
        String userId = CommonUtils.getPreference(main, ApiConstants.userIdKey, null);
        addMoney(main, "250");
        tab(main, 2);
        NetBankingFragment netBanking = find(main, NetBankingFragment.class);
        netBanking.getView().findViewById(R.id.pay_now).performClick();
        // Pay before a bank is chosen is refused.
        assertEquals("Please select the bank", ShadowToast.getTextOfLatestToast());
        chooseBank(main, "hdfc");
        assertEquals("HDFC", text(netBanking.getView(), R.id.select_bank_textview));
        // Picking the bank shows its label and closes the popup.
        assertFalse(netBanking.bankPopup.isShowing());
        netBanking.getView().findViewById(R.id.pay_now).performClick();

        DortarixBrowserFragment browser = browser(main);
        // Net banking posts to /pay, unlike a new card's handlePay.
        assertEquals(server.url() + "/pay", ((ShadowPostingWebView) Shadow.extract(browser.getWebView())).postedUrl);
        loadPosted(browser);
        // The BackEnd and the browser's payment details both carry the bank as NB_HDFC.
        assertEquals("NB_HDFC", server.payment(CommonUtils.orderId).method);
        assertEquals("NB_HDFC", browser.getPaymentDetails().getBank());
        assertTrue(submitBankPage(server, browser, "otp=1&result=success"));
        assertEquals("`250", text(result(main), R.id.amount));
        assertEquals(250, server.balance(userId));
    }

    @Test
    public void theBankOtpIsTypedAndApprovedInTheBrowsersFooter() throws Exception {
        MainActivity main = launch();
        savedCard(server, CommonUtils.getPreference(main, ApiConstants.userIdKey, null));
        addMoney(main, "150");
        payWithSavedCard(main, "456");
        DortarixBrowserFragment browser = browser(main);
        // The bank page's script reports REACHED_OTP_STATE through the UberInterface bridge.
        assertTrue(loadPosted(browser).contains("UberInterface.sendResponseToAcs(\"REACHED_OTP_STATE\")"));
        // The page's script calls the bridge (on the bridge's thread in a real WebView).
        ShadowPostingWebView web = Shadow.extract(browser.getWebView());
        ((UberInterface) web.getJavascriptInterface("UberInterface")).sendResponseToAcs("REACHED_OTP_STATE");
        // That bridge call makes the browser show ManualOTPFragment as its footer.
        waitFor(() -> browser.getCurrentFragment() instanceof ManualOTPFragment && browser.getCurrentFragment().getView() != null);

        View footer = browser.getCurrentFragment().getView();
        Button approve = (Button) footer.findViewById(in.dortarix.godel.R.id.otp_approve_button);
        EditText otp = (EditText) footer.findViewById(in.dortarix.godel.R.id.otp_value);
        // Approve stays disabled until an OTP is typed.
        assertFalse(approve.isEnabled());
        // The saved card's brand (MASTERCARD) shows in the footer.
        assertEquals(View.VISIBLE, footer.findViewById(in.dortarix.godel.R.id.card_brand).getVisibility());
        otp.setText("123456");
        assertTrue(approve.isEnabled());
        assertEquals("APPROVE", approve.getText().toString());
        // Approving switches the button to Processing... and locks the OTP field.
        approve.performClick();
        assertEquals("Processing...", approve.getText().toString());
        assertFalse(otp.isEnabled());
        // The page's form goes to the bank with the OTP the footer filled in.
        assertTrue(submitBankPage(server, browser, "otp=123456"));
        assertEquals("Payment Successful", text(result(main), R.id.order_status_message));
    }

    @Test
    public void aDeclinedTopUpIsShownAsUnsuccessfulAndOkGoesBackToTheWallet() throws Exception {
        MainActivity main = launch();
        String userId = CommonUtils.getPreference(main, ApiConstants.userIdKey, null);
        savedCard(server, userId);
        addMoney(main, "200");
        payWithSavedCard(main, "456");
        DortarixBrowserFragment browser = browser(main);
        loadPosted(browser);
        // result=cancel declines the payment, but the return URL is still taken over by the
        // WebViewClient.
        assertTrue(submitBankPage(server, browser, "otp=1&result=cancel"));

        View result = result(main);
        assertEquals("Payment Unsuccessful", text(result, R.id.order_status_message));
        assertEquals("Sorry we could not process the payment.", text(result, R.id.update_balance));
        // The failure screen shows the support view and an Ok button instead of Done.
        assertEquals(View.VISIBLE, result.findViewById(R.id.support).getVisibility());
        assertEquals("Ok", text(result, R.id.done_button));
        SuccessOrFailureFragment shown = find(main, SuccessOrFailureFragment.class);
        result.findViewById(R.id.done_button).performClick();
        waitFor(() -> walletPageShown(main));
        // Nothing is credited, and the payment ends as AUTHORIZATION_FAILED.
        assertEquals(0, server.balance(userId));
        assertEquals("AUTHORIZATION_FAILED", server.payment(CommonUtils.orderId).status);
        // A status request that fails once the result screen is left shows nothing.
        new PaymentStatusCallback(shown).onError(null);
    }

    @Test
    public void theBankPageIsPostedTheGatewaysParamsAsGiven() throws Exception {
        MainActivity main = launch();
        // NetbankingCallback is built by reflection with the activity as its only argument and
        // given a gateway reply directly, with no request made.
        ResultCallback gatewayReply = ReflectionHelpers.callConstructor(
                Class.forName("com.zaltenia.zaltenia.uifragment.NetbankingCallback").asSubclass(ResultCallback.class),
                ReflectionHelpers.ClassParameter.from(MainActivity.class, main));
        gatewayReply.onSuccess(new JSONObject().put("method", "POST").put("url", server.url() + "/pay")
                .put("params", new JSONObject().put("order_id", "o1").put("bank_name", "J&K Bank")));
        ShadowPostingWebView web = Shadow.extract(browser(main).getWebView());
        assertEquals(server.url() + "/pay", web.postedUrl);
        JSONObject posted = new JSONObject();
        // The body is split at each & and each pair at its first =, so an = inside a value
        // survives and a field without = gets an empty value; both sides are URL-decoded.
        for (String field : new String(web.postedData, "UTF-8").split("&")) {
            String[] pair = field.split("=", 2);
            posted.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length < 2 ? "" : URLDecoder.decode(pair[1], "UTF-8"));
        }
        // Exactly the two given params arrive, and J&K Bank decodes intact, so the & inside it was
        // encoded.
        assertEquals(2, posted.length());
        assertEquals("o1", posted.getString("order_id"));
        assertEquals("J&K Bank", posted.getString("bank_name"));
    }

    @Test
    public void backingOutOfThePaymentBrowserReturnsToTheWalletUnpaid() throws Exception {
        MainActivity main = launch();
        String userId = CommonUtils.getPreference(main, ApiConstants.userIdKey, null);
        savedCard(server, userId);
        addMoney(main, "400");
        payWithSavedCard(main, "456");
        DortarixBrowserFragment browser = browser(main);
        // The action bar is hidden while the payment browser is on top.
        assertFalse(main.getSupportActionBar().isShowing());
        // Back, with the focus away from the page.
        main.onBackPressed();
        // Back pops the browser to the wallet page and brings the action bar back.
        waitFor(() -> walletPageShown(main));
        assertTrue(main.getSupportActionBar().isShowing());
        // The payment stays NEW and nothing is credited.
        assertEquals("NEW", server.payment(CommonUtils.orderId).status);
        assertEquals(0, server.balance(userId));
    }

    @Test
    public void aFailedPaymentStartShowsAnErrorAndTakesLoadingDown() throws Exception {
        MainActivity main = launch();
        addMoney(main, "100");
        SavedCardsFragment saved = find(main, SavedCardsFragment.class);
        // With no saved cards the empty-list text shows; the test then switches to net banking.
        waitFor(() -> saved.noSavedCardsText.getVisibility() == View.VISIBLE);
        tab(main, 2);
        NetBankingFragment netBanking = chooseBank(main, "axis");
        // The app's server fails the request.
        ApiConstants.baseUrl = server.url() + "/down";
        netBanking.getView().findViewById(R.id.pay_now).performClick();
        // The loading dialog shows first; the error dialog follows it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        // The error dialog asks the user to try again.
        assertEquals("Please Try Again", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // By then the loading dialog fragment is gone, and the payment browser never opened.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(NetBankingFragment.loadingDialogTag));
        assertFalse(top(main) instanceof DortarixBrowserFragment);
    }
}
