package com.lorrilor.testlistview.Albums;

import android.widget.BaseAdapter;

import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter4;
import com.lorrilor.testlistview.Players.Player4;

/**
 * Shows album 4 and its songs as Album1 does. Tapping a song starts Player4 at that position.
 */
public class Album4 extends Album1 {

    @Override
    BaseAdapter adapter() {
        return new AlbumAdapter4(this);
    }

    @Override
    Class<?> player() {
        return Player4.class;
    }
}
