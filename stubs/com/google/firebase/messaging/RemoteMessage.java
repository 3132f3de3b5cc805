// Stand-in for Firebase's RemoteMessage, read from the extras of the Intent that starts the service:
// message_id, notification_title and notification_body; the other string extras are its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;
    private final Map<String, String> data = new HashMap<>();

    RemoteMessage(Bundle extras) {
        this.extras = extras;
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof String && !key.equals("message_id") && !key.startsWith("notification_")) {
                data.put(key, extras.getString(key));
            }
        }
    }

    public String getMessageId() {
        return extras.getString("message_id");
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return extras.containsKey("notification_title") || extras.containsKey("notification_body") ? new Notification() : null;
    }

    public class Notification {
        public String getTitle() {
            return extras.getString("notification_title");
        }

        public String getBody() {
            return extras.getString("notification_body");
        }
    }
}
