/*
 * Keeps the user's favorite stories as a single Gson JSON array string under FAVORITES in the
 * private PREFS_NAME preferences file. Adding and removing both load the whole list, change it in
 * memory and write it all back. The list is empty only after a removal; before anything is stored,
 * loading returns null. Each method reopens the preferences through the context passed to it.
 */
package com.obranex.story1;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppPreferences {

    public SharedPreferences appSharedPrefs;
    public SharedPreferences.Editor prefsEditor;

    Context context;

    public static final String PREFS_NAME = "DESI_KAHANIYA";
    public static final String FAVORITES = "Favorite";

    public AppPreferences(Context context) {
        this.context = context;
        this.appSharedPrefs = this.context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }


    public void addFavorite(Context context, AllStoriesList story) {
        List<AllStoriesList> favorites = loadFavorites(context);
        // No favorites have been stored yet, so the first one starts a new list.
        if (favorites == null)
            favorites = new ArrayList<AllStoriesList>();

        // Stories are not checked for duplicates, so adding the same story twice stores it twice.
        favorites.add(story);
        storeFavorites(context, favorites);
    }


    public ArrayList loadFavorites(Context context) {
        ArrayList user_favorites = null;
        SharedPreferences settings;
        List<AllStoriesList> favorites;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // A missing key gives null rather than an empty list, and callers must check for it.
        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            AllStoriesList[] favoriteItems = gson.fromJson(jsonFavorites,
                    AllStoriesList[].class);

            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that the
            // add and remove paths can change.
            favorites = Arrays.asList(favoriteItems);
            user_favorites = new ArrayList<AllStoriesList>(favorites);
        } else
            return null;

        return user_favorites;
    }


    public void removeFavorite(Context context, int index) {
        ArrayList favorites = loadFavorites(context);
        if (favorites != null) {
            Log.e("TAG_before", "f_size : " + favorites.size());
            // The index is the position in stored order, which is the order of adding. An index
            // out of range throws IndexOutOfBoundsException.
            favorites.remove(index);
            storeFavorites(context, favorites);
            Log.e("TAG_after", "f_size : " + favorites.size());
        }
    }

    public void storeFavorites(Context context, List favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        // commit writes the change before returning, so a load that runs right after this sees the
        // new list.
        editor.commit();
    }
}
