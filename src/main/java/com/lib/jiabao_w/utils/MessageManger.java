/*
 * Keeps one static, process-wide list of listeners. register adds to the list and unregister
 * removes from it.
 */
package com.lib.jiabao_w.utils;

import java.util.ArrayList;
import java.util.List;

public class MessageManger {

    public interface MessageListener {

        void onReceiveMessage(Object messageEvent);
    }

    public static void register(MessageListener messageListener) {

        sMessageListeners.add(messageListener);

    }

    public static void unregister(Object messageListener) {

        sMessageListeners.remove(messageListener);
    }

    /**
     * An ArrayList keeps duplicates. remove deletes only the first element equal to its argument,
     * so a listener registered twice needs two unregisters.
     */
    private static List<MessageListener> sMessageListeners = new ArrayList<>();

}
