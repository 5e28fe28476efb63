/*
 * Plays one song of a local album and keeps its screen in step. onCreate reads position, image and
 * name extras, takes the title and audio resource at that position from names() and songs(),
 * starts a MediaPlayer, posts an ongoing notification and spins relaRotate. A background thread
 * posts the playback position to handler once a second; handler moves the seek bar, rewrites both
 * time labels and, when the position equals the duration, clicks next. Changing song never reuses
 * this activity: startSong launches a new instance of the same class and finishes this one, and
 * onDestroy releases mp and sets it to null, ending the polling loop.
 */
package com.lorrilor.testlistview.Players;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lorrilor.testlistview.Albums.Album2;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter2;
import com.lorrilor.testlistview.R;

/**
 * Plays album 2's songs. Player3 and Player4 play their own album through names(), songs() and
 * album().
 */
public class Player2 extends AppCompatActivity {
    TextView textView01 , textView02;
    MediaPlayer mp ;
    ImageView play , btn_next ;
    SeekBar seekBar ;
    /**
     * Index into both names() and songs(); next and previous derive the new song's index from it.
     */
    int pos = 0 ;
    int image;
    String name ;
    /**
     * Song length in milliseconds, also the seek bar's maximum, so progress values are playback
     * positions.
     */
    int totaltime;
    RotateAnimation animation;
    NotificationManager notificationManager;
    private int seekForwardTime = 5000;
    private int seekBackwardTime = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        // Every extra is required: started without extras, getExtras() returns null and this line
        // throws.
        pos = intent.getExtras().getInt("position");
        image = intent.getExtras().getInt("image");
        name = intent.getExtras().getString("name");

        String appName = getString(R.string.app_name);

        // names and songs are indexed by the same pos, so pos must lie within both arrays.
        final String[] names = names();
        final int[] songs = songs();

        ImageView albumImage = findViewById(R.id.image_1);
        TextView songName = findViewById(R.id.textView2);
        RelativeLayout relaRotate = findViewById(R.id.relaRotate);

        TextView albumName = findViewById(R.id.textView1);
        albumName.setText(name);

        Intent intent1 = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),0,intent1,0);
        final Notification notification = new Notification.Builder(getApplicationContext())
                .setTicker(names[pos])
                .setContentTitle(appName)
                .setContentText(names[pos])
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pendingIntent).getNotification();
        // FLAG_NO_CLEAR keeps the notification through a clear-all; id 0 is the one the play
        // button and back press cancel.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0,notification);

        // Spins about its own centre: 100000 degrees over 1000000 ms is 0.1 degree per ms, 100
        // degrees a second, one full turn every 3.6 seconds.
        animation = new RotateAnimation(0f, 100000f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000000);
        relaRotate.startAnimation(animation);

        play = findViewById(R.id.playbtn);
        seekBar = findViewById(R.id.seekBar);
        textView01 = findViewById(R.id.text_1);
        textView02 = findViewById(R.id.text_2);
        albumImage.setImageResource(image);
        songName.setText(names[pos]);
        mp = MediaPlayer.create(Player2.this , songs[pos]);
        mp.setLooping(false);
        mp.start();
        mp.seekTo(0);
        mp.setVolume(0.5f,0.5f);
        totaltime = mp.getDuration();
        seekBar.setMax(totaltime);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // handler's setProgress also fires this listener with fromUser false; only user
                // drags seek, so each tick does not seek to where playback already is.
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
        // The loop stops once onDestroy sets mp to null. Message.what carries the position in ms;
        // handler was created with the activity on the main thread, so the views are updated
        // there.
        new Thread(new Runnable() {
            @Override
            public void run() {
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
            @Override
            public void onClick(View v) {
                mp.stop();
                // Wraps to the first song: with 5 names, pos 4 gives 4+1<5 false, so 0.
                startSong(pos+1<names.length ? pos+1 : 0);
            }
        });
        ImageView  btnPrevious = findViewById(R.id.previous);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.stop();
                // Wraps to the last song: pos 0 gives -1>-1 false, so names.length-1.
                startSong(pos-1>-1 ? pos-1 : names.length-1);
            }
        });
        ImageView btnBackward = findViewById(R.id.btn_backward);
        btnBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = mp.getCurrentPosition();
                // Clamps at the start: at 3000 ms, 3000-5000 is negative, so it seeks to 0.
                if(currentPosition - seekBackwardTime >= 0){
                    mp.seekTo(currentPosition - seekBackwardTime);
                }else{
                    mp.seekTo(0);
                }
            }
        });
        ImageView btnForward= findViewById(R.id.btn_forward);
        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = mp.getCurrentPosition();
                // Clamps at the end: 3000 ms before the end, a 5000 ms jump would overshoot, so it
                // seeks to the duration.
                if(currentPosition + seekForwardTime <= mp.getDuration()){
                    mp.seekTo(currentPosition + seekForwardTime);
                }else{
                    mp.seekTo(mp.getDuration());
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setBackgroundResource(R.color.transparent);
                if (!mp.isPlaying()){
                    animation.start();
                    mp.start();
                    play.setBackgroundResource(R.drawable.ic_pause);
                    // Resuming reposts the same notification; pausing cancels it, so it shows only
                    // while playing.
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

    /**
     * Formats milliseconds as m:ss, truncating to whole seconds: 65000 gives 1:05, 5999 gives
     * 0:05; minutes are not capped at 59.
     */
    public String createTimeLabel(int time) {
        String timeLabel = "";
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;

        timeLabel = min + ":";
        if (sec < 10){
            timeLabel +="0";
        }
        timeLabel += sec;
        return timeLabel;
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int currentPosition = msg.what;
            seekBar.setProgress(currentPosition);

            String currentDurationLabel = createTimeLabel(currentPosition);
            textView01.setText(currentDurationLabel);
            String remainingTime = createTimeLabel(totaltime-currentPosition);
            textView02.setText("-"+remainingTime);

            // Fires only when a tick reports exactly the duration; totaltime is zeroed first so
            // the end check no longer matches that duration.
            if (currentPosition==totaltime){
                totaltime=0;

                btn_next.callOnClick();
            }
        }
    };
    void startSong(int currentSong) {
        // getClass() rather than Player2.class, so Player3 restarts as Player3; finish() then
        // closes this instance.
        Intent intent = new Intent(Player2.this , Player2.this.getClass());
        intent.putExtra("position" , currentSong);
        intent.putExtra("image" , image);
        intent.putExtra("name" , name);
        startActivity(intent);
        finish();
    }

    String[] names() {
        // Builds an adapter only to read its public array.
        return new AlbumAdapter2(this).names;
    }

    int[] songs() {
        return new AlbumAdapter2(this).songs;
    }

    Class<?> album() {
        return Album2.class;
    }

    @Override
    public void onBackPressed() {
        // Cancels notification 0 and stops playback before returning to album() with the image and
        // name; finish() keeps players from stacking.
        notificationManager.cancel(0);
        mp.stop();
        Intent i = new Intent(Player2.this,album());
        i.putExtra("image" , image);
        i.putExtra("name" , name);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
        mp = null;
    }
}
