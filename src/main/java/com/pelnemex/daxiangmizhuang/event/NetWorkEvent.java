package com.pelnemex.daxiangmizhuang.event;

import java.util.Observable;

/**
 * Process-wide connectivity notice: "1" when the network comes back, "0" when it is lost.
 */
public class NetWorkEvent extends Observable {
    private static final NetWorkEvent event = new NetWorkEvent();

    public static NetWorkEvent getEvent() {
        return event;
    }

    public void sendMessage(String msg) {
        setChanged();
        notifyObservers(msg);
    }
}
