package androidx.lifecycle;

import androidx.annotation.NonNull;

import com.valrato.water.fun.livedatabus.BusAlwaysActiveObserver;
import com.valrato.water.fun.livedatabus.BusLifecleObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * A MutableLiveData for the event bus. It sits in this package to read LiveData's version, and
 * wraps every observer so that it gets only values set after it subscribed.
 */
public class BusLiveData<T> extends MutableLiveData<T> {
    // the wrapper of each observer, so that the observer itself can be removed
    private final Map<Observer, Observer<? super T>> wrappers = new HashMap<>();

    public int getVersionCode() {
        return getVersion();
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        BusLifecleObserver<T> wrapper = new BusLifecleObserver<>(owner, observer, this);
        wrappers.put(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        BusAlwaysActiveObserver<T> wrapper = new BusAlwaysActiveObserver<>(observer, this);
        wrappers.put(observer, wrapper);
        super.observeForever(wrapper);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<? super T> wrapper = wrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }
}
