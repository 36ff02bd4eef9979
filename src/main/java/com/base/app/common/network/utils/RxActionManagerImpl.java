/*
 * App-wide registry of running request subscriptions. Each tag maps to a CompositeDisposable,
 * created on the first add and dropped when its last subscription is removed. Both methods are
 * synchronized on the single instance.
 */
package com.base.app.common.network.utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscriptions of running requests, grouped by tag.
 */
public class RxActionManagerImpl {
    private static final RxActionManagerImpl INSTANCE = new RxActionManagerImpl();
    private final Map<Object, CompositeDisposable> mMaps = new HashMap<>();

    public static RxActionManagerImpl getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Object tag, Disposable disposable) {
        CompositeDisposable group = mMaps.get(tag);
        if (group == null) {
            group = new CompositeDisposable();
            mMaps.put(tag, group);
        }
        group.add(disposable);
    }

    public synchronized void remove(Object tag, Disposable disposable) {
        CompositeDisposable group = mMaps.get(tag);
        if (group != null) {
            // delete takes the subscription out of the group without disposing it.
            group.delete(disposable);
            if (group.size() == 0) {
                mMaps.remove(tag);
            }
        }
    }
}
