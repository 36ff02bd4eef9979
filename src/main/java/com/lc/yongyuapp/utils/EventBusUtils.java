package com.lc.yongyuapp.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events on the default EventBus.
 */
public class EventBusUtils {

    public static void sendEvent(Object event) {
        // This is not sticky: only subscribers registered at posting time receive the event.
        EventBus.getDefault().post(event);
    }
}
