/*
 * Base for update steps. init stores the update info and the target file. run then calls the
 * subclass's execute only when that file exists, and returns false if the file is null or missing
 * or if execute throws.
 */
package unnamed;

import java.io.File;

public abstract class BaseUpdateTask {
    public UpdateInfo updateInfo;
    public File file;

    public final void init(UpdateInfo update, File file) {
        this.updateInfo = update;
        this.file = file;
    }

    public final boolean run() {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean result = false;
        try {
            result = execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public abstract boolean execute() throws Exception;

    public abstract void rollback() throws Exception;
}
