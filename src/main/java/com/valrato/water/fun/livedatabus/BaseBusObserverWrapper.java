/*
 * Wraps an Observer so it only hears values set after it subscribed. The BusLiveData version read
 * at construction is kept in startVersion, and onChanged forwards a value only once the live
 * version has moved past it. For example, subscribing at version 3 drops a value delivered at 3
 * and forwards the one at 4. Exceptions from the wrapped observer are caught and printed.
 */
package com.valrato.water.fun.livedatabus;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Observer;

public class BaseBusObserverWrapper<T> implements Observer<T> {
    public Observer<T> observer;
    public BusLiveData liveData;
    //订阅时数据的版本号
    public final int startVersion;

    public BaseBusObserverWrapper(Observer<? super T> observer, BusLiveData liveData){
        this.observer = (Observer<T>) observer;
        this.liveData = liveData;
        //记录订阅时的数据版本
        startVersion = liveData.getVersionCode();
    }

    public boolean isActive(){
        return false;
    }

    @Override
    public void onChanged(T t) {
        //只有订阅之后发送的数据才回调，做到非粘性
        boolean newcomming = startVersion >= liveData.getVersionCode();
        if(newcomming) {
            return;
        }
        try {
            observer.onChanged(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
