package com.syvetor.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BooleanEvent;
import unnamed.MessageBus;

/**
 * The splash view of the main screen: shown or hidden as the app state's switch (BooleanEvent) says.
 */
public class SplashScreen extends FrameLayout {

    public SplashScreen(Context context) {
        super(context);
    }

    public SplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        MessageBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSwitch(BooleanEvent event) {
        setVisibility(event.value ? View.VISIBLE : View.GONE);
    }
}
