/*
 * Stand-in for the Getui push SDK's PushManager (not served here). The push cloud is not
 * rebuilt: nothing connects, and whoever plays the cloud starts the app's registered
 * GTIntentService itself (see GTIntentService).
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    }
}
