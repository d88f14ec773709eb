package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Looper;

import androidx.room.Room;

import com.yao.guang.statistics.cache.repository.Stat;
import com.yao.guang.statistics.cache.repository.StatDatabase;
import com.yao.guang.statistics.cache.repository.StatDatabase_Impl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The stats cache: events wait in the Room table and go up at 20 events or after 15 s; a locked database is retried.
 * The hand-kept DAO's SQL is hidden (empty), so the table is served by an in-memory DAO that keeps StatDao's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class StatFlushSchedulerTest {

    private final List<JSONObject> uploads = new ArrayList<>();
    private final MemoryStatDao dao = new MemoryStatDao();
    private StatDatabase database;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdClassRegistrar2.registerAll();
        ServiceRegistry.init(app);
        database = Room.inMemoryDatabaseBuilder(app, StatDatabase.class).build();
        setField(StatDatabase_Impl.class, database, "statDao", dao);
        setField(StatDatabase.class, null, "instance", database);
    }

    @After
    public void tearDown() throws Exception {
        setField(StatDatabase.class, null, "instance", null);
        database.close();
    }

    @Test
    public void uploadsAtTwentyEventsOrAfterFifteenSeconds() {
        StatFlushScheduler scheduler = new StatFlushScheduler(uploads::add);
        for (int i = 0; i < 19; i++) {
            scheduler.logEvent("event" + i, new JSONObject());
        }
        idle(Duration.ZERO);
        assertTrue(uploads.isEmpty());
        assertEquals(19, dao.countPending());

        scheduler.logEvent("event19", new JSONObject());
        idle(Duration.ZERO);
        assertEquals(1, uploads.size());
        assertEquals(0, dao.countPending());

        scheduler.logEvent("late", new JSONObject());
        idle(Duration.ofSeconds(14));
        assertEquals(1, uploads.size());
        idle(Duration.ofSeconds(1));
        assertEquals(2, uploads.size());
    }

    @Test
    public void retriesAnEventWhenTheDatabaseIsLocked() {
        dao.lockedInserts = 1;
        StatFlushScheduler scheduler = new StatFlushScheduler(uploads::add);
        scheduler.logEvent("event", new JSONObject());
        idle(Duration.ZERO);
        assertEquals(0, dao.countPending());
        idle(Duration.ofSeconds(3));
        assertEquals(1, dao.countPending());
    }

    /** Lets the clock run on by {@code duration} and every looper do what has come due. */
    private static void idle(Duration duration) {
        ShadowSystemClock.advanceBy(duration);
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Keeps the rules of StatDao's queries: pending = not taken for upload, taken ones are marked, uploaded ones deleted. */
    private static final class MemoryStatDao implements StatDao {
        final List<Stat> rows = new ArrayList<>();
        int lockedInserts;

        @Override
        public synchronized void insertStat(Stat stat) {
            if (lockedInserts > 0) {
                lockedInserts--;
                throw new SQLiteDatabaseLockedException();
            }
            rows.add(stat);
        }

        @Override
        public synchronized void insertStats(List<Stat> stats) {
            rows.addAll(stats);
        }

        @Override
        public synchronized List<Stat> getPendingStats() {
            List<Stat> pending = new ArrayList<>();
            for (Stat stat : rows) {
                if (!stat.uploadEnable && pending.size() < 200) {
                    pending.add(stat);
                }
            }
            return pending;
        }

        @Override
        public synchronized void markUploading(List<String> sessionIds) {
            for (Stat stat : rows) {
                if (sessionIds.contains(stat.sessionId)) {
                    stat.uploadEnable = true;
                }
            }
        }

        @Override
        public synchronized void markUploaded(List<String> sessionIds) {
            for (Stat stat : rows) {
                if (sessionIds.contains(stat.sessionId)) {
                    stat.uploadSuccess = true;
                }
            }
        }

        @Override
        public synchronized void resetUploading() {
            for (Stat stat : rows) {
                if (stat.uploadEnable && !stat.uploadSuccess) {
                    stat.uploadEnable = false;
                }
            }
        }

        @Override
        public synchronized void deleteUploaded() {
            rows.removeIf(stat -> stat.uploadSuccess);
        }

        @Override
        public synchronized int countPending() {
            return getPendingStats().size();
        }
    }
}
