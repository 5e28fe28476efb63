/*
 * Plays one audio track from a URL passed in the launching Intent. It shows the track and album
 * titles with a rotating cover, and offers seek, play/pause, next and previous controls. onCreate
 * reads the extras, posts a persistent notification and starts the MediaPlayer. It also starts a
 * background thread that sends the playback position to a Handler once a second, and the Handler
 * refreshes the seek bar and time labels on the UI thread. In parallel, a Volley POST fetches the
 * track list for the same id into videoItems. Next and previous index into that list from the
 * position extra, then relaunch this activity with the chosen track and finish the current one.
 */
package com.lorrilor.testlistview.With;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorrilor.testlistview.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerMuList extends AppCompatActivity {
    private AudioListAdapter adapter;
    /**
     * Filled by the Volley response. It stays empty until the response arrives, and while empty
     * the next and previous buttons return at once.
     */
    private List<AudioItem> videoItems;
    String name, name1,image ;
    Bitmap bitmap;
    RotateAnimation animation;
    /**
     * ids is the catalog id sent to the server and handed on to the next player or the list. pos
     * is this track's index in videoItems, or -1 when the extra is absent.
     */
    int ids,pos;
    MediaPlayer  mp;
    ImageView play,btn_next;
    SeekBar seekBar;
    TextView  textView01 ,textView02;
    // Updates the seek bar and time labels with the position posted by the polling thread
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the player position in milliseconds, as read by the polling thread.
            currentPosition = msg.what;
            // Update positionBar.
            seekBar.setProgress(currentPosition);
            // Update Labels.
            String elapsedTime = createTimeLabel(currentPosition);
            textView01.setText( elapsedTime);
            String remainingTime = createTimeLabel(totaltime - currentPosition);
            textView02.setText("-" + remainingTime);
            // The labels show whole seconds and update about once a second, so the track is
            // treated as finished when one second remains. For example, totaltime 185000 at
            // position 184000 gives "0:01". totaltime is zeroed first so that later ticks no
            // longer produce that label.
            if (remainingTime.contentEquals("0:01")){
                totaltime = 0;
                btn_next.callOnClick();
            }
        }
    };
    /**
     * Step sizes for the forward and backward buttons, in milliseconds.
     */
    private int seekForwardTime = 5000; // 5000 milliseconds
    private int seekBackwardTime = 5000; // 5000 milliseconds
    /**
     * currentPosition is the last position delivered to the handler. totaltime is the track
     * duration in milliseconds, and it is also the seek bar maximum.
     */
    int currentPosition;
    int totaltime ;
    NotificationManager notificationManager;
    private int home = android.R.id.home;
    private Map<String, String> params;
    private RequestQueue queue;
    /**
     * Receives the id as a JSON body and answers with a "videos" array of entries that have a name
     * and a link.
     */
    private String url = "http://songs-catalog.example/Music/Music1/DataBase/GetDataPlayer.php";
    /**
     * Joined in onCreate and compared with the running package name.
     */
    String packageNamePart1 = "com.d";
    String packageNamePart2 = "emostu";
    String packageNamePart3 = "dio.";
    String packageNamePart4 = "Alex";
    String packageNamePart5 = "Taylor";

    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mu_list_test);
        // When the running package name differs from the joined parts, dereferencing the null
        // string throws NullPointerException, so the activity ends before any setup.
        if (getPackageName().compareTo(packageNamePart1+packageNamePart2+packageNamePart3+packageNamePart4+packageNamePart5)!=0) {
            String myurl = null;
            myurl.getBytes();
        }
        // AdMob banner
        AdView mAdView= findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Both extras default to -1 when missing.
        ids= getIntent().getIntExtra("id", -1);

        pos= getIntent().getIntExtra("position", -1);
        String musicUrl;
        Intent intent= getIntent();
        image= intent.getExtras().getString("image");
        name1= intent.getExtras().getString("name1");
        name= intent.getExtras().getString("name");
        musicUrl= intent.getExtras().getString("link");
        String notificationTitle=getString(R.string.app_name);
        Intent notificationIntent = new Intent();
        // The notification gets an empty Intent as its content intent. FLAG_NO_CLEAR keeps it
        // through clear-all, so it is removed only by cancel(0) on pause, back, or a failed player
        // creation.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        final Notification notification = new Notification.Builder(getApplicationContext())
                .setTicker(name)
                .setContentTitle(notificationTitle)
                .setContentText(name)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pendingIntent)
                .getNotification();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager = (NotificationManager) this
                .getSystemService(this.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notification);
        ///////////////////////// declaration
        play= findViewById(R.id.playbtn);
        seekBar= findViewById(R.id.seekBar);
        textView01= findViewById(R.id.text_1);
        textView02= findViewById(R.id.text_2);
        TextView textView1= findViewById(R.id.textView1);
        TextView textView2= findViewById(R.id.textView2);
        ImageView imageView=findViewById(R.id.image_1);
        final RelativeLayout relaRotate=findViewById(R.id.relaRotate);
        // 100000 degrees over 1,000,000 ms is 0.1 degree per millisecond, about 100 degrees per
        // second, so one run keeps the cover turning for roughly 16.7 minutes.
        animation = new RotateAnimation(0, 100000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        relaRotate.startAnimation(animation);
        // The cover is downloaded off the UI thread and set on the image view when the task
        // completes.
        new GetImageFromURL(imageView).execute(image);

        // The request body becomes {"ids": "<id>"}, with the id sent as a string.
        params = new HashMap<>();
        params.put("ids", String.valueOf(ids));
        videoItems = new ArrayList<>();
        GetSearchResults();

        textView2.setText(name);
        textView1.setText(name1);
        // MediaPlayer.create prepares the source synchronously and returns null on failure. In
        // that case the notification is removed and the activity closes before any control is
        // wired.
        mp = MediaPlayer.create(this, Uri.parse(musicUrl));
        if (mp == null) {
            notificationManager.cancel(0);
            finish();
            return;
        }
        mp.start();                     // Start Music
        mp.setLooping(false);           // No looping
        mp.seekTo(0);
        mp.setVolume(0.5f, 0.5f);
        // Read after create, so it is the prepared track length in milliseconds.
        totaltime = mp.getDuration();

////////////////////// seekBar oprations////////////////////////////
        seekBar.setMax(totaltime);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The handler's setProgress also triggers this callback, but with fromUser false.
                // Only user drags seek the player, which keeps the periodic updates from seeking.
                if (fromUser) {
                    mp.seekTo(progress);
                    seekBar.setProgress(progress);
                }
            }
        });
        Thread myThread= new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass reads the position off the main thread and posts it. The handler was
                // created on the main thread, so the view updates run there.
                while (mp != null) {
                    try {
                        Message msg = new Message();
                        msg.what = mp.getCurrentPosition();
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        myThread.start();
        /////////////////////////////////////////////////////////////////////////////////////////////
        ImageView btn_backward = this.findViewById(R.id.btn_backward);
        btn_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // rewind song
                    mp.seekTo(currentPosition - seekBackwardTime);
                } else {
                    // backward to starting position
                    mp.seekTo(0);
                }
            }
        });
