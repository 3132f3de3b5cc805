/*
 * Shows the site in one WebView: onCreate loads the "link" extra if present, else the homeurl
 * resource, with JavaScript on and MyWebViewClient handling navigation. A local-broadcast receiver
 * turns "bw_broadcast" messages into a DialogNotification. loading() and loaded() show and dismiss
 * the one DialogLoader made in onCreate, so neither may run before onCreate.
 */
package com.lorrerel.woori;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class ActivityMain extends AppCompatActivity {

    private DialogLoader dialogLoader;

    // MyFirebaseMessagingService 가 보낸 로컬 브로드캐스트("bw_broadcast")를 알림 다이얼로그로 보여줍니다
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so a dialog can be shown here
            // directly; an absent extra is passed on as null.
            new DialogNotification(ActivityMain.this).call(intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("url"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        dialogLoader = new DialogLoader(this);
        // Paired with the unregister in onDestroy, so broadcasts reach this activity from creation
        // to destruction, not only while it is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("bw_broadcast"));

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(this));

        String link = getIntent().getStringExtra("link");
        // Tapping a push notification starts this activity again with a "link" extra; without one
        // the home page opens.
        webView.loadUrl(link != null ? link : getResources().getString(R.string.homeurl));
    }

    public void loading() {
        dialogLoader.call();
    }

    public void loaded() {
        dialogLoader.dismiss();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
