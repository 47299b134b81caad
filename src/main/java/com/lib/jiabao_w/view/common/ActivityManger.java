/*
 * Keeps one static list of activities that callers must add to and remove from themselves. With
 * that list a caller can drop a given instance by identity, finish and drop every instance of the
 * given classes, or finish everything still listed.
 */
package com.lib.jiabao_w.view.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManger {
    private static List<Activity> sActivityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        Iterator<Activity> iterator = sActivityList.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next();
            if (activity == item) {
                iterator.remove();
            }
        }
    }

    public static void removeAndFinishActivity(Class... activityClass) {
        if (activityClass.length == 0) {
            return;
        }
        Iterator<Activity> iterator = sActivityList.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next();
            for (int i = 0; i < activityClass.length; i++) {
                // The match is on the exact runtime class, so a subclass of a listed class is
                // neither finished nor removed.
                if (item.getClass() == activityClass[i]) {
                    iterator.remove();
                    item.finish();
                }
            }
        }
    }

    public static void finishAll() {
        for (Activity item : sActivityList) {
            // Each listed activity is finished, but the list itself is left unchanged here.
            item.finish();
        }
    }
}
