package com.obranex.story1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.AppsBackend;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs MainActivity against the backend stand-in, as the app does on a phone. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Every test in the class talks to this one backend.
        AppsBackend.start();
    }

    /** Runs the main looper until the condition holds, while the HTTP client's threads answer. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // HTTP replies are posted to the main looper. idle() runs them, and the sleep gives
            // the client's threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Idles once more, so work the last callback posted has run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches MainActivity and waits until both of its lists have come from the backend. */
    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> loaded(activity.findViewById(R.id.list_comedy_1))
                && loaded(activity.findViewById(R.id.list_all_apps)));
        return controller;
    }

    private static boolean loaded(AdapterView<?> list) {
        // A list gets its adapter only once its data is in, so null means it is still loading.
        return list.getAdapter() != null;
    }

    /** The first view under root that shows this text, as a user finds it on the screen. */
    static View find(View root, String text) {
        // contentEquals compares the text of any CharSequence, ignoring spans. The search is
        // depth-first, the first match wins, and it gives null if none matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the entry of the bottom bar that shows this text. */
    static void tapEntry(MainActivity activity, String entry) {
        // An entry text that isn't on the bar gives null here and then a NullPointerException.
        find(activity.findViewById(R.id.bottom_navigation), entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the rows of a list show in the view textId. */
    static List<String> texts(AdapterView<?> list, int textId) {
        List<String> texts = new ArrayList<>();
        // Counts only rows laid out as children, so rows scrolled off screen are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The drawable resource that a row's heart shows. */
    static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_favorite)).getDrawable()).getCreatedFromResId();
    }
}
