package com.lorrilor.testlistview.Albums;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilor.testlistview.AlbumsAdapter.AlbumAdapter2;
import com.lorrilor.testlistview.Players.Player2;
import com.lorrilor.testlistview.R;

/**
 * Shows album 2 and its songs. Tapping a song starts Player2 at that position.
 */
public class Album2 extends AppCompatActivity {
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
        listView.setAdapter(new AlbumAdapter2(Album2.this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Album2.this , Player2.class);
                intent.putExtra("position" , position);
                intent.putExtra("image" , image);
                intent.putExtra("name" , name);
                startActivity(intent);
            }
        });
    }
}
