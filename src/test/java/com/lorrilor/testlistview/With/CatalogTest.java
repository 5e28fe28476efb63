/*
 * Tests the catalog screens under Robolectric: the WithInter album grid and list, the MuList song
 * list, and the PlayerMuList player, with every HTTP request routed to a local CatalogServer that
 * a fresh test setup starts and teardown stops. Helpers build each activity with the intent extras
 * it needs and, for WithInter and PlayerMuList, set the packageNamePart fields before creation.
 * Network replies and background results come back on the main looper, so tests poll with waitFor,
 * which idles that looper, before they check views, intents, toasts and notifications.
 */
package com.lorrilor.testlistview.With;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrilor.testlistview.Albums.Album3;
import com.lorrilor.testlistview.MainActivity;
import com.lorrilor.testlistview.R;

import catalog.CatalogServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric gives the tests a simulated main looper and shadow objects, which the helpers drive.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    private static final String IMAGE = "http://songs-catalog.example/Music/Music1/images/1.png";
    /**
     * Media length in milliseconds; the seek and five-second button checks use it as the upper
     * bound.
     */
    private static final int DURATION = 200000;
    /**
     * Titles of album 1 in list order; index = the "position" extra, so playerMuList(2) plays
     * "Song Three".
     */
    private static final String[] SONGS = {"Song One", "Song Two", "Song Three", "Song Four"};
    private CatalogServer server;

    @Before
    public void startCatalog() throws Exception {
        server = new CatalogServer();
        // With these proxy settings, plain http requests to songs-catalog.example go to the local
        // server, which serves them by path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Each source gets 200000 ms of media and no preparation delay, so the player can start as
        // soon as it is created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    @After
    public void stopCatalog() {
        server.stop();
        // Cleared so later tests do not route requests through a stopped server's port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test(expected = NullPointerException.class)
    public void withInterStopsAtItsPackageCheck() {
        // Built without withInter(), so the packageNamePart fields stay unset; create is expected
        // to throw NullPointerException.
        Robolectric.buildActivity(WithInter.class).create();
    }

    @Test
    public void withInterToolbarHomeAndBackOpenMainActivity() {
        WithInter activity = withInter();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertStarted(activity, MainActivity.class);
        activity.onBackPressed();
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void withInterGridOpensTheTappedLocalAlbum() {
        WithInter activity = withInter();
        GridView grid = activity.findViewById(R.id.listView);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 is the third cell, which the asserts tie to Album 3 and R.drawable.album3.
        grid.performItemClick(null, 2, 2);
        Intent album = assertStarted(activity, Album3.class);
        assertEquals(R.drawable.album3, album.getIntExtra("image", 0));
        assertEquals("Album 3", album.getStringExtra("name"));
    }

    @Test
    public void withInterListsTheArtistsAlbumsRefreshesWithoutDoublingAndOpensMuList() throws Exception {
        WithInter activity = withInter();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Waits for the adapter and both album rows to exist before the refresh runs.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);

        refresh(activity);
        // After the refresh the count must again be 2, not 4; waiting until every item has a row
        // avoids reading a half-laid list.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Second Album", ((TextView) list.getChildAt(1)).getText().toString());

        tap(list, 1);
        Intent muList = assertStarted(activity, MuList.class);
        assertEquals("Second Album", muList.getStringExtra("name1"));
        assertEquals("http://songs-catalog.example/Music/Music1/images/2.png", muList.getStringExtra("image"));
        assertEquals(2, muList.getIntExtra("id", 0));
    }

    @Test
    public void withInterRefreshEmptiesTheShownListWhenTheCatalogCannotBeReached() throws Exception {
        WithInter activity = withInter();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() == 2);
        // Stopping the server after the first load makes the refresh fail, and the test expects
        // the rows to drop to zero.
        server.stop();
        refresh(activity);
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void withInterStaysUpWithAnEmptyListWhenTheCatalogCannotBeReached() throws Exception {
        server.stop();
        WithInter activity = withInter();
        // Real time lets the failing background request finish before its result is run on the
        // main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        refresh(activity);
        assertFalse(activity.isFinishing());
        // The adapter stays null, so the list was never filled.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter());
    }

    @Test
    public void muListListsTheAlbumsSongsAndOpensPlayerMuList() throws Exception {
        MuList activity = muList(1);
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("Song Three", ((TextView) list.getChildAt(2)).getText().toString());

        tap(list, 2);
        Intent player = assertStarted(activity, PlayerMuList.class);
        assertEquals("Song Three", player.getStringExtra("name"));
        assertEquals("http://songs-catalog.example/Music/Music1/songs/1-3.mp3", player.getStringExtra("link"));
        assertEquals("First Album", player.getStringExtra("name1"));
        assertEquals(IMAGE, player.getStringExtra("image"));
        // The tapped row index becomes "position", which the player later uses to choose
        // neighbours.
        assertEquals(2, player.getIntExtra("position", -1));
        assertEquals(1, player.getIntExtra("id", 0));
    }

    @Test
    public void muListStaysUpWithAnEmptyListWhenTheAlbumHasNoSongs() throws Exception {
        // Id 99 is expected to yield no songs; the test wants an adapter with zero items, not a
        // finished activity.
        MuList activity = muList(99);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void playerMuListPlaysTheSongAndShowsItWithTheAlbumImage() throws Exception {
        PlayerMuList activity = playerMuList(1).get();
        assertTrue(activity.mp.isPlaying());
        assertEquals("Song Two", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        assertEquals("First Album", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        ImageView image = activity.findViewById(R.id.image_1);
        // The image loads asynchronously, so the check polls until the pixel at (10, 10) holds the
        // expected ARGB value.
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10) == 0xff00838f);
        // Notification id 0 must carry the song title under the standard text extra key.
        assertEquals("Song Two", shadowOf(notifications(activity)).getNotification(0).extras.getString("android.text"));
    }

    @Test
    public void playerMuListPlayPauseSeekBarAndFiveSecondButtonsWorkAsInPlayer1() throws Exception {
        PlayerMuList activity = playerMuList(1).get();
        View play = activity.findViewById(R.id.playbtn);
        play.performClick();
        assertFalse(activity.mp.isPlaying());
        // Drawables are compared by constant state, which both loads of the same resource share.
        assertEquals(activity.getResources().getDrawable(R.drawable.ic_play).getConstantState(), play.getBackground().getConstantState());
        assertNull(shadowOf(notifications(activity)).getNotification(0));
        play.performClick();
        assertTrue(activity.mp.isPlaying());
        assertEquals(activity.getResources().getDrawable(R.drawable.ic_pause).getConstantState(), play.getBackground().getConstantState());
        assertNotNull(shadowOf(notifications(activity)).getNotification(0));

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Calling the listener with fromUser true stands in for dragging the bar to 3000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3000, true);
        assertPosition(activity, 3000);
        activity.findViewById(R.id.btn_backward).performClick();
        // Backward from 3000 takes five seconds off and stops at 0, not -2000.
        assertPosition(activity, 0);
        activity.findViewById(R.id.btn_forward).performClick();
        assertPosition(activity, 5000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, DURATION - 3000, true);
        // Seeking to 197000 leaves under five seconds, so forward below must stop at DURATION,
        // 200000.
        assertPosition(activity, DURATION - 3000);
        activity.findViewById(R.id.btn_forward).performClick();
        assertPosition(activity, DURATION);
    }

    @Test
    public void playerMuListNextAndPreviousOpenTheNeighbouringSongsAndBackOpensMuList() throws Exception {
        ActivityController<PlayerMuList> controller = playerMuList(1);
        // next and previous need the player's own song list, so the test waits for it first.
        PlayerMuList activity = songsLoaded(controller.get());
        activity.findViewById(R.id.next).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Song Three", ShadowToast.getTextOfLatestToast());
        // Next from position 1 gives position 2, and the toast names the song that starts.
        Intent next = assertStarted(activity, PlayerMuList.class);
        assertEquals("Song Three", next.getStringExtra("name"));
        assertEquals(2, next.getIntExtra("position", -1));
        activity.findViewById(R.id.previous).performClick();
        assertEquals("Song One", ShadowToast.getTextOfLatestToast());
        assertEquals("Song One", assertStarted(activity, PlayerMuList.class).getStringExtra("name"));

        activity.onBackPressed();
        // Back removes the playing notification before returning to MuList with the album's
        // extras.
        assertNull(shadowOf(notifications(activity)).getNotification(0));
        Intent muList = assertStarted(activity, MuList.class);
        assertEquals("First Album", muList.getStringExtra("name1"));
        assertEquals(IMAGE, muList.getStringExtra("image"));
        assertEquals(1, muList.getIntExtra("id", 0));
        // Once the player is gone, mp is released and cleared, which ends the polling thread.
        controller.destroy();
        assertNull(activity.mp);
    }

    @Test
    public void playerMuListWrapsAtBothEndsAndWaitsForTheSongList() throws Exception {
        PlayerMuList first = songsLoaded(playerMuList(0).get());
        first.findViewById(R.id.previous).performClick();
        // Previous from position 0 wraps to the last index, 3.
        Intent last = assertStarted(first, PlayerMuList.class);
        assertEquals("Song Four", last.getStringExtra("name"));
        assertEquals(3, last.getIntExtra("position", -1));
        PlayerMuList fourth = songsLoaded(playerMuList(3).get());
        fourth.findViewById(R.id.next).performClick();
        // Next from the last index wraps to 0.
        assertEquals(0, assertStarted(fourth, PlayerMuList.class).getIntExtra("position", -1));
        fourth.findViewById(R.id.previous).performClick();
        assertEquals(2, assertStarted(fourth, PlayerMuList.class).getIntExtra("position", -1));

        // With the server down the song list never arrives, so next must leave playback running
        // and start nothing.
        server.stop();
        PlayerMuList offline = playerMuList(1).get();
        offline.findViewById(R.id.next).performClick();
        assertTrue(offline.mp.isPlaying());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void playerMuListClosesWhenTheSongCannotBePlayed() {
        // No media info is given for any source; the test expects the player to finish without
        // posting a notification.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        PlayerMuList activity = playerMuList(1).get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(notifications(activity)).getNotification(0));
    }

    private static WithInter withInter() {
        ActivityController<WithInter> controller = Robolectric.buildActivity(WithInter.class);
        WithInter activity = controller.get();
        // Same package-field setup as playerMuList; without it create throws, as
        // withInterStopsAtItsPackageCheck expects.
        activity.packageNamePart1 = activity.getPackageName();
        activity.packageNamePart2 = activity.packageNamePart3 = activity.packageNamePart4 = activity.packageNamePart5 = "";
        // setup runs create, start, postCreate, resume and visible, so the views are laid out for
        // taps.
        return controller.setup().get();
    }

    private static MuList muList(int id) {
        // These are the extras WithInter is checked to send for an album: "name1", "image" and
        // "id".
        Intent intent = new Intent().putExtra("name1", "First Album").putExtra("image", IMAGE).putExtra("id", id);
        return Robolectric.buildActivity(MuList.class, intent).setup().get();
    }

    /** A song of album 1, as MuList starts it. */
    private static ActivityController<PlayerMuList> playerMuList(int position) {
        // The link uses the 1-based song number, so position 2 maps to 1-3.mp3, as MuList is
        // checked to send.
        Intent intent = new Intent().putExtra("name", SONGS[position]).putExtra("link", "http://songs-catalog.example/Music/Music1/songs/1-" + (position + 1) + ".mp3")
                .putExtra("name1", "First Album").putExtra("image", IMAGE).putExtra("position", position).putExtra("id", 1);
        ActivityController<PlayerMuList> controller = Robolectric.buildActivity(PlayerMuList.class, intent);
        PlayerMuList activity = controller.get();
        activity.packageNamePart1 = activity.getPackageName();
        activity.packageNamePart2 = activity.packageNamePart3 = activity.packageNamePart4 = activity.packageNamePart5 = "";
        // The controller is returned, not just the activity, so a test can destroy it later.
        controller.create().start().resume();
        // Robolectric runs the view's endless rotation by moving the clock past the song's end.
        activity.findViewById(R.id.relaRotate).clearAnimation();
        return controller;
    }

    /** Waits for the player's own copy of the album's song list. */
    private static PlayerMuList songsLoaded(PlayerMuList activity) throws Exception {
        // videoItems is private, so it is read by reflection; the wait ends when it holds all four
        // songs.
        Field songs = PlayerMuList.class.getDeclaredField("videoItems");
        songs.setAccessible(true);
        waitFor(() -> ((List<?>) songs.get(activity)).size() == SONGS.length);
        return activity;
    }

    private static void refresh(WithInter activity) throws Exception {
        // The refresh listener is private in SwipeRefreshLayout; calling onRefresh directly skips
        // the swipe gesture.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(activity.findViewById(R.id.swipe_refresh_wishlist))).onRefresh();
        // Moves the simulated clock two seconds forward, running any main-looper tasks that fall
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Intent assertStarted(Activity activity, Class<?> expected) {
        // Takes the oldest intent not yet read, so each call checks the next activity the code
        // started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Seeks land once the main looper runs. */
    private static void assertPosition(PlayerMuList activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, activity.mp.getCurrentPosition());
    }

    private static NotificationManager notifications(Activity activity) {
        return (NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE);
    }

    /** Idles the main looper, where Volley's replies and AsyncTask results arrive, until done holds. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 100 rounds of 50 ms, about five seconds, before the final assert reports a
        // timeout as a failure.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static void tap(RecyclerView list, int position) {
        // Finds the row by adapter position, which must already be laid out or row is null.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the row's centre, 50 ms apart, make a tap that RecyclerView's item touch
        // handling can treat as a click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
