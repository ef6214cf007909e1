/*
 * Holds one story's id, title and its list of content pieces, set once by the constructor and read
 * through getters; Gson turns these fields into the stored favorites JSON.
 */
package com.obranex.story1;

import java.util.ArrayList;

public class AllStoriesList {

    String title;
    String id;
    /**
     * Gson uses this field name as the JSON key, so renaming it stops saved favorites from
     * loading.
     */
    ArrayList<StoryContentsList> storyContentses;

    public AllStoriesList(String id, String title,
                          ArrayList<StoryContentsList> storyContents) {
        this.id = id;
        this.title = title;
        this.storyContentses = storyContents;
    }

    public String getId() {
        return id;
    }

    public ArrayList<StoryContentsList> getStoryContents() {
        return storyContentses;
    }

    public String getTitle() {
        return title;
    }

}
