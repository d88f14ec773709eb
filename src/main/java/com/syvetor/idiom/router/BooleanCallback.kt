package com.syvetor.idiom.router

import unnamed.AppEventBus
import unnamed.ExitSubscriber
import unnamed.ResultCallback

class BooleanCallback : ResultCallback<Boolean>() {

    override fun onResult(restarting: Boolean?) {
        AppEventBus.getInstance().post(ExitSubscriber())
    }
}
