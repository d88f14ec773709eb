/*
 * Runs one file download as a Runnable, with subclasses supplying the transfer itself in
 * doDownload. run asks the context's file creator for the target file and lets the verifier
 * prepare it. If the verifier says the file is already present, only showAd is posted. Otherwise
 * the task registers the file in a static map shared by every task, announces the start, creates
 * parent directories and downloads. Listener callbacks are posted to the main handler, and the
 * error and completion callbacks drop the task from the shared map there. setDownloadContext and
 * setRequest must be called before run, because run dereferences both.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class DownloadTask implements Runnable {
    /**
     * Maps each active task to the file it is writing, so two tasks cannot write the same file at
     * once; entries are added in markDownloading and removed by the error and completion
     * callbacks.
     */
    private static Map<DownloadTask, File> runningFiles;
    private AdTaskListener listener;
    public AdSpec downloadContext;
    public UpdateInfo request;

    /**
     * Static accessor used by the anonymous runnables below to reach the current listener at the
     * moment they run on the main thread.
     */
    public static AdTaskListener getListener(DownloadTask task) {
        return task.listener;
    }

    /**
     * Fails with a RuntimeException when any registered task already holds an equal File
     * (File.equals compares pathnames); otherwise it records this task against the file.
     */
    private void markDownloading(File file) {
        // Locking the synchronized map's own monitor makes the containsValue check and the put one
        // atomic step, so two tasks racing on the same path cannot both pass.
        synchronized (runningFiles) {
            if (runningFiles.containsValue(file)) {
                throw new RuntimeException(String.format("You can not download the same file using multiple download tasks simultaneously，the file path is %s", file.getAbsolutePath()));
            } else {
                runningFiles.put(this, file);
            }
        }
    }

    public static Map getRunningFiles() {
        return runningFiles;
    }

    static {
        runningFiles = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Delivers onError on the main thread and then frees this task's map entry, so a later task
     * may reuse the file path.
     */
    public final void notifyError(final Throwable error) {
        if (this.listener != null) {
            MainThreadHelper.getMainHandler().post(new Runnable() {
                public void run() {
                    // Re-checks the listener because setListener can clear or replace it between
                    // posting and running.
                    if (DownloadTask.getListener(DownloadTask.this) != null) {
                        DownloadTask.getListener(DownloadTask.this).onError(error);
                        DownloadTask.getRunningFiles().remove(DownloadTask.this);
                    }
                }
            });
        }
    }

    public final void notifyStart() {
        if (this.listener != null) {
            MainThreadHelper.getMainHandler().post(new Runnable() {
                public void run() {
                    if (DownloadTask.getListener(DownloadTask.this) != null) {
                        DownloadTask.getListener(DownloadTask.this).onStart();
                    }
                }
            });
        }
    }

    public final void notifyProgress(final long current, final long total) {
        if (this.listener != null) {
            MainThreadHelper.getMainHandler().post(new Runnable() {
                public void run() {
                    if (DownloadTask.getListener(DownloadTask.this) != null) {
                        DownloadTask.getListener(DownloadTask.this).onProgress(current, total);
                    }
                }
            });
        }
    }

    public final void setListener(AdTaskListener listener) {
        this.listener = listener;
    }

    public final void setDownloadContext(AdSpec downloadContext) {
        this.downloadContext = downloadContext;
    }

    public final void setRequest(UpdateInfo request) {
        this.request = request;
    }

    /**
     * Success is reported only after the verifier accepts the file; a verifier exception is routed
     * to notifyError and onSuccess is never posted.
     */
    public final void notifyComplete(final File file) {
        try {
            this.downloadContext.getFileVerifier().verifyAndDelete();
        } catch (Exception e) {
            this.notifyError(e);
            return;
        }

        if (this.listener != null) {
            MainThreadHelper.getMainHandler().post(new Runnable() {
                public void run() {
                    if (DownloadTask.getListener(DownloadTask.this) != null) {
                        // onSuccess is followed by showAd on the same listener, and only then is
                        // the map entry removed.
                        DownloadTask.getListener(DownloadTask.this).onSuccess(file);
                        DownloadTask.getListener(DownloadTask.this).showAd(file);
                        DownloadTask.getRunningFiles().remove(DownloadTask.this);
                    }
                }
            });
        }
    }

    @Override
    public final void run() {
        try {
            // The file is created from the request and context, and the verifier is primed with
            // it, before any duplicate check runs.
            File file = this.downloadContext.getFileCreator().createFile(this.request, this.downloadContext);
            this.downloadContext.getFileVerifier().prepare(this.request, file);
            // The file is already available, so no download is needed
            if (this.downloadContext.getFileVerifier().isAlreadyDownloaded()) {
                if (this.listener != null) {
                    MainThreadHelper.getMainHandler().post(new Runnable() {
                        public void run() {
                            if (DownloadTask.getListener(DownloadTask.this) != null) {
                                DownloadTask.getListener(DownloadTask.this).showAd(file);
                            }
                        }
                    });
                }
                // Returning here skips markDownloading and notifyStart, so no map entry is made
                // for an already present file.
                return;
            }

            // Registration comes before notifyStart, so a duplicate path throws into the catch
            // below and yields onError without onStart; removing this task there leaves the other
            // task's entry intact.
            this.markDownloading(file);
            this.notifyStart();
            String url = this.request.getUpdateUrl();
            // Parent directories are created so the subclass can open the file; the result of
            // mkdirs is ignored.
            file.getParentFile().mkdirs();
            this.doDownload(url, file);
        } catch (Throwable e) {
            this.notifyError(e);
        }
    }

    /**
     * Subclasses fetch url into file here; any exception it throws reaches the catch in run and is
     * reported as an error.
     */
    public abstract void doDownload(String url, File file) throws Exception;
}
