/*
 * Sends the install-referrer broadcast through the Robolectric application and checks that the
 * Google Analytics campaign receiver and the Localytics referral receiver both recorded the
 * referrer.
 */
package com.zaltenia.zaltenia.components;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaltenia.zaltenia.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReferrerJobsTest extends AppTest {

    @Test
    public void installReferrerBroadcastReachesBothTrackers() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=jobs12"));
        // Broadcasts are queued on the main looper, so it must run before the receivers' static
        // referrer lists are read.
        idle();

        assertTrue(com.google.android.gms.analytics.CampaignTrackingReceiver.referrers.contains("utm_source=jobs12"));
        assertTrue(com.localytics.android.ReferralReceiver.referrers.contains("utm_source=jobs12"));
    }
}
