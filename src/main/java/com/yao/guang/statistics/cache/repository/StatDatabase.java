package com.yao.guang.statistics.cache.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.StatDao;

/**
 * 统计事件缓存数据库（实现类 {@link StatDatabase_Impl} 按 Room 生成代码的样子手写）
 */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatDatabase extends RoomDatabase {

    private static volatile StatDatabase instance;

    public static StatDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), StatDatabase.class, "stat_cache.db")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract StatDao statDao();
}
