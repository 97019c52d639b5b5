/*
 * Static wrapper around the EventBus default instance. Register, unregister and post all go
 * through one lazily cached bus, so every caller shares the same bus.
 */
package com.A1798505630.cxb.common.helps;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    public static EventBus       eventBus;//EventBus管理器
    public static EventBus getEventBust(){
        // The default bus is fetched on the first call and reused on every later call.
        if (eventBus == null){
            eventBus = EventBus.getDefault();
        }
        return eventBus;
    }
    public static void register(Object object){
        getEventBust().register(object);
    }
    public static void unRegister(Object object){
        getEventBust().unregister(object);
    }
    public static void PostEvent(Object object){
        getEventBust().post(object);
    }
}
