/*
 * Attaches androidx lifecycle observers to any Activity. bind picks a helper by activity type,
 * adds the observer and returns the helper. The caller keeps that helper and passes it to unbind
 * to remove the same observer. A FragmentActivity supplies its own Lifecycle, while a plain
 * Activity gets one from a tagged LifecycleFragment added through the platform FragmentManager.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.yao.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.yao.guang.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleBinder {

    public interface LifecycleHelper {

        void removeObserver2(LifecycleObserver observer);

        void addObserver2(LifecycleObserver observer);
    }

    public static LifecycleHelper bind(Activity activity, LifecycleObserver observer) {
        LifecycleHelper helper;
        // FragmentActivity is checked first because it already exposes getLifecycle(); any other
        // activity needs the fragment-based helper.
        if (activity instanceof FragmentActivity) {
            FragmentActivity compatActivity = (FragmentActivity) activity;
            helper = new FragmentActivityLifecycleHelper(compatActivity);
        } else {
            helper = new ActivityLifecycleHelper(activity);
        }
        helper.addObserver2(observer);
        return helper;
    }

    public static void unbind(LifecycleHelper helper, LifecycleObserver observer) {
        // A null helper, such as when bind was never called, makes this a no-op.
        if (helper != null)  {
            helper.removeObserver2(observer);
        }
    }

    public static final class ActivityLifecycleHelper implements LifecycleHelper {

        private static final String FRAGMENT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

        private final Activity activity;

        public ActivityLifecycleHelper(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            FragmentManager manager = activity.getFragmentManager();
            // Looked up by the same tag used when adding, so if the fragment was never added
            // nothing is removed; the cast expects a LifecycleOwner under that tag.
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                LifecycleOwner owner = (LifecycleOwner) fragment;
                Lifecycle lifecycle = owner.getLifecycle();
                lifecycle.removeObserver(observer);
            }
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            // 普通 Activity 借助带标签的 LifecycleFragment 提供 Lifecycle
            FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            FragmentManager mFragmentManager = activity.getFragmentManager();
            Fragment mFragment = mFragmentManager.findFragmentByTag(FRAGMENT_TAG);
            // Reusing a fragment already under the tag keeps one lifecycle source per activity;
            // commitAllowingStateLoss lets the add go through even after the activity's state was
            // saved, where commit would throw.
            if (mFragment == null) {
                mFragment = new LifecycleFragment();
                transaction.add(mFragment, FRAGMENT_TAG);
                transaction.commitAllowingStateLoss();
            }
            Lifecycle lifecycle = ((LifecycleOwner) mFragment).getLifecycle();
            // Observers of this kind are handed the lifecycle before they are added to it.
            if (observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).setLifecycle(lifecycle);
            }
            lifecycle.addObserver(observer);
        }
    }

    public static final class FragmentActivityLifecycleHelper implements LifecycleHelper {

        private final FragmentActivity activity;

        public FragmentActivityLifecycleHelper(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            activity.getLifecycle().removeObserver(observer);
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            activity.getLifecycle().addObserver(observer);
        }
    }

}
