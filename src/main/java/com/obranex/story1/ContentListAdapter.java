/*
 * Feeds a list view with one row per StoryContentsList. Each row shows that item's content after
 * URL-decoding it as UTF-8.
 */
package com.obranex.story1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class ContentListAdapter extends BaseAdapter {

    ArrayList<StoryContentsList> storyContents;
    LayoutInflater inflater;
    Context context;

    public ContentListAdapter(Context context,
                              ArrayList<StoryContentsList> storyContent) {
        this.context = context;
        this.storyContents = storyContent;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return storyContents.size();
    }

    @Override
    public Object getItem(int position) {
        return storyContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is never reused. Passing a null
        // parent drops the layout params of the row's root.
        View view = inflater.inflate(R.layout.content_items, null);

        TextView contentView = (TextView) view
                .findViewById(R.id.txt_content);

        String decodedContent = null;
        try {
            // Decoding turns "+" into a space and each %XX escape into a byte, so "a+b%2C" shows
            // as "a b,". A malformed escape throws IllegalArgumentException, which is not caught
            // here.
            decodedContent = URLDecoder.decode(
                 storyContents.get(position).getContent(),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If decoding throws, decodedContent stays null and the row shows no text.
        contentView.setText(decodedContent);
        return view;
    }
}
