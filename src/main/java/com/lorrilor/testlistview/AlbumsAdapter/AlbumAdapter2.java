/*
 * Supplies a ListView with the eleven track titles of the second album, one row per title, using
 * the mulist_item layout. The songs array holds the raw audio resource for each title at the same
 * index, so a list position selects both the label and the file.
 */
package com.lorrilor.testlistview.AlbumsAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilor.testlistview.R;

public class AlbumAdapter2 extends BaseAdapter {
    Context context ;
    /**
     * Both arrays have eleven entries and are matched by index, so adding, removing or reordering
     * a title requires the same change in songs.
     */
    public String names [] = {"قلب فاضي","أمر الهوا","بننجرح","أيديا في جيوبي","أمبارح كان عمري 20","حاضر يا زهر","حكايتو حكاية","سيدا(ريمكس)","سيدا","صوتك","ويلي"};
    public int songs [] = {R.raw.alb_fady,R.raw.amar_el_hawa,R.raw.benengre7,R.raw.edya_fy_geyoby,R.raw.embare7_kan_3omry_20,R.raw.hader_ya_zahr,R.raw.hekayto_hekaya,R.raw.sayad_remix,R.raw.sayad,R.raw.sotek,R.raw.weily};

    public AlbumAdapter2(Context context) {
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

        if (myView == null){
            LayoutInflater myInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflation happens only when no recycled row is passed in; the null parent means the
            // row's root keeps no container layout parameters.
            myView =myInflater.inflate(R.layout.mulist_item,null);
        }

        TextView nameTV = myView.findViewById(R.id.name);
        // The two spaces indent the title inside the row.
        nameTV.setText("  " + names[position]);
        return myView;
    }
}
