/*
 * Keeps a singleton list of three check items and, in debug mode only, shows a CheckStandardDialog
 * listing them when any is unchecked. Items are marked by order through markItemChecked and
 * queried through isItemChecked or allItemsChecked, and describeItems renders them as text.
 * showIfDue has to be called repeatedly: the first call records a start time, and a call more than
 * 20 seconds later consults a persisted flag, so the dialog is attempted at most once while that
 * flag stays set.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.yao.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准检查弹框
 */
public class StandardDialogManager {

    public interface CheckStatus {
        int INITIAL = 0;
        int DONE = 2;
        int SHOWN = 1;
    }

    /**
     * One check entry; its order, not its itemId, is the key used by the lookup methods, and
     * checked only ever changes from false to true.
     */
    public static class CheckItem {

        private int itemId;
        private int order;
        // 项目名称
        private String title;
        // 提示
        private String hint;
        // 当前项目是否选中
        private boolean checked;

        public CheckItem(int itemId, int order, String title, String hint, boolean checked) {
            this.itemId = itemId;
            this.order = order;
            this.title = title;
            this.hint = hint;
            this.checked = checked;
        }

        public static int getOrder(CheckItem ref) {
            return ref.order;
        }

        public static boolean isChecked(CheckItem ref) {
            return ref.checked;
        }

        public void markChecked() {
            this.checked = true;
        }

        @Override
        public String toString() {
            // Renders the id, the title and a decoded checked or unchecked marker, adding the hint
            // on an indented new line only for unchecked items.
            StringBuffer sb = new StringBuffer();
            sb.append(itemId);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(title);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            sb.append(checked ? StringDecoder.decode(new byte[]{}, new byte[]{}) :
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (!checked) {
                sb.append("\n ");
                sb.append(hint);
            }

            return sb.toString();
        }
    }

    /**
     * Elapsed-realtime milliseconds of the first showIfDue call; -1 means no time has been
     * recorded yet.
     */
    private long lastShownTime = -1;
    /**
     * Once true, every later showIfDue call returns at once.
     */
    private boolean dialogShown = false;
    private List<CheckItem> items = new ArrayList<>();

    /**
     * Items get ids 1 to 3 and orders 0 to 2, all unchecked; the lookup methods address them by
     * order.
     */
    private StandardDialogManager() {
        //check item info
        items.add(new CheckItem(1,
                0,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), false));

        items.add(new CheckItem(2,
                1,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), false));

        items.add(new CheckItem(3,
                2,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), false));
    }

    private static volatile StandardDialogManager instance = null;

    /**
     * Double-checked locking; volatile on instance makes the constructed object visible to other
     * threads.
     */
    public static StandardDialogManager getInstance() {
        if (instance == null) {
            synchronized (StandardDialogManager.class) {
                if (instance == null) {
                    instance = new StandardDialogManager();
                }
            }
        }
        return instance;
    }

    public boolean allItemsChecked() {
        for (CheckItem it : instance.items) {
            if (!CheckItem.isChecked(it)) {
                return false;
            }
        }
        return true;
    }

    public static void showIfDue(Activity parent) {
        // 仅在调试构建能启用
        if (!AppSdk.isDebugMode()) {
            return;
        }

        getInstance();

        if (instance.dialogShown) {
            return;
        }

        // The first call only starts the clock. With a first call at 5,000 ms, a call at 25,001 ms
        // qualifies but one at exactly 25,000 ms does not.
        if (instance.lastShownTime <= 0) {
            instance.lastShownTime = SystemClock.elapsedRealtime();
        } else {
            // 首次启动后至少待命N(这里是20秒)时间才有可能打开检查框
            if (SystemClock.elapsedRealtime() - instance.lastShownTime > 20 * 1000) {
                PreferenceStore store = new PreferenceStore(parent.getApplicationContext(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The persisted flag records that an earlier session already handled the dialog,
                // which stops it from reappearing after restarts.
                instance.dialogShown = store
                        .getBooleanOrFalse(
                                StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (!instance.dialogShown) {
                    // Set before showing, and the flag is persisted even when all items are
                    // checked and no dialog appears.
                    instance.dialogShown = true;
                    if (!instance.allItemsChecked()) {
                        CheckStandardDialog diag = new CheckStandardDialog(parent);
                        diag.show(describeItems());
                    }
                    store.putBoolean(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }
            }
        }
    }

    public static String describeItems() {
        getInstance();

        StringBuffer sb = new StringBuffer();
        for (CheckItem it : instance.items) {
            // A newline goes only between items, so the text has no leading or trailing line
            // break.
            if (sb.length() != 0) sb.append("\n");
            sb.append(it.toString());
        }

        return sb.toString();
    }

    public static void markItemChecked(int orderId) {
        getInstance();
        for (CheckItem it : instance.items) {
            // Matches on order; only the first match is marked, and an order matching no item
            // changes nothing.
            if (CheckItem.getOrder(it) == orderId) {
                it.markChecked();
                break;
            }
        }
    }

    public static boolean isItemChecked(int orderId) {
        getInstance();
        for (CheckItem it : instance.items) {
            if (CheckItem.getOrder(it) == orderId) {
                return CheckItem.isChecked(it);
            }
        }

        // An order matching no item reports true, the same as a checked item.
        return true;
    }
}
