package com.lorrilor.testlistview.Players;

import com.lorrilor.testlistview.Albums.Album4;
import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter4;

/**
 * Plays album 4's songs as Player2 plays album 2's; back opens Album4.
 */
public class Player4 extends Player2 {

    @Override
    String[] names() {
        return new AlbumAdapter4(this).names;
    }

    @Override
    int[] songs() {
        return new AlbumAdapter4(this).songs;
    }

    @Override
    Class<?> album() {
        return Album4.class;
    }
}
