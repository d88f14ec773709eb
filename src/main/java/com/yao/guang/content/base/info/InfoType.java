package com.yao.guang.content.base.info;

/**
 * 资讯来源
 */
public enum InfoType {
    BAIDU
}
