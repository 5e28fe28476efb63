/*
 * Backs a ListView of album rows: getCount, getItem, getItemId and getView all take the same
 * position, which picks one entry from each array, so images must hold at least as many entries as
 * names.
 */
package com.lorrilor.testlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lists the four local albums. images and names are parallel arrays: entry i is album i + 1.
 */
public class AlbumAdapter extends BaseAdapter {
    Context context ;
    public int images [] = {R.drawable.album1,R.drawable.album2,R.drawable.album3,R.drawable.album4};
    public String names [] = {"Album 1","Album 2","Album 3","Album 4"};

    public AlbumAdapter(Context context) {
        this.context =context;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View myView = convertView ;

        // A non-null convertView is a row inflated earlier and handed back for reuse, so the
        // layout is inflated only when there is none.
        if (myView == null){
            LayoutInflater myInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            myView =myInflater.inflate(R.layout.album_item,null);
        }

        ImageView imageIV = myView.findViewById(R.id.image_1);
        TextView nameTV = myView.findViewById(R.id.name);

        // Both views are set on every call because a reused row still shows the album it last
        // displayed.
        imageIV.setImageResource(images[position]);
        nameTV.setText(names[position]);
        return myView;
    }
}
