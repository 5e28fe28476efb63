package com.lorrilor.testlistview.Players;

import com.lorrilor.testlistview.Albums.Album3;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter3;

/**
 * Plays album 3's songs as Player2 plays album 2's; back opens Album3.
 */
public class Player3 extends Player2 {

    @Override
    String[] names() {
        return new AlbumAdapter3(this).names;
    }

    @Override
    int[] songs() {
        return new AlbumAdapter3(this).songs;
    }

    @Override
    Class<?> album() {
        return Album3.class;
    }
}
