/*
 * Covers the share tab of MainActivity. The tab shows the Verification fragment first, and once
 * the phone is verified it shows ShareGridFragment with the referral code and a grid of apps that
 * take plain-text shares. addShareTargets registers fake share apps with Robolectric's package
 * manager before launch, so the grid has apps to list. Fragments are located with
 * ProfileJobsTest.find and polled with waitFor, because the screens fill in after their requests
 * return.
 */
package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltenia.stubs.backend.BackEnd;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.SmsEvent;
import com.zaltenia.zaltenia.uifragment.wallet.Verification;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShareJobsTest extends AppTest {

    @Test
    public void theShareTabKeepsOneVerificationScreenThatListensForTheSmsOnlyWhileShown() throws Exception {
        addShareTargets("Gmail");
        final MainActivity main = launch();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.materialTabHost);
        // Tab 4 is the share tab in these tests; tab 3 serves only to move away from it.
        tabs.getTabAt(4).select();
        final Verification[] verification = new Verification[1];
        // The assignment inside the poll leaves the found fragment in the one-slot array for later
        // use.
        waitFor(() -> (verification[0] = ProfileJobsTest.find(main, Verification.class)) != null);
        tabs.getTabAt(3).select();
        idle();
        // Leaving the tab must unregister the verification screen from the EventBus and returning
        // must register the same instance again, so an SMS is handled only while the screen is
        // shown.
        org.junit.Assert.assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(verification[0]));
        tabs.getTabAt(4).select();
        idle();
        assertTrue(de.greenrobot.event.EventBus.getDefault().isRegistered(verification[0]));
        // After two tab switches there is still exactly one Verification fragment, so returning to
        // the tab does not add another.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Verification).count());
    }

    /** Installs apps that take plain-text shares, labelled as given. */
    static void addShareTargets(String... labels) {
        for (String label : labels) {
            ResolveInfo info = new ResolveInfo();
            info.nonLocalizedLabel = label;
            info.activityInfo = new ActivityInfo();
            // Each label becomes package app.<label in lower case> with activity <package>.Share;
            // WhatsApp gives app.whatsapp/app.whatsapp.Share, the component the share test
            // expects.
            info.activityInfo.packageName = "app." + label.toLowerCase();
            info.activityInfo.name = info.activityInfo.packageName + ".Share";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
            // Every entry answers the same ACTION_SEND intent of type text/plain, so all the
            // labels resolve for one share query.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
    }

    @Test
    public void shareTabAsksForVerificationFirstThenSharesTheReferralCodeToTheTappedApp() throws Exception {
        // Six targets are added with WhatsApp fifth, so finding it first in the grid shows the
        // grid moves it ahead.
        addShareTargets("Gmail", "Notes", "Messages", "Drive", "WhatsApp", "Keep");
        final MainActivity main = launch();
        BackEnd.User user = server.users().get(0);
        user.name = "Asha Rao";
        ((TabLayout) main.findViewById(R.id.materialTabHost)).getTabAt(4).select();

        final Verification[] verification = new Verification[1];
        waitFor(() -> (verification[0] = ProfileJobsTest.find(main, Verification.class)) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.verification_fragment_share).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wallet_fragment).getVisibility());
        View v = verification[0].getView();
        ((TextView) v.findViewById(R.id.phone_number)).setText("9876543210");
        v.findViewById(R.id.verify_button).performClick();
        waitFor(() -> server.otp("+919876543210") != null);
        // Posting the issued code as an SmsEvent completes verification as an arriving SMS would.
        de.greenrobot.event.EventBus.getDefault().post(new SmsEvent(server.otp("+919876543210")));

        final ShareGridFragment[] grid = new ShareGridFragment[1];
        // The grid counts as ready only when the referral code view is visible, which follows the
        // referral request's reply.
        waitFor(() -> (grid[0] = ProfileJobsTest.find(main, ShareGridFragment.class)) != null
                && grid[0].referralCodeTextView.getVisibility() == View.VISIBLE);
        assertTrue(user.verified);
        View page = (View) grid[0].getView().getParent();
        assertEquals(View.VISIBLE, page.getVisibility());
        // The referral code is requested for the signed-in user's id.
        assertEquals(user.id, server.lastRequest("/referral/get_referral_code").get("user_id"));
        assertEquals(user.referralCode, grid[0].referralCodeTextView.getText().toString());
        assertEquals("Invite friends: they get Rs 50 off, you get Rs 50 in your wallet", grid[0].messageInShare.getText().toString());

        // WhatsApp first, then the others as the system lists them; six apps in three columns make two rows.
        GridView apps = grid[0].shareGridView;
        assertEquals(6, apps.getAdapter().getCount());
        assertEquals("WhatsApp", ((TextView) apps.getAdapter().getView(0, null, apps).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Gmail", ((TextView) apps.getAdapter().getView(1, null, apps).findViewById(R.id.tv_app_name)).getText().toString());
        View cell = apps.getAdapter().getView(0, null, apps);
        cell.measure(0, 0);
        // Six apps in three columns make two rows, so the grid's fixed height is twice one
        // measured cell.
        assertEquals(2 * cell.getMeasuredHeight(), apps.getLayoutParams().height);

        // Tapping the first cell starts ACTION_SEND aimed at that app's component, with the
        // referral message as its text.
        shadowOf(apps).performItemClick(0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(new ComponentName("app.whatsapp", "app.whatsapp.Share"), share.getComponent());
        assertEquals("Use my code " + user.referralCode + " to get Rs 50 off your first meal", share.getStringExtra(Intent.EXTRA_TEXT));
        // The share image came from the back end (Robolectric's MediaStore cannot store it: no EXTRA_STREAM here).
        assertTrue(server.lastRequest("/img/share.png") != null);
        assertEquals("image/*", share.getType());

        // Answered once the image is in the media store, the lookup closes its cursor.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", null);
        // A one-row cursor answers the MediaStore images query as if share.png were already
        // stored.
        org.robolectric.fakes.RoboCursor images = new org.robolectric.fakes.RoboCursor();
        images.setColumnNames(java.util.Arrays.asList("_id", "title"));
        images.setResults(new Object[][]{{"7", "share.png"}});
        shadowOf(main.getContentResolver()).setCursor(android.provider.MediaStore.Images.Media.getContentUri("external"), images);
        // Calling ShareDataCallback directly with a reply naming share.png runs the media lookup
        // against that cursor; the test passes only if the lookup closes it.
        new ShareDataCallback(grid[0]).onSuccess(new org.json.JSONObject().put("share_msg", "m").put("referral_code", user.referralCode)
                .put("share_img", "share.png").put("screen_msg", "s"));
        assertTrue(images.isClosed());
    }
}
