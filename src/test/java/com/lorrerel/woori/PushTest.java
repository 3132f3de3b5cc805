/*
 * Robolectric tests of the push path. Starting MyFirebaseMessagingService with an Intent turns its
 * extras into a RemoteMessage, the resulting local broadcast reaches the resumed ActivityMain, and
 * its DialogNotification shows the text and routes the tap. The token-refresh service's log line
 * is checked too.
 */
package com.lorrerel.woori;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);

    /**
     * startCommand runs onMessageReceived at once, but the broadcast only arrives when the main
     * looper is idled; after that the newest dialog is the notification.
     */
    private Dialog deliver(Intent push) {
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dlg, int id) {
        return ((TextView) dlg.findViewById(id)).getText().toString();
    }

    /**
     * Shows a notification directly, taps its layer, requires the dialog to close and returns the
     * launch the tap caused, or null if none.
     */
    private Intent tap(String url) {
        new DialogNotification(activity).call("title", "message", url);
        Dialog dlg = ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.layer_notification).performClick();
        assertFalse(dlg.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pushShowsNotificationDialog() {
        // Data title, message and link win over notification_title; the link is handed on as the
        // "link" extra of a new ActivityMain.
        Dialog dlg = deliver(new Intent().putExtra("title", "공지").putExtra("message", "새 글")
                .putExtra("link", "http://localhost:8080/notice/1").putExtra("notification_title", "알림"));
        assertEquals("공지", text(dlg, R.id.title));
        assertEquals("새 글", text(dlg, R.id.message));
        dlg.findViewById(R.id.layer_notification).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:8080/notice/1", next.getStringExtra("link"));

        // With no data keys, the dialog falls back to the notification title and body.
        dlg = deliver(new Intent().putExtra("notification_title", "알림").putExtra("notification_body", "본문"));
        assertEquals("알림", text(dlg, R.id.title));
        assertEquals("본문", text(dlg, R.id.message));
    }

    @Test
    public void tapRoutesLinkAndCloses() {
        // Naver login links reopen ActivityMain to load inside the WebView, other sites go out
        // through ACTION_VIEW, and a null url starts nothing yet still closes the dialog.
        assertEquals("https://nid.naver.com/login", tap("https://nid.naver.com/login").getStringExtra("link"));
        Intent outside = tap("https://example.com/event");
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/event", outside.getDataString());
        assertNull(tap(null));
    }

    @Test
    public void tokenRefreshLogsToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The refresh is logged under the tag "Refreshed token" with the message " : " followed by
        // the token.
        assertEquals(" : " + token, ShadowLog.getLogsForTag("Refreshed token").get(0).msg);
    }
}
