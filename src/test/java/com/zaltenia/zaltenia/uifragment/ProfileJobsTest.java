/*
 * Exercises the profile tab of MainActivity. openProfile launches the app, fills in the first back
 * end user and opens the tab. The tests then edit the name, pick an email from the device
 * accounts, try an update while offline, and toggle the notification and veg choices. showProfile
 * and the recursive find locate the visible UserProfileFragment even when it sits in a page's
 * child fragment manager, and store its view in root, which text and update read. Each showProfile
 * call replaces root, so after a reopen, reads go to the fresh fragment's views.
 */
package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltenia.stubs.backend.BackEnd;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileJobsTest extends AppTest {
    /**
     * Used for preferences, strings and the account manager, whichever activity is open.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private View root;

    /** Launches, gives the signed-up user a verified profile on the back end and opens the profile tab. */
    private BackEnd.User openProfile() throws Exception {
        ShareJobsTest.addShareTargets("Notes");
        main = launch();
        // The stub user's fields are set after launch; the profile opened next shows them as the
        // server details.
        BackEnd.User user = server.users().get(0);
        user.name = "Asha Rao";
        user.email = "asha@example.com";
        user.phone = "+919876543210";
        user.verified = true;
        showProfile();
        return user;
    }

    /** Taps the menu tab, then the profile tab (made anew), and waits for the profile to load. */
    private void showProfile() throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.materialTabHost)).getTabAt(0).select();
        ((TabLayout) main.findViewById(R.id.materialTabHost)).getTabAt(3).select();
        // A one-element array lets the lambda both search for the fragment and keep it, since a
        // lambda cannot assign a local variable.
        final UserProfileFragment[] profile = new UserProfileFragment[1];
        // The wait requires the fragment, a hidden progress bar and a non-empty name, so it ends
        // only once the server details are bound and not merely when the layout is inflated.
        waitFor(() -> (profile[0] = find(main, UserProfileFragment.class)) != null
                && profile[0].progressBar.getVisibility() == View.GONE && profile[0].username.length() > 0);
        root = profile[0].getView();
    }

    /** The shown fragment of that type, pages' children included. */
    static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * The search is depth first. A match counts only if its view exists and is shown; otherwise a
     * fragment with a view has its children searched. Fragments without a view are skipped
     * together with their children, and null means nothing matched.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) return type.cast(f);
            T child = f.getView() == null ? null : find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types a name into the name field and taps "Update". */
    private void update(String name) {
        EditText field = (EditText) root.findViewById(R.id.user_name);
        // Focus is put on the field so Update runs with a focused view; the test later repeats the
        // tap with no focus at all.
        shadowOf(main).setCurrentFocus(field);
        field.setText(name);
        root.findViewById(R.id.update_details).performClick();
    }

    @Test
    public void editMyProfileShowsTheServerDetailsAndSavesTheNewName() throws Exception {
        BackEnd.User user = openProfile();
        assertEquals("Asha Rao", text(R.id.user_name));
        assertEquals("asha@example.com", text(R.id.user_email));
        // The server keeps +919876543210, and the field shows only the ten digits without the +91
        // prefix.
        assertEquals("9876543210", text(R.id.user_phone_number));
        assertEquals(View.VISIBLE, root.findViewById(R.id.user_phone_number).getVisibility());

        update("Asha R Rao");
        waitFor(() -> "Successfully Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Asha R Rao", user.name);
        assertEquals("asha@example.com", user.email);
        // No fragment remains under NetBankingFragment's loading dialog tag once the update has
        // finished.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(
                com.zaltenia.zaltenia.uifragment.wallet.NetBankingFragment.loadingDialogTag));

        // Tapped while no view holds focus, Update saves all the same.
        shadowOf(main).setCurrentFocus(null);
        ((EditText) root.findViewById(R.id.user_name)).setText("Asha Rao");
        root.findViewById(R.id.update_details).performClick();
        waitFor(() -> "Asha Rao".equals(user.name));
    }

    @Test
    public void blankNameIsRefusedEmailComesFromTheDeviceAccountsAndOfflineNothingIsSent() throws Exception {
        // A single com.google account gives the email picker exactly one choice.
        shadowOf(AccountManager.get(app)).addAccount(new Account("asha.work@example.com", "com.google"));
        openProfile();

        // A name of only spaces is refused with a toast, and the stored user name preference keeps
        // its old value.
        update("   ");
        assertEquals("Enter User Name", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha Rao", CommonUtils.getPreference(app, ApiConstants.userNameKey, null));

        root.findViewById(R.id.user_email).performClick();
        // Tapping the email field opens a selection dialog tagged emails; its list is filled after
        // the dialog appears, hence the second wait.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("emails") != null);
        SelectionDialogFragment emails = (SelectionDialogFragment) main.getSupportFragmentManager().findFragmentByTag("emails");
        waitFor(() -> emails.listView != null && emails.listView.getAdapter() != null);
        assertEquals(1, emails.listView.getAdapter().getCount());
        shadowOf(emails.listView).performItemClick(0);
        assertEquals("asha.work@example.com", text(R.id.user_email));

        offline();
        // Offline, Update shows the no-network dialog and sends no request, yet the new name is
        // already in the user name preference.
        update("Asha W");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(app.getString(R.string.no_network_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Asha W", CommonUtils.getPreference(app, ApiConstants.userNameKey, null));
        assertNull(server.lastRequest("/login/update_user_details"));
    }

    @Test
    public void notificationsSwitchOffOnTheServerAndTheVegChoiceIsKept() throws Exception {
        // Setting isVeg to no before launch makes the veg box start unchecked.
        app.getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE).edit().putString("isVeg", "no").commit();
        BackEnd.User user = openProfile();
        CheckBox notifications = (CheckBox) root.findViewById(R.id.send_notifaction_check);
        assertTrue(notifications.isChecked());

        notifications.performClick();
        // Unchecking sends is_notification as the string false, and the stub user's notifications
        // flag is cleared.
        waitFor(() -> server.lastRequest("/notification/update") != null);
        assertEquals("false", server.lastRequest("/notification/update").get("is_notification"));
        assertFalse(user.notifications);

        CheckBox veg = (CheckBox) root.findViewById(R.id.send_vegan_check);
        assertEquals(View.VISIBLE, root.findViewById(R.id.vegan_relativelayout).getVisibility());
        assertFalse(veg.isChecked());
        veg.performClick();
        // The veg choice is stored only in preferences, as yes; no server request is checked for
        // it.
        assertEquals("yes", app.getSharedPreferences("com.zaltenia", Context.MODE_PRIVATE).getString("isVeg", null));

        // Reopened, the profile shows the choice as saved.
        showProfile();
        // root now belongs to the new fragment, so this box is the reloaded one and not the box
        // clicked above.
        assertFalse(((CheckBox) root.findViewById(R.id.send_notifaction_check)).isChecked());
    }
}
