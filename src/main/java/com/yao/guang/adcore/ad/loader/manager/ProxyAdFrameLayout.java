package com.yao.guang.adcore.ad.loader.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The layout AdLayoutInjector puts between an ad activity's decor view and its content: it passes
 * everything through and remembers the last touch on the page (time and position).
 */
public class ProxyAdFrameLayout extends FrameLayout {

    private long lastTouchTime;
    private float lastTouchX;
    private float lastTouchY;

    public ProxyAdFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
            lastTouchX = ev.getRawX();
            lastTouchY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public long getLastTouchTime() {
        return lastTouchTime;
    }

    public float getLastTouchX() {
        return lastTouchX;
    }

    public float getLastTouchY() {
        return lastTouchY;
    }
}
