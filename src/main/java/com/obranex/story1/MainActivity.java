/*
 * Runs the app's home screen, which has three panes switched by a bottom navigation bar. The first
 * pane is a story list fetched from the server, the second a favorites list read from
 * AppPreferences, and the third a grid of other apps fetched from a second endpoint. onCreate
 * wires the views, loads favorites and starts both fetches. The asynchronous callbacks then fill
 * the static allStories list and the moreApplications list and attach fresh adapters. Both inner
 * adapters read and change the static favoriteStories field, which GetFavoriteList reassigns from
 * preferences, so preferences hold the favorite state and that field mirrors it. The screen also
 * shows banner and interstitial ads and registers the messaging token with a backend.
 */
package com.obranex.story1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate before the first GetFavoriteList call, which needs it to be non-null;
     * the adapters use it to add and remove favorites.
     */
    static AppPreferences preferences;
    /**
     * Set to this activity in onCreate and used as the context for preferences, the loader and
     * rate dialogs, and the start-activity calls in the options menu.
     */
    static Context appContext;
    /**
     * Rebuilt by each successful GetAllStories reply. An item's id is its index in the server's
     * data array, and a tapped row's index is sent onward with the source "main_array".
     */
    public static ArrayList<AllStoriesList> allStories=new ArrayList<>();
    ListView storiesList;
    MainActivityAdapter storiesAdapter;
    /**
     * Replaced, not just refilled, by every GetFavoriteList call; both adapters read this static
     * field directly rather than holding a copy, so they see whichever list it refers to at redraw
     * time.
     */
    public static ArrayList<AllStoriesList> favoriteStories=new ArrayList<>();
    ListView favoritesList;
    FavoriteListAdapter favoritesAdapter;
    LinearLayout mainListsLayout,favoriteListLayout;
    TextView emptyText;
    GridView appsGrid;
    MoreAppsListAdapter moreAppsAdapter;
    LinearLayout gridAdsLayout;
    /**
     * Filled only by GetAllApps, which leaves out apps that are already installed; its size
     * decides whether the apps pane shows the empty message.
     */
    ArrayList<MoreApplications>  moreApplications = new ArrayList<>();

    String logTag="MainActivity";
    /**
     * Holds the token read in subscribeToPushService; the delayed send reads this field when it
     * runs, not when it is scheduled.
     */
    String fcmToken="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Relaxes the thread policy on API levels above 9 so that network or disk work on the main
        // thread is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Without a network the dialog only informs the user; setup continues and both requests
        // below are still started.
        if (!isNetworkConnected()){

            final Dialog dialog=new Dialog(MainActivity.this);

            dialog.setTitle("Connection Error!!!");
            LinearLayout dialogLayout = new LinearLayout(MainActivity.this);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setPadding(8,8,8,8);

            TextView messageView = new TextView(MainActivity.this);
            messageView.setText("Please Check you internet connection...");
            messageView.setWidth(320);
            messageView.setPadding(8,8,8,8);
            dialogLayout.addView(messageView);

            Button okButton=new Button(MainActivity.this);
            okButton.setText("OK");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialogLayout.addView(okButton);

            dialog.setContentView(dialogLayout);
            dialog.show();
        }
        // These two must be set before GetFavoriteList below, which reads both of them.
        appContext=this;
        preferences = new AppPreferences(this);
        FirebaseApp.initializeApp(this);
        final BottomNavigationView navigation =  (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // The three layouts looked up below are the panes that the bottom bar toggles; only one is
        // visible at a time.
        storiesList=(ListView)findViewById(R.id.list_comedy_1);
        favoritesList=(ListView)findViewById(R.id.list_favorite_videos);
        appsGrid=(GridView)findViewById(R.id.list_all_apps);
        mainListsLayout=(LinearLayout)findViewById(R.id.lay_main_lists);
        gridAdsLayout=(LinearLayout)findViewById(R.id.lay_grid_ads);
        favoriteListLayout=(LinearLayout)findViewById(R.id.lay_favorite_list);
        emptyText=(TextView)findViewById(R.id.txt_no_items);
        // Favorites load synchronously from preferences, while the story and apps requests return
        // later and fill their views from callbacks.
        GetFavoriteList();
        GetAllStories();
        storiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view != null){
                    // An interstitial is shown only when one is already loaded, and the story
                    // opens either way.
                    if(AppLovinInterstitialAd.isAdReadyToDisplay(MainActivity.this)){
                        AppLovinInterstitialAd.show(MainActivity.this);
                    }
                    OpenStory(position, allStories);
                }
            }
        });
        favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view != null){
                    if(AppLovinInterstitialAd.isAdReadyToDisplay(MainActivity.this)){
                        AppLovinInterstitialAd.show(MainActivity.this);
                    }
                    // Here the index refers to favoriteStories under the source "favorite_array",
                    // unlike OpenStory, which sends an index into allStories.
                    Intent intent=new Intent(MainActivity.this,SingleStoryScreenActivity.class);
                    intent.putExtra("from","favorite_array");
                    intent.putExtra("position",String.valueOf(position));
                    intent.putExtra("title",favoriteStories.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
        // Its success callback switches the screen to the apps pane, which matches the "All Apps"
        // title set just below.
        GetAllApps();
        getSupportActionBar().setTitle("All Apps");
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each case shows one pane, hides the other two, sets the title and decides the
                // empty message for that pane.
                switch (item.getItemId()) {
                    case R.id.action_music:
                        mainListsLayout.setVisibility(View.VISIBLE);
                        favoriteListLayout.setVisibility(View.GONE);
                        gridAdsLayout.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("Latest Stories");
                        emptyText.setVisibility(View.GONE);
                        break;
                    case R.id.action_favorites:
                        mainListsLayout.setVisibility(View.GONE);
                        favoriteListLayout.setVisibility(View.VISIBLE);
                        gridAdsLayout.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("Favorites Stories");
                        // Favorites are reloaded on entering this tab so that changes made from
                        // the story list appear.
                        GetFavoriteList();
                        if (favoriteStories != null && favoriteStories.size() > 0) {
                            emptyText.setVisibility(View.GONE);
                        }else {
                            emptyText.setText("No Favorites Stories");
                            emptyText.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.action_schedules:
                        mainListsLayout.setVisibility(View.GONE);
                        favoriteListLayout.setVisibility(View.GONE);
                        gridAdsLayout.setVisibility(View.VISIBLE);
                        getSupportActionBar().setTitle("All Apps");
                        if (moreApplications.size() > 0){
                            emptyText.setVisibility(View.GONE);
                        }else {
                            emptyText.setText("No More Applications");
                            emptyText.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);

            }
        }
        // Runs last, after appContext and the views exist, because the delayed task it schedules
        // reads appContext.
        subscribeToPushService();
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back handling: super is not called, so the activity is not finished
        // here and only HelperClass's rate dialog opens.
        HelperClass.OpenRateAppDialog(appContext);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.rate_app:
                Intent rate_app = new Intent(Intent.ACTION_VIEW);
                // Opens the store listing for this app's own package id.
                rate_app.setData(Uri.parse("https://play.google.com/store/apps/details?id="+appContext.getPackageName()));
                appContext.startActivity(rate_app);
                return true;
            case R.id.share_app:
                Intent share_app = new Intent(Intent.ACTION_SEND);
                share_app.setType("text/plain");
                String shareBody = "Check - Enjoy Latest Stories with \nhttps://play.google.com/store/apps/details?id="+getPackageName();
                share_app.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wraps the share intent in a chooser so that the user picks the target app each
                // time.
                startActivity(Intent.createChooser(share_app, "share_using"));
                return true;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends the row index as a string with the source "main_array"; pos must be a valid index into
     * stories, or get throws.
     */
    private void OpenStory(int pos,ArrayList<AllStoriesList> stories){
        Intent intent=new Intent(MainActivity.this, SingleStoryScreenActivity.class);
        intent.putExtra("from","main_array");
        intent.putExtra("position",String.valueOf(pos));
        intent.putExtra("title",stories.get(pos).getTitle());
        startActivity(intent);
    }
    /**
     * Posts tag=0 to HelperClass.MAIN_LIST. On a status "200" reply it rebuilds allStories from
     * the data array and attaches a new MainActivityAdapter.
     */
    private void GetAllStories(){
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams rp=new RequestParams();
        rp.put("tag", "0");
        Log.e(logTag, "URL:"+ HelperClass.MAIN_LIST +"?"+rp);
        client.post(MainActivity.this, HelperClass.MAIN_LIST, rp, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag, ""+throwable.getMessage());
                // Closes the shared loader opened in onStart; onFinish does the same, and the
                // isShowing check turns the second dismiss into a no-op.
                if(HelperClass.loader_popup != null && HelperClass.loader_popup.isShowing())
                {
                    HelperClass.loader_popup.dismiss();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(HelperClass.loader_popup != null && HelperClass.loader_popup.isShowing())
                {
                    HelperClass.loader_popup.dismiss();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loader opens as the request starts and is closed by the failure and finish
                // handlers.
                HelperClass.OpenLoaderDialog(appContext);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e(logTag, "onSuccess--====>"+response);
                    // Reparses the response from its string form. A missing status, data, title or
                    // content key throws into the catch, so no new adapter is attached.
                    JSONObject json = new JSONObject(""+response);
                    if(json.getString("status").equals("200")){
                        JSONArray storiesArray = json.getJSONArray("data");
                        // Cleared in place, so an adapter that already holds this list sees the
                        // change on its next redraw.
                        allStories.clear();
                        for(int i=0;i<storiesArray.length();i++) {
                            JSONObject obj= storiesArray.getJSONObject(i);
                            String title=obj.getString("title");

                            JSONArray contentsArray = obj.getJSONArray("content");
                            ArrayList<StoryContentsList> contents = new ArrayList<>();
                            // Each content entry is one string; for example, content ["p1","p2"]
                            // gives two StoryContentsList items in that order.
                            for(int j=0;j<contentsArray.length();j++){
                                contents.add(new StoryContentsList(contentsArray.getString(j)));
                            }
                            // The id is the item's index, so the third object in data gets id "2".
                            // Favorites are matched by this id, so a stored favorite points to the
                            // story at that same position in later replies.
                            allStories.add(new AllStoriesList(String.valueOf(i),title,contents));
                        }
                        storiesAdapter = new MainActivityAdapter(MainActivity.this,allStories);
                        storiesList.setAdapter(storiesAdapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : "+e.getMessage());
                }
            }
        });
    }
    /**
     * Returns true when the package manager knows the package; a NameNotFoundException is taken to
     * mean the package is absent.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Loads favorites from preferences. If the result is non-null, it clears that list, loads
     * again and attaches a new FavoriteListAdapter; a null result leaves favoriteStories null and
     * the old adapter in place. It runs on every story row draw and heart tap, so each call
     * rereads preferences and rebuilds the favorites adapter.
     */
    private void GetFavoriteList(){
        favoriteStories = preferences.loadFavorites(appContext);
        if (favoriteStories != null){
            try {
                favoriteStories.clear();
                favoriteStories = preferences.loadFavorites(appContext);
                favoritesAdapter = new FavoriteListAdapter(MainActivity.this);
                favoritesList.setAdapter(favoritesAdapter);
            }catch (NullPointerException nes){
                Log.e(logTag, "Exception : "+ nes.getMessage());
            }
        }
    }
    /**
     * Lists favoriteStories through the static field at each call, so getCount and getItem follow
     * whichever list GetFavoriteList last assigned.
     */
    public class FavoriteListAdapter extends BaseAdapter{
        Context context;
        LayoutInflater inflater;
        public FavoriteListAdapter(Context context) {
            this.context=context;
            inflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return favoriteStories.size();
        }
        @Override
        public Object getItem(int position) {
            return favoriteStories.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row for every position without reusing convertView, so each call
            // rebuilds the row and its listener.
            View view =inflater.inflate(R.layout.favorite_list_items,null);
            ImageView delView=(ImageView)view.findViewById(R.id.img_favorite);
            TextView title_view=(TextView)view.findViewById(R.id.txt_title);
            try {
                // Titles pass through URL decoding, so "%20" or "+" becomes a space; UTF-8 is
                // always supported, so the catch is not expected to run.
                title_view.setText(URLDecoder.decode(favoriteStories.get(position).getTitle(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            delView.setImageResource(R.drawable.ic_favorite_red);
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on preferences and favoriteStories holding favorites in the same
                    // order, since both are removed by the same index.
                    preferences.removeFavorite(context,position);
                    favoriteStories.remove(position);
                    // Redraws this list, then the story list when it has an adapter, so that the
                    // removed story's heart turns white there too.
                    notifyDataSetChanged();
                    // The story list may not be loaded yet (e.g. offline start)
                    if (storiesAdapter != null) {
                        storiesAdapter.notifyDataSetChanged();
                    }
                    if (favoriteStories != null && favoriteStories.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                    }else {
                        emptyText.setText("No Favorites Stories");
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(context,"This Story is removed from favorite list",Toast.LENGTH_SHORT).show();
                }
            });
            return view;
        }
    }
    /**
     * Shows the stories it is given, marks each as favorite or not, and toggles the favorite when
     * the heart is tapped. It keeps the list reference passed in, which GetAllStories passes as
     * allStories.
     */
    public class MainActivityAdapter extends BaseAdapter{
        Context context;
        LayoutInflater inflater;
        ArrayList<AllStoriesList> stories;
        public MainActivityAdapter(Context context, ArrayList<AllStoriesList> stories) {
            this.context=context;
            this.stories=stories;
            inflater=LayoutInflater.from(context);
        }
        /**
         * Reloads favorites from preferences and returns true when any of them has checkId;
         * favorites with ids "1" and "4" give true for "4" and false for "2". It returns false
         * when the loaded list is null or empty.
         */
        public boolean checkFavoriteItem(String checkId)
        {
            boolean check = false;
            GetFavoriteList();
            if(favoriteStories !=null && favoriteStories.size()>0)
            {
                int count = 0;
                for(int i=0;i<favoriteStories.size();i++)
                {
                    if(favoriteStories.get(i).getId().equals(checkId))
                    {
                        count++;
                        break;
                    }
                }
                if (count>0) {
                    check = true;
                }
            }
            return check;
        }
        @Override
        public int getCount() {
            return stories.size();
        }
        @Override
        public Object getItem(int position) {
            return stories.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // As in the favorites adapter, rows are not recycled, so each draw inflates a new
            // view.
            View view =inflater.inflate(R.layout.main_list_items,null);
            TextView title_view=(TextView)view.findViewById(R.id.txt_title);
            try {

                title_view.setText(URLDecoder.decode(stories.get(position).getTitle(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final ImageView favoriteView=(ImageView)view.findViewById(R.id.img_favorite);
            // A red heart marks a favorite and a white heart any other story, decided by a fresh
            // preferences read for this row.
            if (checkFavoriteItem(stories.get(position).getId())){
                favoriteView.setImageResource(R.drawable.ic_favorite_red);
            }else {
                favoriteView.setImageResource(R.drawable.ic_favorite_white_24dp);
            }
            favoriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads favorites, then adds the story if its id is absent or removes it if
                    // present. With favorite ids "2","5", a tap on story "5" finds it at index 1,
                    // so removeFavorite(context, 1) runs and the list drops that entry.
                    GetFavoriteList();
                    if(favoriteStories !=null && favoriteStories.size()>0){
                        int count = 0;
                        for (int i=0;i<favoriteStories.size();i++){
                            if (favoriteStories.get(i).getId().equals(stories.get(position).getId())){
                                count++;
                                break;
                            }
                        }
                        // count is only ever 0 or 1, because the loop breaks on the first match.
                        if (count == 0){
                            preferences.addFavorite(context,stories.get(position));
                            GetFavoriteList();
                            Toast.makeText(context,"This Story is added to favorite list",Toast.LENGTH_SHORT).show();
                        }else {
                            for (int i=0;i<favoriteStories.size();i++){
                                if (favoriteStories.get(i).getId().equals(stories.get(position).getId())){
                                    preferences.removeFavorite(context,i);
                                    favoriteStories.remove(i);
                                    break;
                                }
                            }
                            // Reloading after the change makes favoriteStories match preferences
                            // again.
                            GetFavoriteList();
                            Toast.makeText(context,"This Story is removed from favorite list",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // A null or empty favorites list can only lead to an add.
                        preferences.addFavorite(context,stories.get(position));
                        GetFavoriteList();
                        Toast.makeText(context,"This Story is added to favorite list",Toast.LENGTH_SHORT).show();
                    }
                    // Redraws the story rows so that this heart and the others reflect the new
                    // state.
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
    @Override
    public void onClick(View v) {
    }
    /**
     * Requests the list of other apps and keeps only those whose package is not installed here. On
     * any reply that parses, it switches to the apps pane, shows the empty message when no app
     * remains and attaches a new MoreAppsListAdapter. Results are appended to moreApplications,
     * which is not cleared first.
     */
    private void GetAllApps(){
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams rp=new RequestParams();
        Log.e(logTag, "URL:http://apps-backend.example/android_app/all/app.php?tag=sample_account&pid=com.obranex.story1?"+rp);
        client.post(MainActivity.this, "http://apps-backend.example/android_app/all/app.php?tag=sample_account&pid=com.obranex.story1", rp, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag, ""+throwable.getMessage());
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e(logTag, "onSuccess--====>"+response);
                    JSONObject json = new JSONObject(""+response);
                    // A JSON null under data reads back as the string "null", so this check skips
                    // parsing when the server sends no apps.
                    if(json.getString("status").equals("200") && !json.getString("data").equals("null")){
                        JSONArray dataArray = json.getJSONArray("data");
                        for(int i=0;i<dataArray.length();i++) {
                            JSONObject appObject = dataArray.getJSONObject(i);
                            // Apps already installed on the device are left out of the grid.
                            if (!appInstalledOrNot(appObject.getString("package_name"))){
                                moreApplications.add(new MoreApplications(appObject.getString("id"),appObject.getString("name"),appObject.getString("package_name"),appObject.getString("link"),appObject.getString("image"),appObject.getString("live")));}
                        }
                    }
                    // These lines run for any status, so the apps pane is shown even when the
                    // reply carries no usable data.
                    mainListsLayout.setVisibility(View.GONE);
                    favoriteListLayout.setVisibility(View.GONE);
                    gridAdsLayout.setVisibility(View.VISIBLE);
                    if (moreApplications.size() > 0){
                        emptyText.setVisibility(View.GONE);
                    }else {
                        emptyText.setText("No More Applications");
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    moreAppsAdapter = new MoreAppsListAdapter(MainActivity.this, moreApplications);
                    appsGrid.setAdapter(moreAppsAdapter);
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : "+e.getMessage());
                }
            }
        });
    }
    private void setBannerNative(){
    }
    @Override
    protected void onResume() {
        super.onResume();
        AppLovinSdk.initializeSdk(appContext);
        final AppLovinAdView adView = (AppLovinAdView) findViewById(R.id.adView);
        adView.loadNextAd();
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void failedToReceiveAd(int i) {
                adView.setVisibility(View.GONE);
            }
        });
        // Rereads favorites on each resume so that the favorites list matches preferences.
        GetFavoriteList();
        HelperClass.rateNow(appContext);
    }
    /**
     * Subscribes to two messaging topics, then reads the current token. With a token it waits 2000
     * ms on this thread's looper and, if a network is present, sends the token, the device id, and
     * "1" or "0" for whether notifications are enabled. Without a token it starts
     * MyFirebaseInstanceIDService instead.
     */
    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        Log.d("AndroidBash", "Subscribed");
        fcmToken = FirebaseInstanceId.getInstance().getToken();

        // An empty string is treated like null, meaning no usable token.
        if (fcmToken!=null && !fcmToken.equals("")){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Connectivity is checked when the delayed task runs, two seconds after
                    // scheduling.
                    if (isNetworkConnected()){
                        Log.e("AndroidBash", "token : "+fcmToken);
                        String android_id = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        Log.e("AndroidBash", "android_id : "+android_id);
                        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(appContext);
                        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
                        if (areNotificationsEnabled){
                            CallSendTokenDeviceId(fcmToken,android_id,"1");
                        }else {
                            CallSendTokenDeviceId(fcmToken,android_id,"0");
                        }
                    }
                }
            }, 2000);
        }else {
            Intent intent = new Intent(this, MyFirebaseInstanceIDService.class);
            startService(intent);
        }
    }
    /**
     * Posts the token, device id, package name, account tag and notification status with tag "add"
     * to the backend user endpoint. The reply is parsed and logged, but a "200" status triggers
     * nothing further.
     */
    private void CallSendTokenDeviceId(String token,String device_id, String notification_status) {
        AsyncHttpClient client1 = new AsyncHttpClient();
        RequestParams rp1 = new RequestParams();
        rp1.put("tag", "add");
        rp1.put("token", token);
        rp1.put("deviceID", device_id);
        rp1.put("package", getPackageName());
        rp1.put("account", "sample_account");
        rp1.put("status", notification_status);
        Log.e(logTag, "URL:https://apps-backend.example/android_app/ads/user.php?" + rp1);
        client1.post(MainActivity.this, "https://apps-backend.example/android_app/ads/user.php", rp1, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.e(logTag, ""+t.getMessage());
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObj) {
                super.onSuccess(statusCode, headers, jsonObj);
                try {
                    Log.e(logTag, "onSuccess--====>" + jsonObj);
                    JSONObject jObj = new JSONObject("" + jsonObj);
                    if (jObj.getString("status").equals("200")) {


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns true when the system reports any active network, without testing whether that
     * network reaches the internet.
     */
    private boolean isNetworkConnected(){
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
}
