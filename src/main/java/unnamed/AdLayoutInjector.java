package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.manager.ProxyAdFrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLayoutInjector
        implements Application.ActivityLifecycleCallbacks {

    private static volatile AdLayoutInjector instance;

    private float lastX;
    private float lastY;
    private boolean repeatedTouch;

    private final String tokenKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public HashSet<String> wrappedActivities = new HashSet<>();//已经处理过的Activity
    private HashSet<String> matchedKeys = new HashSet<>();   //符合规则的key
    private ConcurrentHashMap<String, ArrayList<String>> keywordMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, HashSet<String>> seenValues = new ConcurrentHashMap<>();

    private AdLayoutInjector() {
    }

    public static AdLayoutInjector getInstance(){
        if (instance == null) {
            synchronized (AdLayoutInjector.class) {
                if (instance == null) {
                    instance = new AdLayoutInjector();
                }
            }
        }
        return instance;
    }

    private void markMatchingKeys(Activity activity){
        for(Map.Entry<String, ArrayList<String>> entry : keywordMap.entrySet()){
            ArrayList<String> keywords = entry.getValue();
            if(keywords != null){
                for (String keyword : keywords) {
                    if (activity.getLocalClassName().contains(keyword)) {
                        matchedKeys.add(entry.getKey());
                    }
                }
            }
        }
    }

    public boolean removeKey(String key){
        try {//已匹配的key被移除后返回true
            if (!matchedKeys.contains(key)) return false;
            matchedKeys.remove(key);
            keywordMap.remove(key);
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    //把DecorView的子View移入代理FrameLayout
    private void wrapDecorView(Activity activity){
        String activityName = activity.getLocalClassName();

        boolean isMatch = false;
        for(ArrayList<String> keywords : keywordMap.values()){
            if(null == keywords) continue;
            for (String keyword : keywords) {
                if (activity.getLocalClassName().contains(keyword)) {
                    isMatch = true;
                    break;
                }
            }

            if(isMatch){break;}
        }

        if(!isMatch) return;

        if (wrappedActivities.contains(activityName)) return;

        Window window = activity.getWindow();
        if (null != window) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (null != decorView) {
                FrameLayout proxyLayout = new ProxyAdFrameLayout(activity);

                for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
                    View child = decorView.getChildAt(i);
                    if (null == child) continue;
                    decorView.removeView(child);
                    proxyLayout.addView(child);
                }

                //将自定义的代理FrameLayout添加到DecorView
                decorView.addView(proxyLayout);
            }
        }
        wrappedActivities.add(activityName);
    }

    //检测是否有重复数据传入
    public boolean isDuplicate(String src, String value){
        if(TextUtils.isEmpty(value)) return false;
        try {
            HashSet<String> matchValues = seenValues.get(src);
            //没有备案
            if(null == matchValues){
                matchValues = new HashSet<>();
                matchValues.add(value);
                seenValues.put(src, matchValues);
                return false;
            }
            boolean isNeww = matchValues.add(value);
            return !isNeww;
        } catch (Throwable first) {
            return false;
        }
    }

    //清除Activity对应数据
    private void clearActivity(Activity activity){
        String activityName = activity.getLocalClassName();
        repeatedTouch = false;
        wrappedActivities.remove(activityName);
    }

    public void putKeywords(String packageName, ArrayList<String> keywords){
        try {
            matchedKeys.remove(packageName);
            keywordMap.put(packageName, keywords);
        } catch (Exception e) {
        }
    }

    public void recordTouch(float x, float y) { //连续两次相同的非零坐标视为重复点击
        if (lastX == x && lastY == y && x != 0 && y != 0) {
            repeatedTouch = true;
        }
        lastX = x;
        lastY = y;
    }

    public boolean isRepeatedTouch() {
        return repeatedTouch;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        try {//确定key是否匹配
            markMatchingKeys(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        try {//匹配的Activity包一层代理布局
            wrapDecorView(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        try {
            clearActivity(activity);
        } catch (Exception e) {
        }
    }
}
