package com.yao.guang.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 缓存在数据库中、等待上传的一条统计事件
 */
@Entity(tableName = "table_stat_event")
public class Stat {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    /** 是否已取出上传（上传中） */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    /** 是否已上传成功 */
    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;
}
