package com.yao.guang.pack.view;

import unnamed.BaseAdRender;

/**
 * 原生广告视图：绑定广告数据
 */
public interface INativeAdView {

    void setNativeDate(BaseAdRender<?> render);
}
