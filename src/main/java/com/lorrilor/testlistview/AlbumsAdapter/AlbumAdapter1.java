/*
 * Supplies a ListView with the ten track titles of the first album, one row per title, using the
 * mulist_item layout. The parallel songs array holds the matching raw audio resource at the same
 * index, and Player1 reads both arrays by position to choose what to show and play.
 */
package com.lorrilor.testlistview.AlbumsAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilor.testlistview.R;

public class AlbumAdapter1 extends BaseAdapter {
    Context context ;
    /**
     * names and songs are parallel: index i of names labels the raw resource at index i of songs,
     * so both must keep the same order and length.
     */
    public String names [] = {"اه يا أسمراني","أحمر شفايف","بحر الحياة","بنات","أبكي","أقرار","حنينة","حرية","لولا السهر","شمندورة"};
    public int songs [] = {R.raw.ah_ya_asmarany,R.raw.ahmar_shafayef,R.raw.bahr_el_haiah,R.raw.banat,R.raw.ebky,R.raw.ekrar,R.raw.hanina,R.raw.horaiah,R.raw.lola_el_sahar,R.raw.shamandora};

    public AlbumAdapter1(Context context) {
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
            // A row is inflated only when the list offers no recycled convertView; with a null
            // parent the inflated root gets no layout parameters from a container.
            myView =myInflater.inflate(R.layout.mulist_item,null);
        }

        TextView nameTV = myView.findViewById(R.id.name);

        // Two leading spaces pad the title inside the row.
        nameTV.setText("  " + names[position]);
        return myView;
    }
}
