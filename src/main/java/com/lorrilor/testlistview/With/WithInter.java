/*
 * Artist home screen with two lists. A grid from AlbumAdapter opens Album1 to Album4 for its first
 * four positions. A horizontal RecyclerView shows categories fetched by a Volley POST that carries
 * the artist id, and tapping one opens MuList with its name, image, position and id. An
 * interstitial ad is loaded at start and reloaded after each close, and it is shown after
 * navigation when ready. Pull-to-refresh empties the category list and refetches after a
 * two-second delay.
 */
package com.lorrilor.testlistview.With;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorrilor.testlistview.AlbumAdapter;
import com.lorrilor.testlistview.Albums.Album1;
import com.lorrilor.testlistview.Albums.Album2;
import com.lorrilor.testlistview.Albums.Album3;
import com.lorrilor.testlistview.Albums.Album4;
import com.lorrilor.testlistview.MainActivity;
import com.lorrilor.testlistview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithInter extends AppCompatActivity {
  private RecyclerView recyclerView;
    /**
     * Categories parsed from the server. The list is cleared on refresh and appended to by each
     * successful response.
     */
    private List<WithItem> videoItems;
    private WithAdapter adapter;
    private ProgressDialog pd;
    private String query;
    private RequestQueue queue;
    private int home = android.R.id.home;
    private Map<String, String> params;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Receives {"id_artist": ...} and returns a "videos" array of entries with a name, an image
     * and an integer id.
     */
    private String url = "http://songs-catalog.example/Music/Music1/DataBase/GetDataAlbums.php";
    private RecyclerView.LayoutManager layoutManager;
    GridView listView;
    /**
     * Joined in onCreate and compared with the running package name.
     */
    String packageNamePart1 = "com.d";
    String packageNamePart2 = "emostu";
    String packageNamePart3 = "dio.";
    String packageNamePart4 = "AlexT";
    String packageNamePart5 = "aylor";
    InterstitialAd mInterstitialAd;
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_inter);
        // When the running package name differs from the joined parts, dereferencing the null
        // string throws NullPointerException, so the activity ends before any setup.
        if (getPackageName().compareTo(packageNamePart1+packageNamePart2+packageNamePart3+packageNamePart4+packageNamePart5)!=0) {
            String myurl = null;
            myurl.getBytes();
        }
        // Created once. After each close the listener loads a fresh ad, so a later navigation can
        // show one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.app_inter_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        listView = findViewById(R.id.listView);
        final AlbumAdapter adapter = new AlbumAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
              Intent mainIntent = null;

                // position + 1 selects the album activity. Each case passes that cell's image and
                // name, taken from the adapter arrays at index position.
                switch (position + 1) {
                    case 1: mainIntent = new Intent(getApplicationContext(), Album1.class);
                        mainIntent.putExtra("image", adapter.images[position]);
                        mainIntent.putExtra("name", adapter.names[position]);

                        break;
                    case 2:  mainIntent = new Intent(getApplicationContext(), Album2.class);
                        mainIntent.putExtra("image", adapter.images[position]);
                        mainIntent.putExtra("name", adapter.names[position]);

                        break;
                    case 3:  mainIntent = new Intent(getApplicationContext(), Album3.class);
                        mainIntent.putExtra("image", adapter.images[position]);
                        mainIntent.putExtra("name", adapter.names[position]);
                        break;

                    case 4: mainIntent = new Intent(getApplicationContext(), Album4.class);
                        mainIntent.putExtra("image", adapter.images[position]);
                        mainIntent.putExtra("name", adapter.names[position]);

                        break;
                }
                // Each album activity also receives its grid position.
                mainIntent.putExtra("position",position);

                startActivity(mainIntent);
                // Shown only if an ad has finished loading; otherwise navigation goes ahead
                // without one.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        requestNewInterstitial();
        setuptoolbar();
        // AdMob banner
       AdView mAdView=findViewById(R.id.adView);

        AdRequest adRequest= new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        query = "الأصناف";
        params = new HashMap<>();
        // The request body carries the artist id read from string resources.
        params.put("id_artist", getString(R.string.artist_id));
        // the list we wish to display in the RecyclerView
        videoItems = new ArrayList<>();
        //set reference to the RecyclerView in our xml file
        recyclerView = findViewById(R.id.recycler);
        // Item size does not depend on the list contents, so the RecyclerView can skip remeasuring
        // itself when the data changes.
        recyclerView.setHasFixedSize(true);
        //set LayoutManager to LinearLayout
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        pd= new ProgressDialog(this);
        GetSearchResults();
        // Tap positions index videoItems directly. This matches the displayed rows because the
        // adapter is built over this same list.
        recyclerView.addOnItemTouchListener((new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WithItem withItem = videoItems.get(position);
                Intent mainIntent = new Intent(WithInter.this, MuList.class);
                mainIntent.putExtra("name1", withItem.getName());
                mainIntent.putExtra("image", withItem.getImage());
                mainIntent.putExtra("position", position);
                mainIntent.putExtra("id", withItem.getId());
                startActivity(mainIntent);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        })));
        ////////////////////
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_wishlist);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms the list is emptied and any existing adapter is told so before the
                // refetch. The null check covers a refresh that happens before the first response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoItems.clear();
                        if (WithInter.this.adapter != null) {
                            WithInter.this.adapter.notifyDataSetChanged();
                        }
                        GetSearchResults();
                        // The spinner stops as soon as the request is queued, not when its
                        // response arrives.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    ///////////////////////////////////////
    private void setuptoolbar() {

        // The toolbar becomes the action bar, with the Up arrow and the app name as title. Any
        // exception while configuring it, such as a null action bar, is swallowed.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        try {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setSubtitle(query);
            ab.setTitle(getResources().getString(R.string.app_name));
            ab.setDisplayShowTitleEnabled(true);
        } catch (Exception e) {
        }
    }
    /////////////////////////////////
    private void GetSearchResults() {
        // The queue is created on first use and reused for refreshes.
        if (null == queue) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                url,
                new JSONObject(params),
                createMyReqSuccessListener(),
                createMyReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        queue.add(myReq);
    }
    private Response.Listener<JSONObject> createMyReqSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Every entry needs "name", "image" and an integer "id". A JSONException ends
                    // the loop and keeps the entries parsed so far.
                    JSONArray videosArray = response.getJSONArray("videos");
                    for (int i = 0; i < videosArray.length(); i++) {

                        JSONObject entry = (JSONObject) videosArray.get(i);

                        WithItem withItem = new WithItem();
                        withItem.setName(entry.getString("name"));
                        withItem.setImage(entry.getString("image"));
                        withItem.setId(entry.getInt("id"));
                        videoItems.add(withItem);
                    }
                    // Each response attaches a new adapter over the same list, replacing the
                    // previous one.
                    adapter = new WithAdapter(videoItems, getApplicationContext());
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after parsing, whether or not it succeeded.
                pd.dismiss();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        // Errors are ignored, so the list stays as it was, which is empty right after a refresh.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    ////////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow runs onBackPressed, which opens MainActivity, and then shows a loaded
        // interstitial.
        if (item.getItemId() == home) {
            onBackPressed();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    private void requestNewInterstitial() {
        // Called once at startup and again from onAdClosed, so a fresh ad is loading after each
        // one is shown.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
            // Starts MainActivity without finishing this activity, so this screen remains on the
            // back stack.
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
    }

}
