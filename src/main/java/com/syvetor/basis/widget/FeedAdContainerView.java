package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer over a web page that holds its feed ads (FeedAdManager): each ad's container sits where the page asks.
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addContainer(int width, ViewGroup container) {
        if (container.getParent() == this) {
            return;
        }
        addView(container, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContainerVisible(ViewGroup container, boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void updateContainerPosition(ViewGroup container, int x, int y, boolean visible, boolean touchable) {
        if (container == null) {
            return;
        }
        container.setX(x);
        container.setY(y);
        container.setClickable(touchable);
        setContainerVisible(container, visible);
    }
}
