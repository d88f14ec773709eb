package com.syvetor.basis.componentprovider.push;

/**
 * The push service that ComponentManager hands out; its holders only keep it.
 */
public interface IPushService {
}
