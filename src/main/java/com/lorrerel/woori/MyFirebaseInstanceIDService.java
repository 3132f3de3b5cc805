/*
 * Receives Firebase instance ID token refreshes and only logs the new token; MyWebViewClient reads
 * the current token itself when it builds login URLs.
 */
package com.lorrerel.woori;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Refreshed token" , " : " + refreshedToken);
    }
}
