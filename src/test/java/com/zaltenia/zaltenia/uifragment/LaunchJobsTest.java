package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.components.RegistrationIntentService;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.TimeOutService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class LaunchJobsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher starts LaunchActivity; Android runs the registration service it starts. */
    private ActivityController<LaunchActivity> start() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        runStartedService(RegistrationIntentService.class);
        return launch;
    }

    private static Intent nextScreen(final LaunchActivity launch) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void laterStartRegistersThePushTokenAndGoesStraightToConfig() throws Exception {
        ActivityController<LaunchActivity> first = start();
        nextScreen(first.get());
        assertNull(server.lastRequest("/login/update_device_data"));
        first.pause().stop().destroy();
        shadowOf(app).clearStartedServices();
        String userId = server.users().get(0).id;

        Intent main = nextScreen(start().get());

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, server.users().size());
        assertEquals(userId, server.lastRequest("/config/get_config").get("user_id"));
        waitFor(() -> server.lastRequest("/login/update_device_data") != null);
        String token = app.getSharedPreferences("GcmToken", Context.MODE_PRIVATE).getString("REGISTRATION_ID", null);
        assertEquals(userId, server.lastRequest("/login/update_device_data").get("user_id"));
        assertEquals(token, server.user(userId).regId);
    }

    @Test
    public void offlineStartShowsTheNoNetworkTextAndSendsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        LaunchActivity launch = start().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, launch.findViewById(R.id.app_serving_area).getVisibility());
        assertEquals(View.GONE, launch.findViewById(R.id.progress_verify_launch).getVisibility());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertNull(server.lastRequest("/login/user_details"));
        assertTrue(server.users().isEmpty());
    }

    @Test
    public void configErrorShowsTheErrorDialogAndOkClosesTheLaunch() throws Exception {
        CommonUtils.savePreference(app, ApiConstants.userIdKey, "unknown");
        CommonUtils.savePreference(app, ApiConstants.deliveryZoneIdKey, "unknown");
        LaunchActivity launch = start().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unexpecxted Error!!!!", shadowOf(dialog).getTitle().toString());
        assertEquals("Please Try Again", shadowOf(dialog).getMessage().toString());
        assertFalse(launch.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void theLaunchStartsTheSessionTimerThatSetsTimeOutAfterTheConfiguredTime() throws Exception {
        nextScreen(start().get());
        Intent timer = shadowOf(app).getNextStartedService();
        assertEquals(TimeOutService.class.getName(), timer.getComponent().getClassName());

        ServiceController<TimeOutService> service = Robolectric.buildService(TimeOutService.class, timer).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertNull(AppUtils.getSharedString(app, "time_out", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("true", AppUtils.getSharedString(app, "time_out", null));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
