/*
 * Starts LaunchActivity through AppTest's startLaunch under different conditions: a second run, no
 * network, ids the server does not know, and a plain run. For each it checks what is sent to the
 * server, which activity starts next, and the timer service that is started. nextScreen returns
 * the intent of the activity the launch moves on to.
 */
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
import android.os.Looper;
import android.view.View;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.AppTest;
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
    /**
     * Started services and shared preferences are read from Robolectric's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void laterStartRegistersThePushTokenAndGoesStraightToConfig() throws Exception {
        ActivityController<LaunchActivity> first = startLaunch();
        nextScreen(first.get());
        // A first run does not yet send device data.
        assertNull(server.lastRequest("/login/update_device_data"));
        first.pause().stop().destroy();
        // Clearing the first run's services keeps them apart from the second run's.
        shadowOf(app).clearStartedServices();
        String userId = server.users().get(0).id;

        // The second run reuses the stored user id.
        Intent main = nextScreen(startLaunch().get());

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // There is still one user, so the second run signed nobody up.
        assertEquals(1, server.users().size());
        assertEquals(userId, server.lastRequest("/config/get_config").get("user_id"));
        // The device-data update is sent asynchronously after the screen moves on.
        waitFor(() -> server.lastRequest("/login/update_device_data") != null);
        String token = app.getSharedPreferences("GcmToken", Context.MODE_PRIVATE).getString("REGISTRATION_ID", null);
        assertEquals(userId, server.lastRequest("/login/update_device_data").get("user_id"));
        // The server keeps the sent token as the user's regId.
        assertEquals(token, server.user(userId).regId);
    }

    @Test
    public void offlineStartShowsTheNoNetworkTextAndSendsNothing() throws Exception {
        offline();

        LaunchActivity launch = startLaunch().get();
        idle();

        assertEquals(View.VISIBLE, launch.findViewById(R.id.app_serving_area).getVisibility());
        assertEquals(launch.getString(R.string.internet_connectivity_message), text(launch.getWindow().getDecorView(), R.id.app_serving_area));
        assertEquals(View.GONE, launch.findViewById(R.id.progress_verify_launch).getVisibility());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertNull(server.lastRequest("/login/user_details"));
        assertTrue(server.users().isEmpty());
    }

    @Test
    public void configErrorShowsTheErrorDialogAndOkClosesTheLaunch() throws Exception {
        // Ids the server does not know make the config request fail.
        CommonUtils.savePreference(app, ApiConstants.userIdKey, "unknown");
        CommonUtils.savePreference(app, ApiConstants.deliveryZoneIdKey, "unknown");
        LaunchActivity launch = startLaunch().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unexpecxted Error!!!!", shadowOf(dialog).getTitle().toString());
        assertEquals("Please Try Again", shadowOf(dialog).getMessage().toString());
        assertFalse(launch.isFinishing());
        // OK closes the launch without starting another screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void theLaunchStartsTheSessionTimerThatSetsTimeOutAfterTheConfiguredTime() throws Exception {
        nextScreen(startLaunch().get());
        Intent timer = shadowOf(app).getNextStartedService();
        assertEquals(TimeOutService.class.getName(), timer.getComponent().getClassName());

        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<TimeOutService> service = Robolectric.buildService(TimeOutService.class, timer).create().startCommand(0, 1);
        // 29 minutes of looper time leave the flag unset and one more minute sets it, so the
        // timeout falls after 29 minutes and within 30; the service then stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertNull(AppUtils.getSharedString(app, "time_out", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("true", AppUtils.getSharedString(app, "time_out", null));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
