package com.lc.yongyuapp.activity.message;

/** EventBus event posted when an order changes, so order lists reload. */
public class EventMessage {
    private final String message;

    public EventMessage(String message) {
        this.message = message;
    }
}
