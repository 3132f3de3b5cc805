/*
 * Robolectric tests of ActivityMain and its MyWebViewClient. They cover the first URL and the
 * loader dialog around a page load. They also cover the move to ActivityConnect on a network error
 * and back, and how shouldOverrideUrlLoading sorts links: kept in the WebView, opened in another
 * app, reloaded with the push token, or read as intent: URIs with a store fallback. JUnit makes a
 * new instance per test, so the fields give each test a freshly resumed activity whose client is
 * read from the WebView's shadow.
 */
package com.lorrerel.woori;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    private final ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
    private final WebView view = activity.findViewById(R.id.webview);
    private final WebViewClient client = shadowOf(view).getWebViewClient();

    /**
     * getNextStartedActivity removes what it returns, so successive calls check launches in order;
     * if nothing was started it returns null and the first assertion throws.
     */
    private void assertOpenedOutside(String url) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(url, next.getDataString());
    }

    @Test
    public void startShowsHomeSiteThroughClient() {
        assertEquals("http://localhost:8080", shadowOf(view).getLastLoadedUrl());
        assertTrue(client instanceof MyWebViewClient);
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void linkExtraIsLoaded() {
        Intent intent = new Intent().putExtra("link", "http://localhost:8080/notice/7");
        ActivityMain linked = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        assertEquals("http://localhost:8080/notice/7", shadowOf((WebView) linked.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void pageLoadingShowsLoaderUntilFinished() throws Exception {
        client.onPageStarted(view, "http://localhost:8080/a", null);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        ImageView image = loader.findViewById(R.id.load_image);
        // The drawable is not expected at once, so this polls up to 250 times 20 ms, about 5
        // seconds, idling the main looper each round to run what was posted.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(image.getDrawable());

        client.onPageFinished(view, "http://localhost:8080/a");
        assertFalse(loader.isShowing());
    }

    @Test
    public void networkErrorOpensConnectScreenAndRetryReturns() {
        // A host-lookup failure must finish this activity and start ActivityConnect with the
        // view_show enter and no_change exit animations.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "error", "http://localhost:8080");
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityConnect.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.view_show, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.no_change, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

        ActivityConnect connect = Robolectric.buildActivity(ActivityConnect.class, next).setup().get();
        connect.findViewById(R.id.btn_refresh).performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
        assertTrue(connect.isFinishing());
    }

    @Test
    public void webLinksAreRouted() {
        // Story links go to another app; kauth.kakao.com and the home host stay in the WebView and
        // start nothing, as the null check after them confirms.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://story.kakao.com/share?id=1"));
        assertOpenedOutside("https://story.kakao.com/share?id=1");
        assertFalse(client.shouldOverrideUrlLoading(view, "https://kauth.kakao.com/oauth/authorize"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://localhost:8080/board/1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.com/news"));
        assertOpenedOutside("https://example.com/news");

        // Home-host login and oauth URLs are reloaded with the token appended: "/login" has no
        // query so "?token=" is added, "/oauth?from=kakao" has one so "&token=" is added.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(client.shouldOverrideUrlLoading(view, "http://localhost:8080/login"));
        assertEquals("http://localhost:8080/login?token=" + token, shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "http://localhost:8080/oauth?from=kakao"));
        assertEquals("http://localhost:8080/oauth?from=kakao&token=" + token, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void intentLinksOpenTheirDataOrTheStore() {
        String link = "intent://send#Intent;scheme=kakaolink;package=com.kakao.talk;end";
        assertTrue(client.shouldOverrideUrlLoading(view, link));
        assertOpenedOutside("kakaolink://send");
        assertFalse(client.shouldOverrideUrlLoading(view, "intent://send#Intent;S.broken;end"));

        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk")), store);
        assertTrue(client.shouldOverrideUrlLoading(view, link));
        assertOpenedOutside("market://details?id=com.kakao.talk");
        assertTrue(client.shouldOverrideUrlLoading(view, "intent:#Intent;package=com.kakao.talk;end"));
        assertOpenedOutside("market://details?id=com.kakao.talk");
        // With no package there is no store page to fall back to, so false is returned.
        assertFalse(client.shouldOverrideUrlLoading(view, "intent://send#Intent;scheme=kakaolink;end"));
    }
}
