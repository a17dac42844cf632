/*
 * Opens the drawer through the toolbar's logo menu item, advances its slide by hand and taps an
 * entry found by its visible title. Each test then checks what that entry starts: an email chooser
 * or the chat, the About us fragment over the pages, a store intent, or the terms and privacy
 * activities, which are built from the started intent and closed with Up.
 */
package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

/** The drawer opened from the toolbar logo: help, about us, rating, terms and privacy policy. */
public class DrawerJobsTest extends AppTest {
    /**
     * Set by each test to the launched activity before tapDrawerItem reads it.
     */
    private MainActivity main;

    /** Opens the drawer from the toolbar logo and taps the item with that title. */
    private void tapDrawerItem(String title) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The logo item only starts the drawer moving; slide lets it finish before the open check.
        shadowOf(main).clickMenuItem(R.id.logo);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        RecyclerView items = (RecyclerView) main.findViewById(R.id.drawerList);
        // Only rows the RecyclerView has already attached are searched, so the entry must be among
        // its laid-out children.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i).findViewById(R.id.title);
            if (item.getText().toString().equals(title)) {
                item.performClick();
                slide(drawer);
                assertTrue(!drawer.isDrawerOpen(Gravity.RIGHT));
                return;
            }
        }
        // Reached only when no attached row has the title.
        throw new AssertionError("no drawer item " + title);
    }

    /** Lets the drawer slide as frames are drawn (Robolectric draws none). */
    private static void slide(DrawerLayout drawer) {
        // 30 frames of 20 ms give 600 ms of main-looper time; computeScroll after each one moves
        // the drawer to its scroller's new position.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void helpWritesToSupportOrOpensTheChatWhenTheConfigSaysSo() throws Exception {
        main = launch();
        tapDrawerItem("Help");
        // Without the chat setting, Help starts a chooser that wraps an email intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Saving "true" switches Help to the chat; the recorded calls are cleared first so the
        // checks below see only the second tap.
        CommonUtils.savePreference(main, CommonUtils.showHelpChatKey, "true");
        com.helpshift.Helpshift.calls.clear();
        tapDrawerItem("Help");
        assertTrue(com.helpshift.Helpshift.calls.contains("showConversation(MainActivity)"));
        // The chat is given the id of the server's one user.
        assertTrue(com.helpshift.Helpshift.calls.contains("setUserIdentifier(" + server.users().get(0).id + ")"));
    }

    @Test
    public void aboutUsOpensOverThePagesAndBackGoesBackAsUpDoes() throws Exception {
        main = launch();
        tapDrawerItem("About us");
        AboutUsFragment about = (AboutUsFragment) top(main);
        assertEquals("About us ", main.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, main.findViewById(R.id.materialTabHost).getVisibility());
        // The page URL points at the server, and the second check confirms the server serves that
        // page.
        assertEquals(server.url() + "/pages/about", shadowOf((WebView) about.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(http(server.url() + "/pages/about", null).contains("<h1>About us</h1>"));

        // Back removes the fragment, brings the tabs back and clears the home-as-up display bit.
        main.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.materialTabHost).getVisibility());
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(null, top(main));
    }

    @Test
    public void rateTheAppOpensTheStoreListing() throws Exception {
        main = launch();
        tapDrawerItem("Rate the app");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zaltenia.zaltenia", store.getDataString());
    }

    @Test
    public void termsAndPrivacyPolicyShowTheConfiguredPagesAndUpCloses() throws Exception {
        main = launch();
        tapDrawerItem("Terms and conditions");
        checkPage(shadowOf(main).getNextStartedActivity(), TermsAndConditionActivity.class, "Terms & Condition", "/pages/terms");
        tapDrawerItem("Privacy policy");
        checkPage(shadowOf(main).getNextStartedActivity(), PrivacyPolicyActivity.class, "Privacy Policy", "/pages/privacy");
    }

    private void checkPage(Intent intent, Class<? extends android.support.v7.app.AppCompatActivity> type, String title, String path) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric does not run started activities, so the page is built from the intent.
        ActivityController<? extends android.support.v7.app.AppCompatActivity> page = Robolectric.buildActivity(type, intent).setup();
        android.support.v7.app.AppCompatActivity activity = page.get();
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals(server.url() + path, shadowOf(web).getLastLoadedUrl());
        // The WebView shadow loads nothing, so onPageFinished is called by hand; it hides the
        // progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, server.url() + path);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // android.R.id.home is the Up button, and selecting it finishes the page.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
