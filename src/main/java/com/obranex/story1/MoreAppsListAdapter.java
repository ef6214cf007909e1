/*
 * Feeds a grid from a list of app entries. Each cell shows the app's name, fetches its icon from
 * the image URL through the async HTTP client, and opens the entry's link when tapped. Decoded
 * icons are kept in a map keyed by URL, so later getView calls for the same entry reuse the
 * bitmap. Each call inflates a new cell rather than reusing convertView.
 */
package com.obranex.story1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

/** The grid of the maker's other apps: name and icon; a tap opens the app's link. */
public class MoreAppsListAdapter extends BaseAdapter {

    ArrayList<MoreApplications> moreApplications;
    LayoutInflater inflater;
    Context context;
    /**
     * Handlers created here on the main thread get their callbacks on that thread, so the map and
     * the image views are only touched there.
     */
    AsyncHttpClient client = new AsyncHttpClient();
    // Icons already fetched, by URL: the grid asks for each cell more than once.
    HashMap<String, Bitmap> icons = new HashMap<>();

    public MoreAppsListAdapter(Context context, ArrayList<MoreApplications> moreApplications) {
        this.context = context;
        this.moreApplications = moreApplications;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return moreApplications.size();
    }

    @Override
    public Object getItem(int position) {
        return moreApplications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MoreApplications application = moreApplications.get(position);
        // With a null parent, the layout's root layout params are not applied.
        View view = inflater.inflate(R.layout.more_apps_items, null);
        ((TextView) view.findViewById(R.id.txt_app_name)).setText(application.getName());
        // The layout's placeholder shows until the icon arrives.
        final ImageView iconView = (ImageView) view.findViewById(R.id.img_app_icon);
        // The map fills only on success. While a download is still in flight, another getView for
        // the same URL starts a second request.
        if (icons.containsKey(application.getImage())) {
            iconView.setImageBitmap(icons.get(application.getImage()));
        } else {
            client.get(application.getImage(), new BinaryHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    // decodeByteArray returns null for bytes that are not an image. That null is
                    // then cached, so the URL is not fetched again and the placeholder is cleared.
                    Bitmap icon = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                    icons.put(application.getImage(), icon);
                    // This sets the view captured for this call, even if the grid has since
                    // dropped it. Newer cells read the bitmap from the map.
                    iconView.setImageBitmap(icon);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    // Nothing is cached on failure, so the next getView for this entry tries
                    // again.
                    Log.e("MoreAppsListAdapter", "icon " + application.getImage() + ": " + error);
                }
            });
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is opened as a URI with ACTION_VIEW, whatever app handles it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(application.getLink())));
            }
        });
        return view;
    }
}
