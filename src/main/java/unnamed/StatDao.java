/*
 * Room data-access interface that tracks the upload of table_stat_event rows with two flags.
 * Pending rows (is_upload = 0) are read at most 200 per query, marked uploading and then uploaded
 * by session_id, and deleted once uploaded. resetUploading returns rows marked uploading but not
 * uploaded to pending.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

/**
 * 统计事件 DAO
 */
@Dao
public interface StatDao {

    /**
     * REPLACE overwrites a row that has the same primary key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStat(Stat stat);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStats(List<Stat> stats);

    /**
     * 查询未上传的事件（最多 200 条）
     */
    @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
    List<Stat> getPendingStats();

    /**
     * 标记事件为上传中
     */
    @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
    void markUploading(List<String> stats);

    /**
     * 标记事件为已上传
     */
    @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
    void markUploaded(List<String> stats);

    /**
     * 重置失败的上传状态
     */
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
    void resetUploading();

    /**
     * 删除已上传的事件
     */
    @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
    void deleteUploaded();

    /**
     * 统计待上传事件数量
     */
    @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
    int countPending();
}
