/*
 * Adds nothing to the base wrapper, so it filters earlier values the same way but has no lifecycle
 * tie.
 */
package com.valrato.water.fun.livedatabus;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Observer;

public class BusAlwaysActiveObserver<T> extends BaseBusObserverWrapper<T> {
    public BusAlwaysActiveObserver(Observer<? super T> observer, BusLiveData busLiveData) {
        super(observer, busLiveData);
    }
}
