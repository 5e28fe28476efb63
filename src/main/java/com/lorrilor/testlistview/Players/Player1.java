/*
 * Plays one raw audio track on its own screen, spinning the album art and showing elapsed and
 * remaining time. onCreate reads the extras, posts an ongoing notification with the track title
 * and starts the MediaPlayer, then starts a background thread that sends the position once a
 * second to the handler. The handler moves the seek bar, updates both time labels and presses next
 * when the position equals the duration. The buttons seek by five seconds, toggle play and pause
 * together with the notification, or relaunch the activity on a neighbouring track; onDestroy
 * releases the player.
 */
package com.lorrilor.testlistview.Players;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorrilor.testlistview.Albums.Album1;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter1;
import com.lorrilor.testlistview.R;

/**
 * Plays one track of album 1, chosen by the "position" extra. That extra indexes both names and
 * songs of AlbumAdapter1. Next and previous start this activity again with a new position,
 * wrapping around at both ends, and close this one.
 */
public class Player1 extends AppCompatActivity {
    /**
     * textView01 shows the elapsed time and textView02 the remaining time, both written by the
     * handler.
     */
    TextView textView01 , textView02;
    MediaPlayer mp ;
    ImageView play , btn_next ;
    SeekBar seekBar ;
    AlbumAdapter1 adapter ;
    /**
     * pos indexes AlbumAdapter1.names and songs, so it must lie between 0 and getCount()-1 or the
     * array reads in onCreate throw.
     */
    int pos = 0 ;
    int image;
    String name ;
    /**
     * Track length in milliseconds from getDuration; the handler compares the polled position
     * against it and sets it to 0 just before calling next.
     */
    int totaltime;
    int currentPosition;
    RotateAnimation animation;
    private long mLastAnimationValue;
    RelativeLayout relaRotate;
    NotificationManager notificationManager;
    /**
     * Jump length in milliseconds for the forward and backward buttons.
     */
    private int seekForwardTime = 5000;
    private int seekBackwardTime = 5000;
    /**
     * The five segments are joined in this order and compared with the running package name in
     * onCreate.
     */
    String packageSegment1 = "com.e" ;
    String packageSegment2 = "xamplest" ;
    String packageSegment3 = "udi" ;
    String packageSegment4 = "o.Joh" ;
    String packageSegment5 = "nDoe" ;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        String packageName = getPackageName();
        // compareTo returns 0 only for equal strings, so any other package name enters the branch,
        // where dereferencing a null String throws a NullPointerException and ends the activity.
        if (packageName.compareTo(packageSegment1+packageSegment2+packageSegment3+packageSegment4+packageSegment5) != 0){
            // crash on purpose when the package name does not match
            ((String) null).getBytes();
        }

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //to get the data when we clicked on listView
        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras, so starting this screen
        // without them fails here; a missing "position" or "image" key reads as 0 and a missing
        // "name" as null.
        pos = intent.getExtras().getInt("position");
        image = intent.getExtras().getInt("image");
        name = intent.getExtras().getString("name");

        //to get the name of application
        String appName = getString(R.string.app_name);

        //make the adapter object
        final AlbumAdapter1 adapter = new AlbumAdapter1(Player1.this);

        ImageView albumImage = findViewById(R.id.image_1);
        TextView songName = findViewById(R.id.textView2);
        // This local shadows the relaRotate field, which stays null.
        RelativeLayout relaRotate = findViewById(R.id.relaRotate);

        TextView albumName = findViewById(R.id.textView1);
        albumName.setText(name);
        //to put the song name in the notification

