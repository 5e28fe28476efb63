package com.lorrilor.testlistview.Albums;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter3;
import com.lorrilor.testlistview.Players.Player3;
import com.lorrilor.testlistview.R;

/**
 * Shows album 3 and its songs. Tapping a song starts Player3 at that position.
 */
public class Album3 extends AppCompatActivity {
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
        listView.setAdapter(new AlbumAdapter3(Album3.this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Album3.this , Player3.class);
                intent.putExtra("position" , position);
                intent.putExtra("image" , image);
                intent.putExtra("name" , name);
                startActivity(intent);
            }
        });
    }
}
