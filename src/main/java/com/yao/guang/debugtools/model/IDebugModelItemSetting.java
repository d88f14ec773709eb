package com.yao.guang.debugtools.model;

/**
 * The setting behind one item of a debug model: what the item shows.
 */
public interface IDebugModelItemSetting {

    String getTitle();
}
