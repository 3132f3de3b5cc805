/*
 * Decides which links the main WebView loads itself and which go to other apps, and reports page
 * start, finish and failure back to ActivityMain. Web URLs are split by host into in-app pages,
 * login providers and external links, and in-app login pages get the Firebase token appended.
 * Other schemes are parsed as intent URIs and launched, falling back to the store page of the
 * target package. Page events drive the activity's loading state, persist cookies and open
 * ActivityConnect on network errors.
 */
package com.lorrerel.woori;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.iid.FirebaseInstanceId;

import java.net.URISyntaxException;

public class MyWebViewClient extends WebViewClient {


    private ActivityMain activity;

    public MyWebViewClient(ActivityMain activity) {
        this.activity = activity;
    }

    /**
     * Returning true means the URL was handled here and the WebView must not load it; false lets
     * the WebView load it as usual.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
            Log.d("LORREREL", "TTEEE " + url);

            // Checked first, so any URL containing "share" or "kakaostory" opens externally, even
            // on the home host.
            if (url.contains("share") || url.contains("kakaostory")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                Log.d("LORREREL", "TETET SHARE1 " + url);
                return true;
            } else if (url.contains("kauth.kakao.com") || url.contains("accounts.kakao.com") || url.contains("nid.naver.com") || url.contains("appleid.apple.com")) {
                return false;
            } else {
                if (!isHomeUrl(url)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    if (url.contains("login") || url.contains("oauth") || url.contains("aauth")) {
                        if (url.contains("?"))
                            url = url + "&token=" + FirebaseInstanceId.getInstance().getToken();
                        else
                            url = url + "?token=" + FirebaseInstanceId.getInstance().getToken();

                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            Intent intent = null;
            try {
                // URI_INTENT_SCHEME parses "intent:" links; only the parsed data URI is launched
                // with ACTION_VIEW, and the package is used only in the fallback below.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, intent.getData()));
                return true;
            } catch (URISyntaxException e) {
                return false;
            } catch (ActivityNotFoundException e) {
                if (intent == null) {
                    return false;
                } else {
                    // When no app handles the link, the package named in the intent URI is opened
                    // on its store page; without a package, the WebView is left to handle the URL.
                    String packagename = intent.getPackage();
                    if (packagename != null) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

    }

    private boolean isHomeUrl(String url) {
        String home = activity.getResources().getString(R.string.homeurl);
        // Adds a scheme when homeurl lacks one so that Uri can extract a host. For example,
        // homeurl "example.com" gives host example.com; "m.example.com" matches through the dot
        // suffix, but "badexample.com" does not.
        String homeHost = Uri.parse(home.contains("://") ? home : "http://" + home).getHost();
        String host = Uri.parse(url).getHost();
        if (homeHost == null || host == null) {
            return false;
        }
        return host.equalsIgnoreCase(homeHost) || host.toLowerCase().endsWith("." + homeHost.toLowerCase());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loading();

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("LORREREL", "로딩완료 " + view.getProgress());
        activity.loaded();

        // Writes cookies to persistent storage after each page so sessions survive restarts;
        // CookieSyncManager is used before Lollipop, where flush is not available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

        super.onPageFinished(view, url);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // 네트워크 오류 시 처리
        Intent intent = new Intent(activity, ActivityConnect.class);
        // The connection screen starts for every error code, before the switch decides whether
        // this activity also finishes.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.view_show, R.anim.no_change);

        super.onReceivedError(view, errorCode, description, failingUrl);
        // WebViewClient.ERROR_* 코드(-1 ~ -15)이면 이 화면을 닫습니다
        switch (errorCode) {
            case ERROR_UNKNOWN:
            case ERROR_HOST_LOOKUP:
            case ERROR_UNSUPPORTED_AUTH_SCHEME:
            case ERROR_AUTHENTICATION:
            case ERROR_PROXY_AUTHENTICATION:
            case ERROR_CONNECT:
            case ERROR_IO:
            case ERROR_TIMEOUT:
            case ERROR_REDIRECT_LOOP:
            case ERROR_UNSUPPORTED_SCHEME:
            case ERROR_FAILED_SSL_HANDSHAKE:
            case ERROR_BAD_URL:
            case ERROR_FILE:
            case ERROR_FILE_NOT_FOUND:
            case ERROR_TOO_MANY_REQUESTS:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
