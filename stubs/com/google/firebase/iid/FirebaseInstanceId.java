// Stand-in for Firebase's FirebaseInstanceId: Google's server cannot be reached here, so the token is
// made on this machine, the same each time within a run.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here; Firebase's getToken can return null before registration.
     */
    public String getToken() {
        return token;
    }
}
