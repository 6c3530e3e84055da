/*
 * Ties a version-filtered observer to a LifecycleOwner. The constructor registers it on the
 * owner's lifecycle, and on ON_DESTROY it unregisters from that lifecycle and removes the wrapped
 * observer from the BusLiveData.
 */
package com.valrato.water.fun.livedatabus;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

public class BusLifecleObserver<T> extends BaseBusObserverWrapper<T> implements LifecycleObserver {
    public LifecycleOwner owner;

    public BusLifecleObserver(LifecycleOwner owner, Observer<? super T> observer, BusLiveData liveData) {
        super(observer, liveData);
        this.owner = owner;
        this.owner.getLifecycle().addObserver(this);
    }

    /**
     * Both removals run on destroy, so the owner's lifecycle stops calling this object and the
     * wrapped observer leaves the live data.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory(){
        //当注册关联的lifecycle组件被销毁时，移除回调，防止发送不必要的消息回调
        owner.getLifecycle().removeObserver(this);

        liveData.removeObserver(observer);
    }
}
