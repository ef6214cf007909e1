/*
 * Reads the extras "from", "position" and "title" and picks either MainActivity's static favorites
 * list or its all-stories list. It then lists the chosen story's paragraphs through a
 * ContentListAdapter and puts the URL-decoded title in the action bar. Those static lists must
 * already be filled in this process.
 */
package com.obranex.story1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/** The reader: one story's paragraphs, from the list that "from" names. */
public class SingleStoryScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_story);
        Bundle extras = getIntent().getExtras();
        // Any other value of "from", including a missing one, selects allStories.
        ArrayList<AllStoriesList> stories = "favorite_array".equals(extras.getString("from"))
                ? MainActivity.favoriteStories : MainActivity.allStories;
        // The position arrives as a string. "1" picks the second story, while text that is not a
        // number throws NumberFormatException.
        AllStoriesList story = stories.get(Integer.parseInt(extras.getString("position")));
        try {
            // UTF-8 is always supported, so the catch below is not reached.
            getSupportActionBar().setTitle(URLDecoder.decode(extras.getString("title"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ListView contentsList = (ListView) findViewById(R.id.list_story_contents);
        contentsList.setAdapter(new ContentListAdapter(this, story.getStoryContents()));
    }
}