////////////////////////////////////////////////////////////////////////////////////////////////////
        ImageView btn_forward = this.findViewById(R.id.btn_forward);
        // Example: in a 180000 ms track at 178000 ms, 178000 + 5000 exceeds the duration, so the
        // player seeks to 180000.
        btn_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= mp.getDuration()) {
                    // forward song
                    mp.seekTo(currentPosition + seekForwardTime);
                } else {
                    // forward to end position
                    mp.seekTo(mp.getDuration());
                }
            }
        });
////////////////////////////////////////////////////////////////////////////////////////////
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // After the background is cleared it gets the icon for the new state: the
                        // pause icon while playing, the play icon while paused. The notification
                        // is reposted or cancelled to match.
                        play.setBackgroundResource(R.color.transparent);
                        if (! mp.isPlaying()) {
                            animation.start();
                            mp.start();
                            play.setBackgroundResource(R.drawable.ic_pause);
                            notificationManager.notify(0, notification);
                        } else {
                            animation.cancel();
                            mp.pause();
                            play.setBackgroundResource(R.drawable.ic_play);
                            notificationManager.cancel(0);
                        }

            }
        });
        btn_next=this.findViewById(R.id.next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Stepping is possible only after the track list has arrived.
                if (videoItems.isEmpty()) return;
                mp.stop();
                // Wraps to the first track after the last. With 5 items, pos 4 gives 0, and pos -1
                // gives 0 as well.
                int poss=pos +1 < videoItems.size() ? pos +1 : 0;
                final AudioItem item=videoItems.get(poss);
                if (poss < videoItems.size()-1) {
                    Toast.makeText(getApplicationContext(), item.getName(), Toast.LENGTH_LONG).show();
                    // The new instance gets the chosen track's name and link, plus the unchanged
                    // album title, cover and id. It therefore refetches the same list and can keep
                    // stepping from poss.
                    Intent mainIntent = new Intent(getApplicationContext(), PlayerMuList.class);
                    mainIntent.putExtra("name", item.getName());
                    mainIntent.putExtra("link", item.getLink());
                    mainIntent.putExtra("name1", name1);
                    mainIntent.putExtra("image", image);
                    mainIntent.putExtra("position", poss);
                    mainIntent.putExtra("id", ids);
                    startActivity(mainIntent);
                }else {
                    Toast.makeText(getApplicationContext(), item.getName(), Toast.LENGTH_LONG).show();
                    Intent mainIntent = new Intent(getApplicationContext(), PlayerMuList.class);
                    mainIntent.putExtra("name",item.getName());
                    mainIntent.putExtra("link", item.getLink());
                    mainIntent.putExtra("name1", name1);
                    mainIntent.putExtra("image", image);
                    mainIntent.putExtra("position", poss);
                    mainIntent.putExtra("id", ids);
                    startActivity(mainIntent);
                }
                // Finishing keeps player screens from stacking up. onDestroy then releases the
                // stopped player.
                finish();
            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        ImageView previous=this.findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (videoItems.isEmpty()) return;
                mp.stop();
                // Wraps backward. With 5 items, pos 0 gives 4, and pos -1 also gives 4 because -2
                // > -1 is false.
                int poss=pos - 1 > -1 ? pos - 1 : videoItems.size() - 1;
                final AudioItem item=videoItems.get(poss);
                if (poss > 0) {
                    Toast.makeText(getApplicationContext(), item.getName(), Toast.LENGTH_LONG).show();
                    // Carries the same extras as the next button, with poss as the new position.
                    Intent mainIntent = new Intent(getApplicationContext(), PlayerMuList.class);
                    mainIntent.putExtra("name", item.getName());
                    mainIntent.putExtra("link", item.getLink());
                    mainIntent.putExtra("name1", name1);
                    mainIntent.putExtra("image", image);
                    mainIntent.putExtra("position", poss);
                    mainIntent.putExtra("id", ids);
                    startActivity(mainIntent);
                }else {
                    Toast.makeText(getApplicationContext(), item.getName(), Toast.LENGTH_LONG).show();
                    Intent mainIntent = new Intent(getApplicationContext(), PlayerMuList.class);
                    mainIntent.putExtra("name", item.getName());
                    mainIntent.putExtra("link", item.getLink());
                    mainIntent.putExtra("name1", name1);
                    mainIntent.putExtra("image", image);
                    mainIntent.putExtra("position", poss);
                    mainIntent.putExtra("id", ids);
                    startActivity(mainIntent);
                }
                // Same as next: the old instance closes once its replacement is started.
                finish();
            }
        });
    }
    ///////////////////////////////////////////////////
    public String createTimeLabel(int time) {
        String timeLabel = "";
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;
        timeLabel = min + ":";
        if (sec < 10) timeLabel += "0";
        timeLabel += sec;
        return timeLabel;
    }
    ///////////////////////////////////////
    private void GetSearchResults() {
        // The queue is created on first use and reused. Volley delivers results to the listeners
        // below on the main thread.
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
                    // Every entry needs string "name" and "link" keys. A missing key throws
                    // JSONException, which ends the loop and keeps the entries added before it.
                    JSONArray videosArray = response.getJSONArray("videos");
                    for (int i = 0; i < videosArray.length(); i++) {
                        JSONObject entry = (JSONObject) videosArray.get(i);
                        AudioItem audioItem = new AudioItem();
                        audioItem.setName(entry.getString("name"));
                        audioItem.setLink(entry.getString("link"));
                        videoItems.add(audioItem);
                    }
                    adapter = new AudioListAdapter(videoItems, getApplicationContext());
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        // On network or server errors videoItems stays empty, so next and previous do nothing.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }
    ////////////////////////////
    public class GetImageFromURL extends AsyncTask<String, Void, Bitmap> {
        ImageView imgV;
        public GetImageFromURL(ImageView imgV) {
            this.imgV = imgV;
        }
        @Override
        protected Bitmap doInBackground(String... url) {
            String stringURL = url[0];
            // The decoded image is also stored in the activity's bitmap field.
            bitmap = null;
            try {
                InputStream inputStream = new URL(stringURL).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            imgV.setImageBitmap(bitmap);
        }
    }
//////////////////////////////////////////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts as Back, and the interstitial is shown only when one is
        // loaded.
        if (item.getItemId() == home) {
            onBackPressed();
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Stops playback and removes the notification. It then opens the list activity with the
        // album title, cover and id, and finishes this screen instead of the default back
        // behaviour.
        mp.stop();
        notificationManager.cancel(0);
            Intent mainIntent = new Intent(PlayerMuList.this,MuList.class);
            mainIntent.putExtra("name1", name1);
            mainIntent.putExtra("image", image);
            mainIntent.putExtra("id", ids);
            startActivity(mainIntent);
            finish();
   }
    // Releasing the player and clearing mp also ends the polling thread.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }
}
