/*
 * Blocks waiters until a set number of distinct integer ids have been reported done; reporting an
 * id again doesn't count.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class IdLatch {
   private final CountDownLatch latch;
   private final SparseBooleanArray completedIds;

   public IdLatch(int count) {
      this.latch = new CountDownLatch(count);
      this.completedIds = new SparseBooleanArray();
   }

   private boolean isMarked(int id) {
      return this.completedIds.get(id);
   }

   private void mark(int id) {
      this.completedIds.put(id, true);
   }

   /**
    * Not synchronized, so a waiting thread doesn't hold the lock that markDone needs.
    */
   public void await() throws Exception {
      this.latch.await();
   }

   // Counts down only once per id
   public synchronized void markDone(int id) {
      // With count 2, the calls markDone(5), markDone(5), markDone(7) release waiters only on the
      // 7. The synchronized method keeps the check and the mark atomic.
      if (!this.isMarked(id)) {
         this.mark(id);
         this.latch.countDown();
      }
   }

   public boolean awaitTimeout(long timeout, TimeUnit unit) throws Exception {
      return this.latch.await(timeout, unit);
   }
}
