/*
 * Shows a connection-failure screen whose refresh button restarts the main web activity;
 * MyWebViewClient opens it when a page fails to load.
 */
package com.lorrerel.woori;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class ActivityConnect extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect);

        Button btn_refresh = findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityConnect.this, ActivityMain.class);
                startActivity(intent);
                // Finishing here keeps this screen out of the back stack, so Back from the new
                // main screen does not return to it.
                finish();
            }
        });
    }
}
