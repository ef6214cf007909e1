package com.obranex.story1;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

public class StoriesTest extends AppTestCase {

    @Test
    public void secondLaunchListsEachStoryOnce() {
        launch();
        MainActivity activity = launch().get();
        ListView list = activity.findViewById(R.id.list_comedy_1);
        assertEquals(3, list.getAdapter().getCount());
    }
}
