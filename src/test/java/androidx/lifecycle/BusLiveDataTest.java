/*
 * Checks on a real LifecycleRegistry that BusLiveData withholds the value set before subscribing,
 * which plain LiveData would replay. It also checks that both wrapper kinds are unregistered: for
 * observe by the owner's destruction, and for observeForever by removeObserver with the caller's
 * own observer.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusLiveDataTest {
    @Test
    public void observerGetsOnlyValuesSetAfterItSubscribedAndNoneOnceItsOwnerIsDestroyed() {
        BusLiveData<Object> bus = new BusLiveData<>();
        bus.setValue("before");
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        LifecycleRegistry lifecycle = (LifecycleRegistry) owner.getLifecycle();
        // LiveData delivers only to owners that are at least STARTED, so the empty list at
        // subscription comes from the version check and not from an inactive owner.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        List<Object> got = new ArrayList<>();
        bus.observe(owner, got::add);
        assertEquals(Collections.emptyList(), got);

        bus.setValue("after");
        assertEquals(Collections.singletonList("after"), got);

        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        bus.setValue("late");
        assertEquals(Collections.singletonList("after"), got);
        assertFalse(bus.hasObservers());
    }

    @Test
    public void foreverObserverIsNonStickyAndRemovedByItself() {
        BusLiveData<Object> bus = new BusLiveData<>();
        bus.setValue(1);
        List<Object> got = new ArrayList<>();
        Observer<Object> observer = got::add;
        bus.observeForever(observer);
        bus.setValue(2);
        bus.setValue(3);
        assertEquals(Arrays.asList(2, 3), got);
        // This passes the unwrapped observer; the wrapper map turns it into the registered
        // wrapper, so hasObservers becomes false.
        bus.removeObserver(observer);
        assertFalse(bus.hasObservers());
    }
}
