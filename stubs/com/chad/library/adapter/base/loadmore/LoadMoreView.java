/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no package registry serves here:
 * the footer of a list that loads more; the project's subclasses give its layout and the ids of its loading,
 * failed and end views, and convert shows the loading view (the state in which the footer first appears).
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), true);
        show(holder, getLoadFailViewId(), false);
        show(holder, getLoadEndViewId(), false);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();
}
