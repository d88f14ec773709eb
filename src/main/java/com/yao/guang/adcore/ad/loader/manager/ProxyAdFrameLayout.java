package com.yao.guang.adcore.ad.loader.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.AdLayoutInjector;

/**
 * The layout AdLayoutInjector puts between an ad activity's decor view and its content: it passes
 * everything through and hands each touch's position to AdLayoutInjector, which tells a repeated touch.
 */
public class ProxyAdFrameLayout extends FrameLayout {

    public ProxyAdFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            AdLayoutInjector.getInstance().recordTouch(ev.getRawX(), ev.getRawY());
        }
        return super.dispatchTouchEvent(ev);
    }
}
