/*
 * Checks the stories lists and favorites from end to end. That covers titles decoded from the
 * backend, the heart toggling a favorite with a toast, favorites surviving a new MainActivity, and
 * the favorites pane listing, opening and removing entries. It also covers the reader's title and
 * paragraphs and AppPreferences keeping favorites by position. Favorites saved earlier in a test
 * are seen by later launches in the same test.
 */
package com.obranex.story1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoriesTest extends AppTestCase {

    /**
     * These are the titles in backend order after decoding, and the ampersand and comma show that
     * decoding happened.
     */
    static final List<String> TITLES = Arrays.asList(
            "The Lantern Keeper", "The Clever Crow & the Jar", "Two Friends, One Umbrella");

    @Test
    public void storiesListShowsEachDecodedTitleOnceWithWhiteHeart() {
        // The story lists are static and shared, so a second launch must not append the stories
        // again.
        launch();
        MainActivity activity = launch().get(); // a second MainActivity in the same process
        tapEntry(activity, "Stories");
        ListView list = activity.findViewById(R.id.list_comedy_1);
        assertEquals(TITLES, texts(list, R.id.txt_title));
        for (int i = 0; i < list.getChildCount(); i++) {
            // With nothing favorited, every row shows the white heart.
            assertEquals(R.drawable.ic_favorite_white_24dp, heart(list.getChildAt(i)));
        }
    }

    @Test
    public void tappingStoryOpensReader() {
        MainActivity activity = launch().get();
        tapEntry(activity, "Stories");
        ListView list = activity.findViewById(R.id.list_comedy_1);
        // Position 1 is the second story, so the reader must show that story's title and
        // paragraphs.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The reader is built from the exact intent MainActivity started.
        SingleStoryScreenActivity reader = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("The Clever Crow & the Jar", reader.getActionBar().getTitle());
        assertEquals(Arrays.asList("A thirsty crow found a jar with a little water at the bottom.",
                        "It dropped pebbles in, one by one, until the water rose to the brim and it could drink."),
                texts(reader.findViewById(R.id.list_story_contents), R.id.txt_content));
    }

    @Test
    public void heartAddsAndRemovesFavorite() {
        MainActivity activity = launch().get();
        tapEntry(activity, "Stories");
        // Row 2 is "Two Friends, One Umbrella".
        tapHeart(activity.findViewById(R.id.list_comedy_1), 2);
        assertEquals("This Story is added to favorite list", ShadowToast.getTextOfLatestToast());

        // A new activity must read the saved favorite: row 2 is red and row 0 stays white.
        MainActivity again = launch().get();
        tapEntry(again, "Stories");
        ListView list = again.findViewById(R.id.list_comedy_1);
        assertEquals(R.drawable.ic_favorite_red, heart(list.getChildAt(2)));
        assertEquals(R.drawable.ic_favorite_white_24dp, heart(list.getChildAt(0)));
        tapHeart(list, 2);
        assertEquals("This Story is removed from favorite list", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_white_24dp, heart(list.getChildAt(2)));
        // After the last removal, stored favorites are an empty list rather than null.
        assertEquals(0, MainActivity.preferences.loadFavorites(again).size());
    }

    @Test
    public void favoritesPaneListsOpensAndRemoves() {
        MainActivity activity = launch().get();
        TextView empty = activity.findViewById(R.id.txt_no_items);
        tapEntry(activity, "Favorites");
        // One TextView carries each pane's empty message, so its text changes with the pane.
        assertEquals("No Favorites Stories", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        tapEntry(activity, "Stories");
        tapHeart(activity.findViewById(R.id.list_comedy_1), 2);
        tapEntry(activity, "Favorites");
        assertEquals(View.GONE, empty.getVisibility());
        ListView favorites = activity.findViewById(R.id.list_favorite_videos);
        // subList(2, 3) is just the third title.
        assertEquals(TITLES.subList(2, 3), texts(favorites, R.id.txt_title));
        assertEquals(R.drawable.ic_favorite_red, heart(favorites.getChildAt(0)));

        // Opening from the favorites list makes the reader take the story from the favorites.
        favorites.performItemClick(favorites.getChildAt(0), 0, 0);
        SingleStoryScreenActivity reader = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("Two Friends, One Umbrella", reader.getActionBar().getTitle());
        assertEquals("Meera and Asha shared one umbrella on the walk to school.",
                texts(reader.findViewById(R.id.list_story_contents), R.id.txt_content).get(0));

        // Removing the only favorite empties the list and brings the message back.
        tapHeart(favorites, 0);
        assertEquals(0, favorites.getChildCount());
        assertEquals("No Favorites Stories", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void preferencesKeepFavoritesByPosition() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // Before anything is saved, loadFavorites returns null rather than an empty list.
        assertNull(preferences.loadFavorites(RuntimeEnvironment.getApplication()));
        for (String id : new String[] {"0", "1", "2"}) {
            preferences.addFavorite(RuntimeEnvironment.getApplication(),
                    new AllStoriesList(id, "t" + id, new ArrayList<StoryContentsList>()));
        }
        // The argument is a position, not an id. After saving ids 0, 1 and 2, removing at 1 leaves
        // ids 0 and 2.
        preferences.removeFavorite(RuntimeEnvironment.getApplication(), 1);
        ArrayList<?> left = preferences.loadFavorites(RuntimeEnvironment.getApplication());
        assertEquals(2, left.size());
        assertEquals("0", ((AllStoriesList) left.get(0)).getId());
        assertEquals("2", ((AllStoriesList) left.get(1)).getId());
    }

    private static void tapHeart(ListView list, int position) {
        // Rows are found by index among the visible children, so the position must be on screen.
        list.getChildAt(position).findViewById(R.id.img_favorite).performClick();
        // This runs the main looper once so the heart's click work completes.
        waitFor(() -> true);
    }

    private static SingleStoryScreenActivity open(Intent intent) {
        // The target class is checked before the reader is built from the intent.
        assertTrue(intent.getComponent().getClassName().endsWith("SingleStoryScreenActivity"));
        return Robolectric.buildActivity(SingleStoryScreenActivity.class, intent).setup().get();
    }
}
