package com.syvetor.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.idiom.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MessageBus;
import unnamed.ExitSubscriber;
import unnamed.FlagHolder;
import unnamed.InteractionSubscriber;
import unnamed.ToastUtils2;
import unnamed.PageArgs;
import unnamed.PlaceholderSubscriber;
import unnamed.ResultWrapper;
import unnamed.RunnableTask;

/**
 * The main screen, opened by LauncherActivity once the user has agreed: shows the business module's page.
 */
public class MainActivity extends AppCompatActivity {

    private IMainBusinessService businessService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MessageBus.getDefault().register(this);
        businessService = ComponentManager.Companion.getInstance().getBusinessService();
        openPage();
    }

    private void openPage() {
        businessService.openWebPage(this, new PageArgs(), fragment -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .commitAllowingStateLoss());
    }

    public void handleResult(String result) {
        ToastUtils2.showShortToast(this, result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRunnableTask(RunnableTask task) {
        task.runnable.run();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(ResultWrapper result) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onInteraction(InteractionSubscriber event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaceholder(PlaceholderSubscriber event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFlag(FlagHolder flag) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onExit(ExitSubscriber event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        MessageBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
