/*
 * Turns an AdSpec into running work: it instantiates the task class the spec names through
 * reflection, wires in the spec, the optional update request and a new listener, then submits the
 * task to the executor from the spec's config. The single instance holds no state of its own, so
 * each dispatch builds its own listener and task.
 */
package unnamed;

/**
 * Creates ad tasks from the task classes of an {@link AdSpec} and runs them on its executor.
 */
public final class AdTaskDispatcher {
    private static AdTaskDispatcher instance = null;

    private AdTaskDispatcher() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdTaskDispatcher getInstance() {
        if (instance == null) {
            instance = new AdTaskDispatcher();
        }
        return instance;
    }

    public void dispatchAdTask(UpdateInfo nRequest, AdSpec adSpec) {
        AdTaskListener taskListener = new AdTaskListener();
        taskListener.setAdSpec(adSpec);
        taskListener.setRequest(nRequest);

        DownloadTask task;
        try {
            // newInstance needs an accessible no-argument constructor; a failure there, or a class
            // that is not a DownloadTask, is rethrown as a RuntimeException naming the class.
            task = (DownloadTask) adSpec.getTaskClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(String.format("Could not create instance for %s", adSpec.getTaskClass().getCanonicalName()), e);
        }
        task.setRequest(nRequest);
        task.setDownloadContext(adSpec);
        task.setListener(taskListener);

        // The task is submitted only after request, context and listener are set, so it never runs
        // without them.
        adSpec.getConfig().getExecutor().execute(task);
    }

    public void dispatchSimpleTask(AdSpec source) {
        SafeAdListener taskListener = new SafeAdListener();
        taskListener.setSource(source);
        // onStart fires on the caller's thread before the task class is instantiated, so the
        // listener sees a start even when instantiation then throws.
        taskListener.onStart();
        AdTask task;
        try {
            task = (AdTask) source.getSimpleTaskClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(String.format("Could not create instance for %s", source.getSimpleTaskClass().getCanonicalName()), e);
        }
        task.setAdSpec(source);
        task.setListener(taskListener);

        source.getConfig().getExecutor().execute(task);
    }

}
