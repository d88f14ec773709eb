/*
 * Ignores the result value and posts a new ExitSubscriber event on the default MessageBus each
 * time a result arrives.
 */
package com.syvetor.idiom.router

import unnamed.MessageBus
import unnamed.ExitSubscriber
import com.syvetor.basis.componentprovider.ResultCallback

class BooleanCallback : ResultCallback<Boolean>() {

    override fun onResult(restarting: Boolean?) {
        MessageBus.getDefault().post(ExitSubscriber())
    }
}
