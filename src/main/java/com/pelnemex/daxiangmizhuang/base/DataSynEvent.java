package com.pelnemex.daxiangmizhuang.base;

import android.os.Bundle;

/**
 * EventBus message: a command string and an optional Bundle. Every BaseFragment and
 * BaseFragmentActivity receives it in doMainCallBack.
 */
public class DataSynEvent {
    private String command;
    private Bundle content;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Bundle getContent() {
        return content;
    }

    public void setContent(Bundle content) {
        this.content = content;
    }
}
