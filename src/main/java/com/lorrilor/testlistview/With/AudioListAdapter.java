package com.lorrilor.testlistview.With;

import android.content.Context;

import java.util.List;

/**
 * Shows the name of each song of an online album, as WithAdapter shows each album's.
 */
public class AudioListAdapter extends WithAdapter {

    /**
     * The adapter keeps this list itself, and MuList adds to it and then notifies.
     */
    public AudioListAdapter(List<AudioItem> items, Context context) {
        super(items, context);
    }
}
