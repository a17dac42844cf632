/*
 * Shows the stored notifications in a list, or a label saying there are none. onCreate inflates
 * the layout, binds views with ButterKnife and sets the toolbar as the action bar with an up
 * arrow. It then queries NotificationDatabaseHelper for a cursor and maps the cursor's title and
 * msg columns into list rows through a SimpleCursorAdapter. The cursor stays open while the
 * adapter reads it and is closed in onDestroy; the up arrow finishes the screen.
 */
package com.zaltenia.zaltenia.uifragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.components.NotificationDatabaseHelper;
import com.zaltenia.zaltenia.utils.Logger;

public class MyNotificationActivity extends AppCompatActivity {
    @InjectView(R.id.notification_list)
    ListView notificationList;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.no_notification_label)
    TextView noNotificatoinLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notification);
        // This must follow setContentView, because the views to bind exist only once the layout is
        // inflated, and toolbar is used just below.
        ButterKnife.inject(this);
        Logger.debug("MyNotificationActivity", "MyNotifications");

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // from and to are paired by position: column title fills notification_title and column msg
        // fills notification_msg.
        String[] from = {"title", "msg"};
        int[] to = {R.id.notification_title, R.id.notification_msg};
        NotificationDatabaseHelper notificationDatabaseHelper = new NotificationDatabaseHelper(getApplicationContext());
        Cursor cursor = notificationDatabaseHelper.queryNotifications();
        Logger.debug("MyNotificationActivity", "cursor" + cursor.getCount());
        // An empty cursor is closed at once because no adapter will own it; when there are rows,
        // the adapter keeps the cursor open until onDestroy closes it.
        if (cursor == null || cursor.getCount() <= 0) {
            noNotificatoinLabel.setVisibility(View.VISIBLE);
            if (cursor != null) {
                cursor.close();
            }
        } else {
            notificationList.setVisibility(View.VISIBLE);
            // With flags 0 the adapter registers no content observer, so the list does not refresh
            // if notifications change while the screen is shown.
            SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this,
                    R.layout.my_notification_list_items, cursor, from,
                    to, 0);
            notificationList.setAdapter(dataAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        // The list's cursor is closed with the screen.
        if (notificationList.getAdapter() != null) {
            ((SimpleCursorAdapter) notificationList.getAdapter()).getCursor().close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen and returns to the activity beneath it.
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
