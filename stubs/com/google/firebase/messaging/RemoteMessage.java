// Stand-in for Firebase Cloud Messaging's RemoteMessage: the data of a notification, from the intent extras.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
