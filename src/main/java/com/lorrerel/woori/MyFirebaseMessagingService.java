/*
 * Turns each incoming Firebase message into a local broadcast with action "bw_broadcast" carrying
 * its ID, title, message and link, for any receiver registered with LocalBroadcastManager in this
 * process.
 */
package com.lorrerel.woori;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

// 서버로부터 Firebase 메시지가 안드로이드 단말에 도착하면 이 클래스가 호출됩니다
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    private Intent intent;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        sendNotification(remoteMessage);
    }

    // 서버로부터 받은 메시지 내용을 로컬 브로드캐스트("bw_broadcast")로 전달합니다
    private void sendNotification(RemoteMessage data) {


        intent = new Intent("bw_broadcast");

        intent.putExtra("notificationID", data.getMessageId());


        // Data-payload keys win over the notification payload. A message with data title "A" and
        // notification title "B" sends "A"; with neither, the extra is left unset.
        if (data.getData().get("title") != null)
            intent.putExtra("title", data.getData().get("title"));
        else if (data.getNotification() != null)
            intent.putExtra("title", data.getNotification().getTitle());


        if (data.getData().get("message") != null)
            intent.putExtra("message", data.getData().get("message"));
        else if (data.getNotification() != null)
            intent.putExtra("message", data.getNotification().getBody());


        // The data key is "link" but the extra is named "url", and there is no
        // notification-payload fallback.
        if (data.getData().get("link") != null)
            intent.putExtra("url", data.getData().get("link"));


        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


    }
}
