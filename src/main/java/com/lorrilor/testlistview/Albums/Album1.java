/*
 * Builds an album screen from its image and name extras, fills the song list from adapter() and,
 * on a tap, starts player() with the tapped position plus the same image and name. onCreate is
 * shared by every subclass; only the two hooks differ. It needs extras: started without any,
 * getExtras() returns null and onCreate throws.
 */
package com.lorrilor.testlistview.Albums;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter1;
import com.lorrilor.testlistview.Players.Player1;
import com.lorrilor.testlistview.R;

/**
 * Shows album 1 and its songs. Tapping a song starts Player1 at that position. Album2 to Album4
 * show their own album through adapter() and player().
 */
public class Album1 extends AppCompatActivity {
    /**
     * A drawable resource id, kept so the click listener can pass it on to the player.
     */
    int image;
    String name ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        image = getIntent().getExtras().getInt("image");
        name = getIntent().getExtras().getString("name");

        ImageView albumImage = findViewById(R.id.image_1);
        albumImage.setImageResource(image);
        TextView albumName = findViewById(R.id.textView1);
        albumName.setText(name);

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // player() is called at click time, so in Album3 this intent targets Player3.
                Intent intent = new Intent(Album1.this , player());
                intent.putExtra("position" , position);
                intent.putExtra("image" , image);
                intent.putExtra("name" , name);
                startActivity(intent);
            }
        });
    }

    BaseAdapter adapter() {
        return new AlbumAdapter1(this);
    }

    Class<?> player() {
        return Player1.class;
    }
}
