/*
 * Stand-in for the Baidu Map SDK's SDKInitializer (JNI-backed, not served here): the map engine
 * is not rebuilt, so initialising it does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
