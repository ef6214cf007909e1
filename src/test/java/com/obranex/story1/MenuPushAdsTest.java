/*
 * Launches MainActivity through the base class and checks the side features. These are the menu's
 * rate and share intents, and the rate dialog from back and from the fifth resume. They also
 * include the offline error dialog, push topic subscription and token registration with the test
 * backend, and the hidden banner. Some state outlives a single test in static objects, which is
 * why the push test clears the topics and registrations first.
 */
package com.obranex.story1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import backend.AppsBackend;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MenuPushAdsTest extends AppTestCase {

    /**
     * This matches what HelperClass builds from the package name com.obranex.story1.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.obranex.story1";

    @Test
    public void menuRatesAndShares() {
        MainActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.rate_app);
        // getNextStartedActivity removes intents in the order they were started, so each one is
        // checked before the next click.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        shadowOf(activity).clickMenuItem(R.id.share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser, and the send intent itself is the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // endsWith allows text before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void backAsksToRateAndExitFinishes() {
        MainActivity activity = launch().get();
        activity.onBackPressed();
        AlertDialog dialog = rateDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // This only runs the main looper once, so the click's posted work completes.
        waitFor(() -> true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyFifthResumeAsksToRate() {
        ActivityController<MainActivity> controller = launch();
        // setup() in launch is resume 1 and this loop makes resumes 2 to 4. None of those is
        // divisible by 5, so no dialog appears until the fifth resume below.
        for (int resumes = 2; resumes <= 4; resumes++) {
            controller.pause().resume();
        }
        assertNull(rateDialog());
        controller.pause().resume();
        AlertDialog dialog = rateDialog();
        // The fifth-resume dialog offers Later, unlike the Exit offered on back.
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(STORE_PAGE, shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineLaunchShowsConnectionError() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline at launch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The connection error is expected to be the first dialog shown.
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Connection Error!!!", shadowOf(dialog).getTitle().toString());
        find(dialog.getWindow().getDecorView(), "OK").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pushRegistrationSendsTokenOnceServiceHasRun() {
        Context app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the deviceID field predictable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        FirebaseMessaging.getInstance().topics.clear();
        AppsBackend.registrations.clear();

        MainActivity first = launch().get();
        assertEquals(Arrays.asList("news", "test"), Arrays.asList(FirebaseMessaging.getInstance().topics.toArray()));
        // The launch starts the token service, but Robolectric does not run started services, so
        // the next line runs it by hand so that a token exists.
        Intent service = shadowOf(first).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MyFirebaseInstanceIDService.class, service).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);

        Map<String, String> expected = new HashMap<>();
        expected.put("tag", "add");
        expected.put("token", token);
        expected.put("deviceID", "device-1");
        expected.put("package", "com.obranex.story1");
        expected.put("account", "sample_account");
        expected.put("status", "1");
        // With notifications enabled the registration carries status "1".
        assertEquals(expected, registrationTwoSecondsIn());

        // Disabling notifications changes only status, to "0", on the next launch's registration.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        expected.put("status", "0");
        assertEquals(expected, registrationTwoSecondsIn());
    }

    @Test
    public void bannerHidesWithoutAd() {
        MainActivity activity = launch().get();
        // The banner view never receives an ad in tests, so the activity is expected to hide it.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Relaunches and runs main-looper tasks due within two seconds, then waits for a new
     * registration. For example, with one recorded before, it returns registrations.get(1).
     */
    private static Map<String, String> registrationTwoSecondsIn() {
        int before = AppsBackend.registrations.size();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> AppsBackend.registrations.size() > before);
        return AppsBackend.registrations.get(before);
    }

    /** The rate dialog on the screen, if any: the loader is an AlertDialog too. */
    private static AlertDialog rateDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Checking isShowing makes a dismissed dialog count as none.
        return latest instanceof AlertDialog && !(latest instanceof ProgressDialog) && latest.isShowing()
                ? (AlertDialog) latest : null;
    }
}
