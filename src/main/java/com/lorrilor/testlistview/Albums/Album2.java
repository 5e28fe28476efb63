package com.lorrilor.testlistview.Albums;

import android.widget.BaseAdapter;

import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter2;
import com.lorrilor.testlistview.Players.Player2;

/**
 * Shows album 2 and its songs as Album1 does. Tapping a song starts Player2 at that position.
 */
public class Album2 extends Album1 {

    @Override
    BaseAdapter adapter() {
        return new AlbumAdapter2(this);
    }

    @Override
    Class<?> player() {
        return Player2.class;
    }
}
