package com.syvetor.main;

import android.app.Application;

import unnamed.AdClassRegistrar;
import unnamed.AdClassRegistrar2;
import unnamed.AppStarter;
import unnamed.CrashReporter;
import unnamed.ApplicationHolder;
import unnamed.DefaultAppInitializer;
import unnamed.LaunchConfig;
import unnamed.ServiceRegistry;

/**
 * The app: sets its components and services up, starts the crash reporter and starts the app (AppStarter).
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHolder.getInstance().init(this);
        new DefaultAppInitializer(this).initComponents();
        AdClassRegistrar.registerAll();
        AdClassRegistrar2.registerAll();
        ServiceRegistry.init(this);
        // before AppStarter: Umeng's crash capture, installed at the formal start, hands crashes on to this handler
        new CrashReporter().initialize(this);
        AppStarter.getInstance().init();
        AppStarter.getInstance().launch(new LaunchConfig());
    }
}
