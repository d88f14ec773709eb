/*
 * Fans one ad loader's lifecycle events out to a fixed list of six handlers, which the private
 * constructor builds once. onComplete schedules one task per handler to attach an error listener,
 * and onLoaded schedules one task per handler to load from the given AdLoader. In both paths,
 * errors a handler reports are sent to UserSessionManager, tagged with that handler's priority.
 * The single instance lives in Holder.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * AdLoader 观察者
 */
public class AdLoaderRegistry implements AdLoadListener3 {

    /**
     * Filled only in the constructor and then read by both callbacks, so its order is the order in
     * which handlers receive each event.
     */
    private final List<AdLoadCallback2> loaders = new ArrayList<>();

    public static AdLoaderRegistry getInstance() {
        return Holder.get();
    }

    public static class Holder {
        /**
         * JVM class initialization creates this instance once, on the first access to Holder
         * through getInstance.
         */
        private static final AdLoaderRegistry instance = new AdLoaderRegistry();

        private Holder() {
        }

        public static AdLoaderRegistry get() {
            return instance;
        }
    }

    /**
     * Attaches a listener ahead of time, so errors the handler raises later are reported together
     * with its priority.
     */
    private void initLoader(AdLoadCallback2 loader) {
        loader.setListener(new AdLoadCallback2.ErrorListener() {
            @Override
            public void onError(String errorKey) {
                //上报错误字段
                UserSessionManager.getInstance().reportCheckedEvent(loader.getPriority(), errorKey);
            }
        });
    }

    /**
     * Gives this load call its own reporting listener, separate from the one attached by
     * initLoader.
     */
    private void loadWithLogger(AdLoadCallback2 loader, AdLoader adLoader) {
            loader.load(adLoader, new AdLoadCallback2.ErrorListener() {
                @Override
                public void onError(String errorKey) {
                    //上报错误字段
                    UserSessionManager.getInstance().reportCheckedEvent(loader.getPriority(), errorKey);
                }
            });

    }

    @Override
    public void onComplete() {
        for (AdLoadCallback2 loader : loaders) {
            // Each handler is submitted as its own task, so one handler's work is not run inline
            // with the others.
            TaskExecutor.executeTask(() -> initLoader(loader));
        }
    }

    @Override
    public void onLoaded(AdLoader adLoader) {
        // A null loader is dropped without notifying any handler.
        if (adLoader == null) {
            return;
        }
        for (AdLoadCallback2 loader : loaders) {
            TaskExecutor.executeTask(() -> loadWithLogger(loader, adLoader));
        }
    }

    /**
     * The list order here sets the order of dispatch; AdRevenueTracker is the shared instance,
     * while the other five are created new.
     */
    private AdLoaderRegistry() {
        loaders.add(AdRevenueTracker.getInstance());
        loaders.add(new AdRevenueStore());
        loaders.add(new AdPriceReporter());
        loaders.add(new BidPriceLoader());
        loaders.add(new AdShowCounter());
        loaders.add(new DailyCountLimiter());
    }
}
