/*
 * Entry screen: its button starts WithInter with no extras. MainActivity does not finish itself,
 * so back from WithInter returns here.
 */
package com.lorrilor.testlistview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lorrilor.testlistview.With.WithInter;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed as the context because this inside the listener is
                // the anonymous OnClickListener.
                startActivity(new Intent(MainActivity.this, WithInter.class));
            }
        });
    }
}
