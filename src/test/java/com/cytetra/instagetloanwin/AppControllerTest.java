/*
 * Checks two app-wide behaviours using real activities built by Robolectric. The first is the "No
 * internet connection" toast, shown only while an activity is resumed. The second is the app-open
 * ad, shown once per entry into the foreground. Broadcasts are followed by idling the main looper
 * so the receiver has run before each assertion.
 */
package com.cytetra.instagetloanwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cytetra.instagetloanwin.Activity.MainActivity;
import com.cytetra.instagetloanwin.Activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void connectivityChange() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the queued broadcast delivery on the main looper, so onReceive has finished
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lostConnectionIsToldWhileAnActivityIsInFront() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        connectivityChange();
        // The default network is connected, so no toast is expected.
        assertNull(ShadowToast.getLatestToast());

        // A null active network sends the receiver into its no-connection branch.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        connectivityChange();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // After pause the receiver is expected to be unregistered, so the same broadcast must show
        // no toast.
        controller.pause();
        connectivityChange();
        assertNull(ShadowToast.getLatestToast());
    }

    private long appOpenAdsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("app open ad shown")).count();
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForeground() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first start from zero started activities counts as coming to the foreground.
        assertEquals(1, appOpenAdsShown());

        main.pause();
        // VideoActivity starts before MainActivity stops, as in a real switch, so the count never
        // reaches zero and no second ad shows.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class).setup();
        main.stop();
        assertEquals(1, appOpenAdsShown());

        video.pause().stop();
        // Stopping the video screen drops the count to zero, so starting it again is a new
        // foreground entry and must show a second ad.
        video.start();
        assertEquals(2, appOpenAdsShown());
    }
}
