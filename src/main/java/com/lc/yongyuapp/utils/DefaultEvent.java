package com.lc.yongyuapp.utils;

/**
 * An EventBus event: a key naming it and its data.
 */
public class DefaultEvent<T> {
    public final String key;
    /**
     * Because of type erasure, a wrong cast of data fails only in the subscriber, at runtime.
     */
    public final T data;

    public DefaultEvent(String key, T data) {
        this.key = key;
        this.data = data;
    }
}
