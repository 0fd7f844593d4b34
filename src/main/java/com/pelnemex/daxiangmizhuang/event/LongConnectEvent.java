package com.pelnemex.daxiangmizhuang.event;

import java.util.Observable;

/**
 * Process-wide session notice ("login success", "app available", "app inavailable").
 */
public class LongConnectEvent extends Observable {
    private static final LongConnectEvent event = new LongConnectEvent();

    public static LongConnectEvent getEvent() {
        return event;
    }

    public void sendMessage(String msg) {
        setChanged();
        notifyObservers(msg);
    }
}