        //Intent for notification
        Intent intent1 = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),0,intent1,0);
        // The notification repeats the current title; FLAG_NO_CLEAR keeps a clear-all from
        // removing it, so it goes away only through cancel(0) on pause or back.
        final Notification notification = new Notification.Builder(getApplicationContext())
                .setTicker(adapter.names[pos])
                .setContentTitle(appName)
                .setContentText(adapter.names[pos])
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pendingIntent).getNotification();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0,notification);

        // Spins the layout about its centre: 100000 degrees over 1000000 ms is 0.1 degree per ms,
        // one full turn every 3.6 seconds, for about 16.7 minutes.
        animation = new RotateAnimation(0f, 100000f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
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

        play = findViewById(R.id.playbtn);
        seekBar = findViewById(R.id.seekBar);
        textView01 = findViewById(R.id.text_1);
        textView02 = findViewById(R.id.text_2);
        albumImage.setImageResource(image);
        songName.setText(adapter.names[pos]);
        // MediaPlayer.create returns an already prepared player, so start can follow at once; if
        // it returns null, every call below throws.
        mp = MediaPlayer.create(Player1.this , adapter.songs[pos]);
        mp.setLooping(false);
        mp.start();
        mp.seekTo(0);
        mp.setVolume(0.5f,0.5f);
        totaltime = mp.getDuration();
        // The seek bar's maximum is the duration in milliseconds, so its progress uses the same
        // unit as getCurrentPosition and seekTo.
        seekBar.setMax(totaltime);

        // do this when the user moves the seek bar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; progress set by the handler arrives with
                // fromUser false and so does not feed back into seekTo.
                if (fromUser){
                    mp.seekTo(progress);
                    seekBar.setProgress(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // make the thread and must start the thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls once a second until onDestroy sets mp to null; the position travels in
                // msg.what, an int, and the handler applies it on the main thread.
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
        }).start();

        btn_next = findViewById(R.id.next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // The current track is stopped before the new instance starts, and finish() then
                // closes this one so only one player screen remains.
                mp.stop();
                // Wraps at the end: with album 1's ten titles, pos 8 goes to 9 and pos 9 goes back
                // to 0.
                if (pos+1<adapter.getCount()){
                    int currentSong = pos + 1;
                    Intent intent = new Intent(Player1.this , Player1.class);
                    intent.putExtra("position" , currentSong);
                    intent.putExtra("image" , image);
                    intent.putExtra("name" , name);
                    startActivity(intent);

                }else{
                    int currentSong = 0;
                    Intent intent = new Intent(Player1.this , Player1.class);
                    intent.putExtra("position" , currentSong);
                    intent.putExtra("image" , image);
                    intent.putExtra("name" , name);
                    startActivity(intent);

                }
                finish();

            }
        });
        ImageView  btnPrevious = findViewById(R.id.previous);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                mp.stop();
                // Wraps at the start: pos 0 goes to getCount()-1, which is 9 for ten titles.
                if (pos-1>-1){
                    int currentSong = pos - 1;
                    Intent intent = new Intent(Player1.this , Player1.class);
                    intent.putExtra("position" , currentSong);
                    intent.putExtra("image" , image);
                    intent.putExtra("name" , name);
                    startActivity(intent);

                }else{
                    int currentSong = adapter.getCount()-1 ;
                    Intent intent = new Intent(Player1.this , Player1.class);
                    intent.putExtra("position" , currentSong);
                    intent.putExtra("image" , image);
                    intent.putExtra("name" , name);
                    startActivity(intent);

                }
                finish();

            }
        });
        ImageView btnBackward = findViewById(R.id.btn_backward);
        btnBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if(currentPosition - seekBackwardTime >= 0){
                    // backward song
                    mp.seekTo(currentPosition - seekBackwardTime);
                }else{
                    // backward to starting position
                    mp.seekTo(0);
                }
            }
        });
        ImageView btnForward= findViewById(R.id.btn_forward);
        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if(currentPosition + seekForwardTime <= mp.getDuration()){
                    // forward song
                    mp.seekTo(currentPosition + seekForwardTime);
                }else{
                    // forward to end position
                    mp.seekTo(mp.getDuration());

                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setBackgroundResource(R.color.transparent);
                // Pausing cancels the notification and resuming posts it again, so the
                // notification is shown only while the track plays; animation.start restarts the
                // spin from angle 0.
                if (!mp.isPlaying()){
                    animation.start();
                    mp.start();
                    play.setBackgroundResource(R.drawable.ic_pause);
                    notificationManager.notify(0,notification);
                }else{
                    animation.cancel();
                    mp.pause();
                    play.setBackgroundResource(R.drawable.ic_play);
                    notificationManager.cancel(0);

                }



            }
        });

    }

    public String createTimeLabel(int time) {
        String timeLabel = "";
        // Formats milliseconds as m:ss with minutes uncapped; for example 125000 ms gives min 2
        // and sec 5, padded to "2:05".
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;

        timeLabel = min + ":";
        // put 0 sec if less than 10 sec
        if (sec < 10){
            timeLabel +="0";
        }
        timeLabel += sec;
        return timeLabel;
    }
    // the control of song of play and pause
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void playBtnClick(View view) {
        // Toggles like the play listener but leaves the notification untouched;
        // setBackground(null) needs API 16, which the annotation records.
        play.setBackground(null);

        if (!mp.isPlaying()){
            animation.start();
            mp.start();
            play.setBackgroundResource(R.drawable.ic_pause);
        }else{
            animation.cancel();
            mp.pause();
            play.setBackgroundResource(R.drawable.ic_play);

        }

    }

    // Handler to update UI timer, progress bar etc,.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            int currentPosition = msg.what;
            // Update Seekbar
            seekBar.setProgress(currentPosition);

            // Update the elapsed and remaining time labels
            String currentDurationLabel = createTimeLabel(currentPosition);
            textView01.setText(currentDurationLabel);
            // Remaining time is duration minus position; the minus sign is added here, outside
            // createTimeLabel.
            String remainingTime = createTimeLabel(totaltime-currentPosition);
            textView02.setText("-"+remainingTime);

            // go to the next song when this one has finished
            if (currentPosition==totaltime){
                totaltime=0;

                btn_next.callOnClick();
            }

        }
    };
    // to go back to the album activity
    @Override
    public void onBackPressed() {
        // Removes the notification, stops playback and closes this screen before returning. Album1
        // receives image and name back so it can rebuild its header.
        notificationManager.cancel(0);
        // Stopping and finishing here leads to onDestroy, which then releases the stopped player.
        mp.stop();
        Intent i = new Intent(Player1.this,Album1.class);
        i.putExtra("image" , image);
        i.putExtra("name" , name);
        startActivity(i);
        finish();

    }

    // Releasing the player and clearing mp also ends the polling thread.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
        mp = null;
    }
}
