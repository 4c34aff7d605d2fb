// Stand-in for Firebase's FirebaseInstanceIdService, which is not served here: only what the app
// calls. The host (the push service, or a test) calls onTokenRefresh when a new token is made.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
