/*
 * Drives the notifications screen through Robolectric. It opens the screen from the main menu
 * while nothing has arrived, then delivers a push through the GCM listener service and reopens the
 * screen to check the listed row. Last, it checks that tearing the screen down closes the cursor
 * behind its list. open is called again after the push because each call builds a fresh activity
 * that reads the notifications as they are at that moment.
 */
package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.components.GCMListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My notifications, opened from MainActivity's options menu. */
public class MyNotificationJobsTest extends AppTest {

    /**
     * Clicking the menu item only records the started intent, so the helper builds the activity
     * from that intent and runs setup to put it through create, start and resume.
     */
    private MyNotificationActivity open(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.notifications);
        return Robolectric.buildActivity(MyNotificationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void myNotificationsListsThePushesShownAndSaysSoWhenThereAreNone() throws Exception {
        MainActivity main = launch();
        MyNotificationActivity empty = open(main);
        // With no pushes, the label is shown and the list has no adapter at all, not an empty one.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_notification_label).getVisibility());
        assertNull(((ListView) empty.findViewById(R.id.notification_list)).getAdapter());

        // The intent has the shape of a C2DM receive broadcast, and its title and message extras
        // are what the row shows later.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234")
                .putExtra("message", "Your lunch is on the way").putExtra("title", "Order update");
        // Starting the service with this intent makes it handle the push before the screen is
        // reopened, as the asserts below require.
        Robolectric.buildService(GCMListenerService.class, push).create().startCommand(0, 1);

        MyNotificationActivity list = open(main);
        ListView rows = (ListView) list.findViewById(R.id.notification_list);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(1, rows.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate and bind row 0 directly, without
        // laying out the list.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Order update", ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Your lunch is on the way", ((TextView) row.findViewById(R.id.notification_msg)).getText().toString());

        // Leaving the screen closes the cursor it listed.
        ActivityController<MyNotificationActivity> again = Robolectric.buildActivity(MyNotificationActivity.class).setup();
        // The cursor is taken while the activity is alive, so its closed state can be checked once
        // the lifecycle has run through destroy.
        Cursor listed = ((SimpleCursorAdapter) ((ListView) again.get().findViewById(R.id.notification_list)).getAdapter()).getCursor();
        again.pause().stop().destroy();
        assertTrue(listed.isClosed());
    }
}
