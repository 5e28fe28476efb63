/*
 * Robolectric checks of the four local album screens and their adapters. For each screen it starts
 * the activity with an image and name, checks the header, renders row 1 through the list's
 * adapter, taps it, and inspects the intent that was recorded. The second test compares each
 * adapter's names and songs lengths.
 */
package com.lorrilor.testlistview.Albums;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter1;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter2;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter3;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter4;
import com.lorrilor.testlistview.Players.Player1;
import com.lorrilor.testlistview.Players.Player2;
import com.lorrilor.testlistview.Players.Player3;
import com.lorrilor.testlistview.Players.Player4;
import com.lorrilor.testlistview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    /**
     * Paired by index: ALBUMS[i] must open PLAYERS[i].
     */
    private static final Class<?>[] ALBUMS = {Album1.class, Album2.class, Album3.class, Album4.class};
    private static final Class<?>[] PLAYERS = {Player1.class, Player2.class, Player3.class, Player4.class};

    @Test
    @SuppressWarnings("unchecked")
    public void eachAlbumListsItsSongsAndOpensItsPlayerAtTheTappedSong() {
        for (int album = 0; album < 4; album++) {
            Intent intent = new Intent().putExtra("image", R.drawable.album1).putExtra("name", "Album");
            // setup() runs the activity through onCreate to visible, so the list already has its
            // adapter.
            Activity activity = Robolectric.buildActivity((Class<Activity>) ALBUMS[album], intent).setup().get();
            assertEquals("Album", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
            // Drawables are compared by ConstantState, which separate Drawables loaded from the
            // same resource share.
            assertEquals(activity.getResources().getDrawable(R.drawable.album1).getConstantState(),
                    ((ImageView) activity.findViewById(R.id.image_1)).getDrawable().getConstantState());
            ListView list = activity.findViewById(R.id.listView);
            TextView row = (TextView) list.getAdapter().getView(1, null, list);
            // Row 1 is rendered with no view to reuse; the test expects the row view itself to be
            // a TextView showing the item after two spaces.
            assertEquals("  " + list.getAdapter().getItem(1), row.getText().toString());

            // Clicks row 1 with id 1; Robolectric records the resulting startActivity instead of
            // launching it, and getNextStartedActivity returns that intent.
            list.performItemClick(row, 1, 1);
            Intent player = shadowOf(activity).getNextStartedActivity();
            assertEquals(PLAYERS[album].getName(), player.getComponent().getClassName());
            // The tapped index reaches the player unchanged, and image and name are forwarded as
            // received.
            assertEquals(1, player.getIntExtra("position", -1));
            assertEquals(R.drawable.album1, player.getIntExtra("image", 0));
            assertEquals("Album", player.getStringExtra("name"));
        }
    }

    /** Each player indexes names and songs by the same position. */
    @Test
    public void eachAlbumHasATitleForEverySong() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(new AlbumAdapter1(context).names.length, new AlbumAdapter1(context).songs.length);
        assertEquals(new AlbumAdapter2(context).names.length, new AlbumAdapter2(context).songs.length);
        assertEquals(new AlbumAdapter3(context).names.length, new AlbumAdapter3(context).songs.length);
        assertEquals(new AlbumAdapter4(context).names.length, new AlbumAdapter4(context).songs.length);
    }
}
