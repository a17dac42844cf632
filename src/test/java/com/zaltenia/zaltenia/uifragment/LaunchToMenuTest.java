/*
 * Checks a first launch against a server with no users: launch() reaches MainActivity, the server
 * holds one new user with a delivery zone, that user's id is stored in the preferences, and the
 * zone's menu fills the list.
 */
package com.zaltenia.zaltenia.uifragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import com.zaltenia.stubs.backend.BackEnd;
import com.zaltenia.zaltenia.AppTest;
import com.zaltenia.zaltenia.R;

import org.junit.Test;

public class LaunchToMenuTest extends AppTest {

    @Test
    public void freshInstallSignsUpFetchesConfigAndShowsTheZonesMenu() throws Exception {
        MainActivity main = launch();

        BackEnd.User user = server.users().get(0);
        assertNotNull(user.dzId);
        final RecyclerView dishes = (RecyclerView) main.findViewById(R.id.card_list);
        waitFor(() -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() > 0);
        assertEquals(user.id, com.zaltenia.zaltenia.utils.CommonUtils.getPreference(main,
                com.zaltenia.zaltenia.utils.ApiConstants.userIdKey, null));
        String token = main.getSharedPreferences("GcmToken", 0).getString("REGISTRATION_ID", null);
        assertNotNull(token);
        // The push token is stored twice, under GcmToken and under registerId.
        assertEquals(token, main.getSharedPreferences("com.zaltenia", 0).getString("registerId", null));
    }
}
