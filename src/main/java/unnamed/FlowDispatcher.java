/*
 * Routes download message snapshots to a fixed set of single-threaded flows so that messages with
 * the same id are handled in order on one thread. dispatch binds an id to the flow that already
 * holds it, or else to an idle or least-loaded flow. After the owner has handled a message, the
 * flow's task drops one occurrence of that id. The flows list serves as the lock for every flow's
 * id list.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.util.FileDownloadExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 用于真正将消息分发到各个线程
 */

public class FlowDispatcher {

    private final List<DispatchFlow> flows;
    private final DownloadMessenger.MessageListener owner;

    public FlowDispatcher(int flowCount, DownloadMessenger.MessageListener callback) {
        owner = callback;
        flows = new ArrayList<>();

        for (int i = 0; i < flowCount; i++) {
            flows.add(new DispatchFlow(i));
        }
    }


    public void dispatch(MessageSnapshot item) {
        DispatchFlow option = null;

        try {
            synchronized (flows) {
                final int id = item.getId();

                // check whether has been flow which was asserted self-designated binding with this snapshot-id
                for (DispatchFlow flow : flows) {
                    // Reusing the flow that already holds the id keeps that id's messages in
                    // arrival order on one thread.
                    if (flow.getSnapshotIds().contains(id)) {
                        option = flow;
                        break;
                    }
                }

                if (option == null) {

                    // take an idle flow, otherwise the one with the fewest pending snapshot ids
                    int allSnapshotIds = 0;
                    for (DispatchFlow flow : flows) {
                        if (flow.getSnapshotIds().size() <= 0) {
                            option = flow;
                            break;
                        } else {
                            // Picks the first empty flow, otherwise the one with the smallest
                            // list. With sizes 2, 1 and 3, the first flow becomes the candidate at
                            // 2, the second replaces it at 1, and the third is passed over.
                            if (allSnapshotIds == 0
                                    || flow.getSnapshotIds().size() < allSnapshotIds) {
                                allSnapshotIds = flow.getSnapshotIds().size();
                                option = flow;
                            }
                        }
                    }
                }

                // The id is added once per message, so it stays bound to this flow until every
                // queued message for it has run.
                option.addSnapshotId(id);
            }
        } finally {
            option.post(item);
        }
    }


    public class DispatchFlow {
        private final List<Integer> snapshotIds = new ArrayList<>();
        private final Executor executor;

        public DispatchFlow(int funnelIndex) {
            executor = FileDownloadExecutors.newDefaultThreadPool(1,
                    "Flow-" + funnelIndex);
        }

        public void post(final MessageSnapshot item) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    owner.onMessage(item);

                    synchronized (flows) {
                        // The cast selects remove(Object), so one occurrence of the id is removed
                        // instead of the element at that index.
                        snapshotIds.remove((Integer) item.getId());
                    }
                }
            });
        }

        public List getSnapshotIds() {
            return snapshotIds;
        }

        public void addSnapshotId(int id) {
            snapshotIds.add(id);
        }

    }
}
