/*
 * Supplies a ListView with the eleven track titles of the fourth album, one row per title, using
 * the mulist_item layout. The songs array holds the raw audio resource for each title at the same
 * index, so the chosen position maps directly to the file to play.
 */
package com.lorrilor.testlistview.AlbumsAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilor.testlistview.R;

public class AlbumAdapter4 extends BaseAdapter {
    Context context ;
    /**
     * Eleven titles matched by index to eleven raw resources in songs; the count comes from names,
     * so both arrays must stay the same length and order.
     */
    public String names [] = {"كان فاضل","لزمان","معاكي","من غير كسوف","مش محتاج أتوب","نايجيري بيه","طعم البيوت","تحت الياسمينة","يا ابو الطاقية","يونس","يونس(كاروكي)"};
    public int songs [] = {R.raw.kan_fadel,R.raw.lezaman,R.raw.ma3aki,R.raw.men_gheer_kosouf,R.raw.mesh_mehtag_atoub,R.raw.naygir_ibeh,R.raw.ta3m_el_boyout,R.raw.taht_el_yasmina,R.raw.yabo_el_ta2iyya,R.raw.yunis,R.raw.yunis_karaoke};

    public AlbumAdapter4(Context context) {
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
            // Rows are inflated only when the list has no recycled view to hand back; otherwise
            // the same row is relabelled.
            myView =myInflater.inflate(R.layout.mulist_item,null);
        }

        TextView nameTV = myView.findViewById(R.id.name);
        // Two spaces are prepended to indent the title in the row.
        nameTV.setText("  " + names[position]);
        return myView;
    }
}
