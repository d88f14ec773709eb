package com.syvetor.idiom.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionCallback;
import unnamed.SharedPrefs;

/**
 * The permission screen that the business service opens (requestPermissionThen): storage granted → granted;
 * denied → rejected, and not asked again for a day.
 */
@RunWith(RobolectricTestRunner.class)
public class IdiomCheckPermissionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    @Before
    public void askThroughTheBusinessService() {
        SharedPrefs.clearEverything(app);
        ComponentManager.Companion.getInstance().getBusinessService().requestPermissionThen(new PermissionCallback() {
            @Override
            public void onPermissionRequesting() {
                answers.add("requesting");
            }

            @Override
            public void onPermissionGranted() {
                answers.add("granted");
            }

            @Override
            public void onPermissionDenied() {
                answers.add("denied");
            }
        });
    }

    @Test
    public void grantedWhenTheSystemGrants() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        IdiomCheckPermissionActivity activity = Robolectric.buildActivity(IdiomCheckPermissionActivity.class).setup().get();

        assertEquals("[requesting, granted]", answers.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedIsRememberedForADay() throws InterruptedException {
        IdiomCheckPermissionActivity activity = Robolectric.buildActivity(IdiomCheckPermissionActivity.class).setup().get();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);

        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals("[requesting, denied]", answers.toString());
        // the denial is written in the background
        for (int i = 0; i < 100 && IdiomCheckPermissionActivity.needRequestPermission(app); i++) {
            Thread.sleep(20);
        }
        assertFalse(IdiomCheckPermissionActivity.needRequestPermission(app));
    }
}
