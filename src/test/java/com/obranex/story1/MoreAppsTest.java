/*
 * Checks the More Apps pane. The grid lists the account's apps minus those already installed,
 * shows a message when none remain, and opens a cell's link on tap. The bottom bar shows exactly
 * one of three panes with its own title. Installs are faked through Robolectric's package manager
 * before launch.
 */
package com.obranex.story1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class MoreAppsTest extends AppTestCase {

    @Test
    public void launchShowsAccountAppsLeavingOutInstalledOnes() {
        // Of the three account apps (quiz, jokes, puzzle), installing jokes leaves the quiz and
        // puzzle entries.
        install("com.obranex.jokes");
        MainActivity activity = launch().get();
        // More Apps is the pane shown right after launch.
        assertEquals("All Apps", activity.getActionBar().getTitle());
        assertEquals(Arrays.asList("Quiz Time", "Word Puzzle"), texts(activity.findViewById(R.id.list_all_apps), R.id.txt_app_name));
    }

    @Test
    public void noAppLeftSaysSo() {
        // Installing all three apps leaves the grid empty, so the message must appear.
        install("com.obranex.quiz");
        install("com.obranex.jokes");
        install("com.obranex.puzzle");
        MainActivity activity = launch().get();
        TextView empty = activity.findViewById(R.id.txt_no_items);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No More Applications", empty.getText().toString());
    }

    @Test
    public void tappingCellOpensItsLink() {
        MainActivity activity = launch().get();
        GridView grid = activity.findViewById(R.id.list_all_apps);
        // With nothing installed the cells are quiz, jokes, puzzle, so index 2 is the puzzle app.
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.obranex.puzzle", intent.getDataString());
    }

    @Test
    public void bottomBarSwitchesPanesAndTitles() {
        MainActivity activity = launch().get();
        tapEntry(activity, "Stories");
        assertPane(activity, R.id.lay_main_lists, "Latest Stories");
        tapEntry(activity, "Favorites");
        assertPane(activity, R.id.lay_favorite_list, "Favorites Stories");
        tapEntry(activity, "More Apps");
        assertPane(activity, R.id.lay_grid_ads, "All Apps");
    }

    private static void assertPane(MainActivity activity, int shown, String title) {
        assertEquals(title, activity.getActionBar().getTitle());
        // Exactly the given pane is VISIBLE and the other two are GONE.
        for (int pane : new int[] {R.id.lay_main_lists, R.id.lay_favorite_list, R.id.lay_grid_ads}) {
            assertEquals(pane == shown ? View.VISIBLE : View.GONE, activity.findViewById(pane).getVisibility());
        }
    }

    /**
     * A package name alone is enough for the grid to leave that app out.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
