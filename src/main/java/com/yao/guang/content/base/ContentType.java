package com.yao.guang.content.base;

/**
 * 内容类型
 */
public enum ContentType {
    INFO
}
