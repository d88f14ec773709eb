package com.yao.guang.content.base.info;

/**
 * 资讯列表的一条数据
 */
public interface InfoData {
}
