package com.syvetor.basis.componentprovider;

/**
 * Hands a result back to whoever asked for it.
 */
public abstract class ResultCallback<T> {

    public abstract void onResult(T result);
}
