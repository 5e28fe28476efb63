package com.lorrilor.testlistview.Albums;

import android.widget.BaseAdapter;

import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter3;
import com.lorrilor.testlistview.Players.Player3;

/**
 * Shows album 3 and its songs as Album1 does. Tapping a song starts Player3 at that position.
 */
public class Album3 extends Album1 {

    @Override
    BaseAdapter adapter() {
        return new AlbumAdapter3(this);
    }

    @Override
    Class<?> player() {
        return Player3.class;
    }
}
