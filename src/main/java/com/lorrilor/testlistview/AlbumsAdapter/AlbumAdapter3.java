/*
 * Supplies a ListView with the nine track titles of the third album, one row per title, using the
 * mulist_item layout. The songs array holds each title's raw audio resource at the same index, so
 * a list position picks both the label and the file.
 */
package com.lorrilor.testlistview.AlbumsAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilor.testlistview.R;

public class AlbumAdapter3 extends BaseAdapter {
    Context context ;
    /**
     * names and songs each hold nine entries matched by index; getCount uses names alone, so a
     * shorter songs array would make the last positions fail when played.
     */
    public String names [] = {"أبشروا يا شباب","الله الله","اشرق البدر","مدد يا رسول","مدد يا رسول 2","صلاة علي المو","صلاة في سري","صلاة الله يا","صلي يا واحد"};
    public int songs [] = {R.raw.abshero_ya_shabab,R.raw.allah_allah,R.raw.ashraq_al_aadr,R.raw.madad_ya_rasool,R.raw.madad_ya_rasool_2,R.raw.salah_ala_el_mo,R.raw.salah_fe_serry,R.raw.salat_allah_ya,R.raw.sally_ya_waheb};

    public AlbumAdapter3(Context context) {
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
            // A new row is built only when convertView is null; otherwise the recycled row is
            // reused and only its text changes.
            myView =myInflater.inflate(R.layout.mulist_item,null);
        }

        TextView nameTV = myView.findViewById(R.id.name);
        // The title is drawn with two leading spaces as padding.
        nameTV.setText("  " + names[position]);
        return myView;
    }
}
