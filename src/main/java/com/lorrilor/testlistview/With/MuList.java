/*
 * Shows the songs of one online album. onCreate reads the album's id, name and image extras, binds
 * an empty list to the RecyclerView, then posts the id to the server with Volley; the response
 * fills that same list and notifyDataSetChanged redraws it. A tap sends the tapped song's name,
 * link and position, together with the album's id, name and image, to PlayerMuList.
 */
package com.lorrilor.testlistview.With;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrilor.testlistview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the songs of one online album, fetched as PlayerMuList fetches them so that both share
 * positions. Tapping a song starts PlayerMuList at that position.
 */
public class MuList extends AppCompatActivity {
    private AudioListAdapter adapter;
    /**
     * The very list the adapter holds; rows appear by appending here and notifying, so the
     * reference must never be replaced.
     */
    private List<AudioItem> videoItems;
    String name1, image;
    int ids;
    private String url = "http://songs-catalog.example/Music/Music1/DataBase/GetDataPlayer.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mu_list);
        // -1 when the extra is missing; the request is still sent with it.
        ids = getIntent().getIntExtra("id", -1);
        name1 = getIntent().getStringExtra("name1");
        image = getIntent().getStringExtra("image");

        videoItems = new ArrayList<>();
        adapter = new AudioListAdapter(videoItems, getApplicationContext());
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes videoItems, which the adapter shows in the same order.
                AudioItem item = videoItems.get(position);
                Intent mainIntent = new Intent(MuList.this, PlayerMuList.class);
                mainIntent.putExtra("name", item.getName());
                mainIntent.putExtra("link", item.getLink());
                mainIntent.putExtra("name1", name1);
                mainIntent.putExtra("image", image);
                mainIntent.putExtra("position", position);
                mainIntent.putExtra("id", ids);
                startActivity(mainIntent);
            }
        }));

        Map<String, String> params = new HashMap<>();
        // The body is a JSON object with the id as a string, e.g. id 7 becomes {"ids":"7"}.
        params.put("ids", String.valueOf(ids));
        Volley.newRequestQueue(getApplicationContext()).add(new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Volley delivers the response on the main thread. Each entry of
                            // videos needs name and link; a missing key throws JSONException,
                            // leaving earlier entries in the list but skipping
                            // notifyDataSetChanged.
                            JSONArray videosArray = response.getJSONArray("videos");
                            for (int i = 0; i < videosArray.length(); i++) {
                                JSONObject entry = (JSONObject) videosArray.get(i);
                                AudioItem audioItem = new AudioItem();
                                audioItem.setName(entry.getString("name"));
                                audioItem.setLink(entry.getString("link"));
                                videoItems.add(audioItem);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored, so a failed request leaves the list empty.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
    }
}
