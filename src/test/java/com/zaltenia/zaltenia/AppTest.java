package com.zaltenia.zaltenia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.zaltenia.stubs.backend.BackEnd;
import com.zaltenia.zaltenia.network.RequestManager;
import com.zaltenia.zaltenia.uifragment.LaunchActivity;
import com.zaltenia.zaltenia.uifragment.MainActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the replacement back end of stubs/ runs on 127.0.0.1 and the app's
 * settings point at it; Robolectric plays Android's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackEnd server;

    @Before
    public void startBackEnd() throws Exception {
        // The app's singletons outlive a test in Robolectric's JVM: each test starts with fresh ones.
        RequestManager requests = ReflectionHelpers.getStaticField(RequestManager.class, "instance");
        if (requests != null) {
            requests.getRequestQueue().stop();
            ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        server = BackEnd.start();
        server.pointApp();
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    /** Lets Volley's and AsyncTask's threads work and runs what they post, until done (10 s at most). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the IntentService that was started last, as Android would. */
    protected static <T extends IntentService> T runStartedService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildIntentService(type, intent).create().handleIntent().get();
    }

    /** Starts the app from the launcher and returns the MainActivity that the launch opens. */
    protected MainActivity launch() throws InterruptedException {
        final Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        runStartedService(com.zaltenia.zaltenia.components.RegistrationIntentService.class);
        final Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }
}
