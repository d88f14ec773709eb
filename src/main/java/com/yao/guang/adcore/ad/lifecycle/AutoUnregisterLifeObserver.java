package com.yao.guang.adcore.ad.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A lifecycle observer that removes itself from its lifecycle when that lifecycle is destroyed.
 * Subclasses override {@link #onDestroyed()}.
 */
public class AutoUnregisterLifeObserver implements LifecycleObserver {

    private Lifecycle lifecycle;

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        Lifecycle current = lifecycle != null ? lifecycle : owner.getLifecycle();
        current.removeObserver(this);
        lifecycle = null;
        onDestroyed();
    }

    /** Called once the observed lifecycle is destroyed (after the observer has been removed). */
    protected void onDestroyed() {
    }
}
