package com.obranex.story1;

/**
 * One paragraph of a story, URL-encoded as the backend sends it. Gson stores it inside the
 * favorites JSON, so renaming the field breaks reading favorites already saved.
 */
public class StoryContentsList {

    String content;

    public StoryContentsList(String content) {
        this.content = content;
    }

    /**
     * Returned as stored, still URL-encoded.
     */
    public String getContent() {
        return content;
    }
}
