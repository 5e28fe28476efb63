/*
 * Robolectric checks of the four local players: playback and display, play and pause, seeking,
 * wrap-around, advancing at a song's end, time labels and going back. controller() builds each
 * player with the position, image and name extras an album screen sends and drives it to resumed.
 * The Before hook makes every song report DURATION ms, so seeks and labels have fixed values.
 * Tests that wait on the once-a-second polling thread sleep 50 ms and idle the main looper, up to
 * 60 rounds, about 3 seconds.
 */
package com.lorrilor.testlistview.Players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrilor.testlistview.Albums.Album1;
import com.lorrilor.testlistview.Albums.Album2;
import com.lorrilor.testlistview.Albums.Album3;
import com.lorrilor.testlistview.Albums.Album4;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter1;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter2;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter3;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter4;
import com.lorrilor.testlistview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * 200000 ms, a song of 3:20.
     */
    private static final int DURATION = 200000;
    private static final Class<?>[] PLAYERS = {Player1.class, Player2.class, Player3.class, Player4.class};
    private static final Class<?>[] ALBUMS = {Album1.class, Album2.class, Album3.class, Album4.class};

    @Before
    public void giveSongsADuration() {
        // Every data source reports that duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    /**
     * Creating Player1 with only a position and none of the fields controller() sets must end in
     * NullPointerException.
     */
    @Test(expected = NullPointerException.class)
    public void player1StopsAtItsPackageCheck() {
        Robolectric.buildActivity(Player1.class, new Intent().putExtra("position", 0)).create();
    }

    @Test
    public void eachPlayerPlaysItsSongAndShowsIt() {
        for (int album = 0; album < 4; album++) {
            Activity player = player(album, 1);
            Object title = adapter(album).getItem(1);
            assertTrue(mediaPlayer(player).isPlaying());
            assertEquals(title, text(player, R.id.textView2));
            assertEquals("Album", text(player, R.id.textView1));
            // album2 because controller() passes that drawable as the image extra.
            assertEquals(drawable(R.drawable.album2), ((ImageView) player.findViewById(R.id.image_1)).getDrawable().getConstantState());
            // android.text is the notification's content text, which the player sets to the song
            // title.
            assertEquals(title, shadowOf(notifications(player)).getNotification(0).extras.getString("android.text"));
        }
    }

    @Test
    public void playPauseSwapsTheIconAndTheNotification() {
        Activity player = player(1, 0);
        ImageView play = player.findViewById(R.id.playbtn);
        // The player starts playing, so the first click takes the pause branch: ic_play and
        // notification 0 cancelled; the second click reverses both.
        play.performClick();
        assertFalse(mediaPlayer(player).isPlaying());
        assertEquals(drawable(R.drawable.ic_play), play.getBackground().getConstantState());
        assertNull(shadowOf(notifications(player)).getNotification(0));
        play.performClick();
        assertTrue(mediaPlayer(player).isPlaying());
        assertEquals(drawable(R.drawable.ic_pause), play.getBackground().getConstantState());
        assertNotNull(shadowOf(notifications(player)).getNotification(0));
    }

    @Test
    public void theSeekBarAndTheFiveSecondButtonsSeekWithinTheSong() {
        Activity player = player(2, 0);
        MediaPlayer mp = mediaPlayer(player);
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // Trace: seek to 3000; back gives 3000-5000<0 so 0; forward gives 5000; seek to 197000;
        // forward would reach 202000, past 200000, so it stops at DURATION.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3000, true);
        assertPosition(mp, 3000);
        player.findViewById(R.id.btn_backward).performClick();
        assertPosition(mp, 0);
        player.findViewById(R.id.btn_forward).performClick();
        assertPosition(mp, 5000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, DURATION - 3000, true);
        assertPosition(mp, DURATION - 3000);
        player.findViewById(R.id.btn_forward).performClick();
        assertPosition(mp, DURATION);
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        for (int album = 0; album < 4; album++) {
            // last is the adapter's final index; next from it must restart at 0 and previous from
            // 0 must open last.
            int last = adapter(album).getCount() - 1;
            Activity player = player(album, last);
            player.findViewById(R.id.next).performClick();
            assertStarted(player, PLAYERS[album], 0);
            player = player(album, 0);
            player.findViewById(R.id.previous).performClick();
            assertStarted(player, PLAYERS[album], last);
        }
    }

    @Test
    public void theEndOfASongMovesToTheNext() throws Exception {
        // Album 2's player at song 4: seeking to DURATION makes the next tick report exactly
        // totaltime, so handler clicks next and the same player starts at 5.
        Activity player = player(1, 4);
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, DURATION, true);
        // Stops waiting as soon as a start has been recorded.
        for (int i = 0; i < 60 && shadowOf(player).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertStarted(player, Player2.class, 5);
    }

    @Test
    public void theLabelsReadElapsedAndRemainingTime() throws Exception {
        Player4 player = (Player4) player(3, 0);
        // 5999 ms truncates to 5 s, shown as 0:05; 600000 ms is 600 s, 10 min 0 s, shown as 10:00.
        assertEquals("0:05", player.createTimeLabel(5999));
        assertEquals("10:00", player.createTimeLabel(600000));
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // At 65000 ms the elapsed label reads 1:05 and the remaining one 200000-65000=135000 ms,
        // -2:15.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 65000, true);
        for (int i = 0; i < 60 && !text(player, R.id.text_1).equals("1:05"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1:05", text(player, R.id.text_1));
        assertEquals("-2:15", text(player, R.id.text_2));
    }

    @Test
    public void backCancelsTheNotificationAndOpensTheAlbum() {
        for (int album = 0; album < 4; album++) {
            // The controller is kept so the player can be destroyed after the back checks.
            ActivityController<Activity> controller = controller(album, 2);
            Activity player = controller.get();
            player.onBackPressed();
            assertNull(shadowOf(notifications(player)).getNotification(0));
            // onBackPressed stops mp, finishes the player and starts album() with the image and
            // name it received.
            assertFalse(mediaPlayer(player).isPlaying());
            assertTrue(player.isFinishing());
            Intent back = shadowOf(player).getNextStartedActivity();
            assertEquals(ALBUMS[album].getName(), back.getComponent().getClassName());
            assertEquals(R.drawable.album2, back.getIntExtra("image", 0));
            assertEquals("Album", back.getStringExtra("name"));
            // Once the player is gone, mp is released and cleared, which ends the polling thread.
            controller.destroy();
            assertNull(mediaPlayer(player));
        }
    }

    /** Starts the album's player as its album screen does, Player1 behind its package check. */
    private static Activity player(int album, int position) {
        return controller(album, position).get();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> controller(int album, int position) {
        Intent intent = new Intent().putExtra("position", position).putExtra("image", R.drawable.album2).putExtra("name", "Album");
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) PLAYERS[album], intent);
        // Player1's package fields are filled in before create runs, as
        // player1StopsAtItsPackageCheck shows create fails without them.
        if (controller.get() instanceof Player1) {
            Player1 player1 = (Player1) controller.get();
            player1.packageSegment1 = player1.getPackageName();
            player1.packageSegment2 = player1.packageSegment3 = player1.packageSegment4 = player1.packageSegment5 = "";
        }
        // create, start and resume run onCreate, which starts playback and the polling thread.
        controller.create().start().resume();
        // Robolectric runs the view's endless rotation by moving the clock past the song's end.
        controller.get().findViewById(R.id.relaRotate).clearAnimation();
        return controller;
    }

    private static BaseAdapter adapter(int album) {
        Context context = RuntimeEnvironment.getApplication();
        // Fresh adapters indexed like PLAYERS and ALBUMS; only their counts and items are read.
        BaseAdapter[] adapters = {new AlbumAdapter1(context), new AlbumAdapter2(context), new AlbumAdapter3(context), new AlbumAdapter4(context)};
        return adapters[album];
    }

    private static MediaPlayer mediaPlayer(Activity player) {
        // Player1 needs its own cast; Player2, Player3 and Player4 all reach mp through Player2.
        return player instanceof Player1 ? ((Player1) player).mp : ((Player2) player).mp;
    }

    /** Seeks land once the main looper runs. */
    private static void assertPosition(MediaPlayer mp, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, mp.getCurrentPosition());
    }

    /** The next or previous song starts the same player with the album's image and name, and closes this one. */
    private static void assertStarted(Activity player, Class<?> expected, int position) {
        // isFinishing is true because startSong calls finish() after starting the next instance.
        assertTrue(player.isFinishing());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals(position, next.getIntExtra("position", -1));
        assertEquals(R.drawable.album2, next.getIntExtra("image", 0));
        assertEquals("Album", next.getStringExtra("name"));
    }

    private static Object drawable(int id) {
        // Returns the ConstantState so tests compare resources rather than Drawable instances.
        return RuntimeEnvironment.getApplication().getResources().getDrawable(id).getConstantState();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static NotificationManager notifications(Activity activity) {
        // Each activity's NotificationManager; shadowOf(...).getNotification(0) then reads id 0,
        // which the players post and cancel.
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
